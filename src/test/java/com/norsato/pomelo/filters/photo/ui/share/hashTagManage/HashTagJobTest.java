/*
 * Tests the hashtag groups from editing to sharing. HashTagActivity adds two groups, types into
 * them, renames one and deletes the other, and each state is checked in the database after the
 * screen pauses. The surviving group is then picked on InstagramStoryActivity, and sharing copies
 * its tags to the clipboard and starts the story-sharing intent. names() reads the stored groups
 * on a worker thread, and row() gives a bound view even for rows not laid out; type() writes
 * through these views.
 */
package com.norsato.pomelo.filters.photo.ui.share.hashTagManage;

import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.await;
import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.clickable;
import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.db.Database;
import com.norsato.pomelo.filters.photo.db.table.HashTagEntity;
import com.norsato.pomelo.filters.photo.ui.album.DeviceAlbumJob;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.album.JobSupport;
import com.norsato.pomelo.filters.photo.ui.share.instagramStory.InstagramStoryActivity;
import com.norsato.pomelo.filters.photo.utils.AlbumUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** The hashtag screen adds, edits and deletes groups; the story screen copies a chosen group's tags. */
@RunWith(RobolectricTestRunner.class)
public class HashTagJobTest extends DeviceAlbumJob {

    @Test
    public void hashTagGroupsAddEditDeleteAndStoryCopiesThem() throws Exception {
        // Started as the story and feed share screens start it.
        ActivityController<HashTagActivity> manage = Robolectric.buildActivity(HashTagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HashTagActivity.class)).setup();
        RecyclerView list = manage.get().findViewById(R.id.rv);
        // Counted first so the checks hold however many groups were already stored.
        int before = names().size();
        manage.get().findViewById(R.id.iv_add).performClick();
        // One add shows as before + 2 adapter items but before + 1 stored groups: the adapter
        // holds one item more than the stored groups.
        await(() -> list.getAdapter().getItemCount() == before + 2 && names().size() == before + 1);
        // The new group is typed into position 0, so a new group appears at the top; the second
        // add at 605 likewise puts Food at row 0 and moves Travel to row 1.
        type(list, 0, "Travel", "#trip#sea");
        manage.get().findViewById(R.id.iv_add).performClick();
        await(() -> list.getAdapter().getItemCount() == before + 3 && names().size() == before + 2);
        type(list, 0, "Food", "#lunch");
        // The typed text is checked in storage only after pause(): the test relies on the pause to
        // save edits.
        manage.pause();
        await(() -> names().containsAll(List.of("Food:#lunch", "Travel:#trip#sea")));

        // Edit the second group, delete the first.
        manage.resume();
        // Row 1 is Travel at this point, so this renames it to Trips with a single tag; row 0,
        // Food, is then deleted.
        type(list, 1, "Trips", "#trip");
        clickable(row(list, 0).findViewById(R.id.tv_delete)).performClick();
        manage.pause();
        // One group more than at the start remains, Trips; neither the old Travel text nor Food
        // may stay stored.
        await(() -> names().contains("Trips:#trip") && names().size() == before + 1);
        assertFalse(names().contains("Food:#lunch"));
        assertFalse(names().contains("Travel:#trip#sea"));
        manage.stop().destroy();

        // The story screen, opened as the album opens it, lists the group and copies its tags on share.
        mediaStore().addPhoto(dir.getRoot(), "Camera", "a.jpg", 100, 80, 100);
        // The photo just added, read back through AlbumUtils as the first album's first image, is
        // what the story screen gets as its imageEntity extra.
        ImageEntity image = AlbumUtils.getAllAlbums().get(0).getImages().get(0);
        JobSupport.deviceStorage();
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Registering a package with this name makes Instagram appear installed to the story
        // screen.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instagram);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstagramStoryActivity.class);
        intent.putExtra("imageEntity", image);
        InstagramStoryActivity story = Robolectric.buildActivity(InstagramStoryActivity.class, intent).setup().get();
        RecyclerView groups = story.findViewById(R.id.rv_hashtags);
        // The groups list fills asynchronously, so the test waits until a view showing Trips
        // exists before tapping it.
        await(() -> find(groups, "Trips") != null);
        clickable(find(groups, "Trips")).performClick();
        story.findViewById(R.id.tv_share).performClick();
        await(story::isFinishing);

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the chosen group's tags, "#trip", are copied, not its name.
        assertEquals("#trip", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent sent = shadowOf(story).getNextStartedActivity();
        assertEquals("com.instagram.share.ADD_TO_STORY", sent.getAction());
        Uri uri = sent.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.norsato.pomelo.filters.photo.fileprovider", uri.getAuthority());
        // The photo is shared as a content URI from the app's file provider, with read permission
        // granted to the receiving app.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** Types into the row's name and tags fields and leaves them, as a user does. */
    private static void type(RecyclerView list, int row, String name, String tags) {
        EditText nameField = row(list, row).findViewById(R.id.et_group_name);
        EditText tagsField = row(list, row).findViewById(R.id.et_sub_tags);
        nameField.setText(name);
        tagsField.setText(tags);
    }

    /**
     * The row's view: the one laid out, or else one the list's adapter creates and binds (the
     * list lays out only the rows that fit its height).
     */
    private static View row(RecyclerView list, int position) {
        // Only rows that fit are laid out; for any other position a view holder is created and
        // bound here, not attached to the list, which is enough for reading and writing its
        // fields.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            RecyclerView.Adapter adapter = list.getAdapter();
            holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    /** The stored groups as "name:tags", newest update first. */
    private static List<String> names() {
        List<String> names = new ArrayList<>();
        // The DAO query runs through onWorker, off the calling thread, and names() returns its
        // rows in the order getAllTagsOrderedByUpdate gives.
        for (HashTagEntity tag : onWorker(() -> Database.getInstance(RuntimeEnvironment.getApplication()).getHashTagDao().getAllTagsOrderedByUpdate())) {
            names.add(tag.getGroupName() + ":" + tag.getSubTags());
        }
        return names;
    }

    private static <T> T onWorker(Callable<T> query) {
        try {
            // Blocks until the query finishes; get() rethrows a query failure wrapped in
            // ExecutionException.
            return Executors.newSingleThreadExecutor().submit(query).get();
        } catch (Exception e) {
            // Every failure, interruption included, becomes an unchecked exception, so names()
            // needs no throws clause.
            throw new IllegalStateException(e);
        }
    }
}

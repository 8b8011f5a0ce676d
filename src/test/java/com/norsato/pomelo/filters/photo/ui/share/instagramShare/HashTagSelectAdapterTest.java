/*
 * Drives HashTagSelectAdapter inside a real RecyclerView on a Robolectric activity. setUp gives
 * the adapter two hashtag groups and a click handler for String items. Each test then taps bound
 * item views and reads the adapter's item count, its view holders and its joined sub-tags. Every
 * tap runs the main looper and then a fixed 1080 x 300 measure and layout, so the adapter's
 * changes appear as bound holders before the next lookup.
 */
package com.norsato.pomelo.filters.photo.ui.share.instagramShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.db.table.HashTagEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The share screens' hashtag row: tapping groups selects and deselects them, the selected groups'
 * tags are joined in list order for the clipboard, and the trailing "Manage..." entry goes to its
 * own handler (the manage screen).
 */
@RunWith(RobolectricTestRunner.class)
public class HashTagSelectAdapterTest {

    private RecyclerView list;
    private HashTagSelectAdapter adapter;
    /**
     * Collects each String item the registered click handler receives; the manage test expects
     * exactly one entry.
     */
    private final List<String> managed = new ArrayList<>();

    /**
     * The tag strings end in a space, and the joined results expected below equal these strings
     * placed end to end, e.g. "#trip #sea " followed by "#yum ".
     */
    private static HashTagEntity group(long id, String name, String tags) {
        HashTagEntity entity = new HashTagEntity();
        entity.setId(id);
        entity.setGroupName(name);
        entity.setSubTags(tags);
        return entity;
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        // One row of three cells, so every entry is laid out at once.
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new HashTagSelectAdapter(activity);
        list.setAdapter(adapter);
        // The adapter lists three items for the two groups, and tapping position 2 delivers the
        // String "Manage..." to this handler instead of selecting anything.
        adapter.registerClickHandler((position, item) -> managed.add(item), String.class);
        // These layout params match the exact measure specs used in layout(), so every entry fits
        // in the single laid-out row.
        activity.setContentView(list, new ViewGroup.LayoutParams(1080, 300));
        adapter.setHashTags(Arrays.asList(group(1, "Travel", "#trip #sea "), group(2, "Food", "#yum ")));
        // Without this first pass no holder is bound yet, so findViewHolderForAdapterPosition
        // would return null and tap would throw.
        layout();
    }

    private void layout() {
        // Runs work posted to the main looper, such as queued adapter updates, before the list is
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
    }

    private void tap(int position) {
        // Returns null for a position that was not bound in the last layout; laying out again
        // after the click lets any change the click caused reach the holders before the next tap.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        layout();
    }

    @Test
    public void selectedGroupsJoinInListOrder() {
        assertEquals(3, adapter.getItemCount());
        // Food is tapped before Travel, yet the result starts with Travel's tags, so the join
        // follows list order and not tap order.
        tap(1);
        tap(0);
        assertEquals("#trip #sea #yum ", adapter.getSelectedSubTags());

        // A second tap on Food deselects it and leaves only Travel's tags.
        tap(1);
        assertEquals("#trip #sea ", adapter.getSelectedSubTags());
    }

    @Test
    public void aRemovedGroupLeavesTheList() {
        // hashTags is read directly from the same package. Removing Food at index 1 leaves Travel
        // followed by the manage entry, so position 1 must now hold a ManageViewHolder.
        adapter.removeItem(adapter.hashTags.get(1));
        // the next frame, which lays the list out again only if it was told of a change
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.getItemCount());
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof ManageViewHolder);
    }

    @Test
    public void itemsAddedLaterWithAnotherHolderGetThatHolder() {
        // Each addItems call is followed by layout(), so the holder at position 0 is looked up
        // only after the new items are bound.
        adapter.addItems(Arrays.asList("Manage..."), ManageViewHolder.class);
        layout();
        adapter.addItems(adapter.hashTags, HashTagViewHolder.class);
        layout();
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof HashTagViewHolder);
    }

    @Test
    public void manageEntryGoesToItsHandlerAndSelectsNothing() {
        // Position 2 follows the two groups. Selection stays empty, and getSelectedSubTags then
        // returns "" rather than null.
        tap(2);
        assertEquals(Arrays.asList("Manage..."), managed);
        assertEquals("", adapter.getSelectedSubTags());
    }
}

package com.norsato.pomelo.filters.photo.ui.album;

import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.await;
import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.clickable;
import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.MainActivity;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/**
 * In the album tab, photos selected in selection mode, or one from its long-press menu, are deleted
 * from the device and the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumDeleteJobTest extends DeviceAlbumJob {

    @Test
    public void multiSelectDeletesPhotos() throws Exception {
        MediaStoreRows media = mediaStore();
        File a = media.addPhoto(dir.getRoot(), "Camera", "a.jpg", 40, 40, 300);
        File b = media.addPhoto(dir.getRoot(), "Camera", "b.jpg", 40, 40, 200);
        File c = media.addPhoto(dir.getRoot(), "Camera", "c.jpg", 40, 40, 100);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlbumFragment album = albumTab(activity);
        RecyclerView list = allPhotos(album, 3);

        // Selection mode, the first two photos, delete, OK.
        album.getView().findViewById(R.id.iv_multi_select).performClick();
        JobSupport.idle();
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        album.getView().findViewById(R.id.iv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        clickable(find(confirm.getWindow().getDecorView(), "OK")).performClick();

        await(() -> media.count() == 1 && list.getAdapter().getItemCount() == 1);
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(c.exists());
        assertEquals(c.getAbsolutePath(), ((AlbumPresenter) list.getAdapter()).getEntityAt(0).getPath());
    }

    /** Four photos in two folders; the first deleted from its long-press menu. */
    @Test
    public void longPressDeleteRedrawsTheGrid() throws Exception {
        MediaStoreRows media = mediaStore();
        File a = media.addPhoto(dir.getRoot(), "Camera", "a.jpg", 40, 40, 400);
        File b = media.addPhoto(dir.getRoot(), "Download", "b.jpg", 40, 40, 300);
        File c = media.addPhoto(dir.getRoot(), "Camera", "c.jpg", 40, 40, 200);
        File d = media.addPhoto(dir.getRoot(), "Download", "d.jpg", 40, 40, 100);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = allPhotos(albumTab(home.get()), 4);
        View first = list.getChildAt(0);
        int[] lefts = {first.getLeft(), list.getChildAt(1).getLeft(), list.getChildAt(2).getLeft()};

        // A finger held on the first photo past the long-press time opens the menu.
        long down = SystemClock.uptimeMillis();
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The menu's window takes the focus, as the device's window manager gives it (Robolectric
        // shows a dialog without telling home's views): the photo under the finger stops being
        // pressed, so lifting the finger opens no editor.
        home.windowFocusChanged(false);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        JobSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_delete).performClick();
        clickable(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK")).performClick();
        await(() -> !a.exists() && media.count() == 3);
        JobSupport.idle();

        // One cell per photo left, in order, moved into the freed places.
        assertEquals(3, list.getChildCount());
        File[] left = {b, c, d};
        for (int i = 0; i < 3; i++) {
            View cell = list.getChildAt(i);
            ItemViewHolder<ImageEntity> holder = (ItemViewHolder<ImageEntity>) list.getChildViewHolder(cell);
            assertEquals(left[i].getAbsolutePath(), holder.getItem().getData().getPath());
            assertEquals(lefts[i], cell.getLeft());
            assertEquals(first.getTop(), cell.getTop());
        }
    }

    /**
     * In selection mode a long press starts drag selection; a finger held in the bottom band
     * scrolls the grid one step per frame, however often it moves there, and lifting it there
     * stops the scroll.
     */
    @Test
    public void dragInTheBottomBandScrollsOneStepPerFrameUntilTheFingerLifts() throws Exception {
        AlbumRecyclerView list = gridInSelectionMode();
        // The grid's own gesture listener, given the gesture as its helper reports it.
        AlbumRecyclerView.DragSelectTouchListener drag = list.new DragSelectTouchListener();
        View first = list.getChildAt(0);
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // Frames come only as the clock is moved on, one per frame delay.
        ShadowChoreographer.setPaused(true);
        drag.onLongPress(down);
        for (int i = 1; i <= 3; i++) {
            drag.onScroll(down, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, list.getHeight() - i, 0), 0, 1);
        }

        int before = list.computeVerticalScrollOffset();
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        assertEquals(20, list.computeVerticalScrollOffset() - before);

        // The helper reports the finger lifted there.
        drag.onTouchUp(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, list.getHeight() - 3, 0));
        before = list.computeVerticalScrollOffset();
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay().multipliedBy(3));
        assertEquals(before, list.computeVerticalScrollOffset());
    }

    /**
     * A drag from the first photo to the fifth selects five; once its move has been handed back
     * to the device's pool and the pool's next event is a touch on the first photo, a scroll of
     * the grid keeps the five.
     */
    @Test
    public void scrollAfterTheMoveIsRecycledKeepsTheDraggedRange() throws Exception {
        AlbumRecyclerView list = gridInSelectionMode();
        AlbumRecyclerView.DragSelectTouchListener drag = list.new DragSelectTouchListener();
        View first = list.getChildAt(0), fifth = list.getChildAt(4);
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        drag.onLongPress(down);
        MotionEvent move = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE,
                fifth.getLeft() + fifth.getWidth() / 2f, fifth.getTop() + fifth.getHeight() / 2f, 0);
        drag.onScroll(down, move, 0, 1);
        assertEquals(5, ((AlbumPresenter) list.getAdapter()).getSelectedEntities().size());

        // Dispatched: the device recycles the move, and its pool hands it out again.
        move.recycle();
        MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        list.scrollBy(0, 1);
        assertEquals(5, ((AlbumPresenter) list.getAdapter()).getSelectedEntities().size());
    }

    /** The all-photos grid of 30 photos, in selection mode. */
    private AlbumRecyclerView gridInSelectionMode() throws Exception {
        MediaStoreRows media = mediaStore();
        for (int i = 0; i < 30; i++) {
            media.addPhoto(dir.getRoot(), "Camera", i + ".jpg", 8, 8, 100 - i);
        }
        AlbumFragment album = albumTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        album.getView().findViewById(R.id.iv_multi_select).performClick();
        AlbumRecyclerView list = (AlbumRecyclerView) allPhotos(album, -1);
        return list;
    }

    private static AlbumFragment albumTab(MainActivity activity) {
        activity.findViewById(R.id.iv_album).performClick();
        return (AlbumFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AlbumFragment).findFirst().get();
    }

    /**
     * The all-photos grid, once it shows its photos (any number of them when photos is -1) and
     * the tab's slide has ended.
     */
    private static RecyclerView allPhotos(AlbumFragment album, int photos) {
        AllPhotosFragment all = (AllPhotosFragment) album.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AllPhotosFragment).findFirst().get();
        RecyclerView list = all.getView().findViewById(R.id.rv);
        await(() -> photos == -1 ? list.getChildCount() > 0 : list.getChildCount() == photos);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return list;
    }
}

package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.imagestudio.AlbumEditorOpener;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioActivity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.StudioBottomFunctionEnum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The editor screen as the album opens it: the tapped photo is the repository's current image in
 * the current bucket, then ImageStudioActivity starts with a plain intent (startEditor).
 */
public final class StudioScreen {

    private StudioScreen() {
    }

    /** Writes the photo to a file and opens the editor on it. */
    public static ImageStudioActivity open(Bitmap photo) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        folder.mkdirs();
        File file = new File(folder, "IMG_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return open(file);
    }

    /** Opens the editor on the photo file, through the main screen's album as the app does. */
    public static ImageStudioActivity open(File file) {
        ImageStudioActivity activity = AlbumEditorOpener.open(file);
        settle();
        return activity;
    }

    /** Taps the bottom bar's cell of the function, as the user does. */
    public static void tab(ImageStudioActivity activity, StudioBottomFunctionEnum function) {
        click(item(activity.findViewById(R.id.rv_bottom_radio), function.ordinal()));
    }

    /** A user's tap on a view (a click), then settle. */
    public static void click(View view) {
        pauseBetweenTaps();
        view.performClick();
        settle();
    }

    /** The app drops taps within 500 ms of the last one, by the wall clock. */
    public static void pauseBetweenTaps() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The item view at the adapter position, scrolled into view first (the skeleton layouts give
     * every cell the list's full width).
     */
    public static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("item " + position, holder);
        return holder.itemView;
    }

    /**
     * A finger's tap (down, up) at a fraction of the view's width and half its height, for views
     * that take clicks from their own touch handling rather than performClick; then settle.
     */
    public static void touch(View view, float fraction) {
        pauseBetweenTaps();
        float x = view.getWidth() * fraction;
        float y = view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Lets background work finish and the main looper run what is due, delayed posts included. */
    public static void settle() {
        for (int i = 0; i < 3; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        }
    }

    /** The first view under root showing exactly this text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

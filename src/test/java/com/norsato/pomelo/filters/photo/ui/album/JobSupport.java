package com.norsato.pomelo.filters.photo.ui.album;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingTestSupport;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the job tests of the album, market and share screens share: waiting, finding, tapping. */
public final class JobSupport {

    private JobSupport() {
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper and lets background threads and the stand-in server work until cond holds. */
    public static void await(BooleanSupplier cond) {
        BillingTestSupport.await(cond);
    }

    /**
     * Lays shared storage out as a device does, with the public folders (DCIM, ...) inside it;
     * Robolectric keeps them in two separate folders, so no FileProvider root would hold a saved
     * photo.
     */
    public static void deviceStorage() {
        File publicRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(publicRoot.toPath());
    }

    /** The shown TextView under v whose text is text, or null. */
    public static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.getVisibility() == View.VISIBLE) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A finger's tap on v: down, the press animation's time, up (for views that click from their
     * touch events, like ZoomRelativeLayout).
     */
    public static void tap(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** v, or the nearest of its parents that takes clicks. */
    public static View clickable(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Every row of list, nested lists' rows included, as the list's own adapter creates and binds
     * them (the layout skeleton gives nested lists no width, so they lay out no rows themselves).
     */
    public static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
            for (RecyclerView inner : lists(holder.itemView, new ArrayList<>())) {
                rows.addAll(rows(inner));
            }
        }
        return rows;
    }

    /** The shown TextView with this text among the rows of list, or null. */
    public static TextView findInRows(RecyclerView list, String text) {
        for (View row : rows(list)) {
            TextView found = find(row, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<RecyclerView> lists(View v, List<RecyclerView> out) {
        if (v instanceof RecyclerView) {
            out.add((RecyclerView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }
}

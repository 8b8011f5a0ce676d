package com.norsato.pomelo.filters.photo.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules of the shared gesture core: tap, drag past the slop, fling, and a long press that stops a drag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // idling past the app's start never ends (its frame callbacks)
public class GestureHelperTest {

    private final List<String> calls = new ArrayList<>();
    private GestureHelper helper;
    private long time;

    @Test
    public void tapDragFlingAndLongPress() {
        helper = new GestureHelper(RuntimeEnvironment.getApplication(), new GestureHelper.SimpleGestureListener() {
            @Override
            public void onSingleTap(MotionEvent upEvent, MotionEvent downEvent) {
                calls.add("tap");
            }

            @Override
            public boolean onScroll(MotionEvent start, MotionEvent current, float dx, float dy) {
                calls.add("scroll " + (int) dx);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                calls.add("fling");
                return true;
            }

            @Override
            public boolean onDirectionFlingRight(MotionEvent start, MotionEvent current, float velocityX, float velocityY) {
                calls.add("right");
                return true;
            }

            @Override
            public void onLongPress(MotionEvent evt) {
                calls.add("long press");
            }
        });

        // Gestures are 10 s apart, so no two taps make a double tap.
        long t = time = SystemClock.uptimeMillis();
        // Released in place: a tap.
        touch(MotionEvent.ACTION_DOWN, t, t, 100, 100);
        touch(MotionEvent.ACTION_UP, t, t + 50, 101, 100);
        assertCalls("tap");

        // A slow drag scrolls once past the touch slop, first by the whole distance from the down point,
        // and does not fling.
        int step = ViewConfiguration.get(RuntimeEnvironment.getApplication()).getScaledTouchSlop() / 2 + 1;
        t = nextGesture();
        touch(MotionEvent.ACTION_DOWN, t, t, 100, 300);
        for (int i = 1; i <= 3; i++) {
            touch(MotionEvent.ACTION_MOVE, t, t + i * 300, 100 - i * step, 300);
        }
        touch(MotionEvent.ACTION_UP, t, t + 1200, 100 - 3 * step, 300);
        assertCalls("scroll " + 2 * step, "scroll " + step);

        // A fast drag flings, to the right.
        t = nextGesture();
        touch(MotionEvent.ACTION_DOWN, t, t, 100, 500);
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, t, t + i * 10, 100 + i * 40, 500);
        }
        touch(MotionEvent.ACTION_UP, t, t + 60, 300, 500);
        assertEquals("fling", calls.get(calls.size() - 2));
        assertEquals("right", calls.get(calls.size() - 1));

        // Held past the long-press timeout: a long press, after which moves do not drag and release is no tap.
        t = nextGesture();
        touch(MotionEvent.ACTION_DOWN, t, t, 400, 700);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(MotionEvent.ACTION_MOVE, t, t + 1100, 450, 700);
        touch(MotionEvent.ACTION_UP, t, t + 1200, 450, 700);
        assertCalls("long press");
    }

    private long nextGesture() {
        calls.clear();
        return time += 10_000;
    }

    private void assertCalls(String... expected) {
        assertEquals(Arrays.asList(expected), calls);
    }

    private void touch(int action, long downTime, long time, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        helper.onTouchEvent(event);
        event.recycle();
    }
}

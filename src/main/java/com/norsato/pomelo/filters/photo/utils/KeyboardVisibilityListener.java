/*
 * Detects the soft keyboard on each global layout of the watched view's tree. It measures how much
 * of the root view's height lies outside the window's visible frame. The constructor registers the
 * listener right away, and unregister removes it and clears both the view and the callback.
 * keyboardShowing turns the stream of layout passes into transitions: onKeyboardShown fires once,
 * with the height, each time the hidden area rises above the threshold, and onKeyboardHidden fires
 * once each time it drops back.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.norsato.pomelo.filters.photo.request.NullChecks;
import com.nordadex.apm.core.trace.MethodTrace;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private KeyboardCallback callback;
    /**
     * This is set only on the hidden-to-shown transition. Hiding does not reset it, so it keeps
     * the last shown height.
     */
    private int keyboardHeight;
    private boolean keyboardShowing;
    private View rootView;
    private Rect visibleFrame = new Rect();

    public interface KeyboardCallback {
        void onKeyboardHidden();

        void onKeyboardShown(int height);
    }

    public KeyboardVisibilityListener(View view, KeyboardCallback keyboardCallback) {
        NullChecks.checkNotNull(view);
        this.rootView = view;
        this.callback = keyboardCallback;
        // Registering in the constructor makes the object active as soon as it exists. The
        // callback may be null; it is checked before every call.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public int getKeyboardHeight() {
        MethodTrace.enter(5349);
        int height = this.keyboardHeight;
        MethodTrace.exit(5349);
        return height;
    }

    public boolean isKeyboardShowing() {
        MethodTrace.enter(5350);
        boolean showing = this.keyboardShowing;
        MethodTrace.exit(5350);
        return showing;
    }

    public void unregister() {
        MethodTrace.enter(5351);
        try {
            View view = this.rootView;
            if (view != null) {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            // With the callback cleared, no event is delivered after unregister.
            this.callback = null;
            this.rootView = null;
        } finally {
            MethodTrace.exit(5351);
        }
    }

    @Override
    public void onGlobalLayout() {
        MethodTrace.enter(5348);
        try {
            this.rootView.getWindowVisibleDisplayFrame(this.visibleFrame);
            // Hidden area taller than 500px is taken as the soft keyboard
            int height = this.rootView.getRootView().getHeight() - this.visibleFrame.height();
            // Example: a root height of 2340 with a visible frame of 1400 gives 940, which is over
            // 500, so the keyboard counts as shown. A gap of about 100 px from system bars stays
            // at or below 500 and counts as hidden.
            if (height > 500) {
                // While the keyboard is shown, later layout passes return here without updating
                // keyboardHeight. A change in height while it stays open is therefore not
                // reported.
                if (this.keyboardShowing) {
                    return;
                }
                this.keyboardHeight = height;
                this.keyboardShowing = true;
                KeyboardCallback keyboardCallback = this.callback;
                if (keyboardCallback != null) {
                    keyboardCallback.onKeyboardShown(height);
                }
            } else if (this.keyboardShowing) {
                this.keyboardShowing = false;
                KeyboardCallback keyboardCallback2 = this.callback;
                if (keyboardCallback2 != null) {
                    keyboardCallback2.onKeyboardHidden();
                }
            }
        } finally {
            MethodTrace.exit(5348);
        }
    }
}

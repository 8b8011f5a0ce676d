/*
 * Shows and hides the soft keyboard through the application's InputMethodManager. Showing is
 * always posted to the EditText's own message queue with a given delay, or with zero delay, as an
 * EditTextAction built from the field. Hiding uses the window token of any view.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.renvozo.library.application.BaseApplication;
import com.nordadex.apm.core.trace.MethodTrace;

public class KeyboardUtils {
    public static void hideKeyboard(View view) {
        MethodTrace.enter(5197);
        try {
            // A null view is ignored.
            if (view == null) {
                return;
            }
            ((InputMethodManager) BaseApplication.getApplication().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        } finally {
            MethodTrace.exit(5197);
        }
    }

    static void showSoftInput(EditText editText) {
        MethodTrace.enter(5198);
        try {
            ((InputMethodManager) BaseApplication.getApplication().getSystemService("input_method")).showSoftInput(editText, 0);
        } finally {
            MethodTrace.exit(5198);
        }
    }

    public static void showKeyboard(EditText editText) {
        MethodTrace.enter(5195);
        try {
            // Even with zero delay the request is posted, not run inline, so it happens on a later
            // pass of the view's message loop.
            showKeyboardDelayed(editText, 0L);
        } finally {
            MethodTrace.exit(5195);
        }
    }

    public static void showKeyboardDelayed(EditText editText, long delayMillis) {
        MethodTrace.enter(5196);
        try {
            if (editText != null) {
                // A null EditText is ignored. The posted action keeps a reference to the field
                // until it runs.
                editText.postDelayed(new EditTextAction(editText), delayMillis);
            }
        } finally {
            MethodTrace.exit(5196);
        }
    }
}

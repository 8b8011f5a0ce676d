package com.norsato.pomelo.filters.photo.utils;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.renvozo.library.application.BaseApplication;
import com.nordadex.apm.trace.c_2;

public class KeyboardUtils {
    /**
     * A null view is a no-op. The flag 0 means no hide conditions.
     */
    public static void hideKeyboard(View view) {
        c_2.l(5197);
        try {
            if (view == null) {
                return;
            }
            ((InputMethodManager) BaseApplication.a().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        } finally {
            c_2.b(5197);
        }
    }

    static void showSoftInput(EditText editText) {
        c_2.l(5198);
        try {
            ((InputMethodManager) BaseApplication.a().getSystemService("input_method")).showSoftInput(editText, 0);
        } finally {
            c_2.b(5198);
        }
    }

    /**
     * Still goes through postDelayed, so it never runs inline, even with a zero delay.
     */
    public static void showKeyboard(EditText editText) {
        c_2.l(5195);
        try {
            showKeyboardDelayed(editText, 0L);
        } finally {
            c_2.b(5195);
        }
    }

    /**
     * A null EditText is ignored. The action is queued on the view's own message queue.
     */
    public static void showKeyboardDelayed(EditText editText, long delayMillis) {
        c_2.l(5196);
        try {
            if (editText != null) {
                editText.postDelayed(new EditTextAction(editText), delayMillis);
            }
        } finally {
            c_2.b(5196);
        }
    }
}

/*
 * Runnable that holds one EditText and passes it to KeyboardUtils.hideKeyboard when run, so hiding
 * can be scheduled.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.widget.EditText;

public final class EditTextAction implements Runnable {
    public final EditText editText;

    public EditTextAction(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void run() {
        KeyboardUtils.hideKeyboard(this.editText);
    }
}

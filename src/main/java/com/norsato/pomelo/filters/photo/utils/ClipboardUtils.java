/*
 * Reads and writes plain text on the system clipboard through the application Context.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.renvozo.library.application.BaseApplication;

/**
 * description: 粘贴板工具类
 */
public class ClipboardUtils {
    
    public static void setClipboardText(CharSequence text) {
        ClipboardManager c = (ClipboardManager) BaseApplication.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the content is the given text.
        c.setPrimaryClip(ClipData.newPlainText("text", text));
    }
    
    public static CharSequence getClipboardText() {
        ClipboardManager c = (ClipboardManager) BaseApplication.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = c.getPrimaryClip();
        // Null when there is no clip or it has no items. Otherwise only the first item is read,
        // and coerceToText turns a URI or intent item into text.
        if (clipData != null && clipData.getItemCount() > 0) {
            return clipData.getItemAt(0).coerceToText(BaseApplication.getApplication());
        }
        return null;
    }
}

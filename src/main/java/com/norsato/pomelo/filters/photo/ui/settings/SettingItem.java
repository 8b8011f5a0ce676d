/*
 * Holds one settings row: a label given either as fixed text or through a TextProvider, plus an
 * optional click listener. When SettingItemHolder binds a row, it uses the text if that is
 * non-empty and otherwise asks the provider, so each row needs at least one of the two. All three
 * fields can be changed through setters. Each accessor runs between matching BlockTrace calls, and
 * the closing call sits in finally so it still runs after the return.
 */
package com.norsato.pomelo.filters.photo.ui.settings;

import android.view.View;

import com.nordadex.apm.trace.BlockTrace;

public class SettingItem {
    private TextProvider textProvider;
    private String text;
    private View.OnClickListener clickListener;

    /**
     * Leaves text null, so the holder always falls back to this provider.
     */
    public SettingItem(TextProvider textProvider, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.textProvider = textProvider;
    }

    /**
     * Leaves the listener null, so selecting this row fires nothing.
     */
    public SettingItem(String text) {
        this.text = text;
    }

    public SettingItem(String text, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.text = text;
    }

    public String getText() {
        try {
            BlockTrace.exitMethod(1341);
            return text;
        } finally {
            BlockTrace.enterMethod(1341);
        }
    }

    public TextProvider getTextProvider() {
        try {
            BlockTrace.exitMethod(1339);
            return textProvider;
        } finally {
            BlockTrace.enterMethod(1339);
        }
    }

    public View.OnClickListener getClickListener() {
        try {
            BlockTrace.exitMethod(1343);
            return clickListener;
        } finally {
            BlockTrace.enterMethod(1343);
        }
    }

    public void setText(String text) {
        try {
            BlockTrace.exitMethod(1342);
            this.text = text;
        } finally {
            BlockTrace.enterMethod(1342);
        }
    }

    public void setTextProvider(TextProvider textProvider) {
        try {
            BlockTrace.exitMethod(1340);
            this.textProvider = textProvider;
        } finally {
            BlockTrace.enterMethod(1340);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        try {
            BlockTrace.exitMethod(1344);
            this.clickListener = clickListener;
        } finally {
            BlockTrace.enterMethod(1344);
        }
    }

    public interface TextProvider {
        String getText();
    }
}

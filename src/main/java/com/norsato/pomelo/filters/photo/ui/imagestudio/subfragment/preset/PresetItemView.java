/*
 * Holds the state of one preset cell: a name given at construction, a label, a bitmap and a
 * long-click listener that start null, and a selectable flag that starts true. Each getter and
 * setter only reads or writes its own field, wrapped in a pair of BlockTrace calls whose second
 * call sits in a finally block, so it runs after the access even if something throws.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

public class PresetItemView extends ItemAdapter {

    private String name;
    private String label;
    private Bitmap image;
    /**
     * Public as well as settable through setLongClickListener, so callers may assign it either
     * way; both paths write the field that getListener and getLongClickListener return.
     */
    public View.OnLongClickListener longClickListener;
    /**
     * Defaults to true, so an item counts as selectable until setSelectable(false) is called.
     */
    private boolean selectable = true;

    /**
     * The name is the only value required at construction, and setName can replace it later.
     */
    public PresetItemView(Context context, String name) {
        super(context);
        this.name = name;
    }

    public String getLabel() {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(3573);
            return label;
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(3573);
        }
    }

    /** The form the share screen's holders call. */
    public View.OnLongClickListener getListener() {
        // Returns exactly what getLongClickListener returns and adds no behavior of its own.
        return getLongClickListener();
    }

    public View.OnLongClickListener getLongClickListener() {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(3572);
            return longClickListener;
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(3572);
        }
    }

    public String getName() {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(3577);
            return name;
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(3577);
        }
    }

    public Bitmap getImage() {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(3575);
            return image;
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(3575);
        }
    }

    public boolean isSelectable() {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(3578);
            return selectable;
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(3578);
        }
    }

    public void setLabel(String label) {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(3574);
            this.label = label;
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(3574);
        }
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(3571);
            this.longClickListener = longClickListener;
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(3571);
        }
    }

    public void setSelectable(boolean selectable) {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(3580);
            this.selectable = selectable;
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(3580);
        }
    }

    public void setName(String name) {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(3579);
            this.name = name;
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(3579);
        }
    }

    public void setImage(Bitmap image) {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(3576);
            this.image = image;
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(3576);
        }
    }
}

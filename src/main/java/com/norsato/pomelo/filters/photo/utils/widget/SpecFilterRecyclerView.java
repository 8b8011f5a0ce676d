/*
 * RecyclerView whose two shorter constructors chain to the three-argument one with null attributes
 * and defStyleAttr 0, and whose fling override changes nothing.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SpecFilterRecyclerView extends RecyclerView {
    public SpecFilterRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SpecFilterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecFilterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Both velocities go to RecyclerView unchanged, and its result is returned as is.
        return super.fling(velocityX, velocityY);
    }
}

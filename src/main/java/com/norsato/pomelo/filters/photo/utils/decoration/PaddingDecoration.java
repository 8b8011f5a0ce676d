package com.norsato.pomelo.filters.photo.utils.decoration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The history list's decoration. That list is a PageRecyclerView, whose own PageItemDecoration
 * already pads the first and the last item so the ends can reach the centre; padding them here
 * too would push the first item past the centre, so this adds no offsets of its own.
 */
public class PaddingDecoration extends RecyclerView.ItemDecoration {
}

/*
 * Adapter for a reorderable list of makeup styles, where rows move only through an explicit drag,
 * never by swipe or long press. Attaching it to a RecyclerView creates an ItemTouchHelper driven
 * by ItemDragCallback, and view holders fetch that helper to start a drag. Each move swaps two
 * entries in the inherited items list, notifies the RecyclerView, then reports the same positions
 * to an optional MoveListener so the owner can mirror the change in its own data.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

import java.util.Collections;

public class MakeupManageAdapter extends ItemAdapter {

    private androidx.recyclerview.widget.ItemTouchHelper itemTouchHelper;

    private MakeupViewModel currentManager;
    private MoveListener moveListener;

    public MakeupManageAdapter(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The helper is created on attach, so getItemTouchHelper returns null until the adapter
        // has been set on a RecyclerView.
        itemTouchHelper = new androidx.recyclerview.widget.ItemTouchHelper(new ItemDragCallback());
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public androidx.recyclerview.widget.ItemTouchHelper getItemTouchHelper() {
        return itemTouchHelper;
    }

    public MakeupViewModel getCurrentManager() {
        return currentManager;
    }

    public void setCurrentManager(MakeupViewModel currentManager) {
        this.currentManager = currentManager;
    }

    class ItemDragCallback extends androidx.recyclerview.widget.ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // drag up and down, no swipe
            return androidx.recyclerview.widget.ItemTouchHelper.Callback.makeMovementFlags(3, 0);
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // With long-press drag off, a drag starts only when a view holder calls startDrag on
            // the helper.
            return false;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder d0, @NonNull RecyclerView.ViewHolder t1) {
            final int fromPos = d0.getAdapterPosition();
            final int toPos = t1.getAdapterPosition();
            // The swap and notifyItemMoved use the same pair of positions, so the adapter data
            // keeps matching the order on screen.
            Collections.swap(items, fromPos, toPos);
            MakeupManageAdapter.this.notifyItemMoved(fromPos, toPos);
            if (moveListener != null) {
                moveListener.onMove(fromPos, toPos);
            }
            // Returning true tells ItemTouchHelper that the move was applied.
            return true;
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        }
    }

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    /**
     * Called after each swap, once the adapter's own list and views have been updated.
     */
    public interface MoveListener {
        void onMove(int fromPosition, int toPosition);
    }
}

/*
 * Extends ImagePresetAdapter into a reorderable preset list. refreshPresets rebuilds the items
 * from the view model's current preset list. Attaching to a RecyclerView installs an
 * ItemTouchHelper whose DragCallback allows vertical drags only. Each drag step swaps two entries
 * in the inherited items list, notifies the RecyclerView and reports the positions to the
 * OnMoveListener. Long-press drag and swipes are off, so drags must be started through the helper
 * returned by getItemTouchHelper.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.utils.opengl.GlTaskRunner;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemListBuilder;
import com.nordadex.apm.trace.BlockTrace;

import java.util.Collections;
import java.util.List;

public class PresetListAdapter extends ImagePresetAdapter {

    private ItemTouchHelper itemTouchHelper;
    private PresetViewModel viewModel;
    private OnMoveListener moveListener;

    public PresetListAdapter(Context context, GlTaskRunner runner) {
        super(context, runner);
    }

    public PresetViewModel getViewModel() {
        try {
            BlockTrace.begin(3202);
            return viewModel;
        } finally {
            BlockTrace.end(3202);
        }
    }

    /**
     * Does nothing until setViewModel has supplied a model. Otherwise it replaces every item with
     * the presets currently held in the model's list LiveData, each added by ItemListBuilder with
     * PresetDialog.class.
     */
    public void refreshPresets() {
        try {
            BlockTrace.begin(3203);
            if (viewModel != null) {
                List presets = (List) viewModel.getPresetListLiveData().getValue();
                List items = ItemListBuilder.create().addItems(presets, PresetDialog.class).getItems();
                replaceItems(items);
            }
        } finally {
            BlockTrace.end(3203);
        }
    }

    public void setOnMoveListener(OnMoveListener listener) {
        try {
            BlockTrace.begin(3206);
            moveListener = listener;
        } finally {
            BlockTrace.end(3206);
        }
    }

    public void setViewModel(PresetViewModel viewModel) {
        try {
            BlockTrace.begin(3201);
            this.viewModel = viewModel;
        } finally {
            BlockTrace.end(3201);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        try {
            BlockTrace.begin(3204);
            super.onAttachedToRecyclerView(recyclerView);
            // A new helper is created on each attach, so getItemTouchHelper returns null before
            // the first attach.
            itemTouchHelper = new ItemTouchHelper(new DragCallback());
            itemTouchHelper.attachToRecyclerView(recyclerView);
        } finally {
            BlockTrace.end(3204);
        }
    }

    public ItemTouchHelper getItemTouchHelper() {
        try {
            BlockTrace.begin(3205);
            return itemTouchHelper;
        } finally {
            BlockTrace.end(3205);
        }
    }

    class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            try {
                BlockTrace.begin(3345);
                // ItemTouchHelper.UP is 1 and DOWN is 2, so 3 allows dragging up and down; 0 turns
                // off every swipe direction.
                return ItemTouchHelper.Callback.makeMovementFlags(3, 0);
            } finally {
                BlockTrace.end(3345);
            }
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            try {
                BlockTrace.begin(3346);
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // Swaps in place: moving position 1 to 2 turns A, B, C into A, C, B, and the
                // listener then receives onMove(1, 2).
                Collections.swap(items, fromPosition, toPosition);
                PresetListAdapter.this.notifyItemMoved(fromPosition, toPosition);
                if(moveListener != null){
                    moveListener.onMove(fromPosition, toPosition);
                }
            } finally {
                BlockTrace.end(3346);
            }
            // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking the
            // drag from the new position.
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            try {
                BlockTrace.begin(3350);
            } finally {
                BlockTrace.end(3350);
            }
            // With long-press drag off, a drag starts only when code calls startDrag on the
            // helper.
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            try {
                BlockTrace.begin(3349);
            } finally {
                BlockTrace.end(3349);
            }
            // Swiping is off and the swipe flags are 0, so user swipes do not reach onSwiped.
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            try {
                BlockTrace.begin(3348);
            } finally {
                BlockTrace.end(3348);
            }
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            try {
                BlockTrace.begin(3347);
                super.onSelectedChanged(viewHolder, actionState);
            } finally {
                BlockTrace.end(3347);
            }
        }
    }

    /**
     * Receives the adapter positions of each drag step after the adapter has already swapped its
     * own items.
     */
    public interface OnMoveListener {
        void onMove(int fromPosition, int toPosition);
    }
}

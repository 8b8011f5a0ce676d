package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

import java.util.Collections;

public class MakeupManageAdapter extends ItemAdapter {

    private androidx.recyclerview.widget.m itemTouchHelper;

    private MakeupViewModel currentManager;
    private MoveListener moveListener;

    public MakeupManageAdapter(Context context) {
        super(context);
    }

    /**
     * Builds and attaches a new drag helper here; getItemTouchHelper returns null until this has
     * run.
     */
    @Override
    public void v(@NonNull RecyclerView recyclerView) {
        super.v(recyclerView);
        itemTouchHelper = new androidx.recyclerview.widget.m(new ItemDragCallback());
        itemTouchHelper.m(recyclerView);
    }

    public androidx.recyclerview.widget.m getItemTouchHelper() {
        return itemTouchHelper;
    }

    public MakeupViewModel getCurrentManager() {
        return currentManager;
    }

    public void setCurrentManager(MakeupViewModel currentManager) {
        this.currentManager = currentManager;
    }

    class ItemDragCallback extends androidx.recyclerview.widget.m.f_2 {

        @Override
        public int l(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.d0 viewHolder) {
            // drag up and down, no swipe
            return androidx.recyclerview.widget.m.f_2.v(3, 0);
        }

        @Override
        public boolean s() {
            return false;
        }

        @Override
        public boolean t() {
            return false;
        }

        @Override
        public boolean A(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.d0 d0, @NonNull RecyclerView.d0 t1) {
            final int fromPos = d0.m();
            final int toPos = t1.m();
            Collections.swap(items, fromPos, toPos);
            MakeupManageAdapter.this.p(fromPos, toPos);
            // Without a listener only this adapter's list is reordered.
            if (moveListener != null) {
                moveListener.onMove(fromPos, toPos);
            }
            return false;
        }

        @Override
        public void C(@Nullable RecyclerView.d0 viewHolder, int actionState) {
            super.C(viewHolder, actionState);
        }

        @Override
        public void D(@NonNull RecyclerView.d0 viewHolder, int i) {

        }
    }

    /**
     * Optional; null means moves are not reported.
     */
    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public interface MoveListener {
        void onMove(int fromPosition, int toPosition);
    }
}

/*
 * Full-screen dialog for reordering the styles held by a MakeupViewModel. It fills a vertical
 * RecyclerView with one MakeupManageViewHolder row per style, using a MakeupManageAdapter that
 * carries the view model and a move listener. onIntensityChanged passes a pair of moved positions
 * to the view model's swapStyles. onConfirmClicked publishes the current list to the view model's
 * LiveData, calls saveStylesInBackground and dismisses the dialog.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import androidx.databinding.DataBindingUtil;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.MakeupStyleManageBinding;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemListBuilder;

public class MakeupStyleManageDialog extends Dialog {
    private MakeupStyleManageBinding binding;
    private MakeupViewModel manager;
    private MakeupManageAdapter styleAdapter;

    public MakeupStyleManageDialog(Context context, MakeupViewModel manager) {
        super(context, R.style.fullScreenDialog);
        this.manager = manager;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_makeup_style_manage, null, false);
        setContentView(binding.getRoot());
        setupViews();
    }

    private void setupViews() {
        // Without a manager or its style list, the list stays empty and styleAdapter stays null;
        // the close listener below is still attached.
        if (manager != null && manager.getStyles() != null) {
            styleAdapter = new MakeupManageAdapter(getContext());
            styleAdapter.setCurrentManager(manager);
            binding.arBottomRecycleview.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.arBottomRecycleview.setAdapter(styleAdapter);
            styleAdapter.setMoveListener(new ItemMoveListener(this));
            styleAdapter.replaceItems(ItemListBuilder.create()
                    .addItems(manager.getStyles(), MakeupManageViewHolder.class)
                    .getItems());
        }
        binding.tvClose.setOnClickListener(new ViewClickListener(this));
    }

    private void applyIntensity(int from, int to) {
        // The positions are passed to swapStyles unchanged, with no range check here.
        manager.swapStyles(from, to);
    }

    private void confirmSelection(View view) {
        // postValue queues the update for the main thread, so observers receive the new order
        // after this method returns, not inline.
        manager.getStylesLiveData().postValue(manager.getStyles());
        manager.saveStylesInBackground();
        dismiss();
    }

    public void onIntensityChanged(int fromPosition, int toPosition) {
        applyIntensity(fromPosition, toPosition);
    }

    public void onConfirmClicked(View view) {
        confirmSelection(view);
    }
}

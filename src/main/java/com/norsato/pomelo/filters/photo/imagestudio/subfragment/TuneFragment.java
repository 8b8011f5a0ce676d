/*
 * Shows the tune-type effects from the studio view model in a vertical list and passes each effect
 * action from that list to the shared view model as a render request. onViewCreated builds the
 * adapter first and only then hands showEffects to the effect-list live value, so every delivered
 * list finds the adapter in place. showEffects keeps only the entries that EffectUtils accepts as
 * tune effects. setOverlayVisible dims and disables the bound view while the overlay is on.
 */
package com.norsato.pomelo.filters.photo.imagestudio.subfragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.Analytics2;
import com.norsato.pomelo.filters.photo.binding.TuneFragmentBinding;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectUtils;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.adapter.EffectAdapter;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.adapter.TuneItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ListBuilder;

import java.util.LinkedList;
import java.util.List;

/**
 * 调节
 */

public class TuneFragment extends BaseStudioSubFragment<TuneFragmentBinding> {
    private EffectAdapter adapter;
    private List<EffectEntity> filteredEffects;

    /**
     * Receives the adapter's effect action. Only action 2 is logged as a slip event, but every
     * action, including 2, is passed unchanged to requestRender.
     */
    private void onEffectSelected(EffectEntity effect, int action) {
        if (action == 2) {
            Analytics2.logEvent("tune_slip_clk", "tune", effect.getEffectEnum().getAnalyzeName());
        }
        getViewModel().requestRender(action);
    }

    private void showEffects(List<EffectEntity> list) {
        // A null list is ignored, so the items already shown stay in place.
        if (list == null) {
            return;
        }
        // A fresh list replaces filteredEffects on each delivery, so entries from an earlier
        // delivery never pile up.
        this.filteredEffects = new LinkedList<>();
        for (EffectEntity effect : list) {
            if (EffectUtils.isTuneEffect(effect)) {
                filteredEffects.add(effect);
            }
        }
        adapter.setItems(ListBuilder.create()
                .add(filteredEffects, TuneItem.class)
                .build(), false);
    }

    private void bindBars() {
        // Must run before any effect list is delivered, because showEffects writes into this
        // adapter.
        adapter = new EffectAdapter(activity);
        ((TuneFragmentBinding) getBinding()).recyclerView.setAdapter(adapter);
        ((TuneFragmentBinding) getBinding()).recyclerView.setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false));
        adapter.setOnEffectActionListener(this::onEffectSelected);
    }

    @Override
    public void setOverlayVisible(boolean state) {
        super.setOverlayVisible(state);
        // While the overlay is shown the view gets alpha 0.5 and stops taking input. When the
        // overlay is hidden it returns to full alpha and is enabled again.
        if (state) {
            binding.h().setAlpha(0.5f);
            binding.h().setEnabled(false);
        } else {
            binding.h().setAlpha(1f);
            binding.h().setEnabled(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tune, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindBars();
        getViewModel().getEffectListLive().a(this, this::showEffects);
    }
}

/*
 * Shows the skin colour adjustment as the only item in a vertical list. Each effect list from the
 * view model is searched for the SkinColour entry, which replaces the adapter data, and item
 * actions from the adapter are passed on as render states. The adapter is created in bindBars
 * before the effects observer is registered, because showSkinColour writes into it.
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
import com.norsato.pomelo.filters.photo.binding.FragmentSkinToneBinding;
import com.norsato.pomelo.filters.photo.analysis.Analytics2;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectUtils;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.adapter.EffectAdapter;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.adapter.TuneItem;

import java.util.ArrayList;
import java.util.List;

public class SkinTuneFragment extends BaseStudioSubFragment<FragmentSkinToneBinding> {
    private List<EffectEntity> entities;
    private EffectAdapter adapter;

    @Override
    public void setOverlayVisible(boolean visible) {
        super.setOverlayVisible(visible);
        // While the overlay is visible the whole panel is drawn at half opacity and its root view
        // is disabled; hiding the overlay restores full opacity and enables the root.
        if (visible) {
            binding.getRoot().setAlpha(0.5f);
            binding.getRoot().setEnabled(false);
        } else {
            binding.getRoot().setAlpha(1.0f);
            binding.getRoot().setEnabled(true);
        }
    }

    private void onItemAction(EffectEntity entity, int action) {
        // Action 2 is logged with the effect value that EffectUtils derives from the entity's
        // alpha. Every action, including 2, is forwarded unchanged as the render state.
        if (action == 2) {
            Analytics2.logEvent("portrait_slip", "portrait", EffectUtils.getEffectValue(entity.getAlpha(), entity.getEffectEnum()) + "");
        }
        getViewModel().setRenderState(action);
    }

    private void showSkinColour(List<EffectEntity> entityList) {
        // Each effects update builds a fresh one-item list holding the SkinColour entry, so the
        // adapter never shows any other effect.
        EffectEntity entity = EffectUtils.findEffect(EffectEnum.SkinColour, entityList, true);
        entities = new ArrayList<>();
        entities.add(entity);
        adapter.setData(entities, TuneItem.class, false);
    }

    private void bindBars() {
        adapter = new EffectAdapter(activity);

        getBinding().recyclerView.setAdapter(adapter);
        // Items stack vertically, and adapter actions are routed through onItemAction.
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        adapter.setItemActionListener((entity, action) -> onItemAction(entity, action));
        adapter.setData(entities, TuneItem.class, false);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_skin_tone, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindBars();
        getViewModel().getEffects().observe(this, effects -> showSkinColour(effects));
    }
}

/*
 * Shows a panel with one seek bar for the skin colour effect and renders each change.
 * onViewCreated sets up the vertical list and then observes the view model's visible-effect list.
 * Each time the list is published, applySkinColour finds or creates the skin colour entity and
 * adds it to the adapter as a SeekbarHolder item. Slider changes come back through
 * EffectAlphaCallback to onEffectChanged, which may log analytics and then asks the view model to
 * render.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.binding.FragmentSkinToneBinding;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effectlist.EffectAdapter;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effectlist.SeekbarHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * T is bound to FragmentSkinToneBinding, so getBinding().list is the RecyclerView declared in
 * fragment_skin_tone.
 */
public class SkinToneFragment extends BaseBindingFragment<FragmentSkinToneBinding> {

  private EffectAdapter adapter;
  private List<EffectEntity> skinColourEffects;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_skin_tone, container, false);
  }

  private void initRecycler() {
    adapter = new EffectAdapter(baseActivity);
    getBinding().list.setAdapter(adapter);
    getBinding().list.setLayoutManager(new LinearLayoutManager(baseActivity, RecyclerView.VERTICAL, false));
    adapter.setListener(new EffectAlphaCallback(this));
    adapter.addItemsOfType(skinColourEffects, SeekbarHolder.class, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The adapter has to exist before the observer is registered, because the observer's path
    // reaches applySkinColour, which writes to the adapter.
    initRecycler();
    getViewModel().getVisibleEffectLiveData().observe(this, new LayerEffectListObserver(this));
  }

  @Override
  public void setBlocking(boolean block) {
    super.setBlocking(block);
    if (block) {
      // This repeats the half-opacity and disabled state that the base method already sets for
      // fragments other than crop/rotate.
      binding.getRoot().setAlpha(0.5F);
      binding.getRoot().setEnabled(false);
    } else {
      binding.getRoot().setAlpha(1F);
      binding.getRoot().setEnabled(true);
    }
  }

  private void onEffectSelected(EffectEntity effectEntity, int id) {
    // Only id 2 logs an event, carrying the effect's alpha converted to slider progress; every id
    // then requests a render for that step.
    if (id == 2) {
      AnalyticsManager.logEventWithParam("portrait_slip", "portrait",
          "" + EffectHelper.toProgress(effectEntity.getAlpha(), effectEntity.getEffectEnum()));
    }
    getViewModel().requestRenderForStep(id);
  }

  // Entry point for the effect list observer.
  public static void onEffectListChanged(SkinToneFragment fragment, List list) {
    fragment.applySkinColour(list);
  }

  public void onEffectChanged(EffectEntity effectEntity, int id) {
    onEffectSelected(effectEntity, id);
  }

  private void applySkinColour(List<EffectEntity> entities) {
    EffectEntity skinColour = EffectHelper.findOrCreateEffect(EffectEnum.SkinColour, entities, true);
    // A new single-element list is built on each publication, so the field always holds just the
    // current skin colour entity.
    skinColourEffects = new ArrayList<>();
    skinColourEffects.add(skinColour);

    adapter.addItemsOfType(skinColourEffects, SeekbarHolder.class, false);
  }
}

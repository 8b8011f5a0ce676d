/*
 * Holds a fragment's data binding of type T alongside the image studio view model, which is shared
 * across the activity, and offers common editing helpers to its subclasses. onCreate must run
 * first because it fetches the view model that most other methods read. onViewCreated then binds
 * the inflated view and watches the view model's busy state. setBlocking stops touches by showing
 * a full-size clickable overlay and disables the root. The reset helpers write original-filter and
 * zero-alpha values straight into the shared effect list, then ask the view model to refresh and
 * render.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.norsato.pomelo.filters.photo.base.BaseFragment;
import com.norsato.pomelo.filters.photo.binding.ActivityImageStudioBinding;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioViewModel;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioLayoutSizes;
import com.norsato.pomelo.filters.photo.ui.imagestudio.StudioBottomFunctionEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effectpanel.TimeMachineFragment;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterManager;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterRepository;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.ImageStudioRenderWork;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.opengl.GlTaskRunner;

import java.util.List;

public class BaseBindingFragment<T extends ViewDataBinding> extends BaseFragment {

  /**
   * Fetched in onCreate from the activity scope, so every fragment of the same activity gets the
   * same instance; it is null until onCreate runs.
   */
  private ImageStudioViewModel viewModel;
  /**
   * Assigned in onViewCreated, so getBinding and setBlocking only work once the view exists.
   */
  protected T binding;
  private ActivityImageStudioBinding activityBinding;

  public ImageStudioRenderWork getGlRenderer() {
    return viewModel.getRenderer();
  }

  public ActivityImageStudioBinding getActivityBinding() {
    return activityBinding;
  }

  @NonNull
  public ImageStudioViewModel getViewModel() {
    return viewModel;
  }

  public void setActivityBinding(ActivityImageStudioBinding activityBinding) {
    this.activityBinding = activityBinding;
  }

  /**
   * Created on the first setBlocking call and reused after that, so only one overlay is ever added
   * to the root.
   */
  protected View overlayView;

  public T getBinding() {
    return binding;
  }

  /**
   * A flag only: lockInput and unlockInput set it, and callers read it through isInputLocked.
   */
  private boolean inputLocked;

  public boolean isInputLocked() {
    return inputLocked;
  }

  /**
   * The overlay is added as the root's last child at MATCH_PARENT, so it sits above the content
   * and, being clickable, takes every touch while visible; this needs the binding's root to be a
   * ViewGroup.
   */
  public void setBlocking(boolean block) {
    if (overlayView == null) {
      overlayView = new View(baseActivity);
      overlayView.setClickable(true);
      ((ViewGroup) binding.getRoot()).addView(overlayView,  ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
    }
    if (block) {
      overlayView.setVisibility(View.VISIBLE);
      // Crop/rotate stays fully opaque while blocked, and every other subclass fades to half
      // opacity.
      if (this instanceof CropRotateFragment) {
        binding.getRoot().setAlpha(1F);
      } else {
        binding.getRoot().setAlpha(0.5F);
      }
      binding.getRoot().setEnabled(false);
    } else {
      overlayView.setVisibility(View.GONE);
      binding.getRoot().setAlpha(1F);
      binding.getRoot().setEnabled(true);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The view model is scoped to baseActivity rather than to this fragment, so edits made in one
    // panel are seen by the others.
    viewModel = ViewModelProviders.of(baseActivity).get(ImageStudioViewModel.class);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The view has already been inflated by the subclass's onCreateView; bind attaches a binding
    // to it instead of inflating again.
    ViewDataBinding viewBinding = binding = androidx.databinding.DataBindingUtil.bind(view);
    // Only the TimeMachineFragment subclass has its root height forced to the legacy bottom
    // offset.
    if (this instanceof TimeMachineFragment) {
      ViewUtils.setHeight(viewBinding.getRoot(), ImageStudioLayoutSizes.getLegacyBottomOffset());
    }
    // The observer is tied to this fragment's lifecycle, so it stops getting busy updates when the
    // fragment is destroyed.
    viewModel.getBusyLiveData().observe(this, new BooleanObserver(this));
  }


  public void onEditPrepare() {
  }

  public void onEditFinish() {
  }

  public void lockInput() {
    inputLocked = true;
    // Locking also republishes the effect live data so observers pick up the current effects;
    // unlocking does not.
    getViewModel().refreshEffectLiveData();
  }

  public void unlockInput() {
    inputLocked = false;
  }

  private void resetEdits() {
    List<EffectEntity> entities
        = getViewModel().getImageEntity().getImageEditEffect().getEffectEntityList();
    if (entities == null) return;

    // filter effect
    EffectEntity filterEffect = EffectHelper.findEffect(EffectEnum.Filter, entities);
    FilterEntity filterItem = FilterRepository.getInstance().getFilterById(filterEffect.getEffectSubId());
    // The filter is reset only when its effect is effective, its id resolves in the repository,
    // and that filter's group is visible.
    boolean shouldResetFilter = EffectHelper.isEffective(filterEffect)
        && filterItem != null && filterItem.isGroupVisible();

    if (shouldResetFilter) {
      FilterEntity originalFilter = FilterManager.getOriginalFilter();
      // FilterEntity alpha is on a 0–100 scale and effect alpha on 0–1, so an original alpha of
      // 100 becomes 1.0F.
      filterEffect.setAlpha(originalFilter.getAlpha() / 100F);
      filterEffect.setEffectSubId(originalFilter.getId());
      filterEffect.setTag("0");
      // 刷新
      getViewModel().notifyRefresh();
    }

    // hsl effect
    boolean shouldResetHsl = EffectHelper.containsEffective(
        EffectHelper.filterByTab(StudioBottomFunctionEnum.HSL, entities));
    if (shouldResetHsl) {
      // Every effect in every HSL group gets alpha 0, which zeroes all HSL adjustments together.
      List<List<EffectEntity>> groupHslEffects = EffectHelper.groupHslEffects(entities);
      for (int i = 0; i < groupHslEffects.size(); i++) {
        List<EffectEntity> hslEffects = groupHslEffects.get(i);
        for (EffectEntity hslEffect2 : hslEffects) {
          hslEffect2.setAlpha(0F);
        }
      }
    }

    // One analytics event names which resets happened, and nothing is logged when neither did.
    if (shouldResetHsl && shouldResetFilter){
      AnalyticsManager.logEventWithParam("editphoto_reset_pro", "\u4ed8\u8d39\u529f\u80fd", "filter+hsl");
    } else if (shouldResetHsl) {
      AnalyticsManager.logEventWithParam("editphoto_reset_pro", "\u4ed8\u8d39\u529f\u80fd", "hsl");

    } else if (shouldResetFilter){
      AnalyticsManager.logEventWithParam("editphoto_reset_pro", "\u4ed8\u8d39\u529f\u80fd", "filter");
    }

    // The refresh and render run even when nothing was reset.
    getViewModel().refreshAndRender();
  }

  private void applyDefaultFilter() {
    List<EffectEntity> entities
        = getViewModel().getImageEntity().getImageEditEffect().getEffectEntityList();
    if (entities == null) return;
    // filter effect
    EffectEntity filterEffect = EffectHelper.findEffect(EffectEnum.Filter, entities);
    // Unlike resetEdits, this applies the original filter whenever a filter effect exists, whether
    // or not it is effective.
    if (filterEffect != null) {
      FilterEntity originalFilter = FilterManager.getOriginalFilter();
      filterEffect.setAlpha(originalFilter.getAlpha() / 100F);
      filterEffect.setEffectSubId(originalFilter.getId());
      filterEffect.setTag("0");
      // 刷新
      getViewModel().notifyRefresh();
    }
    getViewModel().refreshEffectLiveData();
    getViewModel().requestRenderForStep(2);
  }

  /**
   * Returns the GL engine's render surface task runner, which is separate from the renderer that
   * getGlRenderer returns.
   */
  public GlTaskRunner getRenderer() {
    return this.viewModel.getGlEngine().getRenderSurface();
  }
}

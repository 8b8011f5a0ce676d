/*
 * Keeps the filter selection in step with one filter EffectEntity that comes from either the image
 * studio or the camera. Filter groups arrive from FilterManager and effects from the bound view
 * model. Each arrival clears the cached category and item, and applySelectionState rebuilds them
 * from the effect's tag and sub id once both groups and effect exist, then publishes the category.
 * User choices through selectFilter, selectEffect and setIntensity write tag, item id and
 * intensity back into the effect, storing intensity as alpha = intensity / 100.
 */
package com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norsato.pomelo.filters.photo.camera2.CameraViewModel;
import com.norsato.pomelo.filters.photo.imagestudio.ImageStudioViewModel;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectUtils;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;

import java.util.List;

public class FilterViewModel extends AndroidViewModel {
    private android.arch.lifecycle.j<List<FilterCategory>> filterListLiveData;
    private List<FilterCategory> filters;
    /**
     * Item and category derived from currentEffect. Null means applySelectionState must look them
     * up again.
     */
    private FilterItem selectedEffect;
    private FilterCategory selectedFilter;
    /**
     * The filter effect being edited. Its tag, sub id and alpha are the lasting form of the
     * selection.
     */
    private EffectEntity currentEffect;
    private android.arch.lifecycle.l<FilterCategory> selectedFilterLiveData = new android.arch.lifecycle.l<>();

    public FilterViewModel(@NonNull Application application) {
        super(application);
    }

    private void setEffect(EffectEntity effect) {
        currentEffect = effect;
        selectedFilter = null;
        selectedEffect = null;
        applySelectionState(true);
    }

    /**
     * A null item falls back to the default item. An intensity of 75 becomes alpha 0.75 on the
     * effect. selectEffect passes needSync false, so the category's item is updated without
     * republishing.
     */
    private void applyEffect(FilterItem filterItem, boolean needSync) {
        if (filterItem == null) {
            selectedEffect = FilterHelper.getDefaultItem();
        } else {
            selectedEffect = filterItem;
        }
        if (currentEffect != null) {
            currentEffect.setEffectSubId(selectedEffect.getId());
            currentEffect.setAlpha(selectedEffect.getIntensity() / 100f);
        }
        applySelectionState(needSync);
    }

    /**
     * Both resets clear each group's remembered item but keep selectedFilter and selectedEffect.
     */
    private void onCameraReset(Boolean reset) {
        clearFilterEffects();
    }

    private void onFiltersLoaded(List list) {
        filters = FilterHelper.groupFilters(list);
        filterListLiveData.b(filters);
        selectedFilter = null;
        selectedEffect = null;
        applySelectionState(true);
    }

    private void applySelectionState(boolean needSync) {
        // Nothing happens until both groups and effect are known, so whichever arrives second
        // triggers the lookup.
        if (currentEffect == null || filters == null) {
            return;
        }

        if (selectedFilter == null) {
            selectedFilter = findFilterById(currentEffect.getTag());
            // If no category is found, the first group is used.
            if (selectedFilter == null) {
                selectedFilter = filters.get(0);
            }
        }
        if (selectedEffect == null) {
            // An item looked up by id takes its intensity from the effect's alpha. For example,
            // alpha 0.8 gives 80.
            selectedEffect = findEffectById(currentEffect.getEffectSubId());
            if (selectedEffect != null) {
                selectedEffect.setIntensity(Math.round(currentEffect.getAlpha() * 100.0F));
            }
        }
        // If FilterHelper rejects the item, or the item is not in the chosen category, the first
        // group is used instead. The item is still set as that group's selection.
        if (FilterHelper.isInvalid(selectedEffect, currentEffect.getEffectSubId())
                || selectedFilter.getItems().indexOf(selectedEffect) == -1) {
            selectedFilter = filters.get(0);
        }
        selectedFilter.setSelectedEffect(selectedEffect);
        if (needSync) {
            getSelectedFilterLiveData().b(selectedFilter);
        }
    }

    private void onImageReset(Boolean reset) {
        clearFilterEffects();
    }

    private void onImageEffectsLoaded(List list) {
        currentEffect = EffectUtils.findEffect(EffectEnum.Filter, list, true);
        selectedFilter = null;
        selectedEffect = null;
        applySelectionState(true);
    }

    private void clearFilterEffects() {
        if (filters == null) {
            return;
        }
        for (FilterCategory filter : filters) {
            filter.setSelectedEffect((FilterItem) null);
        }
    }

    public FilterCategory findFilterById(String tag) {
        // A null or "0" tag, an empty tag, or a tag that matches no group yields the first group.
        // Null is returned only when CollectionUtils reports the list empty.
        if (CollectionUtils.isEmpty(filters)) {
            return null;
        }
        if (!TextUtils.isEmpty(tag) && !"0".equals(tag)) {
            for (FilterCategory filter : filters) {
                if (tag.equals(filter.getTag())) {
                    return filter;
                }
            }
            return filters.get(0);
        } else {
            return filters.get(0);
        }
    }

    /**
     * Writes the value to both the item and the effect's alpha without publishing, and callers
     * request the render themselves. For example, 40 gives alpha 0.4.
     */
    public void setIntensity(int intensity) {
        if (selectedEffect != null) {
            selectedEffect.setIntensity(intensity);
        }
        if (currentEffect != null) {
            currentEffect.setAlpha(intensity / 100f);
        }
    }

    /**
     * Camera counterpart of bindImageStudio. A camera filter effect goes through setEffect, and a
     * filter-cleared value clears every group's remembered item.
     */
    public void bindCamera(android.arch.lifecycle.f owner, CameraViewModel cameraViewModel) {
        cameraViewModel.getFilterClearedLive().a(owner, this::onCameraReset);
        cameraViewModel.getFilterEffectLive().a(owner, this::setEffect);
    }

    public void bindImageStudio(android.arch.lifecycle.f owner, ImageStudioViewModel imageViewModel) {
        imageViewModel.getEffectListLive().a(owner, this::onImageEffectsLoaded);
        imageViewModel.getEffectResetLive().a(owner, this::onImageReset);
    }

    public void selectEffect(FilterItem effect) {
        applyEffect(effect, false);
    }

    public void selectFilter(FilterCategory filter) {
        // Takes the item the category remembers and writes tag, id and intensity into the effect
        // before publishing. When an effect exists, the item is dereferenced, so the category must
        // already hold a selected item.
        selectedFilter = filter;
        selectedEffect = filter.getSelectedEffect();
        if (currentEffect != null) {
            currentEffect.setTag(filter.getTag());
            currentEffect.setEffectSubId(selectedEffect.getId());
            currentEffect.setAlpha(selectedEffect.getIntensity() / 100f);
        }
        applySelectionState(true);
    }

    public FilterItem findEffectById(int effectId) {
        return FilterManager.getInstance().findItem(effectId);
    }

    public void persistEffect(FilterItem item) {
        // Only items still marked new are saved, and the flag is cleared first, so each item is
        // saved once.
        if (!item.isNew()) {
            return;
        }
        item.setNew(false);
        FilterManager.getInstance().save(item);
    }

    public void init() {
        FilterManager.getInstance().load();
    }

    public LiveData<List<FilterCategory>> getFilterList() {
        // Created only on the first call, when it is given FilterManager's filter list and
        // onFiltersLoaded. Later calls return that same instance.
        if (filterListLiveData == null) {
            filterListLiveData = new android.arch.lifecycle.j<>();
            filterListLiveData.a(FilterManager.getInstance().getFilterListLive(), this::onFiltersLoaded);
        }
        return filterListLiveData;
    }

    public android.arch.lifecycle.l<FilterCategory> getSelectedFilterLiveData() {
        return selectedFilterLiveData;
    }

    public int getSelectedEffectId() {
        return selectedEffect == null ? 0 : selectedEffect.getId();
    }

    public FilterItem getSelectedEffect() {
        return selectedEffect;
    }

    public String getSelectedFilterTag() {
        // Returns "0" when no category is chosen, the same tag findFilterById maps to the first
        // group.
        if (selectedFilter == null) {
            return "0";
        }
        return selectedFilter.getTag();
    }
}

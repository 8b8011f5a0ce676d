/*
 * Holds the filter panel's selection state: the copied list of filter groups, the selected group,
 * the current filter, and an EffectEntity into which each choice is written. The group list comes
 * from FilterRepository through getFilterGroups. The entity comes either from
 * ImageStudioViewModel's visible effects or from CameraViewModel. Every new list or entity clears
 * the selection, and applyCurrentEffect then rebuilds it from the entity's tag, sub id and alpha.
 * User choices go the other way: selectGroup and selectFilter write into the entity, and
 * selectGroup also publishes the group through selectedGroupLive.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.norsato.pomelo.filters.photo.ui.camera2.CameraViewModel;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioViewModel;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;

import java.util.List;

/**
 * 描述：滤镜信息管理
 */
public class FilterEffectViewModel extends AndroidViewModel {
    /**
     * Copy made by FilterManager.copyGroups. It is null until the repository's first list arrives,
     * and applyCurrentEffect does nothing while it is null.
     */
    private List<FilterTag> filterList;

    private MediatorLiveData<List<FilterTag>> filterListLive;

    /**
     * Set only by applyCurrentEffect when its flag is true, so selectFilter never emits here.
     */
    private MutableLiveData<FilterTag> selectedGroupLive = new MutableLiveData<>();

    private FilterTag selectedGroup;

    /**
     * The entity's tag holds the group id, effectSubId holds the filter id, and alpha holds a 0–1
     * fraction.
     */
    private EffectEntity entity;

    /**
     * Its alpha is on a 0–100 scale, unlike the entity's.
     */
    private FilterEntity currentFilter;

    /**
     * A new visible effect list replaces the entity and rebuilds the selection. A refresh signal
     * only clears each group's display item.
     */
    public void observeEffects(LifecycleOwner owner, ImageStudioViewModel imageStudioViewModel) {
        imageStudioViewModel.getVisibleEffectLiveData().observe(owner, this::setEffectList);
        imageStudioViewModel.getNeedsRefreshLiveData().observe(owner,this::onReset);
    }

    public void observeCamera(LifecycleOwner owner, CameraViewModel viewModel) {
        viewModel.getEffectResetLive().observe(owner, this::onClear);
        viewModel.getEffectEntityLive().observe(owner, this::setEntity);
    }

    /**
     * Takes a percentage. For example, 75 is stored as 75 on the filter and as 0.75f on the
     * entity; either write is skipped if its target is null.
     */
    public void setAlphaValue(int alpha) {
        if (currentFilter != null) {
            currentFilter.setAlpha(alpha);
        }
        if (entity != null) {
            entity.setAlpha(alpha / 100f);
        }
    }

    public FilterEntity findFilter(int filterId) {
        return FilterRepository.getInstance().findLoadedFilter(filterId);
    }

    /**
     * Falls back to the first group when the id is empty, is "0", or matches no group. It returns
     * null only when the list is empty.
     */
    public FilterTag findGroup(String groupId) {
        if (CollectionUtils.isCollectionEmpty(filterList)) {
            return null;
        }
        if (TextUtils.isEmpty(groupId) || "0".equals(groupId)) {
            return filterList.get(0);
        }
        for (FilterTag group : filterList) {
            if (groupId.equals(group.getId())) {
                return group;
            }
        }
        return filterList.get(0);
    }

    public FilterEntity getCurrentFilter() {
        return currentFilter;
    }

    /**
     * Returns 0 when no filter is current.
     */
    public int getCurrentFilterId() {
        return currentFilter != null ? currentFilter.getId() : 0;
    }

    public MutableLiveData<FilterTag> getSelectedGroup() {
        return selectedGroupLive;
    }

    /**
     * The first call creates the mediator and subscribes it to the repository. Per
     * MediatorLiveData, setFilterList runs only while the returned LiveData has an active
     * observer.
     */
    public LiveData<List<FilterTag>> getFilterGroups() {
        if (filterListLive == null) {
            filterListLive = new MediatorLiveData<>();
            filterListLive.addSource(FilterRepository.getInstance().getFilterListLiveData(),
                    this::setFilterList);
        }
        return filterListLive;
    }

    /**
     * "0" means no group; findGroup maps "0" to the first group.
     */
    public String getCurrentGroupTag() {
        return selectedGroup == null ? "0" : selectedGroup.getId();
    }

    public void selectFilter(FilterEntity item) {
        setCurrentFilter(item);
    }

    /**
     * Only items showing a red point are changed and pushed back to the repository.
     */
    public void removeFromRecent(FilterEntity filterItem) {
        if (filterItem.isRedPoint()) {
            filterItem.setRedPoint(false);
            FilterRepository.getInstance().refreshFilter(filterItem);
        }
    }

    /**
     * The flag's value is ignored. Display items are cleared, but selectedGroup and currentFilter
     * are kept.
     */
    private void onClear(Boolean cleared) {
        clearGroupSelections();
    }

    private void onReset(Boolean reset) {
        clearGroupSelections();
    }

    public void release() {
        FilterRepository.getInstance().preloadFilters();
    }

    /**
     * Reads the id and alpha of the group's display item when an entity is set, so that item must
     * be non-null then. Passing true publishes the group.
     */
    public void selectGroup(FilterTag group) {
        selectedGroup = group;
        currentFilter = group.getDisplayItem();
        if (entity != null) {
            entity.setTag(selectedGroup.getId());
            entity.setEffectSubId(currentFilter.getId());
            entity.setAlpha(currentFilter.getAlpha() / 100f);
        }
        applyCurrentEffect(true);
    }

    /**
     * Null becomes FilterManager's original filter, so a filter is always current afterwards.
     * Passing false updates the group's display item without publishing.
     */
    private void setCurrentFilter(FilterEntity filterItem) {
        if (filterItem == null) {
            currentFilter = FilterManager.getOriginalFilter();
        } else {
            currentFilter = filterItem;
        }
        if (entity != null) {
            entity.setEffectSubId(currentFilter.getId());
            entity.setAlpha(currentFilter.getAlpha() / 100f);
        }
        applyCurrentEffect(false);
    }

    /**
     * Order matters: group, then filter, then the consistency check that may replace the group.
     * For example, tag "3", sub id 12 and alpha 0.6f pick group "3" and filter 12 with alpha 60.
     * If filter 12 is not among group "3"'s items, the first group is used instead.
     */
    private void applyCurrentEffect(boolean updateRecyclerView) {
        if (entity == null || filterList == null) {
            return;
        }
        if (selectedGroup == null) {
            selectedGroup = findGroup(entity.getTag());
            if (selectedGroup == null) {
                selectedGroup = filterList.get(0);
            }
        }

        if (currentFilter == null) {
            currentFilter = findFilter(entity.getEffectSubId());
            if (currentFilter != null) {
                // Converts the fraction back to a percentage, e.g. 0.6f × 100 rounds to 60.
                currentFilter.setAlpha(Math.round(entity.getAlpha() * 100f));
            }
        }

        // indexOf compares with equals. A filter outside the chosen group sends the selection to
        // the first group.
        if (FilterManager.isMissingOriginal(currentFilter, entity.getEffectSubId())
                || selectedGroup.getItems().indexOf(currentFilter) == -1) {
            selectedGroup = filterList.get(0);
        }

        // Runs even when currentFilter is still null, which clears the group's display item.
        selectedGroup.setDisplayItem(currentFilter);

        if (updateRecyclerView) {
            getSelectedGroup().setValue(selectedGroup);
        }
    }

    /**
     * Clearing both fields makes applyCurrentEffect derive them again from the new entity.
     */
    private void setEntity(EffectEntity entity) {
        this.entity = entity;
        selectedGroup = null;
        currentFilter = null;
        applyCurrentEffect(true);
    }

    private void setEffectList(List<EffectEntity> entities) {
        // Reuses the Filter-type effect in the list or creates one.
        entity = EffectHelper.findOrCreateEffect(EffectEnum.Filter, entities, true);
        selectedGroup = null;
        currentFilter = null;
        applyCurrentEffect(true);
    }

    private void setFilterList(List<FilterTag> newList) {
        filterList = FilterManager.copyGroups(newList);
        // filterListLive already exists here, because this method is registered only as its
        // source.
        filterListLive.setValue(filterList);
        selectedGroup = null;
        currentFilter = null;
        applyCurrentEffect(true);
    }

    /**
     * Clears the display item of every group; the selection fields are left as they are.
     */
    private void clearGroupSelections() {
        if (filterList != null) {
            for (FilterTag group : filterList) {
                group.setDisplayItem(null);
            }
        }
    }

    public FilterEffectViewModel(@NonNull Application application) {
        super(application);
    }
}

/*
 * Handles the category response for PresetMarketViewModel. It keeps only available categories,
 * sorts them by CategorySortComparator into the view model's categories list, and then calls
 * attachPresets to fetch and attach the presets. On error, both the loading and error LiveData are
 * set to false.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import com.norsato.pomelo.filters.photo.http.entity.HttpResult;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetCategoryEntity;
import com.norsato.pomelo.filters.photo.request.ResponseCallback;

import java.util.Collections;
import java.util.List;

class CategoriesCallback implements ResponseCallback<HttpResult<List<PresetCategoryEntity>>> {
    final PresetMarketViewModel viewModel;

    CategoriesCallback(PresetMarketViewModel presetMarketViewModel) {
        this.viewModel = presetMarketViewModel;
    }

    public void handleCategoriesResult(HttpResult<List<PresetCategoryEntity>> result) {
        this.viewModel.getLoading().setValue(Boolean.TRUE);
        // A null or empty list stops here: earlier categories stay as they are, loading returns to
        // false, and no preset request is made.
        if (result.getData() == null || result.getData().isEmpty()) {
            this.viewModel.getLoading().setValue(Boolean.FALSE);
            return;
        }
        // The list is cleared before refilling, so a repeated load does not add categories twice.
        this.viewModel.categories.clear();
        for (PresetCategoryEntity presetCategoryEntity : result.getData()) {
            if (presetCategoryEntity.isAvailable()) {
                this.viewModel.categories.add(presetCategoryEntity);
            }
        }
        Collections.sort(this.viewModel.categories, CategorySortComparator.INSTANCE);
        // This call must come after the list is filled, because the preset response is matched
        // against this list, and an empty list makes that response do nothing.
        this.viewModel.attachPresets();
    }

    @Override
    public void onError(Throwable e) {
        this.viewModel.getLoading().setValue(Boolean.FALSE);
        this.viewModel.getError().setValue(Boolean.FALSE);
    }

    @Override
    public void onNext(HttpResult<List<PresetCategoryEntity>> o) {
        handleCategoriesResult((HttpResult) o);
    }
}

/*
 * Loads the preset market in two chained requests. loadCategories fetches the categories, and its
 * CategoriesCallback filters and sorts them into the categories list and then calls attachPresets.
 * attachPresets fetches the presets and adds each available one to every category with an equal
 * category id. The filled list is published through the categories LiveData, while the loading and
 * error LiveData report progress to observers. Callers start with loadCategories, since
 * attachPresets only uses categories already in the list.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.norsato.pomelo.filters.photo.http.entity.HttpResult;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetCategoryEntity;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;
import com.norsato.pomelo.filters.photo.request.ApiManager;
import com.norsato.pomelo.filters.photo.request.ResponseCallback;
import com.norsato.pomelo.filters.photo.request.api.PresetApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PresetMarketViewModel extends AndroidViewModel {
    private String presetListUrl = null;
    private String categoryListUrl = null;

    /**
     * Package-private so CategoriesCallback can fill it directly; this same list object is later
     * given to the categories LiveData.
     */
    List<PresetCategoryEntity> categories = new ArrayList<>();

    private MutableLiveData<List<PresetCategoryEntity>> categoriesLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> errorLiveData = new MutableLiveData<>();

    public PresetMarketViewModel(@NonNull Application application) {
        super(application);
    }

    final void attachPresets() {
        ApiManager.create(PresetApi.class).loadEffectPresets(this.presetListUrl, new ResponseCallback<HttpResult<List<PresetMarketEntity>>>() {
            public void handleResult(HttpResult<List<PresetMarketEntity>> result) {
                // Loading ends as soon as any response arrives, before the response is checked, so
                // even an unusable result clears the loading state.
                PresetMarketViewModel.this.getLoading().setValue(Boolean.FALSE);
                // Unlike setValue, postValue may be called from any thread; LiveData delivers the
                // value on the main thread afterwards.
                PresetMarketViewModel.this.errorLiveData.postValue(Boolean.TRUE);
                // A null preset list or an empty category list ends here without publishing, so
                // categories observers get nothing from this load.
                if (result.getData() == null || PresetMarketViewModel.this.categories.isEmpty()) {
                    return;
                }
                for (PresetCategoryEntity presetCategoryEntity : PresetMarketViewModel.this.categories) {
                    for (PresetMarketEntity presetMarketEntity : result.getData()) {
                        // Objects.equals also counts two null ids as a match. For example, a
                        // category with id 3 collects every available preset whose category id is
                        // 3, and a preset that matches no category is dropped.
                        if (presetMarketEntity.isAvailable() && Objects.equals(presetCategoryEntity.getCategoryId(), presetMarketEntity.getCategoryId())) {
                            presetCategoryEntity.getPresetEntities().add(presetMarketEntity);
                        }
                    }
                }
                // Publishes the same list instance that CategoriesCallback filled, now with
                // presets attached.
                PresetMarketViewModel.this.getCategories().setValue(PresetMarketViewModel.this.categories);
            }

            @Override
            public void onError(Throwable e) {
                PresetMarketViewModel.this.getLoading().setValue(Boolean.FALSE);
                // A failed preset request sets the error LiveData to false, the same as
                // CategoriesCallback.onError does.
                PresetMarketViewModel.this.errorLiveData.postValue(Boolean.FALSE);
            }

            @Override
            public void onNext(HttpResult<List<PresetMarketEntity>> o) {
                handleResult((HttpResult) o);
            }
        });
    }

    public MutableLiveData<List<PresetCategoryEntity>> getCategories() {
        return this.categoriesLiveData;
    }

    public MutableLiveData<Boolean> getError() {
        return this.errorLiveData;
    }

    public MutableLiveData<Boolean> getLoading() {
        return this.loadingLiveData;
    }

    public void loadCategories() {
        ApiManager.create(PresetApi.class).loadCategories(this.categoryListUrl, new CategoriesCallback(this));
    }

    /**
     * This replaces the LiveData object itself; observers registered on the old object stay on it
     * and do not receive values set on the new one.
     */
    public void setError(MutableLiveData<Boolean> error) {
        this.errorLiveData = error;
    }
}

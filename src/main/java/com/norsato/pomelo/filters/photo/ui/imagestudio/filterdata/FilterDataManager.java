/*
 * Loads filter materials, categories and tags through three JSON requests and delivers the
 * converted lists together to one callback. load resets state and sends the requests, each with a
 * callback object that routes its response to onMaterials, onCategories or onTags. Each handler
 * converts its list, sets its flag and calls notifyIfReady, which fires only once all three flags
 * are set. firstLoad, read from ApplicationConfig, decides red-point marking and is cleared in
 * config after a non-empty material result.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterdata;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norsato.pomelo.filters.photo.base.TripleConsumer;
import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterGroup;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterTag;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.web.WebRequests;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;
import java.util.List;

public class FilterDataManager {
    private final static String MATERIAL_KEY = "material_filter";
    private final static String CATEGORY_KEY = "category_filter";
    private final static String CATEGORY_TAG_KEY = "category_filter_tag";

    private List<FilterEntity> materials;
    private List<FilterGroup> categories;
    private List<FilterTag> tags;

    /**
     * All three must be true before the result callback runs, whatever order the handlers are
     * called in.
     */
    private boolean materialsLoaded = false;
    private boolean categoriesLoaded = false;
    private boolean tagsLoaded = false;

    /**
     * Read once in the constructor, defaulting to true; clearing the stored key later does not
     * change this field for the same instance.
     */
    private boolean firstLoad = false;

    public FilterDataManager() {
        firstLoad = ConfigManager.getConfig(ApplicationConfig.class).getBoolean("IS_FIRST_LOAD_FILTER_DATA", true);
    }

    private void handleMaterials(TripleConsumer<List<FilterEntity>, List<FilterGroup>, List<FilterTag>> callback, Integer integer,
                                 List<FilterMaterial> filterMaterials){
        buildMaterials(filterMaterials);
        materialsLoaded = true;
        notifyIfReady(callback);
    }

    private void handleCategories(TripleConsumer<List<FilterEntity>, List<FilterGroup>, List<FilterTag>> callback, Integer integer,
                                  List<FilterCategory> filterCategories){
        buildCategories(filterCategories);
        categoriesLoaded = true;
        notifyIfReady(callback);
    }

    private void handleTags(TripleConsumer<List<FilterEntity>, List<FilterGroup>, List<FilterTag>> callback, Integer integer,
                            List<FilterTag> filterTags) {
        buildTags(filterTags);
        tagsLoaded = true;
        notifyIfReady(callback);
    }

    /**
     * Null or empty input returns early and leaves categories as load reset it, which is null, so
     * the callback can get null instead of an empty list; invalid entries are skipped.
     */
    private void buildCategories(List<FilterCategory> filterCategories) {
        if(filterCategories == null || filterCategories.isEmpty()){
            return;
        }
        categories = new LinkedList<>();
        for(FilterCategory filterCategory : filterCategories){
            if(!FilterCategory.isValid(filterCategory)){
                continue;
            }
            categories.add(new FilterGroup(filterCategory));
        }
    }

    private void buildMaterials(List<FilterMaterial> filterMaterials) {
        if(filterMaterials == null || filterMaterials.isEmpty()){
            return;
        }
        materials = new LinkedList<>();
        for(FilterMaterial filterMaterial : filterMaterials){
            if(!FilterMaterial.isValid(filterMaterial)){
                continue;
            }
            FilterEntity entity = new FilterEntity(filterMaterial);
            // Red points appear only when this manager was built after the stored first-load flag
            // was cleared; on the very first load no material is marked.
            entity.setAlpha(100);
            entity.setRedPoint(!firstLoad);
            materials.add(entity);
        }
    }

    private void buildTags(List<FilterTag> filterTags) {
        if(filterTags == null || filterTags.isEmpty()){
            return;
        }
        tags = new LinkedList<>();
        for(FilterTag filterTag : filterTags){
            if(TextUtils.isEmpty(filterTag.getId())){
                continue;
            }
            tags.add(new FilterTag(filterTag));
        }
    }

    private void notifyIfReady(@NonNull TripleConsumer<List<FilterEntity>, List<FilterGroup>, List<FilterTag>> callback) {
        // 当分类，素材和标签都布置完毕后，发送通知
        if (categoriesLoaded && materialsLoaded && tagsLoaded) {
            // Example: categories arrive, then tags, then materials; the first two handlers only
            // set flags, and the materials handler makes this call.
            callback.accept(materials, categories, tags);
            // Cleared only when materials is non-empty, so a result with no valid materials keeps
            // the next manager in first-load mode.
            if(firstLoad && !CollectionUtils.isCollectionEmpty(materials)){
                ConfigManager.getConfig(ApplicationConfig.class).putBoolean("IS_FIRST_LOAD_FILTER_DATA", false);
            }
        }
    }

    public void onMaterials(TripleConsumer<List<FilterEntity>, List<FilterGroup>, List<FilterTag>> callback, Integer integer, List<FilterMaterial> filterMaterials) {
        handleMaterials(callback, integer, filterMaterials);
    }

    public void onCategories(TripleConsumer<List<FilterEntity>, List<FilterGroup>, List<FilterTag>> callback, Integer integer, List<FilterCategory> filterCategories) {
        handleCategories(callback, integer, filterCategories);
    }

    public void onTags(TripleConsumer<List<FilterEntity>, List<FilterGroup>, List<FilterTag>> callback, Integer integer, List<FilterTag> filterTags) {
        handleTags(callback, integer, filterTags);
    }

    public void load(@NonNull TripleConsumer<List<FilterEntity>, List<FilterGroup>, List<FilterTag>> callback) {
        // Reset before sending, so notifyIfReady needs three new handler calls, and an empty data
        // set yields null rather than an old list.
        materialsLoaded = false;
        categoriesLoaded = false;
        tagsLoaded = false;
        categories = null;
        materials = null;
        tags = null;
        // 发送请求数据的请求
        WebRequests.fetchJson(MATERIAL_KEY, new MaterialCallback(this, callback), new TypeToken<List<FilterMaterial>>() {}.getType());
        WebRequests.fetchJson(CATEGORY_KEY, new CategoryCallback(this, callback), new TypeToken<List<FilterCategory>>() {}.getType());
        WebRequests.fetchJson(CATEGORY_TAG_KEY, new TagCallback(this, callback), new TypeToken<List<FilterTag>>() {}.getType());
    }
}

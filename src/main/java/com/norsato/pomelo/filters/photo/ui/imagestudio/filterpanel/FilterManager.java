/*
 * Builds and orders the filter catalogue: it loads built-in filters from an asset JSON, files
 * filters into groups by group id and sorts both, builds tag-based groupings headed by an "All"
 * entry, and derives asset or storage paths for each filter's resources. Everything is static,
 * with two lazily created shared fields: the download root path and one original-filter
 * placeholder with id 0. That placeholder is prepended to each non-empty tag group and compared
 * against in name lookups. loadInternalFilters produces the entity and group lists that
 * groupFilters consumes, and prepareFilter runs a share action and marks the filter unlocked on
 * success.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsato.pomelo.filters.photo.base.PairConsumer;
import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.utils.AppStoragePaths;
import com.norsato.pomelo.filters.photo.utils.AssetUtils;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.JsonUtils;
import com.norsato.pomelo.filters.photo.utils.ShareUtils;
import com.google.gson.reflect.TypeToken;
import com.renvozo.library.application.BaseApplication;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 滤镜管理类
 */
public class FilterManager {
    /**
     * Tie-break order for groups with equal sort values, where position in this array decides, so
     * 20000 ranks before 12000. Ids not listed give indexOf -1 and so sort ahead of every listed
     * id.
     */
    private static final Integer[] SORT_ORDER_IDS = new Integer[] {
            10000, 11000, 20000, 12000, 13000,
            14000, 15000, 21000, 16000, 22000,
            17000, 18000, 23000, 19000
    };
    /**
     * 所有分组对应的数据集合id
     */
    public static final String ALL_GROUP_ID = "0";
    /**
     * 内置滤镜版本号
     */
    public static final int INTERNAL_VERSION = 3;
    private static final String INTERNAL_FILTER_JSON_PATH = "glfilter/filter/internal_filter.json";
    private static final String FILTER_DIR = "glfilter/filter";

    private static final String DRAW_ARRAY_FILE = "drawArray.plist";
    /**
     * Resolved on first use by getFilterRootPath and reused afterwards.
     */
    private static String filterRootDir;

    /**
     * Placeholder for "no filter", created by getOriginalFilter; the same instance is inserted at
     * the head of every tag group.
     */
    private static FilterEntity originalFilter;

    /**
     * 通过所有滤镜创建滤镜分组
     *
     * @param filterList 所有滤镜
     * @param categories 所有分组
     * @return 所有滤镜分组
     */
    @NonNull
    public static List<FilterTag> buildFilterGroups(
            @NonNull List<FilterEntity> filterList,
            @Nullable List<FilterTag> categories) {
        List<FilterTag> tagList = new LinkedList<>();
        if (categories != null) {
            for (FilterTag source : categories) {
                // Only tags with a nonzero version type and at least one tag id are kept; each is
                // rebuilt through the FilterTag copy constructor, and items are added to those new
                // objects.
                if (source.getVersionType() != 0
                        && !CollectionUtils.isCollectionEmpty(source.getTagIds())) {
                    tagList.add(new FilterTag(source));
                }
            }
            // A filter joins every tag whose id list holds its id, so one filter can appear in
            // several tags.
            for (FilterEntity filterEntity : filterList) {
                for (FilterTag tag : tagList) {
                    if (tag.getTagIds().contains(filterEntity.getId())) {
                        tag.getItems().add(filterEntity);
                    }
                }
            }
            // Walks backwards so that removing index i does not shift entries still to be visited;
            // tags that matched no filter are dropped.
            for (int i = tagList.size() - 1; i >= 0; i--) {
                FilterTag tag = tagList.get(i);
                List<FilterEntity> items = tag.getItems();
                if (CollectionUtils.isCollectionEmpty(items)) {
                    tagList.remove(i);
                } else {
                    // 按分组中配置的滤镜id顺序排序
                    Collections.sort(items, (first, second) ->
                            tag.getTagIds().indexOf(first.getId()) - tag.getTagIds().indexOf(second.getId()));
                    // The sort above ranks items by their position in tagIds, so tagIds [7, 3] put
                    // filter 7 before filter 3; the placeholder is then prepended so it leads
                    // every surviving tag.
                    items.add(0, getOriginalFilter());
                }
            }
        }
        // 按排序值降序
        Collections.sort(tagList, (first, second) -> second.getSort() - first.getSort());
        // The All group is added after sorting at index 0, so it always leads whatever its sort
        // value; it holds the full filterList without the placeholder and is returned even when
        // categories is null.
        FilterTag allTag = createAllGroup();
        allTag.setItems(filterList);

        tagList.add(0, allTag);
        return tagList;
    }

    /**
     * 将滤镜归入各自分组，并对分组及滤镜排序
     *
     * @param filterList 所有滤镜
     * @param groups     所有分组
     */
    public static void groupFilters(
            List<FilterEntity> filterList,
            List<FilterGroup> groups) {
        // Null input makes this a no-op; otherwise both lists are reordered in place.
        if (filterList == null || groups == null) {
            return;
        }
        SparseArray<FilterGroup> groupMap = new SparseArray<>();
        for (FilterGroup group : groups) {
            // Resetting each group's list means calling again rebuilds membership instead of
            // appending duplicates.
            group.setFilterList(new LinkedList<>());
            // With duplicate group ids the later group replaces the earlier one, so only the last
            // receives filters.
            groupMap.put(group.getId(), group);
        }
        for (FilterEntity filter : filterList) {
            FilterGroup group = groupMap.get(filter.getGroupId());
            if (group == null) {
                FilterLog.log("滤镜" + filter.getId() + "找不到分组：" + filter.getGroupId());
                // Unmatched filters stay in filterList but carry a null group.
                filter.setGroup(null);
            } else {
                group.getFilterList().add(filter);
                filter.setGroup(group);
            }
        }
        List<Integer> orderedIds = Arrays.asList(SORT_ORDER_IDS);
        // 先按排序值降序，再按预设的分组id顺序
        Comparator<FilterGroup> comparator = (first, second) -> {
            if (first == second) {
                return 0;
            }
            if (first == null) {
                return 1;
            }
            if (second == null) {
                return -1;
            }
            if (first.getSort() != second.getSort()) {
                return second.getSort() - first.getSort();
            }
            // With equal sorts, groups 11000 and 20000 get indices 1 and 2, so 11000 comes first.
            return orderedIds.indexOf(first.getId()) - orderedIds.indexOf(second.getId());
        };
        Collections.sort(groups, comparator);
        // 不同分组按分组顺序，同组内按排序值降序、id升序
        Comparator<FilterEntity> filterComparator = (first, second) -> {
            if (first == null) {
                return 1;
            }
            if (second == null) {
                return -1;
            }
            if (first.getGroupId() != second.getGroupId()) {
                // Filters of different groups follow their groups' order, so the flat list ends up
                // grouped like groups; a filter with a null group is passed as null and sorts
                // after filters that have one.
                return comparator.compare(first.getGroup(), second.getGroup());
            }
            if (first.getGroupSort() != second.getGroupSort()) {
                return second.getGroupSort() - first.getGroupSort();
            }
            // Within one group, a higher groupSort comes first, then a lower id; equal groupSort
            // with ids 9 and 4 gives 4, then 9.
            return first.getId() - second.getId();
        };
        for (FilterGroup group : groups) {
            Collections.sort(group.getFilterList(), filterComparator);
        }
        Collections.sort(filterList, filterComparator);
    }

    /**
     * 复制原分组
     *
     * @param source 原始数据
     * @return 新数据
     */
    @NonNull
    public static List<FilterGroup> copyCategories(@Nullable List<FilterGroup> source) {
        // A null or empty source yields a new empty list; otherwise each group goes through the
        // FilterGroup copy constructor into a list separate from source.
        List<FilterGroup> target = new LinkedList<>();
        if (!CollectionUtils.isCollectionEmpty(source)) {
            for (FilterGroup group : source) {
                target.add(new FilterGroup(group));
            }
        }
        return target;
    }

    /**
     * 复制原分组
     *
     * @param source 原始数据
     * @return 新数据
     */
    @NonNull
    public static List<FilterTag> copyGroups(@Nullable List<FilterTag> source) {
        // Same as copyCategories, but for tags via the FilterTag copy constructor.
        List<FilterTag> target = new LinkedList<>();
        if (!CollectionUtils.isCollectionEmpty(source)) {
            for (FilterTag tag : source) {
                target.add(new FilterTag(tag));
            }
        }
        return target;
    }

    /**
     * 创建All分组
     *
     * @return All分组
     */
    @NonNull
    public static FilterTag createAllGroup() {
        // A new tag each call, using id "0", the same value getAllGroupDir and
        // getDefaultDrawArrayPath use as a folder name.
        return new FilterTag(ALL_GROUP_ID, "All");
    }

    /**
     * 指定滤镜增量包的路径
     *
     * @param entity 滤镜对象
     * @return 滤镜增量包路径
     */
    public static String getFilterZipPath(@NonNull FilterEntity entity) {
        // For id 42 this gives root/42.zip, beside the directory root/42 from getFilterDirectory.
        return getFilterRootPath() + File.separator + entity.getId() + ".zip";
    }

    /**
     * 返回增量包下载根路径
     *
     * @return 返回增量包下载路径
     */
    public static String getFilterRootPath() {
        if (filterRootDir == null) {
            // If the storage helper returns null, the lookup is retried on the next call.
            filterRootDir = AppStoragePaths.getExternalFilesDirPath("filter");
        }
        return filterRootDir;
    }

    /**
     * 返回增量包下载路径
     *
     * @param entity 增量包对应滤镜对象
     * @return 增量包对应的资源路径
     */
    public static String getFilterDirectory(@NonNull FilterEntity entity) {
        return getFilterRootPath() + File.separator + entity.getId();
    }

    /**
     * 获取指定滤镜的名称
     *
     * @param filter 滤镜对象
     * @return 滤镜名称
     */
    public static String getFilterDisplayName(FilterEntity filter) {
        // A null filter and an empty name both show as "Original", which covers the placeholder
        // and its empty name.
        return (filter == null || TextUtils.isEmpty(filter.getName())) ? "Original" : filter
                .getName();
    }

    /**
     * 根据滤镜id获取其名称
     *
     * @param id 滤镜id
     * @return 滤镜名称
     */
    public static String getFilterNameById(int id) {
        FilterEntity entity = FilterRepository.getInstance().getFilterById(id);
        // A repository result equal to the placeholder but with a different id counts as a miss
        // and shows "Unknown"; a null result reaches getFilterDisplayName and shows "Original".
        return isMissingOriginal(entity, id) ? "Unknown" : getFilterDisplayName(entity);
    }

    /**
     * 获取滤镜资源目录
     *
     * @param entity 滤镜对象
     * @return 资源目录
     */
    public static String getFilterAssetDir(FilterEntity entity) {
        // Built-in filters resolve to an asset-relative path under glfilter/filter, downloaded
        // ones to the external storage directory.
        if (entity.isInternal()) {
            return FILTER_DIR + File.separator + entity.getId();
        } else {
            return getFilterDirectory(entity);
        }
    }

    /**
     * 获取默认原始滤镜对象
     *
     * @return 原始滤镜对象
     */
    @NonNull
    public static FilterEntity getOriginalFilter() {
        if (originalFilter == null) {
            // Created once with id 0 and an empty name; later calls return the same instance.
            originalFilter = new FilterEntity(0, "", 0);
        }
        return originalFilter;
    }

    /**
     * 获取默认Plist文件路径
     *
     * @return 默认文件路径
     */
    public static String getDefaultDrawArrayPath() {
        // Resolves to glfilter/filter/0/drawArray.plist, the All group id serving as the folder
        // name.
        return FILTER_DIR + File.separator + ALL_GROUP_ID + File.separator + DRAW_ARRAY_FILE;
    }

    /**
     * 滤镜所在目录
     *
     * @return 所在目录
     */
    public static String getAllGroupDir() {
        return FILTER_DIR + File.separator + ALL_GROUP_ID;
    }

    /**
     * 获取滤镜对应的drawArray.plist文件路径
     *
     * @param entity 滤镜对象
     * @return drawArray.plist文件路径
     */
    public static String getDrawArrayPath(@NonNull FilterEntity entity) {
        // Same split as getFilterAssetDir, with drawArray.plist appended to either directory.
        if (entity.isInternal()) {
            return FILTER_DIR + File.separator + entity.getId() + File.separator + DRAW_ARRAY_FILE;
        } else {
            return getFilterDirectory(entity) + File.separator + DRAW_ARRAY_FILE;
        }
    }

    /**
     * 加载内置滤镜
     *
     * @param listener 内置滤镜回调
     */
    public static void loadInternalFilters(@NonNull PairConsumer<List<FilterEntity>, List<FilterGroup>> listener) {
        String jonSting = AssetUtils.readAssetText(BaseApplication.getApplication(), INTERNAL_FILTER_JSON_PATH);
        List<FilterGroup> filterGroups = JsonUtils.getGson().fromJson(jonSting,
                new TypeToken<List<FilterGroup>>() {
                }.getType());
        // If parsing yields null or an empty list, this returns before calling listener and before
        // recording the version.
        if (CollectionUtils.isCollectionEmpty(filterGroups)) {
            return;
        }
        // A CopyOnWriteArrayList lets receivers iterate the list while others add or remove
        // entries.
        List<FilterEntity> entities = new CopyOnWriteArrayList<>();
        for (FilterGroup group : filterGroups) {
            group.setVersionType(1);
            if (!CollectionUtils.isCollectionEmpty(group.getFilterList())) {
                for (FilterEntity entity : group.getFilterList()) {
                    // Each nested filter takes its group id and back-reference from the enclosing
                    // group, which groupFilters later relies on, and is flagged internal so the
                    // path methods resolve to assets; version, status and unlock type are forced
                    // to 1.
                    entity.setGroupId(group.getId());
                    entity.setGroup(group);
                    entity.setInternal(true);
                    entity.setVersionType(1);
                    entity.setStatus(1);
                    entity.setUnlockType(1);
                    entities.add(entity);
                }
            }
        }
        listener.accept(entities, filterGroups);
        // The version is stored only after the listener returns, so an exception in the listener
        // leaves the old value.
        ConfigManager.getConfig(ApplicationConfig.class).putInt("INTERNAL_FILTER_VERSION", INTERNAL_VERSION);
    }

    /**
     * 滤镜为原始滤镜但id与查询id不一致时返回true
     *
     * @param entity 滤镜对象
     * @param id     查询的滤镜id
     * @return 是否不一致
     */
    public static boolean isMissingOriginal(FilterEntity entity, int id) {
        // A null entity is never reported as a miss.
        if (entity == null) {
            return false;
        }
        // Relies on FilterEntity.equals; true when the entity matches the placeholder but its id
        // differs from the one requested.
        return getOriginalFilter().equals(entity) && entity.getId() != id;
    }

    /**
     * 根据滤镜类型执行解锁操作，成功后标记为已解锁并通知更新
     *
     * @param context      上下文
     * @param filterEntity 滤镜对象
     * @return 是否成功
     */
    public static boolean prepareFilter(Context context, FilterEntity filterEntity) {
        // A null context or filter returns false with no side effects.
        if (context == null || filterEntity == null) {
            return false;
        }
        boolean result;
        // Version type 3 shares to Facebook; every other type opens Instagram instead.
        if (filterEntity.getVersionType() == 3) {
            result = ShareUtils.shareToFacebook(context, filterEntity);
        } else {
            result = ShareUtils.openInstagram(context);
        }

        // Only a successful action marks the filter unlocked and notifies the repository; a
        // failure leaves its state unchanged.
        if (result) {
            filterEntity.setHasUnlock(true);
            FilterRepository.getInstance().onFilterChanged(filterEntity);
        }
        return result;
    }
}

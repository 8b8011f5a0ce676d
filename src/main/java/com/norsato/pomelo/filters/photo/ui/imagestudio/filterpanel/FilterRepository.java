/*
 * Keeps filter entries, groups and tags from the Room database cached in memory, publishes them as
 * grouped LiveData and downloads filter archives that are not yet usable. getFilters loads the
 * cache once under a lock: it reads the three tables, groups the entries, swaps in copy-on-write
 * lists, posts the grouped list, queues downloads and then starts the FilterDataManager.
 * mergeServer diffs server lists against copies of the cache, with callbacks such as
 * RepositoryCallback writing each diff to the database, then replaces the lists, republishes and
 * queues downloads again. onFilterDownloaded unpacks an archive and marks the entry downloaded,
 * while notifyDownloadFailed clears its downloading flag; both update the cached entry under the
 * same lock and then post a runnable to the main thread.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import com.norsato.pomelo.filters.photo.db.Database;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterdata.FilterDataManager;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.DownloadQueue;
import com.norsato.pomelo.filters.photo.utils.DownloadTask;
import com.norsato.pomelo.filters.photo.utils.FileUtils;
import com.norsato.pomelo.filters.photo.utils.ListDiffUtils;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.renvozo.library.application.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 滤镜数据仓库：负责管理{@link FilterEntity}分组信息和下载逻辑。
 */
public class FilterRepository {
    private static final String TAG = "FilterRepository";
    /**
     * Single shared instance, created on the first call to getInstance.
     */
    private static FilterRepository instance;
    /**
     * Guards the one-time load in getFilters and the entry updates made after a download ends.
     */
    private final Object lock = new Object();
    /**
     * Null until the first load; loadFromDatabase and mergeServerFilters replace it as a whole
     * with a new CopyOnWriteArrayList, so a loop over it sees a fixed snapshot.
     */
    private List<FilterEntity> filters;
    // 用于存储分组信息
    private List<FilterGroup> builtinFilters;
    private List<FilterTag> filterTags;

    /**
     * Grouped list for the panel: the original filter first, then ready entries, arranged by
     * FilterManager.buildFilterGroups with the cached tags.
     */
    private androidx.lifecycle.MutableLiveData<List<FilterTag>> filterListLiveData = new androidx.lifecycle.MutableLiveData<>();

    /**
     * 滤镜更新，滤镜内容变化的刷新通知
     */
    private androidx.lifecycle.MutableLiveData<FilterEntity> filterLiveData = new androidx.lifecycle.MutableLiveData<>();
    /**
     * 下载队列
     */
    private DownloadQueue taskQueue = new DownloadQueue();
    /**
     * 持久化滤镜列表
     */
    private FilterDao filterDao;
    /**
     * 持久化分组列表
     */
    private FilterGroupDao builtinDao;
    /**
     * 持久化标签列表
     */
    private FilterTagDao tagDao;
    /**
     * Created on the first load and asked to load with a ListResultCallback bound to this
     * repository.
     */
    private FilterDataManager downloadManager;

    private FilterRepository() {

    }

    /**
     * 获取滤镜列表，首次调用时从数据库加载
     */
    @androidx.annotation.WorkerThread
    public List<FilterEntity> getFilters() {
        // The three DAOs are set together, so one null check on builtinDao covers all of them;
        // this runs before the load because loadFromDatabase reads through them.
        if (builtinDao == null) {
            builtinDao = Database.getInstance(BaseApplication.getApplication()).getFilterTagDao();
            filterDao = Database.getInstance(BaseApplication.getApplication()).getFilterGroupDao();
            tagDao = Database.getInstance(BaseApplication.getApplication()).getImageStudioDao();
        }
        //主要使用并发安全模式
        if (filters == null) {
            synchronized (lock) {
                // Checked again inside the lock so that two threads racing past the outer check
                // load the database only once.
                if (filters == null) {
                    //初始化查询时我们将本地数据缓存到内存中用于查询
                    loadFromDatabase();
                    // Runs after loadFromDatabase, so the download manager starts only once the
                    // cache lists exist.
                    initDownloadManager();
                }
            }
        }
        return filters;
    }

    /**
     * 获取预加载数据
     */
    @androidx.annotation.MainThread
    public void preloadFilters() {
        // Already loaded, so nothing to preload; otherwise ReleaseRunnable runs on the priority
        // executor, off the main thread.
        if (filters != null) {
            return;
        }
        //从数据库中预加载过滤器
        PriorityExecutors.getPriorityExecutor().execute(new ReleaseRunnable(this));

    }

    public void saveFilter(FilterEntity filterItem) {
        persistFilter(filterItem);
    }

    private void persistFilter(FilterEntity filterItem) {
        // Updates the existing row only; the in-memory list is not touched.
        filterDao.updateItem(filterItem);
    }

    /**
     * Changes alpha on the cached objects only; nothing is written to the database here.
     */
    public void completeAllProgress() {
        if (CollectionUtils.isCollectionEmpty(filters)) {
            return;
        }
        for (FilterEntity filterItem : filters) {
            filterItem.setAlpha(100);
        }
    }

    public void refreshFilter(FilterEntity filterItem) {
        // HostItemRefresher runs on the priority executor, not on the calling thread.
        PriorityExecutors.getPriorityExecutor().execute(new HostItemRefresher(this, filterItem));
    }

    /**
     * 主动获取其他模块的滤镜，优先查询内存缓存
     *
     * @param id {@link FilterEntity#getId()}
     */
    @androidx.annotation.WorkerThread
    public FilterEntity getFilterById(int id) {
        // Id 0 is the original filter, returned without loading the cache.
        if (id == 0) {
            //原图不会消耗缓存
            return FilterManager.getOriginalFilter();
        }
        if (filters == null) {
            // Loads the cache first if needed, so this call may block on the database.
            getFilters();
        }
        return findLoadedFilter(id);
    }

    /**
     * 查询 filters中的filter，如果没找到直接返回对应的原图滤镜
     */
    public FilterEntity findLoadedFilter(int id) {
        //已加载，从内存中查询
        if (filters != null) {
            // Linear scan; the first entry with a matching id decides the result.
            for (FilterEntity f : filters) {
                if (f.getId() == id) {
                    if (f.isReady()) {
                        return f;
                    }
                    // A known id whose entry is not ready still yields the original filter; e.g.
                    // id 2001 with isReady false returns the original filter, not that entry.
                    return FilterManager.getOriginalFilter();
                }
            }
        }
        // Reached when the cache is not loaded or no entry has the id.
        return FilterManager.getOriginalFilter();
    }

    /**
     * 从数据库加载本地缓存的数据
     */
    private void loadFromDatabase() {
        // FilterManager.loadInternalFilters runs only when the stored internal version is not 3,
        // and before the tables are read below.
        if (needsVersionReset()) {
            FilterManager.loadInternalFilters(new ListPairAccepter(this));
        }

        List<FilterGroup> groups = builtinDao.getAll();
        List<FilterEntity> items = filterDao.getAll();
        // Entries are grouped against the groups as read, then both are copied into new lists.
        FilterManager.groupFilters(items, groups);

        this.builtinFilters = new CopyOnWriteArrayList<>(groups);
        // filters is set before downloadPendingFilters runs, so its getFilterById(2001) call finds
        // a loaded list and does not re-enter getFilters.
        this.filters = new CopyOnWriteArrayList<>(items);

        this.filterTags = new CopyOnWriteArrayList<>(tagDao.getAllTags());

        // Publishing and queueing happen while the lock taken in getFilters is still held.
        publishFilterList();
        downloadPendingFilters();
    }

    /**
     * 下载管理器初始化
     */
    private void initDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new FilterDataManager();
        }
        downloadManager.load(new ListResultCallback(this));
    }

    private void publishFilterList() {
        List<FilterEntity> filterItems = new ArrayList<>();
        // The original filter is always at index 0; e.g. cached [A ready, B not ready] gives
        // [original, A].
        filterItems.add(0, FilterManager.getOriginalFilter());
        if (filters != null) {
            for (FilterEntity filterItem : filters) {
                if (!filterItem.isReady()) {
                    continue;
                }
                filterItems.add(filterItem);
            }
        }
        List<FilterTag> updateList = FilterManager.buildFilterGroups(filterItems, filterTags);

        // postValue may be called from a worker thread; LiveData delivers on the main thread, and
        // a newer post before delivery replaces an older one.
        getFilterListLiveData().postValue(updateList);
    }

    /**
     * 下载所有未下载的滤镜，逐一下载生成滤镜
     */
    private void downloadPendingFilters() {
        // Nothing is queued without a network connection or before the cache is loaded.
        if (!com.renvozo.library.util.net.NetworkUtils.isNetworkAvailable(BaseApplication.getApplication()) || filters == null) {
            return;
        }
        // id 为 2001 的滤镜优先下载
        FilterEntity priorityFilter = getFilterById(2001);
        // getFilterById returns the original filter when 2001 is missing or not ready, so the id
        // check keeps that fallback from being downloaded.
        if (priorityFilter.getId() == 2001 && !priorityFilter.isUsable()) {
            downloadFilter(priorityFilter);
        }
        // Only ready, unusable items that are not already downloading are queued. Item 2001, if
        // queued above, was flagged as downloading, so it is skipped here.
        for (FilterEntity filterItem : filters) {
            // Skips usable entries, entries already downloading and entries that are not ready.
            if (filterItem.isUsable()
                    || filterItem.isDownloading()
                    || !filterItem.isReady()) {
                continue;
            }
            downloadFilter(filterItem);
        }
    }

    /**
     * 下载滤镜
     */
    private void downloadFilter(FilterEntity downloadItem) {
        if (downloadItem == null) {
            return;
        }
        // A task for a URL already in the queue is not added twice.
        if (taskQueue.hasUrl(downloadItem.getFileUrl())) {
            return;
        }
        // Marked before enqueueing so the loop in downloadPendingFilters skips it on later passes.
        downloadItem.setDownloading(true);
        // The archive is saved to FilterManager.getFilterZipPath for this item; the finish and
        // fail listeners each get this repository and the item.
        DownloadTask downloadTask = DownloadTask.create(
                        downloadItem.getFileUrl(),
                        FilterManager.getFilterZipPath(downloadItem))
                .setFinishListener(new ItemActionCallback(this, downloadItem))
                .setFailListener(new FilterLoadCallback(this, downloadItem));
        taskQueue.enqueue(downloadTask);
    }

    /**
     * 判断是否需要更新版本
     */
    private boolean needsVersionReset() {
        // Any stored value other than 3, lower or higher, counts as needing a reset; e.g. 2
        // returns true, 3 returns false.
        return ConfigManager.getConfig(ApplicationConfig.class).getInt("INTERNAL_FILTER_VERSION") != 3;
    }

    public static FilterRepository getInstance() {
        // Double-checked: the class lock is taken only while the instance is still null.
        if (instance == null) {
            synchronized (FilterRepository.class) {
                if (instance == null) {
                    instance = new FilterRepository();
                }
            }
        }
        return instance;
    }

    public void onFilterChanged(FilterEntity filterItem) {
        notifyFilterChanged(filterItem);
    }

    /**
     * 通知外部类，滤镜属性发生变化了
     */
    private void notifyFilterChanged(FilterEntity filterItem) {
        getFilterLiveData().postValue(filterItem);
    }

    /**
     * 下载成功
     */
    public void onFilterDownloaded(FilterEntity downloadItem, DownloadTask task, String zipFile) {
        onDownloadFinished(downloadItem, task, zipFile);
    }

    /**
     * 处理下载完成后的文件解压和状态更新
     */
    private void onDownloadFinished(FilterEntity downloadItem, DownloadTask task, String zipFile) {
        // Clears the item's old directory, unzips the archive into the filter root path, then
        // deletes the zip.
        File outDir = new File(FilterManager.getFilterDirectory(downloadItem));
        com.renvozo.library.util.io.DirectoryUtils.deleteDirectory(outDir, true);
        FileUtils.unzip(zipFile, FilterManager.getFilterRootPath());
        com.renvozo.library.util.io.FileUtils.deleteFile(zipFile);
        //搞成线程安全的方式更新
        synchronized (lock) {
            // The entry is looked up by id in the current cache, since mergeServerFilters may have
            // replaced the list and its objects after the download started.
            FilterEntity hostItem = getFilterById(downloadItem.getId());
            if (hostItem == null) {
                return;
            }
            hostItem.setDownloading(false);
            hostItem.setHasDownloaded(true);
            // The updated entry, now flagged as downloaded, is written back through insert.
            filterDao.insert(hostItem);
            //只能切换到主线程来更新状态
            MainThreadUtils.runOnMainThread(new ItemActionRunnable(this, hostItem));
        }

    }

    /**
     * Same effect as notifyFilterChanged: posts the entry to filterLiveData.
     */
    public void postFilterUpdateAsync(FilterEntity filterItem) {
        postFilterUpdate(filterItem);
    }

    private void postFilterUpdate(FilterEntity filterItem) {
        getFilterLiveData().postValue(filterItem);
    }

    public androidx.lifecycle.MutableLiveData<FilterEntity> getFilterLiveData() {
        return filterLiveData;
    }

    /**
     * 处理下载失败时的逻辑
     *
     * @param task 下载任务
     */
    public void notifyDownloadFailed(FilterEntity downloadItem, DownloadTask task) {
        handleDownloadFailed(downloadItem, task);
    }

    private void handleDownloadFailed(FilterEntity downloadItem, DownloadTask task) {
        // Uses the same lock as the success path and the first load, so these updates do not
        // interleave.
        synchronized (lock) {
            FilterEntity hostItem = getFilterById(downloadItem.getId());
            if (hostItem == null) {
                return;
            }
            // Only the downloading flag is cleared, so a later downloadPendingFilters pass no
            // longer skips the item as in progress.
            hostItem.setDownloading(false);
            MainThreadUtils.runOnMainThread(new ItemRemoveRunnable(this, hostItem));
        }
    }

    public androidx.lifecycle.MutableLiveData<List<FilterTag>> getFilterListLiveData() {
        return filterListLiveData;
    }

    /*******************************************数据库更新操作************************************************************/
    public void replaceDatabase(List insertList, List updateList) {
        replaceDatabaseEntries(insertList, updateList);
    }

    private void replaceDatabaseEntries(List insertList, List updateList) {
        // A version below 3 clears both tables first; at 3 or above rows are only inserted on top,
        // e.g. version 2 runs deleteAll and then insertAll.
        if (ConfigManager.getConfig(ApplicationConfig.class).getInt("INTERNAL_FILTER_VERSION") < 3) {
            filterDao.deleteAll();
            builtinDao.deleteAll();
        }
        filterDao.insertAll(insertList);
        builtinDao.insertAll(updateList);
    }

    public void syncFilters(List insertList, List updateList, List deleteList) {
        syncFilterDaoEntries(insertList, updateList, deleteList);
    }

    private void syncFilterDaoEntries(List insertList, List updateList, List deleteList) {
        // Each non-empty list is applied; null or empty lists are skipped.
        if (!CollectionUtils.isCollectionEmpty(insertList)) {
            filterDao.insertAll(insertList);
        }
        if (!CollectionUtils.isCollectionEmpty(updateList)) {
            // Updated entries go through insertAll as well.
            filterDao.insertAll(updateList);
        }
        if (!CollectionUtils.isCollectionEmpty(deleteList)) {
            // Deletes run last, after inserts and updates.
            filterDao.deleteItems(deleteList);
        }
        FilterLog.logFilterChanges(insertList, updateList, deleteList);
    }

    public void syncBuiltins(List insertList, List updateList, List deleteList) {
        syncBuiltinDaoEntries(insertList, updateList, deleteList);
    }

    private void syncBuiltinDaoEntries(List insertList, List updateList, List deleteList) {
        // Same order for group rows: inserts, then updates through insertAll, then deletes through
        // builtinDao.delete.
        if (!CollectionUtils.isCollectionEmpty(insertList)) {
            builtinDao.insertAll(insertList);
        }
        if (!CollectionUtils.isCollectionEmpty(updateList)) {
            builtinDao.insertAll(updateList);
        }
        if (!CollectionUtils.isCollectionEmpty(deleteList)) {
            builtinDao.delete(deleteList);
        }
        FilterLog.logGroupChanges(insertList, updateList, deleteList);
    }

    public void syncTags(List insertList, List updateList, List deleteList) {
        syncTagDaoEntries(insertList, updateList, deleteList);
    }

    private void syncTagDaoEntries(List insertList, List updateList, List deleteList) {
        if (!CollectionUtils.isCollectionEmpty(insertList)) {
            // Tag inserts and updates both go through replaceTags, which replaces rows on
            // conflict.
            tagDao.replaceTags(insertList);
        }
        if (!CollectionUtils.isCollectionEmpty(updateList)) {
            tagDao.replaceTags(updateList);
        }
        if (!CollectionUtils.isCollectionEmpty(deleteList)) {
            tagDao.deleteTags(deleteList);
        }
        FilterLog.logTagChanges(insertList, updateList, deleteList);
    }

    //合并服务器下发的最新数据
    public void mergeServer(List serverItems, List serverGroups, List serverTags) {
        mergeServerFilters(serverItems, serverGroups, serverTags);
    }

    private void mergeServerFilters(List serverItems, List serverGroups, List serverTags) {
        // 如果服务器数据为空，直接返回，不更新数据
        if (serverItems == null && serverGroups == null && serverTags == null) {
            // Returns only when all three are null; if any one is given, the merge runs and a null
            // list is passed to its diff.
            return;
        }
        // 获取更新后的数据
        List<FilterEntity> updateFilters = ListDiffUtils.diff(serverItems, filters == null ? null : new LinkedList<>(filters), new ListTripleAccepter(this));
        // For groups, RepositoryCallback passes the diff's three lists to syncBuiltins.
        List<FilterGroup> updateGroups = ListDiffUtils.diff(serverGroups, FilterManager.copyCategories(builtinFilters), new RepositoryCallback(this));

        List<FilterTag> updateTags = ListDiffUtils.diff(serverTags, filterTags != null ? new LinkedList<>(filterTags) : null, new ListTripleUpdater(this));
        // Entries are regrouped against the merged groups before either list is stored.
        FilterManager.groupFilters(updateFilters, updateGroups);
        // A null diff result keeps the current cached list.
        if (updateFilters != null) {
            this.filters = new CopyOnWriteArrayList<>(updateFilters);
        }
        if (updateGroups != null) {
            this.builtinFilters = new CopyOnWriteArrayList<>(updateGroups);
        }
        if (updateTags != null) {
            this.filterTags = new CopyOnWriteArrayList<>(updateTags);
        }
        // Republishes and queues downloads for anything new, as after the first load.
        publishFilterList();
        // 开始下载未下载的滤镜
        downloadPendingFilters();
    }
}

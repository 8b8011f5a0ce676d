/*
 * Chooses which splash ad to show from ads stored in the local database, and refreshes that store
 * from a remote API. requestAds keeps a single callback and runs the selection on a priority
 * executor. The selection loads every stored ad, orders them by weight, and hands the first
 * eligible one (possibly null) to the callback. markShown flags an ad so that later selections
 * skip it. fetchRemoteAds merges server results into the same table that the selection reads.
 */
package com.norsato.pomelo.filters.photo.ui.splash;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.db.Database;
import com.norsato.pomelo.filters.photo.db.dao.SplashAdvertisingDao;
import com.norsato.pomelo.filters.photo.db.table.SplashAdvertisingEntity;
import com.norsato.pomelo.filters.photo.http.entity.HttpResult;
import com.norsato.pomelo.filters.photo.request.ApiManager;
import com.norsato.pomelo.filters.photo.request.ResponseCallback;
import com.norsato.pomelo.filters.photo.request.api.StartupApi;
import com.norsato.pomelo.filters.photo.ui.pro.SubscribePrefs;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.ListDiffUtils;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.renvozo.library.application.BaseApplication;

import java.util.Collections;
import java.util.List;

public class SplashAdManager {
    /**
     * Created lazily by getInstance with double-checked locking.
     */
    private static SplashAdManager instance;

    private SplashAdManager() {
    }

    private SplashAdvertisingDao getAdDao() {
        return Database.getInstance(BaseApplication.getApplication()).getMakeupStyleDao();
    }

    public static SplashAdManager getInstance() {
        if (instance == null) {
            synchronized (SplashAdManager.class) {
                if (instance == null) {
                    instance = new SplashAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first unshown ad in list order. While SubscribePrefs.isEnabled() is true, only
     * ads with the pro flag qualify. Returns null when nothing qualifies, for example when every
     * ad is shown, or when the user is subscribed and no unshown ad has the pro flag.
     */
    private SplashAdvertisingEntity selectEntity(List<SplashAdvertisingEntity> ads) {
        if (SubscribePrefs.isEnabled()) {
            for (SplashAdvertisingEntity ad : ads) {
                if (!ad.isHasShow() && ad.isProEnable()) {
                    return ad;
                }
            }
        } else {
            for (SplashAdvertisingEntity ad : ads) {
                if (!ad.isHasShow()) {
                    return ad;
                }
            }
        }
        return null;
    }

    private void updateSplashAd() {
        selectSplashAd();
    }

    /**
     * Each list is written only when it is non-empty, in the order insert, update, delete.
     */
    private void persistAds(List<SplashAdvertisingEntity> insert, List<SplashAdvertisingEntity> update, List<SplashAdvertisingEntity> delete) {
        if (!CollectionUtils.isCollectionEmpty(insert)) {
            getAdDao().insertAll(insert);
        }
        if (!CollectionUtils.isCollectionEmpty(update)) {
            getAdDao().updateAll(update);
        }
        if (!CollectionUtils.isCollectionEmpty(delete)) {
            getAdDao().deleteAll(delete);
        }
    }

    @WorkerThread
    private void selectSplashAd() {
        List<SplashAdvertisingEntity> ads = getAdDao().getAll();
        // With an empty table the method returns early, so the stored callback is never invoked.
        if (ads == null || ads.size() == 0) return;
        // Higher weight first
        Collections.sort(ads, (first, second) -> second.getWeight() - first.getWeight());
        SplashAdvertisingEntity adSelected = selectEntity(ads);
        if (adSelected == null) {
            // Every ad has been shown: reset the flags and start over
            for (SplashAdvertisingEntity ad : ads) {
                ad.setHasShow(false);
            }
            getAdDao().updateAll(ads);
            // Even after the reset, this can still return null when subscribed and no ad has the
            // pro flag; the callback then receives null.
            adSelected = selectEntity(ads);
        }
        // Reading the field into a local keeps a clearCallback running between the null check and
        // accept from causing a null dereference.
        ValueConsumer<SplashAdvertisingEntity> consumer = callback;
        if (consumer != null) {
            consumer.accept(adSelected);
        }
    }

    @WorkerThread
    private void mergeAds(List<SplashAdvertisingEntity> oldAds, List<SplashAdvertisingEntity> newAds) {
        // Bulk insert happens only when nothing is stored yet. If the server returns null data,
        // nothing changes.
        if (CollectionUtils.isCollectionEmpty(oldAds) && !CollectionUtils.isCollectionEmpty(newAds)) {
            // 直接插入数据
            Collections.sort(newAds, (first, second) -> second.getWeight() - first.getWeight());
            getAdDao().insertAll(newAds);
        } else if (oldAds != null && newAds != null) {
            // The new list is passed first and the stored list second; the resulting insert,
            // update and delete lists go to persistAds.
            ListDiffUtils.diff(newAds, oldAds, (insert, update, delete) -> persistAds(insert, update, delete));
        }
    }

    @WorkerThread
    public void markShown(SplashAdvertisingEntity adv) {
        if (adv != null) {
            adv.setHasShow(true);
            // Persisting the flag makes selectSplashAd skip this ad until every ad has been shown
            // and the flags are reset.
            getAdDao().update(adv);
        }
    }

    /**
     * Only the most recent consumer from requestAds is kept; a later call replaces it.
     */
    private ValueConsumer<SplashAdvertisingEntity> callback;

    public void clearCallback() {
        callback = null;
    }

    @MainThread
    public void requestAds(ValueConsumer<SplashAdvertisingEntity> callback) {
        if (callback != null) {
            this.callback = callback;
            // Selection reads and writes the database, so it runs on the executor rather than the
            // main thread.
            PriorityExecutors.getPriorityExecutor().execute(() -> updateSplashAd());
        }
    }

    @MainThread
    public void fetchRemoteAds() {
        StartupApi startupApi = ApiManager.create(StartupApi.class);
        startupApi.loadSplashAds(new ResponseCallback<HttpResult<List<SplashAdvertisingEntity>>>() {
            @Override
            public void onNext(HttpResult<List<SplashAdvertisingEntity>> value) {
                if (value != null) {
                    List<SplashAdvertisingEntity> oldAds = getAdDao().getAll();
                    mergeAds(oldAds, value.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are ignored; the locally stored ads stay in use
            }
        });
    }
}

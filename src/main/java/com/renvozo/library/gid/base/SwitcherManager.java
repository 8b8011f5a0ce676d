/*
 * Keeps the on/off state of Switcher entries in two layers: a persisted JSON store, and an
 * in-memory set of names switched on without being saved. A switcher is on when its name is in
 * that set or its stored value (or default) is true. Reads and the posted enable or disable tasks
 * first wait for initialization. Under one lock they then reload the store if the persisted string
 * differs from the one last loaded, apply the change and save it, and they notify the listener
 * group only after releasing the lock. markInitialized, which loads the store, must run before any
 * of them can proceed.
 */
package com.renvozo.library.gid.base;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;
import androidx.annotation.NonNull;

import com.renvozo.library.analytics.sdk.content.Switcher;
import com.renvozo.library.gid.base.event.CallbackGroup;
import com.renvozo.library.gid.base.observer.Observable;
import com.renvozo.library.gid.base.storage.StorageKey;
import com.renvozo.library.gid.base.storage.StorageManager;
import com.renvozo.library.gid.base.thread.GidThreadManager;
import com.renvozo.library.gid.base.thread.InitializationGuard;
import com.renvozo.library.gid.base.thread.Initializable;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * 用于管理开关相关的信息，包括本地存储的开关信息以及内存中的开关信息
 */
public class SwitcherManager extends InitializationGuard implements Initializable, Observable<SwitcherManager.SwitchListener> {

    public interface SwitchListener {
        /**
         * 开关状态改变回调
         *
         * @param switchers 更新的开关状态
         */
        void onSwitched(Switcher... switchers);
    }

    private static final boolean DEBUG = false;

    /**
     * Default for Switcher.NETWORK when nothing is stored; every other switcher defaults to false.
     */
    private final boolean networkEnabledByDefault;
    private final StorageManager storage;

    private volatile JsonUtil.JsonBuilder switcherStore;
    /**
     * Names enabled in memory only. saveConfig never writes them, so they last only as long as
     * this instance.
     */
    private volatile Set<String> pendingSwitchers = new HashSet<>();
    /**
     * The raw string last loaded, or built as the default, which refreshIfChanged compares with
     * storage to detect that the stored string changed.
     */
    private volatile String configJson;
    private final Object lock = new Object();

    private CallbackGroup<SwitcherManager.SwitchListener> listener;

    public SwitcherManager(@NonNull StorageManager storage, boolean enabledByDefault) {
        this.storage = storage;
        this.networkEnabledByDefault = enabledByDefault;
    }

    @Override
    public void markInitialized() {
        // The config is loaded before the guard is marked, so threads blocked in awaitInitialized
        // see a non-null store once they are released.
        loadConfig();
        super.markInitialized();
    }

    @Override
    public void setListener(CallbackGroup<SwitcherManager.SwitchListener> listener) {
        this.listener = listener;
    }

    // 对外汇报是否load完成
    @Override
    public boolean isInitialized() {
        // Reports whether the store is loaded; loadConfig sets it before super.markInitialized
        // runs.
        return  !isNotLoaded();
    }

    /**
     * 关闭内存中的开关：移除临时开启的开关项；save为true时，同时将开关配置中的对应项置为false。
     * 仅云控的开关会被跳过。
     *
     * @param save         是否对需要修改的配置进行更新
     * @param switchers    需要关闭的开关
     * @return 开关状态是否做出变更
     */
    boolean applyDisable(boolean save, @NonNull final Switcher... switchers) {
        // For example, with networkEnabledByDefault true and no NETWORK key stored, getBoolean
        // returns the default true, so a saving disable writes false and reports a change even
        // though the in-memory set held nothing.
        boolean changed = false;
        for (Switcher sw : switchers) {
            // Cloud-control-only switchers are left untouched by both enable and disable.
            if (!sw.isCloudControlOnly()) {
                JsonUtil.JsonBuilder store = this.switcherStore;
                changed |= this.pendingSwitchers.remove(sw.getName());
                // Without save only the in-memory set changes and the store is left as is, so a
                // switcher whose stored value is true stays enabled.
                if (save && store.getBoolean(sw.getName(), this.defaultValueOf(sw))) {
                    store.putBoolean(sw.getName(), false);
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * @see #applyDisable(boolean, Switcher...)
     * @param save         是否对需要修改的配置进行更新
     * @param switchers    需要打开的开关
     *
     */
    boolean applyEnable(boolean save, @NonNull final Switcher... switchers) {
        boolean changed = false;
        for (Switcher sw : switchers) {
            if (!sw.isCloudControlOnly()) {
                JsonUtil.JsonBuilder store = this.switcherStore;
                changed |= this.pendingSwitchers.add(sw.getName());
                // Without save the name is only added to the in-memory set, which is already
                // enough to make isEnabled return true. With save, true is written only if the
                // store does not already read true.
                if (save && !store.getBoolean(sw.getName(), this.defaultValueOf(sw))) {
                    store.putBoolean(sw.getName(), true);
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * 判断某个开关是否已开启
     *
     * @param switcher      开关条目
     * @return 开关状态
     */
    public boolean isEnabled(@NonNull Switcher switcher) {
        // Blocks until markInitialized has run.
        awaitInitialized();
        synchronized (lock) {
            refreshIfChanged();
            JsonUtil.JsonBuilder store = this.switcherStore;
            // The in-memory set wins over the store; the stored boolean, or its default, decides
            // only when the name is absent from the set.
            return this.pendingSwitchers.contains(switcher.getName()) || store.getBoolean(switcher.getName(), defaultValueOf(switcher));
        }
    }

    /**
     * SwitcherManager中的数据是否尚未准备好
     *
     * @return true / false
     */
    boolean isNotLoaded() {
        return this.switcherStore == null;
    }

    /**
     * 加载已经存储的开关到内存中，无存储时使用默认值
     */
    @WorkerThread
    void loadConfig() {
        StorageManager storage = this.storage;
        String json = storage.getValue(StorageKey.SWITCHER);
        // An empty stored value means nothing was saved. The default store then holds only the
        // NETWORK key, and configJson is set to its text even though that text has not been
        // written to storage yet.
        if (!TextUtils.isEmpty(json)) {
            this.configJson = json;
            this.switcherStore = JsonUtil.parse(json);
        } else {
            // Use default assigned value
            JsonUtil.JsonBuilder builder = JsonUtil.wrap(new JSONObject());
            builder.putBoolean(Switcher.NETWORK.getName(), this.defaultValueOf(Switcher.NETWORK));
            this.configJson = builder.toString();
            this.switcherStore = builder;
        }
    }

    /**
     * 将内存中的开关配置写入本地存储
     */
    @WorkerThread
    void saveConfig() {
        if (this.isNotLoaded()) {
            return;
        }
        // saveConfig does not update configJson, so the next refreshIfChanged sees a different
        // string and reparses what was just written.
        JSONObject config = this.switcherStore.get();
        this.storage.putValue(StorageKey.SWITCHER, config.toString());
    }

    /**
     * 存储中的开关配置发生变化时重新加载到内存
     */
    private void refreshIfChanged() {
        StorageManager storage = this.storage;
        String json = storage.getValue(StorageKey.SWITCHER);
        // An empty stored value never triggers a reload, so the default built in memory survives
        // until something is saved.
        if (!TextUtils.isEmpty(json) && !StringUtils.isEqual(json, this.configJson)) {
            this.loadConfig();
        }
    }

    private boolean defaultValueOf(Switcher switcher) {
        return switcher == Switcher.NETWORK ? networkEnabledByDefault : false;
    }

    private void notifyListener(Switcher... switchers) {
        CallbackGroup<SwitchListener> listener = this.listener;
        // Listeners are called through the group's proxy only when at least one is registered, and
        // they receive all the switchers passed in, whether or not each one changed.
        if (listener != null && listener.size() > 0) {
            listener.getProxy().onSwitched(switchers);
        }
    }

    /**
     * 异步关闭全部适用于当前环境的开关
     *
     * @param saveConfig true要更新配置；
     * @param switchers  開关列表
     */
    void postDisable(final boolean saveConfig, @NonNull final Switcher... switchers) {
        GidThreadManager.getInstance().post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the GID worker thread, so the wait for initialization happens
                        // there rather than on the caller's thread.
                        SwitcherManager.this.awaitInitialized();
                        boolean changed;
                        synchronized (SwitcherManager.this.lock) {
                            SwitcherManager.this.refreshIfChanged();
                            changed = SwitcherManager.this.applyDisable(saveConfig, switchers);
                            if (changed) {
                                SwitcherManager.this.saveConfig();
                            }
                        }
                        // The listener is called after the lock is released, so listener code runs
                        // without holding it.
                        if (changed) {
                            SwitcherManager.this.notifyListener(switchers);
                        }
                    }
                });
    }

    /**
     * 异步关闭全部适用于当前环境的开关
     *
     * @param switchers     開关列表
     */
    void disable(@NonNull final Switcher... switchers) {
        // Always saves, so the stored value is set to false as well as the name being removed from
        // the in-memory set.
        this.postDisable(true, switchers);
    }

    /**
     * 异步打开全部适用于当前环境的开关
     *
     * @param saveConfig true要更新配置；
     * @param switchers  開关列表
     */
    void postEnable(final boolean saveConfig, @NonNull final Switcher... switchers) {
        GidThreadManager.getInstance().post(
                new Runnable() {
                    @Override
                    public void run() {
                        SwitcherManager.this.awaitInitialized();
                        boolean changed;
                        synchronized (SwitcherManager.this.lock) {
                            SwitcherManager.this.refreshIfChanged();
                            changed = SwitcherManager.this.applyEnable(saveConfig, switchers);
                            if (changed) {
                                SwitcherManager.this.saveConfig();
                            }
                        }
                        if (changed) {
                            SwitcherManager.this.notifyListener(switchers);
                        }
                    }
                });
    }

    /**
     * 异步打开全部适用于当前环境的开关
     *
     * @param switchers     開关列表
     */
    void enable(@NonNull final Switcher... switchers) {
        // Always saves, so true is written to the store as well as the name being added to the
        // in-memory set.
        this.postEnable(true, switchers);
    }

}

/*
 * Tracks which Switchers are on by combining an in-memory set of enabled names with a JSON config
 * stored under StorageKey.SWITCHER. markInitialized loads the config, and isInitialized reports
 * true once it exists, which awaitInitialization waits for. Enable and disable requests are posted
 * to the ThreadDispatcher executor. Each one reloads the stored config if its string changed,
 * applies the change under the instance lock, saves it, and then notifies the attached
 * SwitcherListeners outside the lock.
 */
package com.renvozo.library.analytics.sdk.content;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.renvozo.library.analytics.observer.Observable;
import com.renvozo.library.analytics.observer.ObserverRegistry;
import com.renvozo.library.analytics.storage.StorageKey;
import com.renvozo.library.analytics.storage.StorageManager;
import com.renvozo.library.analytics.thread.Initializable;
import com.renvozo.library.analytics.thread.InitializerChecker;
import com.renvozo.library.analytics.thread.TaskDispatcher;
import com.renvozo.library.analytics.thread.ThreadDispatcher;
import com.renvozo.library.statistics.core.utils.ConfigParser;
import com.renvozo.library.gid.base.StringUtils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class SwitcherManager extends InitializerChecker implements Initializable,
        Observable<SwitcherManager.SwitcherListener> {

    private static final boolean DEBUG = false;

    public interface SwitcherListener {
        /**
         * 被通知的对应开关有所变化，且已经生效。
         *
         * @param switchers 有所变化的对应开关
         */
        void notifySwitchers(Switcher... switchers);
    }

    /**
     * Null until loadConfig runs; configJson is the string it was parsed from or generated as, and
     * it is compared against storage to detect outside changes.
     */
    private volatile ConfigParser.Config switchConfig;
    private volatile String configJson;
    /**
     * Names enabled at runtime; this set is never saved, so it lasts only as long as this
     * instance.
     */
    private volatile Set<String> enabledSwitchers = new HashSet<>();

    private ObserverRegistry<SwitcherListener> listenerHolder;

    private final StorageManager store;
    private final boolean networkEnabled;

    SwitcherManager(@NonNull StorageManager store, boolean networkEnabled) {
        this.store = store;
        this.networkEnabled = networkEnabled;
    }

    /**
     * An empty stored value keeps the current config. Because saveConfig does not update
     * configJson, the first refresh after a save reparses the JSON that was just saved.
     */
    @WorkerThread
    private void refreshConfigIfChanged() {
        String preConfig = store.get(StorageKey.SWITCHER);
        if (TextUtils.isEmpty(preConfig)) {
            return;
        }
        if (!StringUtils.isEqual(preConfig, configJson)) {
            loadConfig();
        }
    }

    /**
     * Only NETWORK takes its default from the constructor; every other switch defaults to off.
     */
    private boolean defaultValue(Switcher switcher) {
        if (switcher == Switcher.NETWORK) {
            return networkEnabled;
        }
        return false;
    }

    /**
     * Reads the registry into a local so a concurrent attach cannot swap it between the check and
     * the call.
     */
    private void notifyListeners(Switcher... switchers) {
        ObserverRegistry<SwitcherListener> holder = listenerHolder;
        if (holder != null
                && holder.getObserverCount() > 0) {
            holder.getProxy().notifySwitchers(switchers);
        }
    }

    void disableSwitchers(@NonNull Switcher... switchers) {
        disableSwitchersAsync(true, switchers);
    }

    /**
     * With commit false, only the in-memory set changes. Listeners receive every requested
     * switcher, including cloud-only ones that were skipped.
     */
    void enableSwitchersAsync(final boolean commit, @NonNull final Switcher... switchers) {
        getExecutor().post(new Runnable() {
            @Override
            public void run() {
                awaitInitialization(); //异步队列中已经等到初始化好了在操作
                boolean changed;
                synchronized (SwitcherManager.this) {
                    refreshConfigIfChanged();
                    changed = setSwitchers(commit, switchers); //设置对应的开关
                    if (changed) {
                        saveConfig();
                    }
                }
                if (changed) {
                    notifyListeners(switchers);  //通知开关状态已经改变
                }
            }
        });
    }

    void enableSwitchers(@NonNull final Switcher... switchers) {
        enableSwitchersAsync(true, switchers);
    }

    /**
     * The config is loaded before super is told, and isInitialized depends only on that config
     * being present.
     */
    @Override
    public void markInitialized() {
        loadConfig();  //加载配置文件
        super.markInitialized();
    }

    @Override
    public void attach(ObserverRegistry<SwitcherListener> registry) {
        listenerHolder = registry;
    }

    @Override
    public boolean isInitialized() {
        return !isConfigEmpty();
    }

    /**
     * Needs switchConfig loaded when commit is true. Example: NETWORK is absent from the set and
     * reads true in the config. With commit false nothing changes and it returns false; with
     * commit true it writes false and returns true.
     */
    boolean clearSwitchers(boolean commit, @NonNull Switcher... switchers) {
        boolean success = false;
        for (Switcher switcher : switchers) {
            if (switcher.isCloudControlOnly()) {
                continue;
            }
            final ConfigParser.Config config = switchConfig;
            success |= enabledSwitchers.remove(switcher.getName());
            // 更新本地的设备开关配置
            if (commit && config.getBoolean(switcher.getName(), defaultValue(switcher))) {
                config.putBoolean(switcher.getName(), false);
                success = true;
            }
        }
        return success;
    }

    /**
     * Mirror of clearSwitchers: it adds the name, and with commit it writes true only when the
     * config currently reads false.
     */
    boolean setSwitchers(boolean commit, @NonNull Switcher... switchers) {
        boolean success = false;
        for (Switcher switcher : switchers) {
            if (switcher.isCloudControlOnly()) {
                continue;
            }
            final ConfigParser.Config config = switchConfig;
            success |= enabledSwitchers.add(switcher.getName());
            // 更新缓存的设备开关配置
            if (commit && !config.getBoolean(switcher.getName(), defaultValue(switcher))) {
                config.putBoolean(switcher.getName(), true);
                success = true;
            }
        }
        return success;
    }

    @VisibleForTesting
    TaskDispatcher getExecutor() {
        return ThreadDispatcher.getInstance();
    }

    /**
     * Blocks until initialized. A switch stays enabled while its config value is true, even after
     * a non-committed disable removes it from the set.
     */
    boolean isSwitcherEnabled(@NonNull Switcher switcher) {
        awaitInitialization();
        synchronized (this) {
            refreshConfigIfChanged();  //刷新配置文件
            final ConfigParser.Config config = switchConfig; //配置文件
            return enabledSwitchers.contains(switcher.getName()) || config.getBoolean(switcher.getName(), defaultValue(switcher));
        }
    }

    boolean isConfigEmpty() {
        return (switchConfig == null);
    }

    /**
     * 加载缓存的配置文件
     */
    @WorkerThread
    void loadConfig() {
        String json = store.get(StorageKey.SWITCHER);
        if (!TextUtils.isEmpty(json)) {
            configJson = json;
            switchConfig = ConfigParser.parse(json);
        } else {
            final ConfigParser.Config config = ConfigParser.wrap(new JSONObject());
            Switcher sw = Switcher.NETWORK;
            config.putBoolean(sw.getName(), defaultValue(sw));
            sw = Switcher.LOCATION;
            config.putBoolean(sw.getName(), defaultValue(sw));
            sw = Switcher.WIFI;
            config.putBoolean(sw.getName(), defaultValue(sw));
            sw = Switcher.APP_LIST;
            config.putBoolean(sw.getName(), defaultValue(sw));
            configJson = config.toString();   //配置文件的JSON字符串
            switchConfig = config;
        }
    }

    /**
     * 保存缓存配置文件
     */
    @WorkerThread
    void saveConfig() {
        // Before loadConfig has run there is nothing to write.
        if (isConfigEmpty()) {
            return;
        }
        JSONObject object = switchConfig.get();
        store.put(StorageKey.SWITCHER, object.toString());  //更新配置文件
    }

    /**
     * Runs on the executor like enableSwitchersAsync; with commit false, it only withdraws a
     * runtime enable.
     */
    void disableSwitchersAsync(final boolean commit, @NonNull final Switcher... switchers) {
        getExecutor().post(new Runnable() {
            @Override
            public void run() {
                awaitInitialization();
                boolean changed;
                synchronized (SwitcherManager.this) {
                    refreshConfigIfChanged();
                    changed = clearSwitchers(commit, switchers);
                    if (changed) {
                        saveConfig();
                    }
                }
                if (changed) {
                    notifyListeners(switchers);
                }
            }
        });
    }

}

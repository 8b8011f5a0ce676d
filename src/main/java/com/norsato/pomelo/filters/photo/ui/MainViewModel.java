/*
 * Keeps main-screen state and drives importing a preset from a code. fetchPreset checks the code
 * and network, then hands a PresetCodeRunnable to the priority executor, which calls
 * startCreatePreset and so createPreset; that either records the code when the free limit is hit
 * or starts NewPresetManager.fetchPresetByCode, whose PresetCreateCallback routes the result to
 * handlePresetCreated. Results reach the UI only through LiveData fields, mostly written with
 * postValue so these paths can run off the main thread. checkPresetCode runs on ON_START and
 * retries a stored code once a subscription is active.
 */
package com.norsato.pomelo.filters.photo.ui;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetManager;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.PresetConverter;
import com.norsato.pomelo.filters.photo.ui.pro.SubscribePrefs;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.net.NetworkUtils;
import com.renvozo.library.util.res.ResourceUtils;
import com.nordadex.apm.trace.BlockTrace;

public class MainViewModel extends AndroidViewModel implements LifecycleObserver {

    /**
     * User-facing text; handlePresetCreated and fetchPreset post success, failure and network
     * messages here.
     */
    private MutableLiveData<String> messageData = new MutableLiveData<>();
    /**
     * Set to true when a non-subscriber already has the maximum number of presets.
     */
    private MutableLiveData<Boolean> limitReachedData = new MutableLiveData<>();
    /**
     * createPreset posts true before fetching; the result, the limit path and the network-failure
     * path post false.
     */
    private MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    private MutableLiveData<Boolean> completedData = new MutableLiveData<>();
    private boolean dialogShown = false;
    private boolean enabled = true;
    /**
     * Horizontal center of the target view from observeCenters, relative to its parent; 0 until
     * the first measurement.
     */
    private int presetIndex;
    /**
     * Code held back when the preset limit stopped an import; checkPresetCode retries it and
     * clearPendingCode drops it.
     */
    private String pendingPresetCode;
    private MutableLiveData<Integer> centerXData = new MutableLiveData<>();
    private MutableLiveData<Boolean> flagData = new MutableLiveData<>();
    /**
     * Midpoint of the parent view's left and right edges, set together with presetIndex.
     */
    private int centerY;

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    public boolean isEnabled() {
        try {
            BlockTrace.enter(2580);
            return enabled;
        } finally {
            BlockTrace.exit(2580);
        }
    }

    /**
     * A non-null entity means the fetch succeeded, so it is saved and announced; a null entity
     * reports failure with the code. Loading is cleared in both branches.
     */
    private void handlePresetCreated(Integer code, NewPresetEntity entity) {
        try {
            BlockTrace.enter(2593);
            if (entity != null) {
                AnalyticsManager.logEventWithParam("preset_create_suc", "方式", "相册页创建");
                NewPresetManager.getInstance().savePreset(entity);
                getMessageData().postValue("Preset Create");
            } else {
                // The report flag is true for any non-zero code, e.g. code 0 gives false; code
                // must not be null here or intValue throws.
                AnalyticsManager.logEventWithParams("preset_create_failed", PresetConverter.buildReportParams(1, code.intValue() != 0));
                getMessageData().postValue("Create preset failed. Please try again.");
            }
            getLoadingData().postValue(false);
        } finally {
            BlockTrace.exit(2593);
        }
    }

    public void onPresetCreated(Integer code, NewPresetEntity entity) {
        handlePresetCreated(code, entity);
    }

    public void startCreatePreset(String code) {
        createPreset(code);
    }

    /**
     * Only non-subscribers are capped; subscribers go straight to the fetch.
     */
    private void createPreset(String code) {
        try {
            BlockTrace.enter(2592);
            if (!SubscribePrefs.isEnabled()) {
                // For example, with 3 saved presets count is 3, so the fetch is skipped and the
                // limit flag is raised.
                int count = NewPresetManager.getInstance().getPresetCount();
                // Over the preset limit: keep the code so it can be retried on start
                if (count >= 3) {
                    getLimitReachedData().postValue(true);
                    getLoadingData().postValue(false);
                    pendingPresetCode = code;
                    return;
                }
            }
            // Loading goes on before the asynchronous fetch; PresetCreateCallback later clears it
            // through handlePresetCreated.
            getLoadingData().postValue(true);
            NewPresetManager.getInstance().fetchPresetByCode(code, new PresetCreateCallback(this));
        } finally {
            BlockTrace.exit(2592);
        }
    }

    public int getPresetIndex() {
        try {
            BlockTrace.enter(2575);
            return presetIndex;
        } finally {
            BlockTrace.exit(2575);
        }
    }

    public int getCenterY() {
        try {
            BlockTrace.enter(2576);
            return centerY;
        } finally {
            BlockTrace.exit(2576);
        }
    }

    /**
     * Measures targetView's horizontal center once, just before its next draw, and publishes it
     * through centerXData.
     */
    public void observeCenters(View targetView, View parentView) {
        try {
            BlockTrace.enter(2577);
            // Replays an earlier measurement at once; setValue needs the main thread, unlike the
            // postValue used elsewhere.
            if (presetIndex != 0) {
                getCenterXData().setValue(presetIndex);
            }
            targetView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    try {
                        BlockTrace.enter(1240);
                        // Removing itself first makes the listener run for a single frame only.
                        targetView.getViewTreeObserver().removeOnPreDrawListener(this);
                        // For example, left 100 and right 300 give 200.
                        presetIndex = (targetView.getLeft() + targetView.getRight()) / 2;
                        centerY = (parentView.getLeft() + parentView.getRight()) / 2;
                        centerXData.postValue(presetIndex);
                    } finally {
                        BlockTrace.exit(1240);
                    }
                    // Returning false cancels this draw pass, so the next pass draws with the new
                    // values.
                    return false;
                }
            });
        } finally {
            BlockTrace.exit(2577);
        }
    }

    public MutableLiveData<Integer> getCenterXData() {
        try {
            BlockTrace.enter(2589);
            return centerXData;
        } finally {
            BlockTrace.exit(2589);
        }
    }

    public MutableLiveData<Boolean> getFlagData() {
        try {
            BlockTrace.enter(2590);
            return flagData;
        } finally {
            BlockTrace.exit(2590);
        }
    }

    public void fetchPreset(String presetId) {
        try {
            BlockTrace.enter(2582);
            // Null or empty codes stop here with a message; loading is not touched.
            if (TextUtils.isEmpty(presetId)) {
                getMessageData().postValue("No preset Found");
                return;
            }

            // Offline imports are logged as failures with the flag true, then loading is cleared.
            if (!NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
                AnalyticsManager.logEventWithParams("preset_create_failed", PresetConverter.buildReportParams(1, true));
                getMessageData().postValue(ResourceUtils.getString(R.string.check_network_exception));
                getLoadingData().postValue(false);
                return;
            }
            // The limit check and fetch run on the executor thread, which is why the result paths
            // post rather than set values.
            PriorityExecutors.getPriorityExecutor().execute(new PresetCodeRunnable(this, presetId));
        } finally {
            BlockTrace.exit(2582);
        }
    }

    public MutableLiveData<Boolean> getLimitReachedData() {
        try {
            BlockTrace.enter(2588);
            return limitReachedData;
        } finally {
            BlockTrace.exit(2588);
        }
    }

    public MutableLiveData<Boolean> getCompletedData() {
        try {
            BlockTrace.enter(2591);
            return completedData;
        } finally {
            BlockTrace.exit(2591);
        }
    }

    /**
     * Signals observers of completedData; postValue lets any thread call this.
     */
    public void notifyCompleted() {
        try {
            BlockTrace.enter(2579);
            getCompletedData().postValue(true);
        } finally {
            BlockTrace.exit(2579);
        }
    }

    public MutableLiveData<Boolean> getLoadingData() {
        try {
            BlockTrace.enter(2587);
            return loadingData;
        } finally {
            BlockTrace.exit(2587);
        }
    }

    public MutableLiveData<String> getMessageData() {
        try {
            BlockTrace.enter(2586);
            return messageData;
        } finally {
            BlockTrace.exit(2586);
        }
    }

    public boolean isDialogShown() {
        try {
            BlockTrace.enter(2583);
            return dialogShown;
        } finally {
            BlockTrace.exit(2583);
        }
    }

    public void setDialogShown(boolean shown) {
        try {
            BlockTrace.enter(2584);
            dialogShown = shown;
        } finally {
            BlockTrace.exit(2584);
        }
    }

    public void setEnabled(boolean enabled) {
        try {
            BlockTrace.enter(2581);
            this.enabled = enabled;
        } finally {
            BlockTrace.exit(2581);
        }
    }

    /**
     * MainViewModel_LifecycleAdapter calls this on ON_START. A stored code is fetched and dropped
     * only if a subscription is now enabled; otherwise it waits for the next start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void checkPresetCode() {
        try {
            BlockTrace.enter(2578);
            if (pendingPresetCode != null && !TextUtils.isEmpty(pendingPresetCode)) {
                if (SubscribePrefs.isEnabled()) {
                    fetchPreset(pendingPresetCode);
                    pendingPresetCode = null;
                }
            }
        } finally {
            BlockTrace.exit(2578);
        }
    }

    /**
     * Drops any code held back by the preset limit so a later start does not retry it.
     */
    public void clearPendingCode() {
        try {
            BlockTrace.enter(2585);
            pendingPresetCode = null;
        } finally {
            BlockTrace.exit(2585);
        }
    }
}

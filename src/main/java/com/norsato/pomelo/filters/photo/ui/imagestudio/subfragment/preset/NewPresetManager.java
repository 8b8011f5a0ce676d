/*
 * Keeps filter presets in a local database table and mirrors the currently loaded subset into a
 * LiveData list for the UI. Market presets arrive either as a base64 share code resolved through a
 * web request or as a JSON file fetched through a download queue. Both paths convert the result
 * into a NewPresetEntity, insert or update its row, and hand it to the caller's consumer on the
 * main thread, usually after a short delay. Database work runs on the priority executor, and the
 * small Runnable and listener classes only carry arguments across threads back into the manager.
 * presetList stays null until reloadPresets has run, and the first reload also migrates rows from
 * the older preset table and seeds two built-in recipes.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.norsato.pomelo.filters.photo.base.PairConsumer;
import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.store.PreferenceStore;
import com.norsato.pomelo.filters.photo.db.Database;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterRepository;
import com.norsato.pomelo.filters.photo.utils.AppStoragePaths;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.DownloadQueue;
import com.norsato.pomelo.filters.photo.utils.DownloadTask;
import com.norsato.pomelo.filters.photo.utils.JsonUtils;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.norsato.pomelo.filters.photo.utils.TimedRunnable;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.widget.Base64Util;
import com.norsato.pomelo.filters.photo.web.WebRequests;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.secret.MtSecret;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide singleton obtained through getInstance; the constructor is private, so no other
 * code can create a second instance.
 */
public class NewPresetManager {
    private static NewPresetManager instance;
    /**
     * Created lazily by getPresetDao on first use; the other methods go through that getter rather
     * than reading this field directly.
     */
    private NewPresetDao presetDao;
    /**
     * The in-memory list last built by reloadPresets and published through presetLiveData. It is
     * null until the first reload finishes and is then always a CopyOnWriteArrayList, so the UI
     * can iterate it while savePresetAndSync or deletePreset change it.
     */
    private List<NewPresetEntity> presetList;
    private MutableLiveData<List<NewPresetEntity>> presetLiveData = new MutableLiveData<>();

    @NewPresetEntity.TypeLevel
    private int loadMode;

    /**
     * Guards the reload task's rebuild of presetList and getPresetListSize, so a size is never
     * read halfway through a rebuild.
     */
    private final Object lock = new Object();
    /**
     * Queue that holds preset file downloads. downloadFilePreset enqueues each task and then calls
     * schedule to start it.
     */
    private DownloadQueue subscriptions = new DownloadQueue();
    private NewPresetEntity selectedPreset;
    public static final String SHARE_TYPE = "preset_share";

    private NewPresetManager() {
    }

    /**
     * Runs addPreset on whatever thread executes it. savePresetAndSync either hands it to the
     * executor or runs it inline.
     */
    private static class PresetEntityTask implements Runnable {
        private NewPresetManager manager;
        private NewPresetEntity entity;
        public PresetEntityTask(NewPresetManager manager, NewPresetEntity entity) {
            this.manager = manager;
            this.entity = entity;
        }

        @Override
        public void run() {
            manager.addPreset(entity);
        }
    }

    /**
     * Delivers a parsed preset to the caller once processDownloadedPreset has stored it.
     */
    private static class PresetDeliverRunnable implements Runnable {
        private ValueConsumer<NewPresetEntity> callback;
        private NewPresetEntity newPresetEntity;
        public PresetDeliverRunnable( ValueConsumer<NewPresetEntity> consumer , NewPresetEntity entity) {
            this.callback = consumer;
            this.newPresetEntity = entity;
        }

        @Override
        public void run() {
            callback.accept(newPresetEntity);
        }
    }

    /**
     * Handles a failed file download by reporting null to the caller. Both interface methods lead
     * to the same main-thread null delivery.
     */
    private static class PresetDownloadFailCallback implements ValueConsumer<DownloadTask>, DownloadTask.OnFailListener {
        private ValueConsumer<NewPresetEntity> callback;
        public PresetDownloadFailCallback(ValueConsumer<NewPresetEntity> callback) {
            this.callback = callback;
        }
        @Override
        public void accept(DownloadTask downloadTask) {
            MainThreadUtils.runOnMainThread(new PresetReleaseTask(callback));
        }

        @Override
        public void onFail(DownloadTask downloadTask) {
            accept(downloadTask);
        }
    }

    /**
     * Listener for a completed file download. It forwards the saved path and the captured market
     * entity, type level and existing row to handleDownloadedPreset on the thread that reports
     * completion.
     */
    private static class PresetDownloadCallback implements PairConsumer<DownloadTask, String>, DownloadTask.OnFinishListener {
        private NewPresetManager manager;
        private PresetMarketEntity entity;
        @NewPresetEntity.TypeLevel
        private int typeLevel;
        private NewPresetEntity existPreset;
        private ValueConsumer<NewPresetEntity> callback;

        public PresetDownloadCallback(
                NewPresetManager manager,
                PresetMarketEntity entity,
                int typeLevel,
                NewPresetEntity existPreset,
                ValueConsumer<NewPresetEntity> callback
        ) {
            this.manager = manager;
            this.entity = entity;
            this.typeLevel = typeLevel;
            this.existPreset = existPreset;
            this.callback = callback;
        }

        @Override
        public void accept(DownloadTask task, String o) {
            manager.handleDownloadedPreset(entity, typeLevel, existPreset, callback, task, o);
        }

        @Override
        public void onFinish(DownloadTask task, String savedPath) {
            accept(task, savedPath);
        }
    }

    /**
     * Receives the status and the converted preset from fetchPresetByCode and forwards them, with
     * the captured market data, to updatePresetFromMarket.
     */
    private static class PresetApplyCallback implements PairConsumer<Integer, NewPresetEntity> {
        private NewPresetManager manager;
        private PresetMarketEntity entity;
        @NewPresetEntity.TypeLevel
        private int typeLevel;
        private NewPresetEntity existPreset;
        private ValueConsumer<NewPresetEntity> callback;

        public PresetApplyCallback(
                NewPresetManager manager,
                PresetMarketEntity entity,
                int typeLevel,
                NewPresetEntity existPreset,
                ValueConsumer<NewPresetEntity> callback
        ) {
            this.manager = manager;
            this.entity = entity;
            this.typeLevel = typeLevel;
            this.existPreset = existPreset;
            this.callback = callback;
        }

        @Override
        public void accept(Integer integer, NewPresetEntity newPresetEntity) {
            manager.updatePresetFromMarket(entity, typeLevel, existPreset, callback, integer, newPresetEntity);
        }
    }

    /**
     * Reports failure by passing null to the consumer. Callers treat a null preset as a failed
     * load.
     */
    private static class PresetReleaseTask implements Runnable {
        private ValueConsumer<NewPresetEntity> callback;
        public PresetReleaseTask( ValueConsumer<NewPresetEntity> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.accept(null);
        }
    }

    private static class PresetEntityRunnable implements Runnable {
        private ValueConsumer<NewPresetEntity> callback;
        private NewPresetEntity newPresetEntity;
        public PresetEntityRunnable(ValueConsumer<NewPresetEntity> callback,NewPresetEntity newPresetEntity) {
            this.callback = callback;
            this.newPresetEntity = newPresetEntity;
        }

        @Override
        public void run() {
            callback.accept(newPresetEntity);
        }
    }

    private static class PresetSaveTask implements Runnable {
        private ValueConsumer<NewPresetEntity> callback;
        private NewPresetEntity newPresetEntity;
        public PresetSaveTask(ValueConsumer<NewPresetEntity> callback,NewPresetEntity newPresetEntity) {
            this.callback = callback;
            this.newPresetEntity = newPresetEntity;
        }

        @Override
        public void run() {
            callback.accept(newPresetEntity);
        }
    }

    private static class PresetApplyTask implements Runnable {
        private NewPresetManager manager;
        private NewPresetEntity newPresetEntity;
        private ValueConsumer<NewPresetEntity> callback;
        public PresetApplyTask(NewPresetManager manager, NewPresetEntity newPresetEntity, ValueConsumer<NewPresetEntity> callback) {
            this.manager = manager;
            this.newPresetEntity = newPresetEntity;
            this.callback = callback;
        }

        @Override
        public void run() {
            manager.updatePreset(newPresetEntity, callback);
        }
    }

    /**
     * Delivers the number of rows that queryPresetsByType found.
     */
    private static class PresetListUpdateTask implements Runnable {
        private ValueConsumer<Integer> callback;
        private List<NewPresetEntity> list;
        public PresetListUpdateTask(ValueConsumer<Integer> callback, List<NewPresetEntity> list) {
            this.callback = callback;
            this.list = list;
        }

        @Override
        public void run() {
            callback.accept(list.size());
        }
    }

    /**
     * Used when a market entity has neither a code nor a file, so there is nothing to load and the
     * consumer receives null.
     */
    private static class BaseCallRunnable implements Runnable {
        private ValueConsumer<NewPresetEntity> callback;
        public BaseCallRunnable(ValueConsumer<NewPresetEntity> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.accept(null);
        }
    }

    /**
     * Turns the lookup result into a boolean: true when a matching row exists, false when the DAO
     * returned null.
     */
    private static class PresetCallbackRunnable implements Runnable {
        private ValueConsumer<Boolean> callback;
        private NewPresetEntity newPresetEntity;
        public PresetCallbackRunnable(ValueConsumer<Boolean> callback,NewPresetEntity newPresetEntity) {
            this.callback = callback;
            this.newPresetEntity = newPresetEntity;
        }

        @Override
        public void run() {
            callback.accept(newPresetEntity != null);
        }
    }

    private static class PresetUpdateRunnable implements Runnable {
        private ValueConsumer<NewPresetEntity> callback;
        private NewPresetEntity newPresetEntity;
        public PresetUpdateRunnable(ValueConsumer<NewPresetEntity> callback,NewPresetEntity newPresetEntity) {
            this.callback = callback;
            this.newPresetEntity = newPresetEntity;
        }

        @Override
        public void run() {
            callback.accept(newPresetEntity);
        }
    }

    /**
     * Executor task that marks a market preset's stored row with type -1 by way of
     * removeMarketPreset.
     */
    private static class MarketPresetRemoveTask implements Runnable {
        private NewPresetManager manager;
        private PresetMarketEntity entity;
        private ValueConsumer<NewPresetEntity> callback;
        public MarketPresetRemoveTask(NewPresetManager manager, PresetMarketEntity entity, ValueConsumer<NewPresetEntity> callback) {
            this.manager = manager;
            this.entity = entity;
            this.callback = callback;
        }

        @Override
        public void run() {
            manager.removeMarketPreset(entity, callback);
        }
    }

    /**
     * Executor task that starts loadPreset off the main thread, because loadPresetEntity queries
     * the DAO before it picks a download path.
     */
    private static class PresetMarketRunnable implements Runnable {
        private NewPresetManager manager;
        private PresetMarketEntity entity;
        @NewPresetEntity.TypeLevel
        private int typeLevel;
        private ValueConsumer<NewPresetEntity> callback;
        public PresetMarketRunnable(NewPresetManager manager, PresetMarketEntity entity, int typeLevel, ValueConsumer<NewPresetEntity> callback) {
            this.manager = manager;
            this.entity = entity;
            this.typeLevel = typeLevel;
            this.callback = callback;
        }

        @Override
        public void run() {
            manager.loadPreset(entity, typeLevel, callback);
        }
    }

    /**
     * Executor task that counts the rows of type 1 and reports the count.
     */
    private static class PresetLoadRunnable implements Runnable {
        private NewPresetManager manager;
        private ValueConsumer<Integer> callback;
        public PresetLoadRunnable(NewPresetManager manager, ValueConsumer<Integer> callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public void run() {
            manager.loadPresetsByType(callback);
        }
    }

    /**
     * Executor task that checks whether a row with the given online id and type 1 exists.
     */
    private static class PresetFindByNameRunnable implements Runnable {
        private NewPresetManager manager;
        private String presetHash;
        private ValueConsumer<Boolean> callback;
        public PresetFindByNameRunnable(NewPresetManager manager, String presetHash, ValueConsumer<Boolean> callback) {
            this.manager = manager;
            this.presetHash = presetHash;
            this.callback = callback;
        }

        @Override
        public void run() {
            manager.findPresetByName(presetHash, callback);
        }
    }

    /**
     * Looks up any stored row for the market id first, so both load paths can update that row
     * instead of inserting a duplicate. A non-empty code takes precedence over a file. When both
     * are empty, the consumer receives null on the main thread.
     */
    private void loadPresetEntity(PresetMarketEntity entity, int typeLevel, ValueConsumer<NewPresetEntity> callback) {
        NewPresetEntity existPreset = getPresetDao().findByOnlineId(entity.getmId());
        if (!TextUtils.isEmpty(entity.getCode())) {
            downloadCodePreset(existPreset, entity, typeLevel, callback);
        } else if (!TextUtils.isEmpty(entity.getFile())) {
            downloadFilePreset(existPreset, entity, typeLevel, callback);
        } else {
            MainThreadUtils.runOnMainThread(new BaseCallRunnable(callback));
        }
    }

    /**
     * Inserts first because the generated row id is also used as the weight. For example, an
     * insert that returns 42 gives id 42 and weight 42, and the second update stores that weight.
     * The long row id is narrowed to int.
     */
    private void saveNewPreset(NewPresetEntity entity) {
        entity.setEditEffects(EffectHelper.serializeEffectList(entity.getEffectEntities()));
        int newId = (int) getPresetDao().insertAndGetId(entity);
        entity.setId(newId);
        entity.setWeight(newId);
        getPresetDao().update(entity);
    }

    /**
     * Runs on whichever thread the download queue reports completion on. The log line records
     * whether that is the main thread.
     */
    private void processDownloadedPreset(PresetMarketEntity entity, int typeLevel, NewPresetEntity existPreset, ValueConsumer<NewPresetEntity> callback, DownloadTask task, String srcPath) {
        Debug.debug(ViewUtils.isMainThread() + "");
        // Decryption is applied to the saved file at srcPath before that same path is read and
        // parsed as JSON.
        MtSecret.decryptFile(srcPath);
        FilterPreset preset = JsonUtils.fromJson(readFileContent(srcPath), FilterPreset.class);
        // A null result from the JSON parse takes the else branch, which reports null to the
        // caller after the same 300 ms delay.
        if (preset != null) {
            NewPresetEntity newPreset = PresetConverter.toNewPresetEntity(preset);
            newPreset.setCategoryId(entity.getCategoryId());
            newPreset.setOnlineId(entity.getmId());
            newPreset.setName(entity.getName());

            // Every type level except 1 stamps the current time here. For an existing row, the
            // branch below may replace that time again.
            if (!(typeLevel == 1)) {
                newPreset.setUpdateTime(System.currentTimeMillis());
            }
            newPreset.setIsPaid(entity.getIsPaid());

            // With no stored row, the download becomes a new row of the requested type. savePreset
            // picks its path by thread: on the main thread it queues the insert on the executor,
            // and on any other thread it inserts inline.
            if (existPreset == null) {
                newPreset.setType(typeLevel);
                savePreset(newPreset);
            } else {
                // Reuses the stored id so update overwrites that row. Weight becomes the current
                // time for level 1 and otherwise keeps the old ordering. updateTime is refreshed
                // only for level -1. For example, level 2 keeps both the stored weight and the
                // stored updateTime, overriding the time set above. The stored type is kept and
                // the requested level goes into typeUpLevel.
                newPreset.setId(existPreset.getId());
                if (typeLevel == 1) {
                    newPreset.setWeight(System.currentTimeMillis());
                } else {
                    newPreset.setWeight(existPreset.getWeight());
                }
                if (-1 == typeLevel) {
                    newPreset.setUpdateTime(System.currentTimeMillis());
                } else {
                    newPreset.setUpdateTime(existPreset.getUpdateTime());
                }
                newPreset.setType(existPreset.getType());
                newPreset.setTypeUpLevel(typeLevel);
                getPresetDao().update(newPreset);
            }
            MainThreadUtils.postDelayed(new PresetDeliverRunnable(callback, newPreset),300);
        } else {
            MainThreadUtils.postDelayed(new PresetReleaseTask(callback),300);
        }
    }

    /**
     * Writes the row on the calling executor thread, then hands the entity to the consumer on the
     * main thread after 200 ms.
     */
    private void updatePresetWithCallback(NewPresetEntity newPresetEntity, ValueConsumer<NewPresetEntity> callback) {
        getPresetDao().update(newPresetEntity);
        MainThreadUtils.postDelayed(new PresetEntityRunnable(callback, newPresetEntity),200);
    }

    /**
     * Called on the main thread with the result of fetchPresetByCode. The status argument is not
     * used here. A null preset means the fetch returned nothing, so the consumer receives null.
     */
    private void applyMarketFields(PresetMarketEntity entity, int typeLevel, NewPresetEntity existPreset, ValueConsumer<NewPresetEntity> callback, Integer integer, NewPresetEntity newPresetEntity) {
        if (newPresetEntity != null) {
            newPresetEntity.setName(entity.getName());
            newPresetEntity.setCategoryId(entity.getCategoryId());
            newPresetEntity.setOnlineId(entity.getmId());
            newPresetEntity.setStatus(entity.getStatus());

            if (!(typeLevel == 1)) {
                newPresetEntity.setUpdateTime(System.currentTimeMillis());
            }
            // Stores the decoded share code, the same value downloadCodePreset sent to
            // fetchPresetByCode.
            newPresetEntity.setCode(Base64Util.decodeBase64(entity.getCode()));
            newPresetEntity.setIsPaid(entity.getIsPaid());

            // The update rules match processDownloadedPreset: new rows take the requested type,
            // and existing rows keep their id, their type and, except for levels 1 and -1, their
            // weight and time. A new row goes through savePreset on the main thread, so the insert
            // is queued on the executor and the 200 ms delivery is posted separately from that
            // insert.
            if (existPreset == null) {
                newPresetEntity.setType(typeLevel);
                savePreset(newPresetEntity);
                MainThreadUtils.postDelayed(new PresetSaveTask(callback,newPresetEntity),200);
            } else {
                newPresetEntity.setId(existPreset.getId());
                if (typeLevel == 1) {
                    newPresetEntity.setWeight(System.currentTimeMillis());
                } else {
                    newPresetEntity.setWeight(existPreset.getWeight());
                }
                if (-1 == typeLevel) {
                    newPresetEntity.setUpdateTime(System.currentTimeMillis());
                } else {
                    newPresetEntity.setUpdateTime(existPreset.getUpdateTime());
                }
                newPresetEntity.setType(existPreset.getType());
                newPresetEntity.setTypeUpLevel(typeLevel);
                // An existing row is updated through the executor because this method runs on the
                // main thread. updatePreset then posts the entity back.
                PriorityExecutors.getPriorityExecutor().execute(new PresetApplyTask(this, newPresetEntity, callback));
            }
        } else {
            MainThreadUtils.runOnMainThread(new PresetReleaseTask(callback));
        }
    }

    /**
     * Counts the rows of type 1. When the DAO returns null, 0 is delivered straight away on the
     * calling worker thread rather than posted to the main thread.
     */
    private void queryPresetsByType(ValueConsumer<Integer> callback) {
        List<NewPresetEntity> list = getPresetDao().findByType(1);
        if (list != null) {
            MainThreadUtils.runOnMainThread(new PresetListUpdateTask(callback, list));
        } else {
            callback.accept(0);
        }
    }

    private void queryPresetByName(String onlineId, ValueConsumer<Boolean> callback) {
        NewPresetEntity newPresetEntity = getPresetDao().findByOnlineIdAndType(onlineId, 1);
        MainThreadUtils.runOnMainThread(new PresetCallbackRunnable(callback, newPresetEntity));
    }

    /**
     * Marks the stored row with type -1 and writes it back through insertAndGetId. The consumer
     * receives that entity, or null when no row has this online id, after 200 ms.
     */
    private void markPresetDeleted(PresetMarketEntity entity, ValueConsumer<NewPresetEntity> callback) {
        NewPresetEntity newPresetEntity = getPresetDao().findByOnlineId(entity.getmId());
        if (newPresetEntity != null) {
            newPresetEntity.setType(-1);
            getPresetDao().insertAndGetId(newPresetEntity);
        }
        MainThreadUtils.postDelayed(new PresetUpdateRunnable(callback, newPresetEntity),200);
    }

    /**
     * Reads the file line by line and joins the lines without separators, which leaves JSON
     * content intact. On an IOException the stack trace is printed and whatever was read so far is
     * returned, possibly an empty string.
     */
    private String readFileContent(String filePath) {
        StringBuilder content = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(new File(filePath)));
            String line;
            while ((line = br.readLine()) != null) {
                content.append(line);
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    /**
     * One-time migration guarded by the HAS_LOAD_NEW_PRESET preference. Old preset rows are copied
     * into NewPresetEntity rows, and the two recipes are put in front of them. The flag is set
     * only after insertAll returns, so if the insert throws, the migration runs again on the next
     * reload. It is called inside the reload lock.
     */
    private void loadInitialPresets() {
        PreferenceStore config = ConfigManager.getConfig(ApplicationConfig.class);
        if (!config.getBoolean("HAS_LOAD_NEW_PRESET")) {
            List<PresetEntity> oldPresets = Database.getInstance(BaseApplication.getApplication()).getPresetDao().getAllPresets();
            List<NewPresetEntity> newPresets = new ArrayList<>();
            if (!CollectionUtils.isCollectionEmpty(oldPresets)) {
                for (PresetEntity oldEntity : oldPresets) {
                    newPresets.add(new NewPresetEntity(oldEntity));
                }
            }
            // Each recipe is inserted at index 0, and Recipe A goes in second, so the final order
            // is Recipe A, Recipe B, then the migrated presets.
            newPresets.add(0, createRecipeB(newPresets));
            newPresets.add(0, createRecipeA(newPresets));
            getPresetDao().insertAll(newPresets);
            config.putBoolean("HAS_LOAD_NEW_PRESET", true);
        }
    }

    /**
     * Builds the fixed Recipe B: one filter effect at full strength followed by adjustment effects
     * with preset strengths. Hue, Saturation and Lightness appear several times, each time with a
     * different sub id. The effects are serialized to JSON with Gson and stored as editEffects,
     * with type 2, category "0" and weight 0.
     */
    private NewPresetEntity createRecipeB(List<NewPresetEntity> presets) {
        List<EffectEntity> effects = new LinkedList<>();

        EffectEntity f1 = new EffectEntity(EffectEnum.Filter);
        f1.setEffectSubId(2001);
        f1.setAlpha(1.00f);
        effects.add(f1);

        EffectEntity e = new EffectEntity(EffectEnum.Brightness);
        e.setAlpha(0.08f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.Contrast);
        e.setAlpha(-0.22f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.Sharpness);
        e.setAlpha(0.09f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.SaturationTune);
        e.setAlpha(0.16f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.Temperature);
        e.setAlpha(0.08f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.Shadow);
        e.setAlpha(0.06f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.Whites);
        e.setAlpha(-0.26f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.Grain);
        e.setAlpha(0.22f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.Fade);
        e.setAlpha(0.60f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.SkinColour);
        e.setAlpha(0.10f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.Hue);
        e.setEffectSubId(7);
        e.setAlpha(0.06f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.Saturation);
        e.setEffectSubId(7);
        e.setAlpha(0.12f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.Lightness);
        e.setEffectSubId(7);
        e.setAlpha(-0.08f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.Hue);
        e.setEffectSubId(0);
        e.setAlpha(-0.06f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.Saturation);
        e.setEffectSubId(0);
        e.setAlpha(0.16f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.Hue);
        e.setEffectSubId(1);
        e.setAlpha(0.18f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.Saturation);
        e.setEffectSubId(1);
        e.setAlpha(0.30f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.Lightness);
        e.setEffectSubId(1);
        e.setAlpha(0.06f);
        effects.add(e);

        NewPresetEntity recipe = new NewPresetEntity("Recipe B");
        recipe.setCategoryId("0");
        recipe.setType(2);
        recipe.setEditEffects(JsonUtils.getGson().toJson(effects));
        recipe.setWeight(0);
        return recipe;
    }

    /**
     * Builds the fixed Recipe A in the same way as Recipe B, with a different filter sub id and
     * adjustment set, and the same type 2, category "0" and weight 0.
     */
    private NewPresetEntity createRecipeA(List<NewPresetEntity> presets) {
        List<EffectEntity> effects = new LinkedList<>();

        EffectEntity f1 = new EffectEntity(EffectEnum.Filter);
        f1.setEffectSubId(1001);
        f1.setAlpha(1.00f);
        effects.add(f1);

        EffectEntity e = new EffectEntity(EffectEnum.Brightness);
        e.setAlpha(-0.06f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.Contrast);
        e.setAlpha(-0.30f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.Structure);
        e.setAlpha(-0.34f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.SaturationTune);
        e.setAlpha(0.08f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.HighLights);
        e.setAlpha(-0.26f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.Shadow);
        e.setAlpha(0.32f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.Whites);
        e.setAlpha(-0.36f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.Grain);
        e.setAlpha(0.22f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.Fade);
        e.setAlpha(0.43f);
        effects.add(e);

        e = new EffectEntity(EffectEnum.SkinColour);
        e.setAlpha(-0.08f);
        effects.add(e);

        NewPresetEntity recipe = new NewPresetEntity("Recipe A");
        recipe.setCategoryId("0");
        recipe.setType(2);
        recipe.setEditEffects(JsonUtils.getGson().toJson(effects));
        recipe.setWeight(0);
        return recipe;
    }

    /**
     * The file is saved under getPresetFilePath, so each market id maps to one local JSON file.
     * The finish and fail listeners carry everything needed to resume on completion.
     */
    private void downloadFilePreset(NewPresetEntity existPreset, PresetMarketEntity entity, @NewPresetEntity.TypeLevel int typeLevel, ValueConsumer<NewPresetEntity> callback) {
        String path = getPresetFilePath(entity);
        subscriptions.enqueue(DownloadTask.create(entity.getFile(), path)
                .setFinishListener(new PresetDownloadCallback(this, entity, typeLevel, existPreset, callback))
                .setFailListener(new PresetDownloadFailCallback(callback)));
        subscriptions.schedule();
    }

    /**
     * The market code is base64-decoded before it is sent. The result comes back to
     * PresetApplyCallback on the main thread.
     */
    private void downloadCodePreset(NewPresetEntity existPreset, PresetMarketEntity entity, @NewPresetEntity.TypeLevel int typeLevel, ValueConsumer<NewPresetEntity> callback) {
        String code = Base64Util.decodeBase64(entity.getCode());
        fetchPresetByCode(code, new PresetApplyCallback(this, entity, typeLevel, existPreset, callback));
    }

    /**
     * Double-checked lazy creation. The inner null check stops two threads that both saw null from
     * each creating an instance. The lock is held on FilterRepository's class object.
     */
    public static NewPresetManager getInstance() {
        if (instance == null) {
            synchronized (FilterRepository.class) {
                if (instance == null) {
                    instance = new NewPresetManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the path from the external files directory's "preset" folder plus the market id and
     * ".json". For example, id 15 maps to preset/15.json under that directory.
     */
    public static String getPresetFilePath(PresetMarketEntity entity) {
        return AppStoragePaths.getExternalFilesDirPath("preset") + File.separator + entity.getmId() + ".json";
    }

    /**
     * Looked up once from the application database and reused after that.
     */
    private NewPresetDao getPresetDao() {
        if (presetDao == null) {
            presetDao = Database.getInstance(BaseApplication.getApplication()).getNewPresetDao();
        }
        return presetDao;
    }

    /**
     * Runs the DAO lookup on the calling thread, so callers such as PresetMarketRunnable invoke it
     * from the executor.
     */
    public void loadPreset(PresetMarketEntity entity, int typeLevel, ValueConsumer<NewPresetEntity> callback) {
        loadPresetEntity(entity, typeLevel, callback);
    }

    public void addPreset(NewPresetEntity newPresetEntity) {
        saveNewPreset(newPresetEntity);
    }

    public void handleDownloadedPreset(PresetMarketEntity entity, int typeLevel, NewPresetEntity existPreset, ValueConsumer<NewPresetEntity> callback, DownloadTask downloadTask, String srcPath) {
        processDownloadedPreset(entity, typeLevel, existPreset, callback, downloadTask, srcPath);
    }

    public void updatePreset(NewPresetEntity newPresetEntity, ValueConsumer<NewPresetEntity> callback) {
        updatePresetWithCallback(newPresetEntity, callback);
    }

    public void updatePresetFromMarket(PresetMarketEntity entity, int typeLevel, NewPresetEntity existPreset, ValueConsumer<NewPresetEntity> callback, Integer integer, NewPresetEntity newPresetEntity) {
        applyMarketFields(entity, typeLevel, existPreset, callback, integer, newPresetEntity);
    }

    public void loadPresetsByType(ValueConsumer<Integer> callback) {
        queryPresetsByType(callback);
    }

    public void findPresetByName(String onlineId, ValueConsumer<Boolean> callback) {
        queryPresetByName(onlineId, callback);
    }

    public void removeMarketPreset(PresetMarketEntity entity, ValueConsumer<NewPresetEntity> callback) {
        markPresetDeleted(entity, callback);
    }

    /**
     * Stores the level and rebuilds presetList on the executor under the lock. Level -1 loads the
     * recent rows. Any other level queries findByType with the loadMode field as read when the
     * task runs, so a later reloadPresets call can change which type is loaded.
     */
    public void reloadPresets(@NewPresetEntity.TypeLevel int typeLevel) {
        loadMode = typeLevel;
        PriorityExecutors.getPriorityExecutor().execute(new TimedRunnable("loadEffectPackages") {
            @Override
            public void execute() {
                synchronized (lock) {
                    loadInitialPresets();

                    if (typeLevel == -1) {
                        presetList = getPresetDao().getRecent();
                    } else {
                        presetList = getPresetDao().findByType(loadMode);
                    }

                    if (presetList != null) {
                        // Copies the DAO result into a CopyOnWriteArrayList so main-thread adds
                        // and removes do not conflict with readers iterating the list.
                        presetList = new CopyOnWriteArrayList<>(presetList);
                    }

                    if (!CollectionUtils.isCollectionEmpty(presetList)) {
                        for (NewPresetEntity entity : presetList) {
                            if (!TextUtils.isEmpty(entity.getEditEffects())) {
                                // Rebuilds the effect objects from their stored JSON. Rows with
                                // empty editEffects keep whatever effect list they already carry.
                                entity.setEffectEntities(EffectHelper.parseEffectList(entity.getEditEffects()));
                            }
                        }
                    } else {
                        // An empty or null result is replaced with a new empty list, so observers
                        // always receive a non-null list.
                        presetList = new CopyOnWriteArrayList<>();
                    }

                    // postValue is used because this runs on an executor thread.
                    getPresetLiveData().postValue(presetList);
                }
            }
        });
    }

    /**
     * The callback always runs on the main thread. It receives the status and either a converted
     * entity carrying the share URL and code, or null when the response had no preset.
     */
    public void fetchPresetByCode(String code, PairConsumer<Integer, NewPresetEntity> callback) {
        // The server result is converted on the main thread; the share URL comes from the response.
        WebRequests.fetchSharedPreset(code, (status, shareUrl, preset) -> MainThreadUtils.runOnMainThread(() -> {
            if (preset != null) {
                NewPresetEntity presetEntity = PresetConverter.toNewPresetEntity(preset);
                presetEntity.setShareUrl(shareUrl);
                presetEntity.setCode(code);
                callback.accept(status, presetEntity);
            } else {
                callback.accept(status, null);
            }
        }));
    }

    /**
     * Shared selection that the setter and getter hold between screens. Nothing in this class
     * reads it.
     */
    public void setSelectedPreset(NewPresetEntity presetEntity) {
        selectedPreset = presetEntity;
    }

    /**
     * True only when the last reloadPresets call used type level 2.
     */
    public boolean isMarketMode() {
        return loadMode == 2;
    }

    /**
     * Despite the name, this schedules removeMarketPreset on the executor, which marks the market
     * preset's row with type -1.
     */
    public void loadPresetAsync(PresetMarketEntity entity, ValueConsumer<NewPresetEntity> callback) {
       PriorityExecutors.getPriorityExecutor().execute(new MarketPresetRemoveTask(this,entity,callback));
    }

    @androidx.annotation.WorkerThread
    public void updatePresetInDb(NewPresetEntity presetEntity) {
        getPresetDao().update(presetEntity);
    }

    /**
     * Entry point for loading a market preset. The DAO lookup and the path choice run on the
     * executor, and the result reaches the consumer on the main thread.
     */
    public void downloadPreset(PresetMarketEntity entity, @NewPresetEntity.TypeLevel int typeLevel, ValueConsumer<NewPresetEntity> callback) {
        PriorityExecutors.getPriorityExecutor().execute(new PresetMarketRunnable(this,entity,typeLevel,callback));
    }

    @androidx.annotation.MainThread
    public void updatePresetEffects(final NewPresetEntity presetEntity, final List<EffectEntity> effects) {
        PriorityExecutors.getPriorityExecutor().execute(new TimedRunnable("updatePackage") {
            @Override
            public void execute() {
                if (!CollectionUtils.isCollectionEmpty(effects)) {
                    presetEntity.setEditEffects(EffectHelper.serializeEffectList(effects));
                }
                getPresetDao().update(presetEntity);
            }
        });
    }

    public void savePreset(NewPresetEntity presetEntity) {
        savePresetAndSync(presetEntity, false);
    }

    /**
     * In edit mode with level 2 loaded, the entity is placed at the front of the in-memory list
     * before the save. This needs presetList to be non-null, which only holds after reloadPresets.
     * On the main thread, observers are updated first and the insert goes to the executor. On
     * other threads, the insert runs inline and the list is posted afterwards.
     */
    public void savePresetAndSync(NewPresetEntity presetEntity, boolean isEdit) {
        PresetEntityTask savePresetTask = new PresetEntityTask(this, presetEntity);

        if (isEdit && loadMode == 2) {
            // Both branches put the entity at index 0.
            if(presetList.isEmpty()){
                presetList.add(presetEntity);
            }else {
                presetList.add(0,presetEntity);
            }
        }
        if (MainThreadUtils.isMainThread()) {
            getPresetLiveData().setValue(presetList);
            PriorityExecutors.getPriorityExecutor().execute(savePresetTask);
        } else {
            savePresetTask.run();
            getPresetLiveData().postValue(presetList);
        }
    }

    @androidx.annotation.MainThread
    public void deletePreset(NewPresetEntity presetEntity) {
        if (presetList != null) {
            presetList.remove(presetEntity);
            getPresetLiveData().setValue(presetList);
        }

        PriorityExecutors.getPriorityExecutor().execute(new TimedRunnable("deletePackage") {
            @Override
            public void execute() {
                getPresetDao().delete(presetEntity);
            }
        });
    }

    /**
     * Counts type 2 rows on the calling thread. A null DAO result counts as 0.
     */
    @androidx.annotation.WorkerThread
    public int getPresetCount() {
        List<NewPresetEntity> presets = getPresetDao().findByType(2);
        return presets == null ? 0 : presets.size();
    }

    public NewPresetEntity getSelectedPreset() {
        return selectedPreset;
    }

    /**
     * Counts type 1 rows on the executor and delivers the count through queryPresetsByType.
     */
    public void loadPresetCount(ValueConsumer<Integer> callback) {
        PriorityExecutors.getPriorityExecutor().execute(new PresetLoadRunnable(this,callback));
    }

    public int getPresetListSize() {
        synchronized (lock) {
            return (presetList == null ? 0 : presetList.size());
        }
    }

    /**
     * Returns the live list itself, not a copy and not under the lock. It is null before the first
     * reload.
     */
    public List<NewPresetEntity> getPresetList() {
        return presetList;
    }

    public MutableLiveData<List<NewPresetEntity>> getPresetLiveData() {
        return presetLiveData;
    }

    /**
     * The hash is used as the online id in a lookup of type 1 rows, and the result arrives on the
     * main thread.
     */
    public void checkPresetExists(String presetHash, ValueConsumer<Boolean> callback) {
        PriorityExecutors.getPriorityExecutor().execute(new PresetFindByNameRunnable(this,presetHash,callback));
    }
}

/*
 * Keeps the in-memory list of saved effect presets for the preset screen and loads it from the
 * database in a background task. Each add, rename, swap, update and delete first changes the
 * in-memory list and packageList, then writes to the DAO in a background task. loadPackages must
 * run before the other list operations, because it is the only place that assigns presetDao and
 * presets. New and updated presets take their effects from effectEntities, which the caller
 * supplies, and are turned into JSON just before being written. canSave is recomputed from the
 * subscription status and from whether the list is empty whenever the list changes or the owner
 * resumes, and is passed to canSaveLiveData.
 */
package com.norsato.pomelo.filters.photo.imagestudio.subfragment.timemachine.preset;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norsato.pomelo.filters.photo.PomeloApplication;
import com.norsato.pomelo.filters.photo.db.Database;
import com.norsato.pomelo.filters.photo.imagestudio.ImageStudioViewModel;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectUtils;
import com.norsato.pomelo.filters.photo.subscribe.SubscriptionUtils;
import com.norsato.pomelo.filters.photo.utils.BackgroundExecutor;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.NamedTask;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;

import java.util.Collections;
import java.util.List;

public class PresetViewModel extends AndroidViewModel implements LifecycleObserver {

    /**
     * Prefix for generated names; nextDefaultName appends a number to it, giving names such as
     * Untitle1.
     */
    private static final String DEFAULT_NAME_PREFIX = "Untitle";
    /**
     * Assigned only inside the background task of loadPackages, so every method that writes
     * through it depends on that load having run.
     */
    private EffectPackageDao presetDao;
    private MutableLiveData<List<EffectPackage>> packageList = new MutableLiveData<>();
    /**
     * Declared as MutableLiveData but created as a MediatorLiveData.
     */
    private MutableLiveData<Boolean> canSaveLiveData = new MediatorLiveData<>();

    // 预览展示的特效
    private List<EffectEntity> effectEntities;
    // 所有的预设特效分组
    private List<EffectPackage> presets;
    private ImageStudioViewModel imageStudioViewModel;
    /**
     * Last result of updateSaveState, returned by isCanSave.
     */
    private boolean canSave;

    public PresetViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Runs on each ON_RESUME of the observed lifecycle, so the save state is recomputed every time
     * the screen resumes.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onFragmentStart() {
        updateSaveState();
    }

    /**
     * 保存更新的位置。
     */
    private void savePackages(EffectPackage pkg, EffectPackage toSwap) {
        // Both rows are written because a swap changes the order field of each package.
        presetDao.update(pkg);
        presetDao.update(toSwap);
    }

    /**
     * 检测名字是否合法
     */
    private boolean isNameValid(String name) {
        // Null or empty names are rejected with a toast. The duplicate check uses exact,
        // case-sensitive equals, so "a" and "A" can both exist.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("名字不能为空。");
            return false;
        }
        for (EffectPackage pkg : presets) {
            if (name.equals(pkg.getName())) {
                ToastUtils.show("名字重复了。");
                return false;
            }
        }
        return true;
    }

    private void updateSaveState() {
        boolean isUserVip = SubscriptionUtils.isVip();
        boolean isEmptyList = CollectionUtils.isEmpty(presets);
        // canSave is true only when the user is not a subscriber and at least one preset exists.
        canSave = !isUserVip && !isEmptyList;
        getCanSaveLiveData().a(canSave);
    }

    public void swapPackages(int pos1, int pos2) {
        // Both packages are read before the list swap so their order values are exchanged between
        // the right objects. Example: orders 5 at position 0 and 3 at position 1 become 3 and 5,
        // so each order stays with its list position.
        EffectPackage pkg = presets.get(pos1);
        EffectPackage toSwap = presets.get(pos2);
        Collections.swap(presets, pos1, pos2);
        int tempOrder = pkg.getOrder();
        pkg.setOrder(toSwap.getOrder());
        toSwap.setOrder(tempOrder);
        getPackageList().a(presets);
        // The DAO write runs off the calling thread, after the list and LiveData have already
        // changed.
        BackgroundExecutor.getInstance().execute(() -> savePackages(pkg, toSwap));
    }

    public void setImageStudioViewModel(ImageStudioViewModel imageStudioViewModel) {
        this.imageStudioViewModel = imageStudioViewModel;
    }

    /**
     * Calls into the studio view model, so setImageStudioViewModel must have been called first.
     */
    public void applyPackage(EffectPackage pkg) {
        imageStudioViewModel.applyEffects(pkg.getEffects());
        imageStudioViewModel.refreshPreview();
    }

    public void setEffectEntities(List<EffectEntity> effectEntities) {
        this.effectEntities = effectEntities;
    }

    /**
     * 完成预设的创建。
     */
    public boolean addPackage(String name) {
        if (!isNameValid(name)) {
            return false;
        }
        // The new preset gets an order one above the current maximum and goes to index 0. Example:
        // orders 1, 2 and 4 give it order 5; an empty list gives maxOrder 0, so the first preset
        // gets 1.
        EffectPackage pkg = new EffectPackage(name);
        pkg.setEffects(EffectUtils.copyEffects(effectEntities));
        pkg.setOrder(maxOrder(presets) + 1);
        presets.add(0, pkg);
        getPackageList().b(presets);
        updateSaveState();
        // The JSON and the insert are done in the background, so true is returned once the task is
        // queued, before the row is stored.
        BackgroundExecutor.getInstance().execute(new NamedTask("saveEffectPackage") {
            @Override
            public void runTask() {
                // Stores the copy of the effects taken when addPackage was
                // called.
                pkg.setEffectsJson(EffectUtils.toJson(pkg.getEffects()));
                presetDao.insert(pkg);
            }
        });
        return true;
    }

    public boolean renamePackage(String name, EffectPackage pkg) {
        if (!isNameValid(name)) {
            return false;
        }
        // The old row is deleted through a new package that holds only the previous name, and then
        // the renamed object is inserted as a new row.
        EffectPackage oldPackage = new EffectPackage(pkg.getName());
        pkg.setName(name);
        getCanSaveLiveData().b(true);
        BackgroundExecutor.getInstance().execute(new NamedTask("renamePackage") {
            @Override
            public void runTask() {
                presetDao.delete(oldPackage);
                presetDao.insert(pkg);
            }
        });
        return true;
    }

    /**
     * Returns 0 for a null or empty list, and also when every order is 0 or negative, because the
     * running maximum starts at 0.
     */
    public int maxOrder(List<EffectPackage> pkgList) {
        if (CollectionUtils.isEmpty(pkgList)) {
            return 0;
        }
        int maxOrder = 0;
        for (EffectPackage pkg : pkgList) {
            maxOrder = maxOrder < pkg.getOrder() ? pkg.getOrder() : maxOrder;
        }
        return maxOrder;
    }

    public void deletePackage(EffectPackage pkg) {
        // Removal uses equals on the package. The DAO delete is queued only after the list and the
        // save state have been refreshed.
        presets.remove(pkg);
        getPackageList().b(presets);
        updateSaveState();
        BackgroundExecutor.getInstance().execute(new NamedTask("deletePackage") {
            @Override
            public void runTask() {
                presetDao.delete(pkg);
            }
        });
    }

    public MutableLiveData<List<EffectPackage>> getPackageList() {
        return packageList;
    }

    public void updatePackage(EffectPackage pkg) {
        // Only the in-memory effects change right away; the JSON form and the DAO update are
        // produced in the background task.
        pkg.setEffects(EffectUtils.copyEffects(effectEntities));
        BackgroundExecutor.getInstance().execute(new NamedTask("updatePackage") {
            @Override
            public void runTask() {
                pkg.setEffectsJson(EffectUtils.toJson(pkg.getEffects()));
                presetDao.update(pkg);
            }
        });
    }

    public MutableLiveData<Boolean> getCanSaveLiveData() {
        return canSaveLiveData;
    }

    public List<EffectEntity> getEffectEntities() {
        return effectEntities;
    }

    public List<EffectPackage> getPresets() {
        return presets;
    }

    public void loadPackages() {
        BackgroundExecutor.getInstance().execute(new NamedTask("loadEffectPackages") {
            @Override
            public void runTask() {
                // presetDao and presets are assigned here on the background thread. Other methods
                // read both fields, so they work only after this task has run.
                presetDao = Database.getInstance(PomeloApplication.getInstance()).effectPackageDao();
                presets = presetDao.getAll();
                if (!CollectionUtils.isEmpty(presets)) {
                    for (EffectPackage pkg : presets) {
                        // A package whose JSON is null or empty keeps the effects object it was
                        // loaded with.
                        if (!TextUtils.isEmpty(pkg.getEffectsJson())) {
                            pkg.setEffects(EffectUtils.fromJson(pkg.getEffectsJson()));
                        }
                    }
                }
                getPackageList().a(presets);
                updateSaveState();
            }
        });
    }

    /**
     * Counts up from 1 to the first Untitle<n> that no preset uses; each match restarts the scan
     * with n + 1. Example: Untitle1 and Untitle2 give Untitle3, Untitle2 alone gives Untitle1, and
     * no presets give Untitle1.
     */
    public String nextDefaultName() {
        int index = 1;
        if (!CollectionUtils.isEmpty(presets)) {
            boolean hasDuplicate = true;
            while (hasDuplicate) {
                String restrictName = DEFAULT_NAME_PREFIX + index;
                hasDuplicate = false;
                for (EffectPackage p : presets) {
                    if (restrictName.equals(p.getName())) {
                        hasDuplicate = true;
                        ++index;
                        break;
                    }
                }
            }
        }
        return DEFAULT_NAME_PREFIX + index;
    }

    public boolean isCanSave() {
        return canSave;
    }

}

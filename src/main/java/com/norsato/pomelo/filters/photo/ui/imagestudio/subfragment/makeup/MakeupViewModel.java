/*
 * Holds the makeup style list for the screen. A background query reads every style from the
 * database, keeps a private mutable copy, and publishes the result plus a done flag through
 * LiveData. Reordering swaps entries in the copy together with their weights, and saving writes
 * the copy back in the background. loadStyles must have run before swapStyles or saveStyles, since
 * styles stays null until then.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.norsato.pomelo.filters.photo.db.Database;
import com.norsato.pomelo.filters.photo.db.table.MakeupStyleEntity;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.renvozo.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MakeupViewModel extends AndroidViewModel {

    MutableLiveData<List<MakeupStyleEntity>> stylesLiveData = new MutableLiveData<>();
    MutableLiveData<Boolean> doneLiveData = new MutableLiveData<>();
    /** True once the makeup guide dialog has been dismissed; the fragment then shows the guide overlay. */
    MutableLiveData<Boolean> guideDismissed = new MutableLiveData<>();
    private List<MakeupStyleEntity> styles;

    public MakeupViewModel(@NonNull Application application) {
        super(application);
    }

    private void queryStyles() {
        List<MakeupStyleEntity> styleList = Database.getInstance(BaseApplication.getApplication()).getFilterDao().getAll();
        // Swaps reorder only this copy, not the list posted to observers. The entity objects are
        // shared, though, so weight changes show up in both lists.
        styles = new ArrayList<>(styleList);
        // postValue is used because this runs on an executor thread when started through
        // LoadStylesTask.
        getStylesLiveData().postValue(styleList);
        getDoneLiveData().postValue(true);
    }

    private void writeStyles() {
        // Writes the whole working copy, including weights changed by swapStyles, in one updateAll
        // call.
        Database.getInstance(getApplication()).getFilterDao().updateAll(styles);
    }

    public MutableLiveData<Boolean> getGuideDismissed() {
        return guideDismissed;
    }

    public MutableLiveData<Boolean> getDoneLiveData() {

        return doneLiveData;
    }

    public MutableLiveData<List<MakeupStyleEntity>> getStylesLiveData() {

        return stylesLiveData;
    }

    public List<MakeupStyleEntity> getStyles() {
        return styles;
    }

    public void loadStyles() {
        queryStyles();
    }

    public void saveStyles() {
        writeStyles();
    }

    public void loadStylesInBackground() {
        // Results arrive later through stylesLiveData and doneLiveData, not as a return value.
        PriorityExecutors.getPriorityExecutor().execute(new LoadStylesTask(this));
    }

    public void swapStyles(int from, int to) {
        // Both entities are read before the swap so their weights can be exchanged afterwards, and
        // an index out of range throws IndexOutOfBoundsException.
        MakeupStyleEntity entity = styles.get(from);
        MakeupStyleEntity entity1 = styles.get(to);
        Collections.swap(styles, from, to);

        // The sort weights stay with the list positions.
        int fromWeight = entity.getWeight();
        int toWeight = entity1.getWeight();
        // Suppose positions 0 and 2 hold weights 10 and 30. After the swap, the entity now at 2
        // gets 30 and the one now at 0 gets 10, so weights still match positions.
        entity.setWeight(toWeight);
        entity1.setWeight(fromWeight);
    }

    public void saveStylesInBackground() {
        PriorityExecutors.getPriorityExecutor().execute(new SaveStylesTask(this));
    }
}

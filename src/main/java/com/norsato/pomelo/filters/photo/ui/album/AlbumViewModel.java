/*
 * Holds the album screen's select mode, edit mode and selected image list as activity-scoped
 * LiveData. Each getter returns the same mutable instance, so any holder can both observe and set
 * it.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class AlbumViewModel extends AndroidViewModel {
    /**
     * Each of these three LiveData starts with no value until something calls setValue or
     * postValue.
     */
    private MutableLiveData<Boolean> selectModeLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> editModeLive = new MutableLiveData<>();
    private MutableLiveData<List<ImageEntity>> selectedImagesLive = new MutableLiveData<>();

    public AlbumViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getSelectMode() {
        return selectModeLive;
    }

    public MutableLiveData<Boolean> getEditMode() {
        return editModeLive;
    }

    public MutableLiveData<List<ImageEntity>> getSelectedImages() {
        return selectedImagesLive;
    }
}

package com.norsato.pomelo.filters.photo.ui.album;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.r;

import java.util.List;

/**
 * Each getter returns the same field on every call, so all readers and writers share one holder
 * per value for this view model's lifetime.
 */
public class AlbumViewModel extends AndroidViewModel {
    private r<Boolean> selectModeLive = new r<>();
    private r<Boolean> editModeLive = new r<>();
    private r<List<ImageEntity>> selectedImagesLive = new r<>();

    public AlbumViewModel(@NonNull Application application) {
        super(application);
    }

    public r<Boolean> getSelectMode() {
        return selectModeLive;
    }

    public r<Boolean> getEditMode() {
        return editModeLive;
    }

    public r<List<ImageEntity>> getSelectedImages() {
        return selectedImagesLive;
    }
}

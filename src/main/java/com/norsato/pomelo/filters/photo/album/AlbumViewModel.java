/*
 * Gives a screen LiveData views of AlbumManager's album list and current album, and passes
 * selection and loading on to that singleton. Each getter builds its MediatorLiveData on first
 * call and adds the manager's source once, handing each value to postAlbums or postCurrentAlbum.
 * As a LifecycleObserver it loads albums on every ON_START unless skipNextLoad was set, which
 * suppresses one load only. autoSelect is only stored and read back here.
 */
package com.norsato.pomelo.filters.photo.album;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.l;
import android.support.annotation.NonNull;

import com.norsato.pomelo.filters.photo.album.model.AlbumBucket;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;

import java.util.List;

public class AlbumViewModel extends AndroidViewModel implements LifecycleObserver {
    private MediatorLiveData<AlbumBucket> currentAlbum;
    private MediatorLiveData<List<AlbumBucket>> albums;

    private boolean autoSelect = true;

    private boolean skipNextLoad;

    public AlbumViewModel(@NonNull Application application) {
        super(application);
    }

    private void postAlbums(List value) {
        albums.b(value);
    }

    private void postCurrentAlbum(AlbumBucket value) {
        currentAlbum.b(value);
    }

    public void selectAlbum(AlbumBucket album) {
        AlbumManager.getInstance().selectAlbum(album);
    }

    public void setSkipNextLoad(boolean skipNextLoad) {
        this.skipNextLoad = skipNextLoad;
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    public boolean isAutoSelect() {
        return autoSelect;
    }

    public void selectFirstAlbum() {
        List<AlbumBucket> albumBuckets = (List) AlbumManager.getInstance().getAlbums().b();
        // Returns without selecting when CollectionUtils.isEmpty reports the manager's list empty;
        // otherwise the entry at index 0 is selected.
        if (CollectionUtils.isEmpty(albumBuckets)) {
            return;
        }
        AlbumManager.getInstance().selectAlbum(albumBuckets.get(0));
    }

    public l<AlbumBucket> getCurrentAlbum() {
        // The null check keeps the source from being added again; MediatorLiveData rejects
        // re-adding a source with a different observer, which a fresh this::postCurrentAlbum would
        // be.
        if (currentAlbum == null) {
            currentAlbum = new MediatorLiveData<>();
            currentAlbum.addSource(AlbumManager.getInstance().getCurrentAlbum(), this::postCurrentAlbum);
        }
        return currentAlbum;
    }

    public l<List<AlbumBucket>> getAlbums() {
        // Same lazy, add-once pattern as getCurrentAlbum, for the album list.
        if (albums == null) {
            albums = new MediatorLiveData<>();
            albums.addSource(AlbumManager.getInstance().getAlbums(), this::postAlbums);
        }
        return albums;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void loadAlbums() {
        // Example: setSkipNextLoad(true) followed by two starts gives no load on the first start
        // and a load on the second.
        if (skipNextLoad){
            skipNextLoad = false;
            return;
        }
        AlbumManager.getInstance().loadAlbums();
    }
}

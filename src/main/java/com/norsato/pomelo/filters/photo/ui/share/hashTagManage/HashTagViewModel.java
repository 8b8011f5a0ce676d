package com.norsato.pomelo.filters.photo.ui.share.hashTagManage;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.norsato.pomelo.filters.photo.db.Database;
import com.norsato.pomelo.filters.photo.db.table.HashTagEntity;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;

import java.util.List;

/**
 * The hashtag groups of the manage screen, read from the database off the main thread.
 */
public class HashTagViewModel extends AndroidViewModel {

    private MutableLiveData<List<HashTagEntity>> hashTags = new MutableLiveData<>();

    public HashTagViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<HashTagEntity>> getHashTags() {
        return hashTags;
    }

    public void loadHashTagsAsync() {
        PriorityExecutors.getPriorityExecutor().execute(new LoadTagsRunnable(this));
    }

    /**
     * Runs on the executor, so the groups are posted, newest first.
     */
    public void reload() {
        hashTags.postValue(Database.getInstance(getApplication()).getHashTagDao().getAllTagsOrderedByUpdate());
    }
}

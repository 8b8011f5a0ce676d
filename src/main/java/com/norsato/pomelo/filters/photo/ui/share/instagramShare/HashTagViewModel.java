/*
 * Holds three LiveData values for a hash tag share screen and loads the tag list from the database
 * off the main thread. loadHashTags queries on the priority executor and posts the rows into
 * hashTagsLiveData; the layout and image values are only exposed here, for callers to set and
 * observe.
 */
package com.norsato.pomelo.filters.photo.ui.share.instagramShare;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.norsato.pomelo.filters.photo.db.Database;
import com.norsato.pomelo.filters.photo.db.table.HashTagEntity;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

public class HashTagViewModel extends AndroidViewModel {

  private MutableLiveData<Integer> layoutLiveData = new MutableLiveData<>();
  private MutableLiveData<ImageEntity> imageLiveData = new MutableLiveData<>();
  private MutableLiveData<List<HashTagEntity>> hashTagsLiveData = new MutableLiveData<>();

  public HashTagViewModel(@NonNull Application application) {
    super(application);
  }

  /**
   * The getters return the mutable objects themselves, so any holder can both write and observe
   * them.
   */
  public MutableLiveData<List<HashTagEntity>> getHashTagsLiveData() {
    try {
      BlockTrace.enter(2177);
      return hashTagsLiveData;
    } finally {
      BlockTrace.exit(2177);
    }
  }

  public MutableLiveData<ImageEntity> getImageLiveData() {
    try {
      BlockTrace.enter(2178);
      return imageLiveData;
    } finally {
      BlockTrace.exit(2178);
    }
  }

  public MutableLiveData<Integer> getLayoutLiveData() {
    try {
      BlockTrace.enter(2176);
      return layoutLiveData;
    } finally {
      BlockTrace.exit(2176);
    }
  }

  public void loadHashTags() {
    try {
      BlockTrace.enter(2179);
      PriorityExecutors.getPriorityExecutor().execute(new Runnable() {
        @Override
        public void run() {
          try {
            BlockTrace.enter(2196);
            // postValue hands the list to the main thread; if several posts land before it runs,
            // observers see only the last.
            getHashTagsLiveData().postValue(Database.getInstance(getApplication()).getHashTagDao().getTagsWithGroupName());
          } finally {
            BlockTrace.exit(2196);
          }
        }
      });
    } finally {
      BlockTrace.exit(2179);
    }
  }
}

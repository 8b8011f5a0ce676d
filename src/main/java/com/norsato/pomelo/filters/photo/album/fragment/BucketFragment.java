/*
 * Lists photo albums for the user to pick. Three fixed buckets (All Photos, Edited, Screenshots)
 * come first as header rows, and the remaining albums from the shared AlbumViewModel follow as
 * item rows. When the album list arrives, buckets whose names match a fixed bucket have their
 * items merged into it and are dropped from the list. Picking a bucket stores it in the view
 * model, pops the fragment, logs an analytics event and runs the optional dismiss callback; the
 * back button pops and runs the callback without a selection.
 */
package com.norsato.pomelo.filters.photo.album.fragment;

import android.arch.lifecycle.ViewModelProviders;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.album.AlbumViewModel;
import com.norsato.pomelo.filters.photo.album.adapter.AlbumBucket;
import com.norsato.pomelo.filters.photo.album.adapter.BucketAdapter;
import com.norsato.pomelo.filters.photo.album.adapter.BucketHeaderHolder;
import com.norsato.pomelo.filters.photo.album.adapter.BucketItemHolder;
import com.norsato.pomelo.filters.photo.analysis.Analytics2;
import com.norsato.pomelo.filters.photo.base.BaseFragment;
import com.norsato.pomelo.filters.photo.binding.BucketBinding;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ListBuilder;

import java.util.ArrayList;
import java.util.List;

public class BucketFragment extends BaseFragment {
  public static final String TAG = "FRAGMENT_BUCKET_TAG";
  /**
   * Set by the host through setDismissCallback and may be null; it runs after a bucket is picked
   * or back is pressed.
   */
  private Runnable dismissCallback;
  private AlbumViewModel viewModel;

  /**
   * The order matters: index 0 is All Photos, 1 is Edited and 2 is Screenshots, and both
   * mergeIntoDefaults and trackBucketSelection address buckets by these indices.
   */
  private List<AlbumBucket> defaultBuckets;
  private List<AlbumBucket> albumList;
  private BucketAdapter adapter;
  private BucketBinding binding;

  private void initDefaultBuckets() {
    AlbumBucket allPhotosBucket = new AlbumBucket("All Photos");
    AlbumBucket editedBucket = new AlbumBucket("Edited");
    AlbumBucket screenshotsBucket = new AlbumBucket("Screenshots");

    defaultBuckets = new ArrayList<>();
    defaultBuckets.add(allPhotosBucket);
    defaultBuckets.add(editedBucket);
    defaultBuckets.add(screenshotsBucket);
  }

  private void onBackClick(View v) {
    // While j() on the fragment manager returns true, the click does nothing: there is no callback
    // and no d() call.
    if (activity.getSupportFragmentManager().j()) {
      return;
    }
    if (dismissCallback != null) {
      dismissCallback.run();
    }
    activity.getSupportFragmentManager().d();
  }

  private void trackBucketSelection(AlbumBucket bucket) {
    // Any index outside 0..2, including -1 when no default bucket equals the picked one, logs the
    // generic my-albums event.
    int index = defaultBuckets.indexOf(bucket);
    switch (index) {
      case 0:
        Analytics2.logEvent("albums_media_types_clk", "media_type", "all_photos");
        break;
      case 1:
        Analytics2.logEvent("albums_media_types_clk", "media_type", "edits");
        break;
      case 2:
        Analytics2.logEvent("albums_media_types_clk", "media_type",
                            "screen_shots");
        break;
      default:
        Analytics2.logEvent("albums_myalbums_clk");
    }
  }

  private void mergeIntoDefaults(List<AlbumBucket> buckets) {
    if (CollectionUtils.isEmpty(buckets)) {
      return;
    }
    // 影响所有默认的AlbumBucket
    for (AlbumBucket bucket : buckets) {
      if ("All Photos".equals(bucket.getName())) {
        // Only Screenshots also takes the loaded count; the other two defaults keep the count of
        // their own AlbumBucket.
        defaultBuckets.get(0).addItems(bucket.getItems());
      } else if ("Screenshots".equals(bucket.getName())) {
        defaultBuckets.get(2).addItems(bucket.getItems());
        defaultBuckets.get(2).setCount(bucket.getCount());
      } else if ("Edited".equals(bucket.getName())) {
        defaultBuckets.get(1).addItems(bucket.getItems());
      }
    }
    // Drops from the loaded list every bucket equal to a default bucket, so merged buckets are not
    // shown again as item rows.
    buckets.removeAll(defaultBuckets);
  }

  private boolean onBucketClick(int position, AlbumBucket albumBucket) {
    if (activity.getSupportFragmentManager().j()) {
      return false;
    }
    viewModel.selectAlbum(albumBucket);
    activity.getSupportFragmentManager().d();
    trackBucketSelection(albumBucket);
    if (dismissCallback != null) {
      dismissCallback.run();
    }
    // Returns false on every path, including after a selection.
    return false;
  }

  private void observeViewModel() {
    // The view model is scoped to the activity, so the selection is shared with other screens of
    // that activity. The observers follow this fragment's view.
    viewModel = ViewModelProviders.of(activity).get(AlbumViewModel.class);
    viewModel.getAlbums().observe(getViewLifecycleOwner(), strings -> onBucketsLoaded(strings));
    viewModel.getCurrentAlbum().observe(getViewLifecycleOwner(), bucket -> updateBucket(bucket));
  }

  private void updateBucket(AlbumBucket bucket) {
    if (adapter != null) {
      adapter.setSelectedBucket(bucket);
    }
  }

  private void onBucketsLoaded(List<AlbumBucket> buckets) {
    if (buckets != null) {
      // Works on a copy, so removeAll in mergeIntoDefaults does not alter the list held by the
      // view model.
      albumList = new ArrayList<>(buckets);

      mergeIntoDefaults(albumList);
      adapter.setItems(ListBuilder.builder().add(defaultBuckets, BucketHeaderHolder.class)
                               .add(albumList, BucketItemHolder.class)
                               .build(), false);
    }
  }

  private void initAdapter() {
    adapter = new BucketAdapter(activity);
    adapter.setOnItemClick((position, albumBucket) -> onBucketClick(position,
                                                                     albumBucket), AlbumBucket.class);
    binding.rvBucket.setAdapter(adapter);
    binding.ivBack.setOnClickListener(v -> onBackClick(v));
  }

  public void setDismissCallback(Runnable dismissCallback) {
    this.dismissCallback = dismissCallback;
  }

  @Override
  public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bucket, container, false);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The order is required: onBucketsLoaded reads defaultBuckets and the adapter, so both exist
    // before the observers are registered.
    initDefaultBuckets();
    initAdapter();
    observeViewModel();
  }
}

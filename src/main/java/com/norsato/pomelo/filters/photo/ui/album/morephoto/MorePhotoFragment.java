/*
 * Shows the photos of the current album together with a horizontal strip of albums (buckets). The
 * strip and its LiveData observer are created lazily, on the first setUserVisibleHint(true) after
 * the view exists. Each bucket list goes through AlbumListObserver to updateBuckets, which keeps
 * the selected bucket by identity or by clamped index and pushes its title and images to
 * AlbumPresenter. Strip clicks go through BucketClickHandler to selectBucket, which does the same
 * push. The host callbacks forward to the presenter or the list and do nothing until onCreateView
 * has set binding and presenter.
 */
package com.norsato.pomelo.filters.photo.ui.album.morephoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.BaseFragment;
import com.norsato.pomelo.filters.photo.binding.FragmentMorePhotoBinding;
import com.norsato.pomelo.filters.photo.ui.MainViewModel;
import com.norsato.pomelo.filters.photo.ui.album.AlbumImageViewHolder;
import com.norsato.pomelo.filters.photo.ui.album.AlbumFragmentActions;
import com.norsato.pomelo.filters.photo.ui.album.ActivityResultHandler;
import com.norsato.pomelo.filters.photo.ui.album.AlbumPresenter;
import com.norsato.pomelo.filters.photo.ui.album.AlbumViewModel;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.album.ImageRepository;
import com.norsato.pomelo.filters.photo.ui.album.bucket.Bucket;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioLayoutSizes;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.MathUtils;
import com.norsato.pomelo.filters.photo.utils.StatusBarUtil;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemListBuilder;
import com.nordadex.apm.core.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MorePhotoFragment extends BaseFragment implements ActivityResultHandler, AlbumFragmentActions {
    private FragmentMorePhotoBinding binding;
    private MorePhotoAdapter bucketAdapter;
    private AlbumPresenter presenter;
    private AlbumViewModel albumViewModel;
    private MainViewModel mainViewModel;
    /**
     * Position of the shown bucket in the last bucket list. If the selected bucket is missing from
     * a new list, this position, clamped to the new size, is shown instead.
     */
    private int selectedIndex;

    private void updateBuckets(List<Bucket> buckets) {
        try {
            MethodTracer.enter(1205);
            bucketAdapter.registerItems(ItemListBuilder.create().addStickyItems(buckets, MoreAlbumViewHolder.class).getItems(), false);
            if (!CollectionUtils.isCollectionEmpty(buckets)) {
                binding.emptyLayout.setVisibility(View.GONE);
                // The selection is read after the new items are registered, and indexOf matches it
                // by equals. Example: the selected bucket is gone, selectedIndex is 5 and the new
                // list has 3 buckets, so clampInt(5, 0, 2) = 2 and the last bucket is shown.
                Bucket bucket = (Bucket) bucketAdapter.getSelectedData();
                if (bucket == null) {
                    // Nothing is selected yet, so the first bucket is shown and the index is reset
                    // to 0.
                    bucket = buckets.get(selectedIndex = 0);
                } else {
                    int index = buckets.indexOf(bucket);
                    if (index < 0) {
                        index = MathUtils.clampInt(selectedIndex, 0, buckets.size() - 1);
                    }
                    selectedIndex = index;
                    bucket = buckets.get(index);
                }
                // 多选模式下选中数量与当前相册数量不一致时将标记置为 false
                if (presenter.isMultiSelectMode() && presenter.getItemCount() != bucket.getCount()) {
                    // Nothing here sets the flag back to true.
                    mainViewModel.getFlagData().setValue(false);
                }
                // The title, the rebind of the album view and the image list are pushed in the
                // same order as in selectBucket, so both paths leave the presenter in the same
                // state. select then highlights the bucket in the strip.
                AlbumPresenter.AlbumConfig config = presenter.getConfig();
                config.setTitle(bucket.getDisplayName());
                presenter.bindAlbumView(config);
                presenter.onMultiSelectAction(bucket.getImages());
                bucketAdapter.select(bucket);
            } else {
                // An empty or null list shows the empty layout and passes null images to the
                // presenter.
                binding.emptyLayout.setVisibility(View.VISIBLE);
                presenter.onMultiSelectAction(null);
            }
        } finally {
            MethodTracer.exit(1205);
        }
    }

    private void initPhotoList() {
        try {
            MethodTracer.enter(1196);
            // On tall screens the status bar height is added to the toolbar's current top padding,
            // and the other three paddings are set to 0.
            if (ImageStudioLayoutSizes.isTallScreen()) {
                binding.collapsingToolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()) + binding.collapsingToolbar.getPaddingTop(), 0, 0);
            }

            // Needs binding to be set already. The presenter becomes the adapter of albumList, and
            // its config carries that list, the image view holder class and the selection listener
            // singleton.
            presenter = new AlbumPresenter(baseActivity, new AlbumPresenter.AlbumConfig(binding.albumList).setItemClass(AlbumImageViewHolder.class)
                    .setSelectionListener(BucketSelectionListener.INSTANCE));

            binding.albumList.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.albumList.setAdapter(presenter);
            binding.albumList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    try {
                        MethodTracer.enter(1194);
                        super.onScrolled(recyclerView, dx, dy);
                        RecyclerView.LayoutManager layoutManager = binding.albumList.getLayoutManager();
                        if (layoutManager instanceof GridLayoutManager) {
                            // selectMode tracks whether the first visible item is past position 0.
                            // It is written only when it is null or different, because every
                            // setValue notifies its observers, even when a scroll changes nothing.
                            boolean scrolled = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition() > 0;
                            if (albumViewModel.getSelectMode().getValue() == null) {
                                albumViewModel.getSelectMode().setValue(scrolled);
                            } else if (albumViewModel.getSelectMode().getValue() != scrolled) {
                                albumViewModel.getSelectMode().setValue(scrolled);
                            }
                        }
                    } finally {
                        MethodTracer.exit(1194);
                    }
                }
            });
        } finally {
            MethodTracer.exit(1196);
        }
    }

    static void onAlbumSelectionChanged(boolean selected) {
        try {
            MethodTracer.enter(1207);
        } finally {
            MethodTracer.exit(1207);
        }
    }

    /**
     * Always returns false, and BucketClickHandler hands that value back to the item adapter.
     * selectedIndex is stored so a later updateBuckets can fall back to this position.
     */
    private boolean selectBucket(int position, Bucket bucket) {
        try {
            MethodTracer.enter(1206);
            selectedIndex = position;
            AlbumPresenter.AlbumConfig config = presenter.getConfig();
            config.setTitle(bucket.getDisplayName());
            presenter.bindAlbumView(config);
            presenter.onMultiSelectAction(bucket.getImages());
        } finally {
            MethodTracer.exit(1206);
        }
        return false;
    }

    public boolean onBucketClick(int index, Bucket bucket) {
        return selectBucket(index, bucket);
    }

    public void onBucketsLoaded(List<Bucket> buckets){
        updateBuckets(buckets);
    }

    @Override
    public void onEditingChanged(boolean isEdit) {
        try {
            MethodTracer.enter(1202);
            // Before initPhotoList has run there is nothing to change. After that, the mask
            // follows isEdit, and multi-select is toggled only when its state differs, so repeated
            // calls with the same value change nothing.
            if (presenter == null) {
                return;
            }
            binding.vMoreAlbumMask.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            if (presenter.isMultiSelectMode() != isEdit) {
                presenter.toggleMultiSelect();
            }
        } finally {
            MethodTracer.exit(1202);
        }
    }

    @Override
    public void onMapSharedElements(int maxCount, List<String> names, Map<String, View> sharedElements) {
        try {
            MethodTracer.enter(1198);
            AlbumPresenter p = presenter;
            if (p != null) {
                p.onMapSharedElements(maxCount, names, sharedElements);
            }
        } finally {
            MethodTracer.exit(1198);
        }
    }

    /**
     * True only when binding exists, the list uses a GridLayoutManager and the first visible
     * position is above 0. The scroll listener uses the same test to drive selectMode.
     */
    @Override
    public boolean isScrolled() {
        try {
            MethodTracer.enter(1201);
            FragmentMorePhotoBinding m = binding;
            if (m == null) {
                return false;
            }
            RecyclerView.LayoutManager layoutManager = m.albumList.getLayoutManager();
            if (!(layoutManager instanceof GridLayoutManager)) {
                return false;
            }
            return ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition() > 0;
        } finally {
            MethodTracer.exit(1201);
        }
    }

    /**
     * Returns null, not an empty list, while the presenter does not exist.
     */
    @Override
    public ArrayList<ImageEntity> getImageEntities() {
        try {
            MethodTracer.enter(1204);
            AlbumPresenter p = presenter;
            if (p == null) {
                return null;
            }
            return p.getSelectedEntities();
        } finally {
            MethodTracer.exit(1204);
        }
    }

    @Override
    public void scrollToTop() {
        try {
            MethodTracer.enter(1200);
            FragmentMorePhotoBinding m = binding;
            if (m == null) {
                return;
            }
            // The app bar is expanded before the list scrolls, so the header is fully shown as the
            // list moves to the top.
            m.appBar.setExpanded(true, true);
            LinearLayoutManager layoutManager = (GridLayoutManager) binding.albumList.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            // findFirstVisibleItemPosition returns NO_POSITION (-1) when no item is laid out, and
            // the <= 0 test sends that case here as well, where a null first child skips the
            // scroll.
            if (layoutManager.findFirstVisibleItemPosition() <= 0) {
                View firstChild = binding.albumList.getChildAt(0);
                if (firstChild != null) {
                    binding.albumList.smoothScrollBy(0, -firstChild.getTop());
                }
            } else {
                binding.albumList.smoothScrollToPosition(0);
            }
        } finally {
            MethodTracer.exit(1200);
        }
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        try {
            MethodTracer.enter(1199);
            if(presenter != null){
                presenter.onActivityResult(requestCode, data);
            }
        } finally {
            MethodTracer.exit(1199);
        }
    }

    @Override
    public void notifyDataChanged() {
        try {
            MethodTracer.enter(1203);
            // AlbumPresenter is the RecyclerView adapter of albumList, so a full refresh redraws
            // every image item.
            RecyclerView.Adapter adapter = presenter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } finally {
            MethodTracer.exit(1203);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v;
        try {
            MethodTracer.enter(1195);
            // The layout is inflated without a parent. Both view models are scoped to the host
            // activity, so any fragment of that activity that asks for them gets the same
            // instances.
            v = inflater.inflate(R.layout.fragment_more_photo, null, false);
            binding = DataBindingUtil.bind(v);

            albumViewModel = ViewModelProviders.of(baseActivity).get(AlbumViewModel.class);
            mainViewModel = ViewModelProviders.of(baseActivity).get(MainViewModel.class);

            // initPhotoList needs binding to be set first. If the hint was already true before the
            // view existed, setUserVisibleHint skipped building the strip, and repeating the call
            // here builds it now.
            initPhotoList();
            if (getUserVisibleHint()) {
                setUserVisibleHint(true);
            }
        } finally {
            MethodTracer.exit(1195);
        }

        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        try {
            MethodTracer.enter(1197);
            super.setUserVisibleHint(isVisibleToUser);

            // The bucket strip is built on the first visible call only. Later true calls skip it
            // because bucketAdapter is set, so the observer is also registered just once. If binding
            // does not exist yet, onCreateView repeats the call once it does.
            if(isVisibleToUser && bucketAdapter == null && binding != null){
                bucketAdapter = new MorePhotoAdapter(getContext());
                bucketAdapter.registerClickHandler(new BucketClickHandler(this), Bucket.class);

                // Orientation 0 is RecyclerView's HORIZONTAL, so the bucket strip scrolls
                // sideways.
                binding.rvBucket.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
                binding.rvBucket.setAdapter(bucketAdapter);

                // The observer is bound to this fragment's lifecycle, so lists arrive only while
                // it is started. LiveData also delivers any value that is already held, so buckets
                // loaded earlier reach updateBuckets right away.
                ImageRepository.getInstance().getBucketsLiveData().observe(this, new AlbumListObserver(this));
            }
        } finally {
            MethodTracer.exit(1197);
        }
    }
}

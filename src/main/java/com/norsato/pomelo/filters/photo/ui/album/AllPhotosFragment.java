/*
 * Shows every photo in a grid and lets the album screen drive it. onCreateView binds the layout,
 * fetches the activity-scoped view models and then builds the list. The list's presenter is fed by
 * the repository's all-photos LiveData. Scrolling publishes a "scrolled past the first item" flag
 * to AlbumViewModel. The interface methods forward edit mode, shared-element mapping, activity
 * results and refreshes to the presenter, and do nothing until it exists.
 */
package com.norsato.pomelo.filters.photo.ui.album;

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
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.BaseFragment;
import com.norsato.pomelo.filters.photo.binding.FragmentAllPhotoBinding;
import com.norsato.pomelo.filters.photo.ui.MainViewModel;
import com.norsato.pomelo.filters.photo.ui.album.bucket.Bucket;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioLayoutSizes;
import com.norsato.pomelo.filters.photo.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * All photos
 */
public class AllPhotosFragment extends BaseFragment implements ActivityResultHandler, AlbumFragmentActions {

    /**
     * Null until onCreateView binds the view, which is why isScrolled and scrollToTop check it
     * first.
     */
    private FragmentAllPhotoBinding binding;

    /**
     * Created in initRecyclerView. Every presenter-forwarding method below is a no-op while this
     * is null.
     */
    private AlbumPresenter adapter;

    private MainViewModel mainViewModel;
    /**
     * Scoped to the host activity, so its select-mode LiveData carries this grid's scrolled flag
     * to whatever else observes that shared instance.
     */
    private AlbumViewModel scrollViewModel;

    /**
     * With a bucket and a presenter present, it first checks for a count mismatch while
     * multi-select is on. Example: the presenter holds 120 items, the bucket counts 40, and
     * multi-select is on, so MainViewModel's flag is set to false. It then hands the bucket's
     * images to the presenter either way.
     */
    private void applyAlbumSelection(Bucket selectedBucket) {
        if (adapter != null && selectedBucket != null) {
            boolean inSelectionMode = adapter.isMultiSelectMode();
            if (inSelectionMode && adapter.getItemCount() != selectedBucket.getCount()) {
                mainViewModel.getFlagData().setValue(false);
            }
            adapter.onMultiSelectAction(selectedBucket.getImages());
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden layout takes no space.
     */
    private void setProgressVisible(boolean show) {
        if (show) {
            binding.linearLayout.setVisibility(View.VISIBLE);
        } else {
            binding.linearLayout.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        // Adds the status bar height to the existing top padding and keeps the bottom padding,
        // with zero side padding. Example: a 24 px status bar plus 8 px of padding gives 32 px.
        if (ImageStudioLayoutSizes.isTallScreen()) {
            binding.albumRecyclerView.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()) + binding.albumRecyclerView.getPaddingTop(), 0, binding.albumRecyclerView.getPaddingBottom());
        }
        // The selection listener is built around this fragment, so presenter events reach it
        // through AllPhotosProgressForwarder.
        adapter = new AlbumPresenter(baseActivity, new AlbumPresenter.AlbumConfig(binding.albumRecyclerView)
                .setTitle("All Photos").setItemClass(AlbumImageViewHolder.class)
                .setSelectionListener(new AllPhotosProgressForwarder(this)));
        binding.albumRecyclerView.setAdapter(adapter);

        // Tied to the view lifecycle owner, so the observer is dropped when the view is destroyed
        // and added again on the next onCreateView.
        ImageRepository.getInstance().getAllPhotosLiveData().observe(getViewLifecycleOwner(), new BucketObserver(this));

        binding.albumRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = binding.albumRecyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    // True once the first visible position is beyond 0, that is, when the top item
                    // has fully left the top of the grid.
                    boolean isScrolled = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition() > 0;
                    // Writes only when no value is set yet or the value changed, so observers are
                    // not notified on every scroll step.
                    if (scrollViewModel.getSelectMode().getValue() == null) {
                        scrollViewModel.getSelectMode().setValue(isScrolled);
                    } else if (scrollViewModel.getSelectMode().getValue() != isScrolled) {
                        scrollViewModel.getSelectMode().setValue(isScrolled);
                    }
                }
            }
        });
    }

    /**
     * Shows the images of the given bucket.
     */
    public void selectAlbum(Bucket bucket) {
        applyAlbumSelection(bucket);
    }

    @Override
    public void onEditingChanged(boolean editing) {
        // Toggles only on a mismatch, so calling twice with the same value leaves the mode
        // unchanged.
        if (adapter != null && adapter.isMultiSelectMode() != editing) {
            adapter.toggleMultiSelect();
        }
    }

    @Override
    public void onMapSharedElements(int selectedPostion, List<String> names, Map<String, View> sharedElements) {
        if (adapter != null) {
            adapter.onMapSharedElements(selectedPostion, names, sharedElements);
        }
    }

    @Override
    public boolean isScrolled() {
        if (binding == null) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = binding.albumRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition() > 0;
        } else {
            return false;
        }
    }

    @Override
    public ArrayList<ImageEntity> getImageEntities() {
        // Returns null, not an empty list, before the presenter exists.
        return adapter == null ? null : adapter.getSelectedEntities();
    }

    @Override
    public void scrollToTop() {
        if (binding == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = binding.albumRecyclerView.getLayoutManager();
        // When the first item is off screen it scrolls back by position. Otherwise the first item
        // is partly visible and it scrolls by that child's top offset, negated.
        if (((GridLayoutManager) layoutManager).findFirstVisibleItemPosition() > 0) {
            binding.albumRecyclerView.smoothScrollToPosition(0);
        } else {
            View view = binding.albumRecyclerView.getChildAt(0);
            if (view != null) {
                binding.albumRecyclerView.smoothScrollBy(0, -view.getTop());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // Results arriving before the presenter is built are dropped.
        if (adapter != null) {
            adapter.onActivityResult(requestCode, data);
        }
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and then bound, so the binding wraps exactly the returned view.
        View view = inflater.inflate(R.layout.fragment_all_photo, null, false);
        binding = DataBindingUtil.bind(view);
        // Both view models must be fetched before initRecyclerView, because the scroll listener
        // and applyAlbumSelection read them.
        scrollViewModel = ViewModelProviders.of(baseActivity).get(AlbumViewModel.class);
        mainViewModel = ViewModelProviders.of(baseActivity).get(MainViewModel.class);
        initRecyclerView();
        return view;
    }

    /**
     * Public wrapper over setProgressVisible for callers outside the class.
     */
    public void updateProgress(boolean show) {
        setProgressVisible(show);
    }
}

/*
 * Shows edited photos in a grid whose presenter is built lazily. onCreateView binds the layout,
 * gets the activity-scoped view models and sets up padding and the scroll listener, but leaves the
 * presenter null. setUserVisibleHint then builds the presenter and subscribes to the repository's
 * edited-photos LiveData the first time the page is visible with a view. Scroll state goes to
 * AlbumViewModel, and the interface methods forward to the presenter only once it exists.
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
import com.norsato.pomelo.filters.photo.binding.FragmentEditedPhotoBinding;
import com.norsato.pomelo.filters.photo.ui.MainViewModel;
import com.norsato.pomelo.filters.photo.ui.album.bucket.Bucket;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioLayoutSizes;
import com.norsato.pomelo.filters.photo.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Edited photos
 */
public class EditedPhotosFragment extends BaseFragment implements ActivityResultHandler, AlbumFragmentActions {

    /**
     * Package-private and null until onCreateView, so guarded in isScrolled, scrollToTop and
     * setUserVisibleHint.
     */
    FragmentEditedPhotoBinding binding;

    /**
     * Stays null until the page becomes visible; see setUserVisibleHint.
     */
    private AlbumPresenter adapter;

    private MainViewModel mainViewModel;

    private AlbumViewModel scrollViewModel;


    /**
     * Sets up only padding and scrolling; the adapter is attached later in setUserVisibleHint.
     */
    private void setupList() {
        //On tall screens, pad the list below the status bar
        if (ImageStudioLayoutSizes.isTallScreen()) {
            binding.albumList.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()) + binding.albumList.getPaddingTop(), 0, binding.albumList.getPaddingBottom());
        }
        binding.albumList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = binding.albumList.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    // True once the first visible position is beyond 0. It is published only on a
                    // first value or a change, so observers are not notified on every scroll step.
                    boolean isScrlllable = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition() > 0;
                    if (scrollViewModel.getSelectMode().getValue() == null) {
                        scrollViewModel.getSelectMode().setValue(isScrlllable);
                    } else if (scrollViewModel.getSelectMode().getValue() != isScrlllable) {
                        scrollViewModel.getSelectMode().setValue(isScrlllable);
                    }
                }

            }
        });
    }

    private void setProgressVisible(boolean show) {
        if (show) {
            // Visibility of llEmpty; GONE removes it from layout entirely.
            binding.llEmpty.setVisibility(View.VISIBLE);
        } else {
            binding.llEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Example: with multi-select on, a presenter holding 50 items and a bucket counting 12,
     * MainViewModel's flag is set to false before the 12-count bucket's images reach the
     * presenter.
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
     * Shows the images of the given bucket.
     */
    public void selectAlbum(Bucket bucket) {
        applyAlbumSelection(bucket);
    }

    @Override
    public void onEditingChanged(boolean editing) {
        // Toggles only on a mismatch, so repeating the same value does nothing.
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
        RecyclerView.LayoutManager layoutManager = binding.albumList.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition() > 0;
        } else {
            return false;
        }
    }

    @Override
    public ArrayList<ImageEntity> getImageEntities() {
        // Null before the page has been shown once, not an empty list.
        return adapter == null ? null : adapter.getSelectedEntities();
    }

    @Override
    public void scrollToTop() {
        if (binding != null) {
            GridLayoutManager layoutManager = (GridLayoutManager) binding.albumList.getLayoutManager();
            if (layoutManager != null) {
                // When the first item is off screen it scrolls back by position. Otherwise it
                // scrolls by the first child's top offset, negated.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    binding.albumList.smoothScrollToPosition(0);
                } else {
                    View view = binding.albumList.getChildAt(0);
                    if (view != null) {
                        binding.albumList.smoothScrollBy(0, -view.getTop());
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // Results that arrive before the page was first shown are dropped.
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
        // Inflated with no parent and then bound, so the binding wraps the returned view.
        View view = inflater.inflate(R.layout.fragment_edited_photo, null, false);
        binding = DataBindingUtil.bind(view);
        scrollViewModel = ViewModelProviders.of(baseActivity).get(AlbumViewModel.class);
        mainViewModel = ViewModelProviders.of(baseActivity).get(MainViewModel.class);

        setupList();
        // Cleared so that a recreated view gets a new presenter bound to its new list, instead of
        // setUserVisibleHint skipping the build because an older presenter remains.
        adapter = null;
        // Covers a page already visible when its view is created, since the earlier hint found no
        // binding.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Built the first time the page is visible after its view is created. Until then, every adapter-guarded method
        // here does nothing. If the binding does not exist yet, onCreateView repeats the call once it does.
        if (isVisibleToUser && adapter == null && binding != null) {
            adapter = new AlbumPresenter(baseActivity, new AlbumPresenter.AlbumConfig(binding.albumList).setTitle("Edited")
                    .setItemClass(AlbumImageViewHolder.class).setSelectionListener(new EditedPhotosProgressForwarder(this)));
            binding.albumList.setAdapter(adapter);

            // Observers registered earlier with this fragment as owner are removed first, so
            // rebuilding after a view recreation leaves only one observer on the edited-photos
            // data.
            ImageRepository.getInstance().getEditedLiveData().removeObservers(this);
            ImageRepository.getInstance().getEditedLiveData().observe(this, new EditedBucketObserver(this));
        }
    }

    public void updateProgress(boolean show) {
        setProgressVisible(show);
    }
}

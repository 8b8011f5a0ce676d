/*
 * Shows the screenshots bucket as a grid. Its AlbumPresenter is created lazily on the first
 * visible setUserVisibleHint call once the binding exists, and only then starts observing
 * ImageRepository's screenshots LiveData with a StateChangeObserver bound to this fragment. Each
 * host-facing method from AlbumFragmentActions and ActivityResultHandler checks for a missing
 * adapter or binding and does nothing, or returns false or null, before setup. A scroll listener
 * publishes to the activity-scoped AlbumViewModel whether the grid has scrolled past its first
 * item.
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
import com.norsato.pomelo.filters.photo.binding.FragmentScreenshotBinding;
import com.norsato.pomelo.filters.photo.ui.MainViewModel;
import com.norsato.pomelo.filters.photo.ui.album.bucket.Bucket;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioLayoutSizes;
import com.norsato.pomelo.filters.photo.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScreenshotAlbumFragment
        extends BaseFragment
        implements ActivityResultHandler, AlbumFragmentActions {
    /**
     * Null until the fragment first becomes visible with a view; each use below checks for that.
     */
    private AlbumPresenter adapter;
    FragmentScreenshotBinding binding;
    private AlbumViewModel albumViewModel;
    private MainViewModel mainViewModel;

    /**
     * setProgressVisible is the only caller: true shows linearLayout, false removes it from
     * layout.
     */
    private void setEmptyViewVisible(boolean show) {
        if (show) {
            binding.linearLayout.setVisibility(View.VISIBLE);
        } else {
            binding.linearLayout.setVisibility(View.GONE);
        }
    }

    private void handleResultChanged(Bucket bucket) {
        // With no bucket, selection mode is left through the shared flag if it was on, and the
        // presenter is given null images.
        if (null == bucket) {
            if (adapter.isMultiSelectMode()) {
                mainViewModel.getFlagData().setValue(false);
            }
            adapter.onMultiSelectAction(null);
        } else {
            // A bucket ends selection mode only when its count differs from the presenter's item
            // count, e.g. 12 shown items against an 11-image bucket after a delete; equal counts
            // keep the mode while the images are replaced.
            if (adapter.isMultiSelectMode() && adapter.getItemCount() != bucket.getCount()) {
                mainViewModel.getFlagData().setValue(false);
            }
            adapter.onMultiSelectAction(bucket.getImages());
        }
    }


    public void onResult(Bucket bucket) {
        handleResultChanged(bucket);
    }

    @Override
    public void onEditingChanged(boolean editing) {
        // Toggling only on a mismatch makes repeated calls with the same value harmless.
        if (adapter != null && adapter.isMultiSelectMode() != editing) {
            // Binary not equal, need to set
            adapter.toggleMultiSelect();
        }
    }

    @Override
    public void onMapSharedElements(int exitPosition, List<String> names, Map<String, View> sharedElements) {
        if (adapter != null) {
            adapter.onMapSharedElements(exitPosition, names, sharedElements);
        }
    }

    @Override
    public boolean isScrolled() {
        if (binding == null) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = binding.albumRecyclerView.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) {
            return false;
        }
        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        // Only a first visible position above 0 counts; a grid partly scrolled within its first
        // item still reports false.
        return gridLayoutManager.findFirstVisibleItemPosition() > 0;
    }

    @Override
    public ArrayList<ImageEntity> getImageEntities() {
        if (adapter == null) {
            // Gives null rather than an empty list before the presenter exists.
            return null;
        }
        return adapter.getSelectedEntities();
    }

    @Override
    public void scrollToTop() {
        if (binding == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = binding.albumRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // The cast assumes a GridLayoutManager; another manager type would throw here.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        // Past the first item a smooth scroll to position 0 is used; otherwise the first child is
        // on screen and the list scrolls by the negated top of that child.
        if (gridLayoutManager.findFirstVisibleItemPosition() > 0) {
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

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and not attached; the fragment manager attaches the returned
        // view.
        final View view = inflater.inflate(R.layout.fragment_screenshot, null, false);
        binding = DataBindingUtil.bind(view);
        // Both view models come from the activity scope, so their LiveData is shared with every
        // fragment asking the same activity.
        albumViewModel = ViewModelProviders.of(baseActivity).get(AlbumViewModel.class);
        mainViewModel = ViewModelProviders.of(baseActivity).get(MainViewModel.class);
        setupScrollListener();
        // Replays a visible hint that arrived before the binding existed, since setUserVisibleHint
        // skipped setup then.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The presenter and the screenshots observer are set up only on the first visible call.
        // If the binding does not exist yet, onCreateView repeats the call once it does.
        if (isVisibleToUser && adapter == null && binding != null) {
            // The presenter renders items with ScreenshotItemViewHolder and reports selection
            // changes through BooleanStateCallback.
            adapter = new AlbumPresenter(baseActivity, new AlbumPresenter.AlbumConfig(binding.albumRecyclerView)
                    .setTitle("Screenshots")
                    .setItemClass(ScreenshotItemViewHolder.class).setSelectionListener(new BooleanStateCallback(this)));
            binding.albumRecyclerView.setAdapter(adapter);
            // With this fragment as lifecycle owner, updates stop once the fragment is destroyed.
            ImageRepository.getInstance().getScreenshotsLiveData().observe(this, new StateChangeObserver(this));
        }
    }

    public void setProgressVisible(boolean visible) {
        setEmptyViewVisible(visible);
    }

    private void setupScrollListener() {
        // On tall screens the status bar height is added to the existing top padding so the first
        // row clears it; left and right padding are reset to 0.
        if (ImageStudioLayoutSizes.isTallScreen()) {
            binding.albumRecyclerView.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()) + binding.albumRecyclerView.getPaddingTop(),
                    0, binding.albumRecyclerView.getPaddingBottom());
        }
        binding.albumRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = binding.albumRecyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    boolean scrolled = gridLayoutManager.findFirstVisibleItemPosition() > 0;
                    // Writes only when the value is unset or differs, so observers are not
                    // notified on every scroll step; the stored Boolean is unboxed to compare.
                    if (null == albumViewModel.getSelectMode().getValue()) {
                        albumViewModel.getSelectMode().setValue(scrolled);
                    } else if (albumViewModel.getSelectMode().getValue() != scrolled) {
                        albumViewModel.getSelectMode().setValue(scrolled);
                    }
                }
            }
        });
    }
}

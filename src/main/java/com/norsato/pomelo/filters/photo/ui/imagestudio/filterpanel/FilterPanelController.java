/*
 * Binds a list of FilterEntity items to a RecyclerView through a SpecFilterLayoutManager, and owns
 * a FilterBitmapProcessor that renders from a source texture. The constructor ties the
 * repository's filter live data to a HostLiveObserver for the activity's lifecycle and sends
 * FilterEntity clicks through SelectionFilter. A tap on the already-selected item goes to
 * selectionListener; a tap on any other item moves the layout manager's selection. The
 * imageChanged flag is set by markImageChanged and cleared by setImageSource, which gives the
 * renderer the new texture and then posts HostRefresher to the main thread. Item refreshes carry
 * the imageChangePayload payload.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.FilterBitmapProcessor;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.opengl.FboEntity;
import com.norsato.pomelo.filters.photo.utils.opengl.GlTaskRunner;
import com.norsato.pomelo.filters.photo.utils.widget.SpecFilterLayoutManager;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

public class FilterPanelController extends ItemAdapter {
    /**
     * Declared volatile, so a thread other than the one that assigned it sees the assigned
     * processor.
     */
    private volatile FilterBitmapProcessor renderer;
    private SpecFilterLayoutManager layoutManager;

    private ValueConsumer<FilterEntity> selectionListener;
    /**
     * Kept here and also given to the layout manager. handleFilterUpdate calls it directly when
     * the selected item's data changes.
     */
    private SpecFilterLayoutManager.SelectionListener scrollListener;
    public static String imageChangePayload;

    /**
     * Set by markImageChanged and cleared only by setImageSource with a non-null texture.
     */
    private boolean imageChanged;

    static {
        try {
            BlockTrace.begin(2890);
            imageChangePayload = "PAYLOAD_IMAGE_CHANGE";
        } finally {
            BlockTrace.end(2890);
        }
    }

    public FilterPanelController(BaseActivity activity, GlTaskRunner runner) {
        super(activity);
        this.renderer = new FilterBitmapProcessor(runner);

        this.layoutManager = new SpecFilterLayoutManager(activity);

        // The observer follows the activity's lifecycle, so updates reach this controller only
        // while the activity's lifecycle is active.
        FilterRepository.getInstance().getFilterLiveData().observe(activity, new HostLiveObserver(this));
        registerClickHandler(new SelectionFilter(this), FilterEntity.class);
    }

    private void handleFilterUpdate(FilterEntity filter) {
        try {
            BlockTrace.begin(2889);
            if (filter == null) {
                return;
            }
            //只更新选中项
            int selectedPosition = layoutManager.getSelectedPosition();
            // The filter is compared by equals with the item at the selected position. Only a
            // match calls the scroll listener with true. Example: if the selected position is 2
            // and holds an equal filter, onItemSelected(2, filter, true) runs.
            if (filter.equals(layoutManager.getItem(selectedPosition))) {
                if (scrollListener != null) {
                    scrollListener.onItemSelected(selectedPosition, filter, true);
                }
            }

            // Every non-null filter, selected or not, gets its item redrawn with
            // imageChangePayload.
            notifyItemChangedByData(filter, imageChangePayload);
        } finally {
            BlockTrace.end(2889);
        }
    }

    private boolean selectItem(int position, FilterEntity filter) {
        try {
            BlockTrace.begin(2888);
            // If position 3 is selected, tapping 3 calls selectionListener, and tapping 5 calls
            // selectItem(5, true) on the layout manager instead. Nothing is called when the tap is
            // on the selected item and no listener is set.
            if (layoutManager.getSelectedPosition() == position) {
                if (selectionListener != null) {
                    selectionListener.accept(filter);
                }
            } else {
                layoutManager.selectItem(position, true);
            }
        } finally {
            BlockTrace.end(2888);
        }
        // Always returns false on every path.
        return false;
    }

    private void notifyImageChanged() {
        try {
            BlockTrace.begin(2887);
            notifyPayloadChanged(imageChangePayload);
        } finally {
            BlockTrace.end(2887);
        }
    }

    @androidx.annotation.MainThread
    public void markImageChanged() {
        try {
            BlockTrace.begin(2884);
            imageChanged = true;
        } finally {
            BlockTrace.end(2884);
        }
    }

    public FilterBitmapProcessor getRenderer() {
        try {
            BlockTrace.begin(2877);
            return renderer;
        } finally {
            BlockTrace.end(2877);
        }
    }

    public SpecFilterLayoutManager getLayoutManager() {
        try {
            BlockTrace.begin(2878);
            return layoutManager;
        } finally {
            BlockTrace.end(2878);
        }
    }

    public boolean isImageChanged() {
        try {
            BlockTrace.begin(2885);
            return imageChanged;
        } finally {
            BlockTrace.end(2885);
        }
    }

    public void updateFilter(FilterEntity filter) {
        handleFilterUpdate(filter);
    }

    public boolean selectFilter(int position, FilterEntity filter) {
        return selectItem(position, filter);
    }

    public void refresh() {
        notifyImageChanged();
    }

    public void setScrollListener(SpecFilterLayoutManager.SelectionListener scrollListener) {
        try {
            BlockTrace.begin(2883);
            this.scrollListener = scrollListener;
            layoutManager.setSelectionListener(scrollListener);
        } finally {
            BlockTrace.end(2883);
        }
    }

    public void setFilters(List<FilterEntity> filters, boolean preSelected) {
        try {
            BlockTrace.begin(2880);
            // The adapter and the layout manager receive the same list, so their positions stay
            // aligned.
            addItemsOfType(filters, FilterItemViewHolder.class, false);
            layoutManager.setData(filters, preSelected);
        } finally {
            BlockTrace.end(2880);
        }
    }

    public void setSelectionListener(ValueConsumer<FilterEntity> selectionListener) {
        try {
            BlockTrace.begin(2879);
            this.selectionListener = selectionListener;
        } finally {
            BlockTrace.end(2879);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@androidx.annotation.NonNull RecyclerView recyclerView) {
        try {
            BlockTrace.begin(2886);
            super.onAttachedToRecyclerView(recyclerView);
            // The layout manager is installed and attached each time this adapter is attached to a
            // RecyclerView.
            recyclerView.setLayoutManager(layoutManager);

            layoutManager.attachToRecyclerView(recyclerView);
        } finally {
            BlockTrace.end(2886);
        }
    }

    public void setPositionListener(ValueConsumer<Integer> positionListener) {
        try {
            BlockTrace.begin(2881);
            // The position listener becomes the layout manager's scroll listener, separate from
            // the selection listener set through setScrollListener.
            layoutManager.setScrollListener(positionListener);
        } finally {
            BlockTrace.end(2881);
        }
    }

    public void setImageSource(FboEntity fboEntity) {
        try {
            BlockTrace.begin(2882);
            // A null texture leaves the flag, the renderer and the views unchanged.
            if (fboEntity == null) {
                return;
            }
            imageChanged = false;
            renderer.setSourceTexture(fboEntity);
            // HostRefresher is posted to the main thread only after the renderer has the new
            // texture.
            MainThreadUtils.runOnMainThread(new HostRefresher(this));
        } finally {
            BlockTrace.end(2882);
        }
    }
}

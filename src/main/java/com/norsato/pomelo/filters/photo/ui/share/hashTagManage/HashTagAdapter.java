/*
 * Adapts an editable list of HashTagEntity rows, followed by one add-new footer row, for a
 * RecyclerView, and mirrors changes to the database on a background executor. deleteTag and
 * addNewTag change the in-memory tags list at once and queue the delete or insert, while saveTags
 * queues an insertAll of a copy of the list. refreshItems must be called after tags changes to
 * rebuild the rows. Revealing a new tag runs in steps: scrollToTop waits, then either focuses row
 * 0 or starts a scroll and sets scrolling, and scrollStateListener focuses row 0 once that scroll
 * settles to idle.
 */
package com.norsato.pomelo.filters.photo.ui.share.hashTagManage;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.db.Database;
import com.norsato.pomelo.filters.photo.db.table.HashTagEntity;
import com.norsato.pomelo.filters.photo.utils.KeyboardUtils;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemListBuilder;
import com.renvozo.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HashTagAdapter extends ItemAdapter {

    /**
     * Backing list of entities; refreshItems lays out these entries first, in order, and places
     * the footer after them.
     */
    public List<HashTagEntity> tags = new ArrayList<>();

    /**
     * Set when scrollToPosition targets a row below the visible range; scrollPositionListener then
     * repeats the call with targetPosition on the next scroll state change.
     */
    private boolean pendingScroll;
    private int targetPosition;

    /**
     * True from the moment scrollToTop starts a scroll until scrollStateListener sees that scroll
     * settle, at which point it focuses row 0.
     */
    private boolean scrolling = false;

    /**
     * Editor currently holding focus, recorded through setFocusedEditText; clearEditFocus uses it
     * to drop focus and hide the keyboard.
     */
    private EditText focusedEditText;
    /**
     * Ensures scrollPositionListener is added to the RecyclerView at most once.
     */
    private boolean scrollListenerAdded;

    public HashTagAdapter(Context context) {
        super(context);
    }

    public void clearEditFocus() {
        // Does nothing when no editor is recorded; because the field is nulled afterwards,
        // repeated calls are no-ops.
        if (focusedEditText != null) {
            focusedEditText.clearFocus();
            KeyboardUtils.hideKeyboard(focusedEditText);
            focusedEditText = null;
        }
    }

    public void deleteTag(int position) {
        // Positions at or past tags.size(), such as the footer row, are ignored. The entity leaves
        // memory now and the database later on the executor, and the caller must refresh the rows.
        if (position < tags.size()) {
            HashTagEntity entity = tags.remove(position);
            PriorityExecutors.getPriorityExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Database.getInstance(BaseApplication.getApplication()).getHashTagDao().delete(entity);
                }
            });
        }
    }

    public List<HashTagEntity> getTags() {
        return tags;
    }

    public void addNewTag() {
        HashTagEntity entity = new HashTagEntity();
        // The entity is already in the list before this task runs; its id is filled in only when
        // the background insert returns it.
        PriorityExecutors.getPriorityExecutor().execute(new Runnable() {
            @Override
            public void run() {
                long insert = Database.getInstance(BaseApplication.getApplication()).getHashTagDao().insertAndReturnId(entity);
                entity.setId(insert);
            }
        });

        // New tags always land at index 0, the top row that scrollToTop and focusPosition(0)
        // target.
        if (tags.isEmpty()) {
            tags.add(entity);
        } else {
            tags.add(0, entity);
        }
    }

    public void focusPosition(final int position) {
        // Waits 10 ms so the row is laid out before its holder is looked up; if no
        // HashTagViewHolder sits at that layout position, nothing is focused.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
                if (holder instanceof HashTagViewHolder) {
                    ((HashTagViewHolder) holder).binding.etGroupName.requestFocus();
                    KeyboardUtils.showKeyboard(((HashTagViewHolder) holder).binding.etGroupName);
                }
            }
        }, 10);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        // Installs the listener that completes the scroll-then-focus sequence started by
        // scrollToTop.
        recyclerView.addOnScrollListener(scrollStateListener);
    }

    private RecyclerView.OnScrollListener scrollStateListener = new RecyclerView.OnScrollListener() {
        // Previous scroll state, compared with the new state to detect the SETTLING-to-IDLE end of
        // a scroll.
        private int lastState;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            Log.e("onScrollStateChanged", "" + newState);
            // Row 0 is focused only when scrollToPosition started this scroll (scrolling is true),
            // so a user fling that ends the same way does not move focus.
            if (lastState == RecyclerView.SCROLL_STATE_SETTLING && newState == RecyclerView.SCROLL_STATE_IDLE && scrolling) {
                scrolling = false;
                focusPosition(0);
            }
            lastState = newState;
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    public void scrollToTop() {
        // Waits 100 ms so refreshed rows are laid out. If row 0 is the first visible row with its
        // top at 0, it is focused directly; otherwise the list scrolls and focus waits for the
        // scroll to settle.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tags.isEmpty()) return;
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    if (((LinearLayoutManager) lm).findFirstVisibleItemPosition() == 0 && recyclerView.getChildAt(0).getTop() == 0) {
                        focusPosition(0);
                    } else {
                        scrollToPosition(0);
                        scrolling = true;
                    }
                }
            }
        }, 100);
    }

    public void setFocusedEditText(EditText focusedEditText) {
        this.focusedEditText = focusedEditText;
    }

    /**
     * 定位item
     */
    public void scrollToPosition(int position) {
        if (!scrollListenerAdded) {
            scrollListenerAdded = true;
            recyclerView.addOnScrollListener(scrollPositionListener);
        }
        // Layout positions of the first and last attached children bound the visible range.
        int firstVisibleItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastVisibleItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        // Example with rows 5 to 12 visible: target 2 smooth-scrolls up; target 8 scrolls by child
        // 3's top offset so row 8 lands at the top; target 20 smooth-scrolls down and is retried
        // once through scrollPositionListener.
        if (position < firstVisibleItem) {
            //第一个可见位置在目标位置后面，直接平滑移动
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastVisibleItem) {
            //在显示范围内，移动到对应的位置
            int movePosition = position - firstVisibleItem;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            recyclerView.smoothScrollToPosition(position);
            // Recorded so that the follow-up call, made once the target is on screen, takes the
            // in-range branch and brings the row to the top.
            targetPosition = position;
            pendingScroll = true;
        }
    }

    public RecyclerView.OnScrollListener scrollPositionListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The flag is cleared before the call, so the follow-up runs once per far scroll.
            if (pendingScroll) {
                pendingScroll = false;
                scrollToPosition(targetPosition);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    public void refreshItems(boolean replaceAll) {
        // Rows are every tag followed by exactly one footer row; replaceAll is passed to
        // registerItems unchanged.
        registerItems(ItemListBuilder.create()
                .addItems(tags, HashTagViewHolder.class)
                .addItems(Collections.singletonList("Add a new Group"), AddNewTagViewHolder.class)
                .getItems(), replaceAll);
    }

    public void saveTags() {
        // An empty list saves nothing; deletions are persisted separately by deleteTag. The
        // background task saves a copy of the list taken when the save starts.
        if (!tags.isEmpty()) {
            final List<HashTagEntity> snapshot = new ArrayList<>(tags);
            PriorityExecutors.getPriorityExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Database.getInstance(BaseApplication.getApplication()).getHashTagDao().insertAll(snapshot);
                }
            });
        }
    }
}

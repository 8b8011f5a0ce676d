/*
 * Hosts the hashtag management screen: it sets up a RecyclerView backed by HashTagAdapter,
 * observes the view model's tag list and then starts an async load. Loaded tags are appended to
 * the adapter's list, and the rows are rebuilt with the add-row footer. Tapping add inserts a
 * blank tag at the top, rebuilds the rows and scrolls so that the new row's editor gets focus. The
 * tag list is written back through adapter.saveTags on pause and before state is saved. Back sets
 * RESULT_OK and finishes the activity.
 */
package com.norsato.pomelo.filters.photo.ui.share.hashTagManage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.HashtagManageBinding;
import com.norsato.pomelo.filters.photo.db.table.HashTagEntity;
import com.norsato.pomelo.filters.photo.utils.StatusBarUtil;

import java.util.List;

public class HashTagActivity extends BaseActivity {

    private HashtagManageBinding binding;
    private HashTagViewModel viewModel;
    private HashTagAdapter adapter;

    /**
     * 添加新的标签
     */
    public void onAddClick(View view) {
        addNewTag(view);
    }

    /**
     * 添加新标签
     */
    private void addNewTag(View view) {
        adapter.addNewTag();
        // Rebuilds the rows from tags plus the footer, passing false to registerItems, whereas the
        // load path in appendTags passes true.
        adapter.refreshItems(false);
        adapter.scrollToTop();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this, 0xfffafafa);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_hashtag_manage);
        viewModel = ViewModelProviders.of(this).get(HashTagViewModel.class);
        adapter = new HashTagAdapter(this);
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.setAdapter(adapter);
        // When the user starts dragging the list, focus leaves the edited tag and the keyboard
        // hides, so editing ends as soon as the user scrolls by hand.
        binding.rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (adapter != null) {
                        adapter.clearEditFocus();
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Loaded tag lists arrive here through TagsObserver and onTagsChanged; the load itself is
        // started only at the end of onCreate.
        viewModel.getHashTags().observe(this, new TagsObserver(this));
        binding.tvBack.setOnClickListener(new CloseClickListener(this));
        binding.ivAdd.setOnClickListener(new AddClickListener(this));
        viewModel.loadHashTagsAsync();
    }

    @Override
    protected void onPause() {
        // Writes the current tag list back to the database each time the screen is paused.
        adapter.saveTags();
        super.onPause();
    }

    public void onCloseClick(View view) {
        this.closeActivity(view);
    }

    /**
     * 关闭当前页
     */
    private void closeActivity(View view) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        adapter.saveTags();
        super.onSaveInstanceState(outState);
    }

    public void onTagsChanged(List tags) {
        appendTags(tags);
    }

    /**
     * 加载新数据列表
     */
    private void appendTags(List tags) {
        // Appends to the adapter's existing list instead of replacing it; the unchecked cast
        // assumes the observed list holds HashTagEntity objects.
        adapter.getTags().addAll((List<HashTagEntity>) tags);
        adapter.refreshItems(true);
        binding.rvList.scrollToPosition(0);
    }

}

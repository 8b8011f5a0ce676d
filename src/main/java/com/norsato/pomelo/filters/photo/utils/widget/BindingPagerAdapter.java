/*
 * Supplies ViewPager pages as data-binding objects and reuses inflated bindings across pages.
 * instantiateItem takes a binding from the free pool or inflates a new one, then tags its root
 * with the page index. It adds the root to the container, marks the binding active and lets
 * bindItem fill it. destroyItem reverses these steps and returns the binding to the pool, while
 * getViewAt and refreshItems find active pages by that root tag. Call setItems before the pager
 * requests pages, because instantiateItem reads items directly.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;

import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;

import java.util.LinkedList;
import java.util.List;

public abstract class BindingPagerAdapter<T extends ViewDataBinding, M> extends PagerAdapter {
    private List<M> items;
    private LinkedList<ViewDataBinding> freeBindings = new LinkedList<>();
    /**
     * Holds the bindings currently attached to the container; getViewAt and refreshItems search
     * only these.
     */
    private LinkedList<ViewDataBinding> activeBindings = new LinkedList<>();
    private BaseActivity activity;

    public BindingPagerAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<M> items) {
        this.items = items;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup containr, int index, @NonNull Object object) {
        if (object instanceof ViewDataBinding) {
            ViewDataBinding binding = (ViewDataBinding) object;
            containr.removeView(binding.getRoot());
            freeBindings.add(binding);
            activeBindings.remove(binding);
        }
    }

    protected abstract int getLayoutId();

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells ViewPager that every page is stale, so notifyDataSetChanged destroys
        // and re-creates all pages through the binding pool.
        return POSITION_NONE;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup collection, int index) {
        final ViewDataBinding dataBinding;
        // onBindingCreated runs only right after inflation, while reused bindings go straight to
        // bindItem, so per-item state must be set in bindItem.
        if (freeBindings.isEmpty()) {
            dataBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), getLayoutId(), collection, false);
            onBindingCreated(index, (T) dataBinding);
        } else {
            dataBinding = freeBindings.remove();
        }
        dataBinding.getRoot().setTag(index);
        collection.addView(dataBinding.getRoot());
        activeBindings.add(dataBinding);
        bindItem(index, items.get(index), (T) dataBinding);
        return dataBinding;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object instanceof ViewDataBinding && view == ((ViewDataBinding) object).getRoot();
    }

    public View getViewAt(int index) {
        if (CollectionUtils.isCollectionEmpty(activeBindings)) {
            return null;
        }
        for (ViewDataBinding dataBinding : activeBindings) {
            // instantiateItem sets every active root's tag to an Integer index, so this cast is
            // valid for every binding in this list.
            int tag = (int) dataBinding.getRoot().getTag();
            if (tag == index) {
                return dataBinding.getRoot();
            }
        }
        return null;
    }

    public void refreshItems() {
        if (CollectionUtils.isCollectionEmpty(activeBindings)) {
            return;
        }
        for (ViewDataBinding dataBinding : activeBindings) {
            int tag = (int) dataBinding.getRoot().getTag();
            // Skips tags that fall outside the current list, for example after setItems supplies a
            // shorter list.
            if (CollectionUtils.isValidListIndex(items, tag)) {
                bindItem(tag, items.get(tag), (T) dataBinding);
            }
        }
    }

    protected void onBindingCreated(int index, T binding) {
    }

    protected abstract void bindItem(int index, M item, T binding);
}

/*
 * Row view holder for the style-management list: it shows a style's cover image and name, and
 * starts a drag when the drag handle is pressed. The cover is loaded with Glide from a bundled
 * asset path built from the style id. Starting a drag casts the adapter to MakeupManageAdapter and
 * uses its ItemTouchHelper, so the holder must sit in that adapter after it is attached.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import androidx.databinding.DataBindingUtil;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemMakeupManageBinding;
import com.norsato.pomelo.filters.photo.db.table.MakeupStyleEntity;
import com.norsato.pomelo.filters.photo.utils.GlideUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;

import java.util.List;

public class MakeupManageViewHolder extends ItemViewHolder<MakeupStyleEntity> {
    private ItemMakeupManageBinding binding;

    @SuppressLint("ClickableViewAccessibility")
    public MakeupManageViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_makeup_manage);
        binding = DataBindingUtil.bind(itemView);
        binding.pressIcon.setOnTouchListener(new ViewTouchListener(this));
    }

    @Override
    public void bindItem(int position, AdapterItem<MakeupStyleEntity> rawItem, List<Object> payloads) {
        super.bindItem(position, rawItem, payloads);
        GlideUtils.getRequestManager(context)
                .load("file:///android_asset/glfilter/Looks/" + rawItem.getData().getStyleId() + "/cover.jpg")
                .into(binding.icon);
        binding.label.setText(rawItem.getData().getName());
    }

    private boolean startDragOnTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN starts the drag and consumes the event, so dragging begins on first
        // touch; every other action returns false and is left to the view's normal handling.
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            ((MakeupManageAdapter) getAdapter()).getItemTouchHelper().startDrag(this);
            return true;
        }
        return false;
    }

    public boolean handleTouch(View v, MotionEvent event) {
        return startDragOnTouch(v, event);
    }
}

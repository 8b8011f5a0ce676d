/*
 * Recycler row holder for one publish sample slot, whose data is a ValueHolder with an image
 * string. Binding shows the image and enables the caption when the value is non-empty, and dims
 * and disables the caption otherwise. Tapping the action button opens photo selection; tapping the
 * caption asks for confirmation and, on SURE, clears the value.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

import androidx.databinding.DataBindingUtil;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemPublishSampleBinding;
import com.norsato.pomelo.filters.photo.ui.select.SelectPhotoActivity;
import com.norsato.pomelo.filters.photo.utils.ActivityStackManager;
import com.norsato.pomelo.filters.photo.utils.GlideUtils;
import com.norsato.pomelo.filters.photo.utils.widget.DialogBuilder;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;

import java.util.List;

public class UploadSampleHolder extends ItemViewHolder<ValueHolder> implements View.OnClickListener {

    /**
     * Bound once in the constructor from the row's item view and reused on every bind.
     */
    private ItemPublishSampleBinding binding;

    public UploadSampleHolder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.item_publish_sample);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindItem(int position, AdapterItem<ValueHolder> item, List<Object> payloads) {
        super.bindItem(position, item, payloads);
        ValueHolder data = item.getData();
        // A null or empty value counts as no sample; e.g. after clearSample sets null, the else
        // branch runs.
        if (!TextUtils.isEmpty(data.getValue())) {
            GlideUtils.getRequestManager(context)
                    .applyDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions()
                            .override(binding.avatarImage.getWidth(),
                                    binding.avatarImage.getHeight()))
                    .load(data.getValue())
                    .into(binding.avatarImage);
            binding.captionText.setAlpha(1f);
            binding.captionText.setEnabled(true);
        } else {
            // Resource id 0 removes any image left from an earlier binding of this recycled row,
            // and a disabled caption does not fire clicks, so the removal dialog cannot open.
            binding.avatarImage.setImageResource(0);
            binding.captionText.setAlpha(0.5f);
            binding.captionText.setEnabled(false);
        }
        // Listeners are set again on every bind; both point at this holder, whose onClick tells
        // the two views apart by identity.
        binding.actionButton.setOnClickListener(this);
        binding.captionText.setOnClickListener(this);
    }

    /**
     * Refreshing a sample means clearing it; nothing else is done here.
     */
    public void refreshSample() {
        clearSample();
    }

    @Override
    public void onClick(View view) {

        if (view == binding.actionButton) {
            Intent intent = new Intent(ActivityStackManager.getCurrentActivity(), SelectPhotoActivity.class);
            // The request code is the row position plus one, e.g. row 2 starts the picker with
            // code 3.
            ActivityStackManager.getCurrentActivity().startActivityForResult(intent, getPosition() + 1);
        } else if (view == binding.captionText) {
            // CANCEL runs DismissSampleAction, which does nothing; SURE runs
            // RefreshSampleRunnable, which calls refreshSample on this holder.
            DialogBuilder.create(ActivityStackManager.getCurrentActivity(), "Remove this sample ? ")
                    .setNegativeButton("CANCEL", DismissSampleAction.INSTANCE)
                    .setPositiveButton("SURE", new RefreshSampleRunnable(this))
                    .setTitle("")
                    .show();
        }
    }

    /**
     * The value is cleared only when an item exists, and this happens before its row is bound
     * again, empty.
     */
    private void clearSample() {
        AdapterItem<ValueHolder> item = getItem();
        if (item != null) {
            item.getData().setValue(null);
        }
        getAdapter().notifyItemChangedWithPayload(item, 0);
    }
}

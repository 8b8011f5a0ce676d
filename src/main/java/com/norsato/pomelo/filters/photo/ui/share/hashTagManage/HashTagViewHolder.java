package com.norsato.pomelo.filters.photo.ui.share.hashTagManage;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemHashtagBinding;
import com.norsato.pomelo.filters.photo.db.table.HashTagEntity;
import com.norsato.pomelo.filters.photo.utils.KeyboardUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * One editable hashtag group of the manage screen: its name, its tags and a delete button. What is
 * typed is written into the group, stamped when a field loses focus; HashTagAdapter.saveTags
 * stores it.
 * Works only inside a HashTagAdapter.
 */
public class HashTagViewHolder extends ItemViewHolder<HashTagEntity> {

    /**
     * The field that last took focus, so a delete can drop the focus and the keyboard.
     */
    private static WeakReference<EditText> focusedEdit = new WeakReference<>(null);

    ItemHashtagBinding binding;

    public HashTagViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_hashtag);
        binding = DataBindingUtil.bind(itemView);
        // What is typed goes straight into the bound group, so leaving the screen with a field
        // still focused keeps it too.
        binding.etGroupName.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (getItem() != null) {
                    getItem().getData().setGroupName(s.toString());
                }
            }
        });
        binding.etSubTags.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (getItem() != null) {
                    getItem().getData().setSubTags(s.toString());
                }
            }
        });
    }

    private abstract static class TextWatcherAdapter implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    @Override
    public void bindItem(int position, AdapterItem<HashTagEntity> item, List<Object> payloads) {
        super.bindItem(position, item, payloads);
        HashTagEntity entity = item.getData();
        binding.etGroupName.setText(entity.getGroupName());
        binding.etSubTags.setText(entity.getSubTags());
        binding.etGroupName.setOnFocusChangeListener(new FocusChangeListener(this, position));
        binding.etSubTags.setOnFocusChangeListener(new FocusChangeListener(this, position));
        binding.tvDelete.setOnClickListener(new com.norsato.pomelo.filters.photo.ui.share.hashTagManage.ItemClickListener(this, position));
    }

    private HashTagAdapter getTagAdapter() {
        return (HashTagAdapter) adapter;
    }

    /**
     * A field taking focus becomes the adapter's focused field and its row is scrolled into place;
     * a field losing it writes both fields back to the group.
     */
    public void onFocusChangedPublic(int position, View view, boolean focus) {
        HashTagAdapter tagAdapter = getTagAdapter();
        if (focus) {
            focusedEdit = new WeakReference<>((EditText) view);
            tagAdapter.setFocusedEditText((EditText) view);
            view.post(new ScrollStateRunnable(tagAdapter, position));
        } else if (position < tagAdapter.getTags().size()) {
            HashTagEntity entity = tagAdapter.getTags().get(position);
            entity.setGroupName(binding.etGroupName.getText().toString());
            entity.setSubTags(binding.etSubTags.getText().toString());
            entity.setUpdateTime(System.currentTimeMillis());
        }
    }

    public void onDeleteClicked(int position, View view) {
        HashTagAdapter tagAdapter = getTagAdapter();
        tagAdapter.deleteTag(position);
        tagAdapter.refreshItems(true);
        view.post(ResetRunnable.INSTANCE);
    }

    public static void resetFocus() {
        EditText editText = focusedEdit.get();
        if (editText != null) {
            editText.clearFocus();
            KeyboardUtils.hideKeyboard(editText);
        }
        focusedEdit = new WeakReference<>(null);
    }

    public static void handleAdapterPosition(HashTagAdapter adapter, int position) {
        adapter.scrollToPosition(position);
    }
}

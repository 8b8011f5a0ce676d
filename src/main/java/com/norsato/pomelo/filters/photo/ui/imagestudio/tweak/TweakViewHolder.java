/*
 * Row for one applied effect, built on the seekbar holder. It adds a delete button and a
 * press-and-hold visibility button around the included seekbar layout. Tapping delete reports the
 * row position and entity through SelectListener. Pressing the visibility button reports true on
 * down and false on up or cancel through ToggleListener, and the row fades to 0.3 with its seekbar
 * disabled until release. bindItem adds labels for HSL, filter and makeup effects and shows a
 * badge on highlighted effects.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.tweak;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemTweakBinding;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effectlist.SeekbarHolder;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterManager;
import com.norsato.pomelo.filters.photo.ui.imagestudio.hsl.HslColors;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;

import java.util.List;

public class TweakViewHolder extends SeekbarHolder {
    private ToggleListener toggleListener;
    private SelectListener selectListener;
    private ItemTweakBinding binding2;

    @SuppressLint("ClickableViewAccessibility")
    public TweakViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_tweak);

        binding2 = DataBindingUtil.bind(itemView);
        // Points the inherited binding field at the included layout, which this class then uses
        // for the seekbar, name and progress views.
        binding = binding2.includedTweak;
        binding2.ivDelete.setOnClickListener(v -> dispatchClick(v));
        binding2.ivVisible.setOnTouchListener((v, event) -> handleTouch(v, event));
    }

    // ----------------------------- Event Handler -----------------------------------

    private void dispatchClick(View view) {
        if (selectListener != null) {
            // The position and data are read when the click happens, not when the row was bound.
            selectListener.onSelect(getPosition(), getItem().getData());
        }
    }

    private boolean handleTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (toggleListener != null) {
                toggleListener.onToggle(true, getItem().getData());
            }
            // Keeps ancestors from intercepting the rest of this gesture, so the release reaches
            // this listener and the row is restored.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            setItemAlpha(0.3f);
            binding.seekBar.setEnabled(false);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

            if (toggleListener != null) {
                toggleListener.onToggle(false, getItem().getData());
            }

            // Restores the full alpha and re-enables the seekbar on both up and cancel, so an
            // interrupted press does not leave the row dimmed.
            setItemAlpha(1f);
            binding.seekBar.setEnabled(true);
        }
        // Returning true for every action, moves included, keeps this view receiving the whole
        // gesture after the down event.
        return true;
    }

    private void setItemAlpha(float alpha) {
        binding2.ivVisible.setAlpha(alpha);
        binding2.ivDelete.setAlpha(alpha);
        binding.seekBar.setAlpha(alpha);
        binding.tvName.setAlpha(alpha);
        binding.tvProgress.setAlpha(alpha);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(int position, AdapterItem<EffectEntity> item, List<Object> payloads) {
        super.bindItem(position, item, payloads);

        // The label is set on the name text (tvName). For effect types other than HSL, Filter and Makeup,
        // this method does not set it.
        if(EffectHelper.isHslEnum(item.getData().getEffectEnum())) {
            // The sub id indexes HslColors.nameResIds to put a colour name before the effect name.
            String prefix = context.getString(HslColors.nameResIds[item.getData().getEffectSubId()]);
            String suffix = context.getString(item.getData().getEffectEnum().getNameResId());
            binding.tvName.setText(prefix + " " + suffix);
        } else if(item.getData().getEffectEnum() == EffectEnum.Filter) {
            String prefix = context.getString(item.getData().getEffectEnum().getNameResId());
            String suffix = FilterManager.getFilterNameById(item.getData().getEffectSubId());

            binding.tvName.setText(prefix + " " + suffix);
        } else if(item.getData().getEffectEnum() == EffectEnum.Makeup) {
            String prefix = context.getString(item.getData().getEffectEnum().getNameResId());

            // Makeup sub id 0 shows only the effect name. Any other id appends the entity's tag.
            if(item.getData().getEffectSubId() != 0) {
                binding.tvName.setText(prefix + " " + item.getData().getTag());
            } else {
                binding.tvName.setText(prefix);
            }
        }

        // The badge is set on every bind, so a recycled row does not keep one from its previous
        // item.
        binding.roundTextView.setVisibility(EffectHelper.isHighlightedEffect(item.getData())? View.VISIBLE: View.GONE);
    }

    // ----------------------------- Listener -----------------------------------

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public interface SelectListener {
        /**
         * Receives the holder position at click time together with the row's entity.
         */
        void onSelect(int position, EffectEntity effect);
    }


    public interface ToggleListener {
        /**
         * Called with true on press and false on release or cancel for the same entity.
         */
        void onToggle(boolean pressed, EffectEntity effect);
    }
}

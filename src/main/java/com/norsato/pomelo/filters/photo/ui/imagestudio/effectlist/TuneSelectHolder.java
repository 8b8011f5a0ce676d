/*
 * Icon tab for picking an effect in a snapping list, drawn in one of three poses: selected
 * (indicator shown), halfway (icon lifted and shrunk, with its value shown) or normal (plain
 * icon). The pose depends on two inputs: whether the tab is the selected one, and whether its
 * effect value is non-zero. updateState moves between poses by comparing these inputs with the
 * values it stored last time in currentState and lastAlpha. bindItem sets the icon and title, then
 * calls updateState without animation; the snap callbacks call it with animation.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.effectlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemTuneSelectBinding;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageLoaderUtils;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.opengl.SignedIntFormatter;
import com.norsato.pomelo.filters.photo.utils.widget.CenterSnapDecoration;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

public class TuneSelectHolder extends ItemViewHolder<EffectEntity> implements CenterSnapDecoration.SnapListener {
    /**
     * Holds the last progress value given to updateState, not the entity's alpha; only whether it
     * is zero matters.
     */
    public int lastAlpha = 0;
    /**
     * Starts at 0, which equals STATE_NONE. Both fields survive recycling, so a new binding is
     * compared against the previous item's state.
     */
    public int currentState;
    /**
     * Duration passed to every ViewUtils animation in the three pose methods.
     */
    private static final long ANIM_DURATION = 150;

    protected ItemTuneSelectBinding binding;
    protected EffectEntity effectEntity;

    public TuneSelectHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_tune_select);

        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindItem(int position, AdapterItem<EffectEntity> item, List<Object> payloads) {
        try {
            BlockTrace.enter(2948);
            super.bindItem(position, item, payloads);

            EffectEntity effectEntity = item.getData();
            this.effectEntity = effectEntity;

            EffectEnum effectEnum = effectEntity.getEffectEnum();
            // Makeup entries with a sub id show a cover image read from assets, from a folder
            // named by that id, and use their own tag as the title; sub id 0 falls back to the
            // generic effect icon and name.
            if (effectEnum == EffectEnum.Makeup && effectEntity.getEffectSubId() != 0) {
                Bitmap bitmap = ImageLoaderUtils.loadAssetBitmap(context,
                        "glfilter/Looks/" + item.getData().getEffectSubId() + "/cover.jpg");
                // If the asset cannot be loaded the method returns here, before the title,
                // progress text and pose are set, so those keep whatever the previous binding
                // left.
                if (bitmap == null) {
                    return;
                }
                // Scaled to a 22dp square and padded 5dp on each side so the cover sits inside the
                // icon area.
                bitmap = Bitmap.createScaledBitmap(bitmap, DeviceUtils.dpToPx(22), DeviceUtils.dpToPx(22), true);
                binding.imageView.setImageBitmap(bitmap);
                final int padding = DeviceUtils.dpToPx(5);
                binding.imageView.setPadding(padding, padding, padding, padding);

                binding.titleText.setText(effectEntity.getTag());
            } else {
                // Padding is reset because a recycled holder may still carry the 5dp padding from
                // a Makeup row.
                binding.imageView.setPadding(0, 0, 0, 0);
                binding.imageView.setImageResource(effectEntity.getEffectEnum().getDrawableResId());

                binding.titleText.setText(effectEntity.getEffectEnum().getNameResId());
            }

            int progress = EffectHelper.toProgress(effectEntity.getAlpha(), effectEntity.getEffectEnum());
            // Selection is checked by reference, so only the exact object the adapter reports as
            // selected counts, not an equal copy. No animation is used here, so rebinding while
            // scrolling jumps straight to the pose.
            updateState(getAdapter().getSelectedData() == effectEntity ? SelectState.STATE_SELECTED : SelectState.STATE_NONE,
                    progress, false);
        } finally {
            BlockTrace.exit(2948);
        }

    }

    @Override
    public void onSnapChanged(int position) {
        try {
            BlockTrace.enter(2942);
            updateState(SelectState.STATE_NONE, EffectHelper.toProgress(effectEntity.getAlpha(), effectEntity.getEffectEnum()), true);
        } finally {
            BlockTrace.exit(2942);
        }
    }

    @Override
    public void onSnapSettled(int position) {
        try {
            BlockTrace.enter(2943);
            updateState(SelectState.STATE_SELECTED, EffectHelper.toProgress(effectEntity.getAlpha(), effectEntity.getEffectEnum()), true);
        } finally {
            BlockTrace.exit(2943);
        }
    }


    /**
     * If the state is the same and the value stays zero or stays non-zero, no branch matches and
     * the views are left alone. That works because the pose depends only on those two inputs: NONE
     * with a value gives halfway, NONE without gives normal, SELECTED with a value gives selected,
     * SELECTED without gives normal. E.g. currentState NONE, lastAlpha 0 and alpha 12 give
     * halfway; a later call with SELECTED and alpha 12 gives selected.
     */
    public void updateState(@SelectState int selectState, int alpha, boolean anim) {
        try {
            BlockTrace.enter(2944);
            // tvProgress text is the progress, formatted with formatNonZero.
            binding.tvProgress.setText(SignedIntFormatter.formatNonZero(alpha));

            //状态切换时触发动画
            if (currentState == selectState && currentState == SelectState.STATE_NONE && lastAlpha == 0 && alpha != 0) {
                animateHalfway(anim);
            } else if (currentState == selectState && currentState == SelectState.STATE_NONE && lastAlpha != 0 && alpha == 0) {
                animateNormal(anim);
            } else if (currentState == selectState && currentState == SelectState.STATE_SELECTED && lastAlpha == 0 && alpha != 0) {
                animateSelected(anim);
            } else if (currentState == selectState && currentState == SelectState.STATE_SELECTED && lastAlpha != 0 && alpha == 0) {
                animateNormal(anim);
            } else if (currentState == SelectState.STATE_NONE && selectState == SelectState.STATE_SELECTED) {
                if (alpha != 0) {
                    animateSelected(anim);
                } else {
                    animateNormal(anim);
                }
            } else if (currentState == SelectState.STATE_SELECTED && selectState == SelectState.STATE_NONE) {
                if (alpha != 0) {
                    animateHalfway(anim);
                } else {
                    animateNormal(anim);
                }
            }

            // Stored after the branches so the next call compares against this call's input;
            // storing it first would make every comparison see no change.
            lastAlpha = alpha;

            currentState = selectState;
        } finally {
            BlockTrace.exit(2944);
        }
    }

    /**
     * Selected pose: no lift, full-size icon, tvProgress hidden and vIndicator shown.
     */
    public void animateSelected(boolean anim) {
        try {
            BlockTrace.enter(2947);
            if (anim) {
                ViewUtils.animateTranslationY(binding.containerLayout, 0, ANIM_DURATION);
                ViewUtils.animateTranslationY(binding.titleText, 0, ANIM_DURATION);
                ViewUtils.animateScale(binding.imageView, 1, ANIM_DURATION);
                ViewUtils.animateScale(binding.tvProgress, 0, ANIM_DURATION);
                ViewUtils.animateScale(binding.vIndicator, 1, ANIM_DURATION);
            } else {
                binding.containerLayout.setTranslationY(0);
                binding.titleText.setTranslationY(0);
                binding.imageView.setScaleY(1);
                binding.imageView.setScaleX(1);
                binding.tvProgress.setScaleX(0);
                binding.tvProgress.setScaleY(0);
                binding.vIndicator.setScaleX(1);
                binding.vIndicator.setScaleY(1);
            }
        } finally {
            BlockTrace.exit(2947);
        }
    }

    /**
     * Normal pose: the same as selected but with the indicator hidden too, so the tab shows
     * neither its value nor the selection mark.
     */
    public void animateNormal(boolean anim) {
        try {
            BlockTrace.enter(2945);
            if (anim) {
                //反相 （平移，缩放）
                ViewUtils.animateTranslationY(binding.containerLayout, 0, ANIM_DURATION);
                ViewUtils.animateTranslationY(binding.titleText, 0, ANIM_DURATION);
                ViewUtils.animateScale(binding.imageView, 1, ANIM_DURATION);
                ViewUtils.animateScale(binding.tvProgress, 0, ANIM_DURATION);
                ViewUtils.animateScale(binding.vIndicator, 0, ANIM_DURATION);
            } else {
                binding.containerLayout.setTranslationY(0);
                binding.titleText.setTranslationY(0);
                binding.imageView.setScaleY(1);
                binding.imageView.setScaleX(1);
                binding.tvProgress.setScaleX(0);
                binding.tvProgress.setScaleY(0);
                binding.vIndicator.setScaleX(0);
                binding.vIndicator.setScaleY(0);
            }
        } finally {
            BlockTrace.exit(2945);
        }

    }

    /**
     * Halfway pose: container lifted 7dp, title lifted 1dp, icon at 0.8 scale, tvProgress shown
     * and vIndicator hidden.
     */
    public void animateHalfway(boolean anim) {
        try {
            BlockTrace.enter(2946);
            if (anim) {
                //之前的逆向
                ViewUtils.animateTranslationY(binding.containerLayout,
                        -DeviceUtils.dpToPx(7), ANIM_DURATION);
                ViewUtils.animateTranslationY(binding.titleText, -DeviceUtils.dpToPx(1), ANIM_DURATION);
                ViewUtils.animateScale(binding.imageView, 0.8f, ANIM_DURATION);
                ViewUtils.animateScale(binding.tvProgress, 1, ANIM_DURATION);
                ViewUtils.animateScale(binding.vIndicator, 0, ANIM_DURATION);
            } else {
                binding.containerLayout.setTranslationY(-DeviceUtils.dpToPx(7));
                binding.titleText.setTranslationY(-DeviceUtils.dpToPx(1));
                binding.imageView.setScaleY(0.8f);
                binding.imageView.setScaleX(0.8f);
                binding.tvProgress.setScaleX(1);
                binding.tvProgress.setScaleY(1);
                binding.vIndicator.setScaleX(0);
                binding.vIndicator.setScaleY(0);
            }
        } finally {
            BlockTrace.exit(2946);
        }
    }

    /**
     * Declares only the two int constants used as state values.
     */
    public @interface SelectState {
        int STATE_NONE = 0;
        int STATE_SELECTED = 1;
    }
}

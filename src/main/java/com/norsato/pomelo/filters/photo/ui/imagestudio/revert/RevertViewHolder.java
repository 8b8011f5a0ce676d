/*
 * Binds one row of a list of edit entries from an EffectItem. bindItem resets the icon scale, then
 * sets alpha and typeface from the adapter's selected index, then has bindEffect choose an icon
 * and a title. Entries are classified in this order: no effect with an empty title is the original
 * photo, then type 3, then type 1, then crop changes, adjustments, HSL, makeup and finally
 * filters. Except for the original photo, every entry ends with a time or date label taken from
 * its timestamp. Non-crop titles can carry an arrow from getTrendArrow, which compares the first
 * entity's alpha with that of the original effect.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.revert;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.RevertBinding;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterManager;
import com.norsato.pomelo.filters.photo.ui.imagestudio.hsl.HslColors;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.CropEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectItem;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.ImageEditEffect;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class RevertViewHolder extends ItemViewHolder<EffectItem> {
    private RevertBinding binding;
    /**
     * Both formats use an English locale. Formatting to day-month-year makes any two instants on
     * the same calendar day produce equal strings, which the today check relies on.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", new Locale("en"));
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", new Locale("en"));
    /**
     * This is recomputed on each bind, before an entry's date is compared with it.
     */
    private String todayKey = dateFormat.format(System.currentTimeMillis());

    public RevertViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_revert);
        binding = DataBindingUtil.bind(itemView);
    }

    /**
     * Rows after the selected index stay opaque with normal type, the selected row is bold, and
     * rows before it dim to 0.3. For example, with index 2, positions 0 and 1 dim, 2 is bold, and
     * 3 onward are plain.
     */
    private void updateSelection(int position) {

        int index = ((RevertAdapter) getAdapter()).getIndex();

        if (index == position) {
            setItemAlpha(1);

            binding.titleText.setTypeface(Typeface.DEFAULT_BOLD);
            binding.tvProgress.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (index < position) {
            setItemAlpha(1);

            binding.titleText.setTypeface(Typeface.DEFAULT);
            binding.tvProgress.setTypeface(Typeface.DEFAULT);
        } else {
            setItemAlpha(0.3f);

            binding.titleText.setTypeface(Typeface.DEFAULT);
            binding.tvProgress.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * One alpha is applied to the title, the time label and the icon together.
     */
    private void setItemAlpha(float alpha) {
        binding.titleText.setAlpha(alpha);
        binding.tvProgress.setAlpha(alpha);
        binding.revertImage.setAlpha(alpha);
    }

    @SuppressLint("SetTextI18n")
    private void bindEffect(EffectItem item) {
        // Only this branch skips the timestamp step below, so the original photo row gets no time
        // label.
        if (item.getEffect() == null && TextUtils.isEmpty(item.getTitle())) {
            binding.revertImage.setImageResource(R.drawable.ic_time_revert_original);
            binding.titleText.setText("Original Photo");
            binding.tvProgress.setText("");
        } else {
            ImageEditEffect effect = item.getEffect();
            // The type 3 and type 1 branches are tested before effect is read.
            if(item.getType() == 3) {
                binding.revertImage.setImageResource(R.drawable.ic_premium);
                binding.titleText.setText("Reset");
                binding.tvProgress.setText("");
            } else if(item.getType() == 1){
                binding.revertImage.setImageResource(R.drawable.studio_radio_preset);
                if(TextUtils.isEmpty(item.getTitle())) {
                    binding.titleText.setText("Preset");
                } else {
                    binding.titleText.setText("Preset " + item.getTitle());
                }
                binding.tvProgress.setText("");
            } else if (effect.getCropEntity() != null) {
                binding.revertImage.setImageResource(R.drawable.ic_crop);
                CropEntity crop = effect.getCropEntity();
                CropEntity originalCrop = item.getOriginalEffect().getCropEntity();

                // Type 2 is titled Reset. Otherwise the title names the first crop field that
                // differs from the original crop, checked in the order skew Y, skew X, degree,
                // rotation, and it falls back to Crop when none differ.
                if (item.getType() == 2) {
                    binding.titleText.setText("Reset");
                } else if (originalCrop.getSkewY() != crop.getSkewY()) {
                    binding.titleText.setText("Skew Y");
                } else if (originalCrop.getSkewX() != crop.getSkewX()) {
                    binding.titleText.setText("Skew X");
                } else if (originalCrop.getDegree() != crop.getDegree()) {
                    binding.titleText.setText(R.string.crop_rotation);
                } else if(originalCrop.getRotation() != crop.getRotation()) {
                    binding.titleText.setText("Flip");
                } else {
                    binding.titleText.setText("Crop");
                }
                binding.tvProgress.setText("");

            } else {
                // Only the first entity of the effect drives the icon, the title and the trend
                // arrow.
                EffectEntity entity = effect.getEffectEntityList().get(0);
                String trendArrow = getTrendArrow(item);

                if (EffectHelper.isAdjustment(entity)) {
                    // Adjustment icons are enlarged to 1.2. bindItem resets the scale to 1 before
                    // each bind, so a recycled row does not keep it.
                    binding.revertImage.setScaleX(1.2f);
                    binding.revertImage.setScaleY(1.2f);

                    binding.revertImage.setImageResource(entity.getEffectEnum().getDrawableResId());
                    binding.titleText
                            .setText(context.getString(entity.getEffectEnum().getNameResId()) + trendArrow);
                } else if (EffectHelper.isHslEnum(entity.getEffectEnum())) {
                    binding.revertImage.setImageResource(R.drawable.ic_hsl);

                    // The effect's sub id indexes HslColors.nameResIds, giving a colour name that
                    // is placed before the effect name.
                    String prefix = context.getString(HslColors.nameResIds[entity.getEffectSubId()]);
                    String suffix = context.getString(entity.getEffectEnum().getNameResId());
                    binding.titleText.setText(prefix + " " + suffix + trendArrow);
                } else if (EffectHelper.isMakeupEffect(entity)) {
                    binding.revertImage.setImageResource(entity.getEffectEnum().getDrawableResId());
                    String prefix = context.getString(entity.getEffectEnum().getNameResId());
                    // For Makeup, sub id 0 is titled Original without an arrow. Any other sub id
                    // shows the tag, and the arrow is added only when the sub id matches the
                    // original entity's sub id.
                    if (entity.getEffectEnum() == EffectEnum.Makeup) {
                        if (entity.getEffectSubId() == 0) {
                            binding.titleText.setText(prefix + " Original");
                        } else {
                            EffectEntity originEntity = item.getOriginalEffect().getEffectEntityList().get(0);
                            if (entity.getEffectSubId() == originEntity.getEffectSubId()) {
                                binding.titleText.setText(prefix + " " + entity.getTag() + trendArrow);
                            } else {
                                binding.titleText.setText(prefix + " " + entity.getTag());
                            }
                        }
                    } else {
                        // trendArrow already starts with a space, so this title has two spaces
                        // between the name and the arrow.
                        binding.titleText.setText(prefix + " " + trendArrow);
                    }
                } else {
                    // Any remaining effect is titled as a filter named through FilterManager by
                    // sub id. The arrow appears only when the original used the same filter sub
                    // id, so a switched filter shows no arrow.
                    EffectEntity originEntity = item.getOriginalEffect().getEffectEntityList().get(0);
                    String prefix = context.getString(entity.getEffectEnum().getNameResId());
                    String suffix = FilterManager.getFilterNameById(entity.getEffectSubId());
                    binding.revertImage.setImageResource(R.drawable.ic_filter);
                    if (originEntity.getEffectSubId() == entity.getEffectSubId()) {
                        binding.titleText.setText(prefix + " " + suffix + trendArrow);
                    } else {
                        binding.titleText.setText(prefix + " " + suffix);
                    }
                }
            }

            // todayKey is refreshed on every bind so a row bound after midnight compares against
            // the new day. An entry from today shows HH:mm, and an older entry shows its
            // dd-MM-yyyy date. This overwrites the empty labels set in the branches above.
            todayKey = dateFormat.format(System.currentTimeMillis());
            String dateKey = dateFormat.format(item.getTimestamp());
            if (todayKey.equals(dateKey)) {
                binding.tvProgress.setText(timeFormat.format(item.getTimestamp()));
            } else {
                binding.tvProgress.setText(dateKey);
            }
        }
    }

    @Override
    public void bindItem(int position, AdapterItem<EffectItem> item, List<Object> payloads) {
        super.bindItem(position, item, payloads);
        // The scale is reset before bindEffect because only the adjustment branch enlarges the
        // icon.
        binding.revertImage.setScaleX(1f);
        binding.revertImage.setScaleY(1f);

        // Selection runs first. bindEffect changes only scale, images and text, not alpha or
        // typeface, so the two steps do not overwrite each other.
        updateSelection(position);
        bindEffect(item.getData());
    }

    /**
     * return an arrow showing whether the effect's alpha went up or down compared to the original
     */
    public String getTrendArrow(EffectItem item) {
        // Both the current effect and the original effect must hold at least one entity. This
        // method is reached only from the non-crop branch of bindEffect.
        EffectEntity entity = item.getEffect().getEffectEntityList().get(0);
        EffectEntity originEntity = item.getOriginalEffect().getEffectEntityList().get(0);
        String arrow;

        // Equal alphas fall to the else branch: an original of 0.5 and a current value of 0.5 give
        // " ↓".
        if (originEntity.getAlpha() < entity.getAlpha()) {
            arrow = " ↑";
        } else {
            arrow = " ↓";
        }
        return arrow;
    }
}

/*
 * Shows the crop and rotate page of the image studio: free rotation, horizontal and vertical skew,
 * quarter turns and a choice of crop aspect ratio. One RollRulerView serves all three slider
 * modes, and the mode field decides which CropEntity field its values go to. The CropEntity comes
 * from the view model's crop LiveData through setEffect. applyEffect then copies it into the
 * labels, close buttons, scaled icons and ruler. Ruler drags and close-button animations write
 * into that entity, toggle the renderer's chain mode and report adjust states 0, 1 and 2.
 * lockInput and unlockInput hand the crop rectangle back to the view model and request a render.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.FragmentCropRotationBinding;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioLayoutSizes;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.CropEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.widget.EditCropView;
import com.norsato.pomelo.filters.photo.ui.imagestudio.widget.RollRulerView;
import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;
import com.norsato.pomelo.filters.photo.utils.ClickThrottle;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.MathUtils;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.VibratorUtils;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.opengl.Rotation;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.renvozo.library.util.res.ResourceUtils;
import com.renvozo.library.util.bitmap.BitmapUtils;

/**
 * 裁剪、旋转调整页面
 */
public class CropRotateFragment extends BaseBindingFragment<FragmentCropRotationBinding> implements View.OnClickListener {

    public static final String DEGREE_SYMBOL = "°";
    /**
     * Scale for a mode icon whose value is off its neutral point, so a changed adjustment shows as
     * a shrunken icon.
     */
    public static final float PRESSED_SCALE = 0.67f;
    public static final float NORMAL_SCALE = 1.0f;
    public static final int HANDLE_SIZE_LARGE = DeviceUtils.dpToPx(30.0f);
    public static final int HANDLE_SIZE_SMALL = DeviceUtils.dpToPx(20.0f);
    /**
     * Picks which CropEntity field the ruler and animateValue write; it starts in rotate mode,
     * matching the active rotate icon set in initListeners.
     */
    @AdjustMode
    private int mode = AdjustMode.MODE_ROTATE;
    /**
     * Null until the crop LiveData delivers its first entity; getOrientation and lockInput check
     * for that, while the click handlers assume it is set.
     */
    private CropEntity effect;
    /**
     * True between the ruler's scroll start and end, so applyEffect does not move the ruler under
     * the user's finger.
     */
    private boolean scrolling;

    /**
     * Animates a scaled integer from one value to another and writes each step into the field the
     * current mode selects: tenths of a degree for rotation, thousandths for skew. For example,
     * closing a rotation of 12.3 degrees animates 123 down to 0, so the degree falls through 12.2,
     * 12.1 and so on to 0.0.
     */
    private void animateValue(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Chain mode stays on for every frame of the animation and is switched off only in
                // onAnimationEnd.
                getGlRenderer().setChainMode(true);
                int value = (int) animation.getAnimatedValue();
                if (mode == AdjustMode.MODE_ROTATE) {
                    effect.setDegree(value / 10.0f);
                } else if (mode == AdjustMode.MODE_SKEW_X) {
                    effect.setSkewX(value / 1000.0f);
                } else {
                    effect.setSkewY(value / 1000.0f);
                }
                getViewModel().setInputEnabled(true);
                // 1: adjusting
                getViewModel().setAdjustState(1);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Input is disabled when the animation starts; each later update turns it on
                // again.
                getViewModel().setInputEnabled(false);
                // 0: adjust started
                getViewModel().setAdjustState(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                getGlRenderer().setChainMode(false);
                getViewModel().setInputEnabled(true);
                // 2: adjust finished
                getViewModel().setAdjustState(2);
                // The ruler is snapped to its neutral position afterwards, because animation
                // frames change the effect without moving the ruler.
                if (mode == AdjustMode.MODE_SKEW_X || mode == AdjustMode.MODE_SKEW_Y) {
                    // After a skew animation the ruler is put back to its neutral middle, 500 of
                    // 1000; after a rotation, to 450 of 900, the zero degree.
                    binding.rulerView.setValueRange(500, 0, 1000);
                } else {
                    binding.rulerView.setValueRange(450, 0, 900);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Fills a bottom sheet with the ratios that fit the shown image. Orientation bits gate the
     * portrait and landscape items, and the order pairs each ratio with its flip. A square image
     * passes both tests, so it gets 9:16, 16:9, 2:3, 3:2, 3:4 and 4:3. Square, original and free
     * are always added last.
     */
    private void showRatioMenu() {
        BottomSheet bottomSheet = BottomSheet.create(baseActivity);
        @Orientation int orientation = getOrientation();
        if ((orientation & Orientation.ORIENTATION_PORTRAIT) == Orientation.ORIENTATION_PORTRAIT) {
            bottomSheet.addStyledItem(getString(R.string.crop_9_16), new BottomSheet.ItemStyle(ResourceUtils.getDrawable(R.drawable.ic_ratio_916)), this::selectRatio9to16);
        }
        if ((orientation & Orientation.ORIENTATION_LANDSCAPE) == Orientation.ORIENTATION_LANDSCAPE) {
            bottomSheet.addStyledItem(getString(R.string.crop_16_9), new BottomSheet.ItemStyle(ResourceUtils.getDrawable(R.drawable.ic_ratio_169)), this::selectRatio16to9);
        }
        if ((orientation & Orientation.ORIENTATION_PORTRAIT) == Orientation.ORIENTATION_PORTRAIT) {
            bottomSheet.addStyledItem(getString(R.string.crop_2_3), new BottomSheet.ItemStyle(ResourceUtils.getDrawable(R.drawable.ic_ratio_23)), this::selectRatio2to3);
        }
        if ((orientation & Orientation.ORIENTATION_LANDSCAPE) == Orientation.ORIENTATION_LANDSCAPE) {
            bottomSheet.addStyledItem(getString(R.string.crop_3_2), new BottomSheet.ItemStyle(ResourceUtils.getDrawable(R.drawable.ic_ratio_32)), this::selectRatio3to2);
        }
        if ((orientation & Orientation.ORIENTATION_PORTRAIT) == Orientation.ORIENTATION_PORTRAIT) {
            bottomSheet.addStyledItem(getString(R.string.crop_3_4), new BottomSheet.ItemStyle(ResourceUtils.getDrawable(R.drawable.ic_ratio_34)), this::selectRatio3to4);
        }
        if ((orientation & Orientation.ORIENTATION_LANDSCAPE) == Orientation.ORIENTATION_LANDSCAPE) {
            bottomSheet.addStyledItem(getString(R.string.crop_4_3), new BottomSheet.ItemStyle(ResourceUtils.getDrawable(R.drawable.ic_ratio_43)), this::selectRatio4to3);
        }
        bottomSheet.addStyledItem(getString(R.string.crop_1_1), new BottomSheet.ItemStyle(ResourceUtils.getDrawable(R.drawable.ic_crop_ratio_11)), this::selectRatioSquare)
                .addStyledItem(getString(R.string.crop_original), new BottomSheet.ItemStyle(ResourceUtils.getDrawable(R.drawable.ic_ratio_original)), this::selectRatioOriginal)
                .addStyledItem(getString(R.string.crop_free), new BottomSheet.ItemStyle(ResourceUtils.getDrawable(R.drawable.ic_ratio_free)), this::selectRatioFree);
        bottomSheet.show();
    }

    /**
     * Each ratio handler ignores the sheet position, logs the chosen ratio, switches the crop
     * view's cut mode, and then refreshes the reset button.
     */
    void selectRatio16to9(int position) {
        AnalyticsManager.logEventWithParam("adjust_crop_choose", "crop", "16:9");
        binding.cropView.setCutMode(EditCropView.CutMode.MOED_16_9);
        refreshAspectControls();
    }

    void selectRatio9to16(int position) {
        AnalyticsManager.logEventWithParam("adjust_crop_choose", "crop", "9:16");
        binding.cropView.setCutMode(EditCropView.CutMode.MOED_9_16);
        refreshAspectControls();
    }

    void selectRatio4to3(int position) {
        AnalyticsManager.logEventWithParam("adjust_crop_choose", "crop", "4:3");
        binding.cropView.setCutMode(EditCropView.CutMode.MOED_4_3);
        refreshAspectControls();
    }

    void selectRatio3to4(int position) {
        AnalyticsManager.logEventWithParam("adjust_crop_choose", "crop", "3:4");
        binding.cropView.setCutMode(EditCropView.CutMode.MOED_3_4);
        refreshAspectControls();
    }

    void selectRatio3to2(int position) {
        AnalyticsManager.logEventWithParam("adjust_crop_choose", "crop", "3:2");
        binding.cropView.setCutMode(EditCropView.CutMode.MOED_3_2);
        refreshAspectControls();
    }

    void selectRatio2to3(int position) {
        AnalyticsManager.logEventWithParam("adjust_crop_choose", "crop", "2:3");
        binding.cropView.setCutMode(EditCropView.CutMode.MOED_2_3);
        refreshAspectControls();
    }

    void selectRatioSquare(int position) {
        AnalyticsManager.logEventWithParam("adjust_crop_choose", "crop", "square");
        binding.cropView.setCutMode(EditCropView.CutMode.MOED_1_1);
        refreshAspectControls();
    }

    void selectRatioOriginal(int position) {
        AnalyticsManager.logEventWithParam("adjust_crop_choose", "crop", "original");
        binding.cropView.setCutMode(EditCropView.CutMode.MODE_ORIGINAL);
        refreshAspectControls();
    }

    void selectRatioFree(int position) {
        AnalyticsManager.logEventWithParam("adjust_crop_choose", "crop", "free");
        binding.cropView.setCutMode(EditCropView.CutMode.MOED_FREE_CUT);
        refreshAspectControls();
    }

    /**
     * The icons are updated even when rotate mode is already active; the early return only skips
     * logging and moving the ruler again.
     */
    private void selectRotateMode() {
        setRotateIconActive(true);
        setSkewXIconActive(false);
        setSkewYIconActive(false);
        if (mode == AdjustMode.MODE_ROTATE) {
            return;
        }
        AnalyticsManager.logEvent("adjust_rotate_clk");
        mode = AdjustMode.MODE_ROTATE;
        float degree = effect.getDegree();
        boolean selected = degree != 0.0f;
        setSkewYSelected(false);
        setSkewXSelected(false);
        setRotateSelected(selected);
        // The ruler holds tenths of (degree + 45) on 0..900. A degree of -12.3 gives (-12.3 + 45)
        // * 10 = 327, and 0 degrees gives 450, the middle.
        binding.rulerView.setValueRange((int) ((degree + 45.0f) * 10.0f), 0, 900);
    }

    private void selectSkewXMode() {
        setRotateIconActive(false);
        setSkewXIconActive(true);
        setSkewYIconActive(false);
        if (mode == AdjustMode.MODE_SKEW_X) {
            return;
        }
        AnalyticsManager.logEventWithParam("adjust_skew_clk", "skew", "left_or_right");
        mode = AdjustMode.MODE_SKEW_X;
        // Skew is stored on 0..1 with 0.5 as neutral, so value runs over 0..100 with 50 as
        // neutral.
        float value = effect.getSkewX() * 100.0f;
        boolean selected = value != 50.0f;
        setSkewYSelected(false);
        setSkewXSelected(selected);
        setRotateSelected(false);
        // Ruler position is value times ten on 0..1000. A skew of 0.62 gives 62, then 620.
        binding.rulerView.setValueRange((int) (value * 10.0f), 0, 1000);
    }

    private void selectSkewYMode() {
        setRotateIconActive(false);
        setSkewXIconActive(false);
        setSkewYIconActive(true);
        if (mode == AdjustMode.MODE_SKEW_Y) {
            return;
        }
        AnalyticsManager.logEventWithParam("adjust_skew_clk", "skew", "up_or_down");
        mode = AdjustMode.MODE_SKEW_Y;
        float value = effect.getSkewY() * 100.0f;
        boolean selected = value != 50.0f;
        setSkewYSelected(selected);
        setSkewXSelected(false);
        setRotateSelected(false);
        // Same scaling as skew X: a skew of 0.5 puts the ruler at 500, its middle.
        binding.rulerView.setValueRange((int) (value * 10.0f), 0, 1000);
    }

    /**
     * Receives each crop rectangle the crop view reports, refreshes the reset button and passes
     * the rectangle to the view model.
     */
    void applyCropRect(RectF rect) {
        updateResetButton();
        getViewModel().setCropRect(rect);
    }

    /**
     * Copies an entity into the controls. A value counts as changed when the degree is nonzero or
     * a skew differs from 0.5; changed values get a shrunken icon and a visible label.
     */
    void applyEffect(CropEntity effect) {
        updateResetButton();
        boolean degreeChanged = effect.getDegree() != 0;
        boolean skewXChanged = effect.getSkewX() != 0.5f;
        boolean skewYChanged = effect.getSkewY() != 0.5f;
        float degree = effect.getDegree() + 45;
        // Skew labels map 0..1 onto -30..30: skew 0.5 gives 0.5 * 0.6 * 100 - 30 = 0, and skew 1.0
        // gives 60 - 30 = 30.
        float skewX = effect.getSkewX() * 0.6f * 100;
        float skewY = effect.getSkewY() * 0.6f * 100;
        setViewScale(binding.ivRotateFree, degreeChanged);
        setViewScale(binding.ivSkewX, skewXChanged);
        setViewScale(binding.ivSkewY, skewYChanged);
        binding.tvRotateFree.setVisibility(degreeChanged ? View.VISIBLE : View.GONE);
        binding.tvSkewX.setVisibility(skewXChanged ? View.VISIBLE : View.GONE);
        binding.tvSkewY.setVisibility(skewYChanged ? View.VISIBLE : View.GONE);
        // The 45 added above is taken off again, so the label shows the stored degree with one
        // decimal.
        binding.tvRotateFree.setText(String.format("%.1f", degree - 45) + DEGREE_SYMBOL);
        binding.tvSkewX.setText(String.format("%.1f", skewX - 30) + DEGREE_SYMBOL);
        binding.tvSkewY.setText(String.format("%.1f", skewY - 30) + DEGREE_SYMBOL);
        // The crop view takes the entity's quarter-turn rotation in its negative form; see
        // toRotateDegrees.
        binding.cropView.setRotate(toRotateDegrees(effect.getRotation().asInt()));
        //更新操作UI
        if (mode == AdjustMode.MODE_ROTATE) {
            setRotateSelected(degreeChanged);
            if (!scrolling) {
                // Math.round keeps float error from pushing the ruler one step short; a degree of
                // 7.3 gives round(523.0) = 523.
                binding.rulerView.setValueRange(Math.round(degree * 10), 0, 900);
            }
        } else if (mode == AdjustMode.MODE_SKEW_X) {
            setSkewXSelected(skewXChanged);
            if (!scrolling) {
                binding.rulerView.setValueRange(Math.round(effect.getSkewX() * 1000), 0, 1000);
            }
        } else {
            setSkewYSelected(skewYChanged);
            if (!scrolling) {
                binding.rulerView.setValueRange(Math.round(effect.getSkewY() * 1000), 0, 1000);
            }
        }
    }

    /**
     * Stores the degree and updates its label and close button. It returns whether the value
     * differed, so the ruler listener can skip vibration and state reports when nothing moved.
     */
    private boolean setRotationAngle(float value) {
        boolean changed = value != effect.getDegree();
        effect.setDegree(value);
        setRotateValueVisible(value != 0);
        setRotateSelected(value != 0);
        return changed;
    }

    private void setRotateIconActive(boolean active) {
        binding.ivRotateFree.setImageResource(active ? R.drawable.ic_rotate_active : R.drawable.ic_crop_rotation_free);
    }

    private void setSkewXIconActive(boolean active) {
        binding.ivSkewX.setImageResource(active ? R.drawable.ic_skew_x_active : R.drawable.ic_crop_skew_x);
    }

    private void setSkewYIconActive(boolean active) {
        binding.ivSkewY.setImageResource(active ? R.drawable.ic_skew_y_active : R.drawable.ic_crop_skew_y);
    }

    private void setRotateSelected(boolean selected) {
        binding.llRotateFree.setSelected(selected);
        binding.ivRotateFreeClose.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps a clockwise quarter turn to the negative angle the crop view uses: 90 becomes -270, 180
     * stays -180, 270 becomes -90, and anything else becomes 0.
     */
    private int toRotateDegrees(int degrees) {
        if (degrees == 90) {
            return -270;
        } else if (degrees == 180) {
            return -180;
        } else if (degrees == 270) {
            return -90;
        } else {
            return 0;
        }
    }

    /**
     * Reverses toRotateDegrees. Any value outside -90, -180 and -270, including -360, falls back
     * to a rotation of 0.
     */
    private Rotation toRotation(int degrees) {
        if (degrees == -90) {
            return Rotation.fromInt(270);
        } else if (degrees == -180) {
            return Rotation.fromInt(180);
        } else if (degrees == -270) {
            return Rotation.fromInt(90);
        } else {
            return Rotation.fromInt(0);
        }
    }

    /**
     * Sets every adjustment back to neutral: both skews to 0.5, degree 0, normal rotation, the
     * whole unit rectangle as crop area and free cut mode. It then asks the view model for a
     * default render.
     */
    private void resetCrop() {
        effect.setSkewX(0.5f);
        effect.setSkewY(0.5f);
        effect.setDegree(0.0f);
        effect.setRotation(Rotation.NORMAL);
        binding.cropView.setCropArea(new RectF(0.0f, 0.0f, 1.0f, 1.0f));
        binding.cropView.setCutMode(EditCropView.CutMode.MOED_FREE_CUT);
        getViewModel().setInputEnabled(true);
        getViewModel().requestDefaultRender();
    }

    private void setViewScale(View view, boolean pressed) {
        if (pressed) {
            view.setScaleX(PRESSED_SCALE);
            view.setScaleY(PRESSED_SCALE);
        } else {
            view.setScaleX(NORMAL_SCALE);
            view.setScaleY(NORMAL_SCALE);
        }
    }

    private void setRotateValueVisible(boolean visible) {
        binding.tvRotateFree.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setSkewXValueVisible(boolean visible) {
        binding.tvSkewX.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setSkewYValueVisible(boolean visible) {
        binding.tvSkewY.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the skew X row's selected state and shows its close button only while selected;
     * setSkewYSelected does the same for skew Y.
     */
    private void setSkewXSelected(boolean selected) {
        binding.llSkewX.setSelected(selected);
        binding.ivSkewXClose.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    private void setSkewYSelected(boolean selected) {
        binding.llSkewY.setSelected(selected);
        binding.ivSkewYClose.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the crop view height to the studio's bottom offset, routes every button to onClick, and
     * connects the ruler and the crop rectangle callback.
     */
    private void initListeners() {
        ViewUtils.setHeight(binding.cropView, ImageStudioLayoutSizes.getBottomOffset());
        binding.ivCropRatio.setOnClickListener(this);
        binding.llSkewX.setOnClickListener(this);
        binding.llSkewY.setOnClickListener(this);
        binding.llRotateFree.setOnClickListener(this);
        binding.tvReset.setOnClickListener(this);
        binding.ivRotate90.setOnClickListener(this);
        binding.ivRotateFreeClose.setOnClickListener(this);
        binding.ivSkewXClose.setOnClickListener(this);
        binding.ivSkewYClose.setOnClickListener(this);

        binding.rulerView.setScrollingListener(new RollRulerView.ScrollingListener() {
            // The int part of the last ruler value that vibrated. It starts at 0 and is only
            // updated when a vibration fires.
            int lastTick;

            @Override
            public void onScrollStart(RollRulerView rollRulerView) {
                // Setting scrolling first stops applyEffect from moving the ruler while this drag
                // is in progress.
                scrolling = true;
                getGlRenderer().setChainMode(true);
                getViewModel().setAdjustState(0);
            }

            @Override
            public void onValueChanged(RollRulerView rollRulerView, float value) {
                boolean changed = false;
                if (mode == AdjustMode.MODE_ROTATE) {
                    // The ruler value is taken as degree plus 45, so 45 means no rotation and the
                    // ends 0 and 90 give -45 and 45.
                    if (setRotationAngle(value - 45.0f)) {
                        changed = true;
                    }
                } else if (mode == AdjustMode.MODE_SKEW_X) {
                    // For skew the value is read on 0..100 and divided by 100 in the setter, so 50
                    // is neutral.
                    if (setSkewXValue(value)) {
                        changed = true;
                    }
                } else {
                    if (setSkewYValue(value)) {
                        changed = true;
                    }
                }
                // An unchanged value returns here, so a repeated callback neither vibrates nor
                // reports adjust state 1.
                if (!changed) return;

                // vibrate once per whole tick, but not at the ends of the ruler
                if (value > rollRulerView.getMinValue() && value < rollRulerView.getMaxValue()) {
                    // Comparing int parts fires once per whole step. Going from 12.7 to 13.1
                    // vibrates once, then sets lastTick to 13.
                    if (lastTick != (int) value) {
                        VibratorUtils.vibrateDefault();
                        lastTick = (int) value;
                    }
                }
                getViewModel().setInputEnabled(true);
                getViewModel().setAdjustState(1);
            }

            @Override
            public void onScrollEnd(RollRulerView rollRulerView) {
                AnalyticsManager.logEvent("adjust_slip");
                // Chain mode ends and state 2 is reported before scrolling is cleared.
                getGlRenderer().setChainMode(false);
                getViewModel().setAdjustState(2);
                scrolling = false;
            }
        });

        binding.cropView.setOnCropRectListener(this::applyCropRect);

        setRotateIconActive(true);
    }

    /**
     * Divides the ruler value by 100 to get the stored skew, so 62 becomes 0.62. The label and
     * close button show whenever the value is not 50. It returns whether the stored skew differed.
     */
    private boolean setSkewXValue(float value) {
        float v = value / 100.0f;
        boolean changed = v != effect.getSkewX();
        effect.setSkewX(v);
        setSkewXValueVisible(value != 50.0f);
        setSkewXSelected(value != 50);
        return changed;
    }

    /**
     * Same as setSkewXValue, for the vertical skew field.
     */
    private boolean setSkewYValue(float value) {
        float v = value / 100.0f;
        boolean changed = v != effect.getSkewY();
        effect.setSkewY(v);
        setSkewYValueVisible(value != 50);
        setSkewYSelected(value != 50);
        return changed;
    }

    private void observeViewModel() {
        getViewModel().getBitmapLiveData().observe(this, this::loadTargetBitmap);

        getViewModel().getCropLiveData().observe(this, this::setEffect);

        getViewModel().getCropRestoreLiveData().observe(this, this::restoreEffect);

        getViewModel().getPendingActionLiveData().observe(this, this::updateDrawState);

        getViewModel().getResultBitmapLiveData().observe(this, this::updateEffectBitmap);
    }

    /**
     * 加载目标Bitmap
     *
     * @param targetBitmap 目标Bitmap
     */
    void loadTargetBitmap(Bitmap targetBitmap) {
        // Outside preview mode the crop view gets the bitmap and input is disabled. If an effect
        // is already known, its rotation and area are applied again, because setEffect only
        // restores them the first time it runs. In preview mode the crop view's current ratio
        // rectangle is only reported back.
        if (!getViewModel().isPreviewMode()) {
            binding.cropView.setTargetBitmap(targetBitmap);
            getViewModel().setInputEnabled(false);
            if (effect != null) {
                binding.cropView.setRotate(toRotateDegrees(effect.getRotation().asInt()));
                binding.cropView.setCropArea(effect.getRectF());
            }
        } else {
            getViewModel().setCropRect(binding.cropView.getCropRotateRatio());
        }
    }

    /**
     * 恢复效果数据
     *
     * @param effectEntity 效果数据
     */
    void restoreEffect(CropEntity effectEntity) {
        binding.cropView.setRotate(toRotateDegrees(effectEntity.getRotation().asInt()));
        binding.cropView.setCropArea(effectEntity.getRectF());
    }

    /**
     * 设置效果数据
     *
     * @param effect 效果数据
     */
    void setEffect(CropEntity effect) {
        // The first entity also has to restore the crop view, which had no effect when its bitmap
        // arrived; later entities only refresh the controls.
        final boolean first = this.effect == null;
        this.effect = effect;
        applyEffect(effect);
        if (first) {
            // The bitmap arrives first (its observer is registered first), when no effect is known
            // yet, so the saved rotation and area are handed to the crop view here.
            restoreEffect(effect);
            // The posted call runs after the crop view's queued work, so the reset button and
            // ruler are refreshed again.
            binding.cropView.post(() -> applyEffect(effect));
        }
    }

    /**
     * 更新绘制状态
     *
     * @param drawState 绘制状态
     */
    void updateDrawState(Integer drawState) {
        // Only acts while the crop view is visible. State 2 shows the cover and lets the crop view
        // draw its bitmap; any other state hides the cover and stops that drawing.
        if (binding.cropView.getVisibility() == View.VISIBLE) {
            if (drawState != 2) {
                binding.ivCover.setVisibility(View.INVISIBLE);
                binding.cropView.setNeedDrawBitmap(false);
            } else {
                binding.ivCover.setVisibility(View.VISIBLE);
                binding.cropView.setNeedDrawBitmap(true);
            }
        }
    }

    /**
     * 更新效果Bitmap
     *
     * @param bitmap 效果Bitmap
     */
    void updateEffectBitmap(Bitmap bitmap) {
        // A null result bitmap is ignored, so the crop view keeps the last effect bitmap it had.
        if (bitmap == null) {
            return;
        }
        binding.cropView.setEffectBitmap(bitmap);
    }

    /**
     * 提交裁剪状态
     */
    void commitCropState() {
        // Runs 30 ms after unlockInput, enabling input again and requesting a refresh with mode 2.
        getViewModel().setInputEnabled(true);
        getViewModel().requestRefresh(2, true);
    }

    void notifyCropChanged() {
        // Posted 300 ms after a quarter turn; requests a render with mode 2 and both flags false.
        getViewModel().requestRender(2, false, false);
    }

    /**
     * Called after every ratio change; refreshing the reset button is all it does.
     */
    private void refreshAspectControls() {
        updateResetButton();
    }

    /**
     * The reset button is usable when EffectHelper reports a rotate or skew transform, or when the
     * crop view's area counts as cropped; otherwise it is dimmed to 0.3 alpha and not clickable.
     */
    private void updateResetButton() {
        if (EffectHelper.hasCropTransform(effect) || EffectHelper.isCropped(binding.cropView.getCropRotateRatio())) {
            binding.tvReset.setAlpha(1.0f);
            binding.tvReset.setClickable(true);
        } else {
            binding.tvReset.setAlpha(0.3f);
            binding.tvReset.setClickable(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crop_rotation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListeners();
        observeViewModel();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding hides the crop view; showing again leaves it as it is, and onEditFinish makes it
        // visible.
        if (hidden) {
            binding.cropView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps the throttle reports as too fast for its 400 ms window are dropped before any
        // branch runs.
        if (ClickThrottle.isFastClick(400L)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_reset:
                AnalyticsManager.logEvent("adjust_reset_clk");
                resetCrop();
                break;
            case R.id.iv_rotate_free_close:
                // The close button, label and selected state are cleared at once, and the
                // animation then moves the degree back to 0.
                binding.ivRotateFreeClose.setVisibility(View.GONE);
                binding.tvRotateFree.setVisibility(View.GONE);
                binding.llRotateFree.setSelected(false);
                animateValue((int) (effect.getDegree() * 10.0f), 0);
                break;
            case R.id.iv_rotate90:
                AnalyticsManager.logEvent("adjust_rotate90_clk");
                // Steps one quarter turn further in the crop view's negative angles. From rotation
                // 0 it goes to -90, stored as 270; from 90 it goes to -270 - 90 = -360, which
                // toRotation turns back into 0.
                int newRotation = toRotateDegrees(effect.getRotation().asInt()) - 90;
                Rotation rotation = toRotation(newRotation);
                effect.setRotation(rotation);
                binding.cropView.rotate90(false);
                MainThreadUtils.postDelayed(this::notifyCropChanged, 300L);
                break;
            case R.id.iv_crop_ratio:
                AnalyticsManager.logEvent("adjust_crop_clk");
                showRatioMenu();
                break;
            case R.id.ll_rotate_free:
                selectRotateMode();
                break;
            case R.id.ll_skew_x:
                selectSkewXMode();
                break;
            case R.id.ll_skew_y:
                selectSkewYMode();
                break;
            case R.id.iv_skew_x_close:
                binding.ivSkewXClose.setVisibility(View.GONE);
                binding.tvSkewX.setVisibility(View.GONE);
                binding.llSkewX.setSelected(false);
                // Animates from the current skew in thousandths to 500, which is 0.5, the neutral
                // skew.
                animateValue((int) ((effect.getSkewX() * 1000.0f)), 500);
                break;
            case R.id.iv_skew_y_close:
                binding.ivSkewYClose.setVisibility(View.GONE);
                binding.tvSkewY.setVisibility(View.GONE);
                binding.llSkewY.setSelected(false);
                animateValue((int) ((effect.getSkewY() * 1000.0f)), 500);
                break;
        }
    }

    @Override
    public void onEditFinish() {
        // binding is checked because this can run without a view; effect is checked separately
        // because it may not have arrived yet.
        if (binding != null) {
            binding.cropView.setVisibility(View.VISIBLE);
            binding.cropView.setNeedDrawBitmap(true);
            binding.ivCover.setVisibility(View.VISIBLE);
        }
        if (effect != null) {
            // Clears the entity's apply-crop flag that lockInput sets, and disables input while
            // editing resumes.
            effect.setApplyCrop(false);
            getViewModel().setInputEnabled(false);
        }
    }

    @Override
    public void lockInput() {
        super.lockInput();
        // The crop view and cover are hidden even when no effect exists yet; only the rectangle
        // hand-off below needs one.
        binding.cropView.setVisibility(View.INVISIBLE);
        binding.ivCover.setVisibility(View.INVISIBLE);
        if (effect == null) return;
        RectF curRect = binding.cropView.getCropRotateRatio();
        // isChanged must be computed before setRectF overwrites the stored rectangle, or the
        // comparison would always find them equal.
        boolean isChanged = !MathUtils.rectEquals(curRect, effect.getRectF());
        effect.setRectF(curRect);
        effect.setApplyCrop(true);
        getViewModel().setInputEnabled(true);
        // The last flag is true here and false in notifyCropChanged; isChanged tells the view
        // model whether the crop area moved.
        getViewModel().requestRender(2, isChanged, true);
    }

    @Override
    public void unlockInput() {
        // The renderer may be missing, so chain mode is switched off only when one exists.
        if (getViewModel().getRenderer() != null)
            getViewModel().getRenderer().setChainMode(false);
        getViewModel().setInputEnabled(false);
        // The commit is posted 30 ms later instead of running now; input stays disabled until it
        // runs.
        MainThreadUtils.postDelayed(this::commitCropState, 30L);
    }

    /**
     * Values stored in mode: 0 sends ruler and animation values to the degree, 1 to skew X and 2
     * to skew Y.
     */
    public @interface AdjustMode {
        int MODE_ROTATE = 0;
        int MODE_SKEW_X = 1;
        int MODE_SKEW_Y = 2;
    }

    /**
     * Bit flags telling which aspect ratios the ratio menu offers.
     */
    public @interface Orientation {
        int ORIENTATION_LANDSCAPE = 0x01;
        int ORIENTATION_PORTRAIT = 0x10;
        /**
         * SQUARE is the OR of both bits, so a square image passes both tests in showRatioMenu.
         */
        int ORIENTATION_SQUARE = 0x11;
    }

    /**
     * Chooses which ratio group fits the image as currently shown. It falls back to landscape when
     * no image entity or effect is known, and returns square when width equals height. Otherwise
     * the shown shape is landscape when a wide image is upright or a tall one is turned by 90 or
     * 270. For example, a 4000x3000 image at rotation 90 has isLandscape true and isUpright false,
     * so it returns PORTRAIT.
     */
    @Orientation
    private int getOrientation() {
        ImageEntity entity = getViewModel().getImageEntity();
        if (entity == null || effect == null) return Orientation.ORIENTATION_LANDSCAPE;
        final int rotation = effect.getRotation().asInt();
        final int[] size = BitmapUtils.getImageSize(entity.getNonNullOriEditPath());
        if (size[0] == size[1]) return Orientation.ORIENTATION_SQUARE;
        boolean isLandscape = size[0] > size[1];
        boolean isUpright = rotation % 180 == 0;
        if (isLandscape == isUpright) return Orientation.ORIENTATION_LANDSCAPE;
        return Orientation.ORIENTATION_PORTRAIT;
    }
}

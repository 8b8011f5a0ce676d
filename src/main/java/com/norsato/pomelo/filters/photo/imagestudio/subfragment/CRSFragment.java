/*
 * Drives a crop, rotate and skew panel. A ruler edits either the free rotation offset or one of
 * two skew values on a shared CropEntity, while an edit crop view holds the crop rectangle and the
 * quarter-turn rotation. Values come from view-model LiveData observers registered once the view
 * exists, and the first entity received is kept in cropParams. The ruler, the reset-to-neutral
 * animations, the quarter-turn button, the full reset and pause all change that same object and
 * then ask the view model to render. Render state 0 marks the start of an adjustment, 1 each
 * change during it and 2 its end; the crop overlay is drawn again only at 2.
 */
package com.norsato.pomelo.filters.photo.imagestudio.subfragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.FragmentCropRotationBinding;
import com.norsato.pomelo.filters.photo.analysis.Analytics2;
import com.norsato.pomelo.filters.photo.imagestudio.StudioUtils;
import com.norsato.pomelo.filters.photo.imagestudio.effect.CropEntity;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectUtils;
import com.norsato.pomelo.filters.photo.imagestudio.widget.EditCropView;
import com.norsato.pomelo.filters.photo.imagestudio.widget.RollRulerView;
import com.norsato.pomelo.filters.photo.share.widget.MenuBuilder;
import com.norsato.pomelo.filters.photo.utils.BooleanUtils;
import com.norsato.pomelo.filters.photo.utils.ClickThrottle;
import com.norsato.pomelo.filters.photo.utils.DensityUtils;
import com.norsato.pomelo.filters.photo.utils.TaskRunner;
import com.norsato.pomelo.filters.photo.utils.VibrateUtils;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.opengl.Rotation;

public class CRSFragment extends BaseStudioSubFragment<FragmentCropRotationBinding> implements View.OnClickListener {

    /**
     * Chooses what the ruler and the animations edit. The branches below test ROTATE and SKEW_X
     * explicitly and treat any other value as SKEW_Y.
     */
    public @interface CropMode {
        int ROTATE = 0;
        int SKEW_X = 1;
        int SKEW_Y = 2;
    }

    public static final String DEGREE_SYMBOL = "°";

    /**
     * 缩放值
     */
    public static final float INACTIVE_SCALE = 0.67f;
    public static final float ACTIVE_SCALE = 1f;

    public static final int SKEW_LABEL_MARGIN = DensityUtils.dpToPx(30);
    public static final int ROTATE_LABEL_MARGIN = DensityUtils.dpToPx(20);

    @CropMode
    private int cropMode = CropMode.ROTATE;
    /**
     * True from the ruler's scroll start to its scroll end. While it is set, updateUi leaves the
     * ruler position alone, so an incoming update cannot make the ruler jump during a drag.
     */
    private boolean isScrolling;
    /**
     * Shared crop state, null until the first CropEntity is observed. Nearly every handler
     * dereferences it, so those handlers depend on setEffectParams having stored it first.
     */
    private CropEntity cropParams;

    /**
     * 'opengl.Rotation'的角度值 转为实际角度值
     */
    private int toRotationOffset(int angle) {
        // Maps a Rotation angle to the negative offset the crop view takes: 90 gives -270, 180
        // gives -180 and 270 gives -90. Zero or any other angle gives 0, and toRotation below
        // reverses the mapping.
        if (angle == 90) {
            return -270;
        } else if (angle == 180) {
            return -180;
        } else if (angle == 270) {
            return -90;
        }
        return 0;
    }

    /**
     * 动画改变值
     *
     * @param startsAt 开始值
     * @param endsAt 结束值
     */
    private void animateValue(int startsAt, int endsAt) {
        // Animates an integer that stands for tenths of a degree of offset in ROTATE mode and
        // thousandths of the skew value otherwise. Closing a rotation of 12.5 degrees animates 125
        // to 0, and closing a skew of 0.8 animates 800 to 500. cropMode is read again on every
        // frame.
        ValueAnimator va = ValueAnimator.ofInt(startsAt, endsAt);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every frame marks the renderer as adjusting and reports state 1, the same as
                // ruler scrolling, so the crop overlay stays hidden until the animation ends.
                getRenderer().setAdjusting(true);
                int targetValue = (int) animation.getAnimatedValue();
                if (cropMode == CropMode.ROTATE) {
                    cropParams.setRotateOffset(targetValue / 10f);
                } else if (cropMode == CropMode.SKEW_X) {
                    cropParams.setSkewX(targetValue / 1000f);
                } else {
                    cropParams.setSkewY(targetValue / 1000f);
                }

                getViewModel().setChanged(true);
                getViewModel().setRenderState(1);
            }
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // State 0 makes updateCropVisibility hide the crop layer for the whole animation.
                getViewModel().setRenderState(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end clears adjusting and reports state 2, which shows the overlay again; the
                // ruler is then returned to the neutral point for the current mode.
                getRenderer().setAdjusting(false);
                getViewModel().setChanged(true);
                getViewModel().setRenderState(2);
                if (cropMode == CropMode.SKEW_X || cropMode == CropMode.SKEW_Y) {
                    // Re-centres the skew ruler on 500, the neutral skew of 0.5. For rotation
                    // the ruler is re-centred on 450, the zero offset.
                    binding.rulerView.setValues(500,0,1000);
                } else {
                    binding.rulerView.setValues(450, 0, 900);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va.start();
    }

    /**
     * 渲染底图
     */
    private void applyEffectBitmap(Bitmap bitmap) {
        // A null bitmap is ignored, so the crop view keeps whatever effect bitmap it already had.
        if (bitmap == null) {
            return;
        }
        binding.cropView.setEffectBitmap(bitmap);
    }

    private void applyCropRect(RectF rect) {
        // Called by the crop view whenever its rectangle changes. It re-evaluates the reset
        // button, stores the rectangle on the view model and requests a render.
        updateResetButton();
        getViewModel().setCropRect(rect);
        getViewModel().render(2, true, false);
    }

    private void setViewScale(View view, boolean active) {
        // Passing true applies INACTIVE_SCALE (0.67). As a result, updateUi shrinks the icon of
        // each control whose value is not neutral and shows the neutral ones at full size.
        if (active) {
            view.setScaleX(INACTIVE_SCALE);
            view.setScaleY(INACTIVE_SCALE);
        } else {
            view.setScaleX(ACTIVE_SCALE);
            view.setScaleY(ACTIVE_SCALE);
        }
    }

    private void updateUi(CropEntity crop) {
        // A control counts as changed when its rotate offset is non-zero or its skew differs from
        // 0.5. That test decides the icon scale, the label visibility and, for the current mode,
        // the close button.
        updateResetButton();

        boolean showRotate = crop.getRotateOffset() != 0;
        boolean showSkewX = crop.getSkewX() != 0.5f;
        boolean showSkewY = crop.getSkewY() != 0.5f;

        // rotateValue shifts the offset into 0..90 degrees. The label subtracts the 45 again, so
        // an offset of -12.34 is shown as -12.3°.
        float rotateValue = crop.getRotateOffset() + 45 /* my rotate started at -45 degrees */;

        // A skew is displayed as skew * 60 minus 30 degrees: 0.5 shows 0.0°, 0.75 shows 15.0°, and
        // the ends 0 and 1 show -30.0° and 30.0°.
        float angleX = crop.getSkewX() * 0.6f * 100f;
        float angleY = crop.getSkewY() * 0.6f * 100f;

        setViewScale(binding.ivRotateFree, showRotate);
        setViewScale(binding.ivSkewX, showSkewX);
        setViewScale(binding.ivSkewY, showSkewY);

        binding.tvRotateFree.setVisibility(showRotate ? View.VISIBLE : View.GONE);
        binding.tvSkewX.setVisibility(showSkewX ? View.VISIBLE : View.GONE);
        binding.tvSkewY.setVisibility(showSkewY ? View.VISIBLE : View.GONE);

        binding.tvRotateFree.setText(String.format("%.1f", rotateValue - 45) + DEGREE_SYMBOL);
        binding.tvSkewX.setText(String.format("%.1f", angleX - 30) + DEGREE_SYMBOL);
        binding.tvSkewY.setText(String.format("%.1f", angleY - 30) + DEGREE_SYMBOL);

        // The quarter-turn is pushed to the crop view on every update, whatever the current mode.
        int rotateOffset = toRotationOffset(crop.getRotation().asInt());
        binding.cropView.setRotate(rotateOffset);

        if (cropMode == CropMode.ROTATE) {
            setRotateVisible(showRotate);
            if (!isScrolling) {
                // The rotation ruler spans 0..900 as (offset + 45) * 10, rounded. An offset of
                // 12.34 gives 573.4, which rounds to 573.
                binding.rulerView.setValues(Math.round(rotateValue * 10), 0, 900);
            }
        } else if (cropMode == CropMode.SKEW_X) {
            setSkewXVisible(showSkewX);
            if (!isScrolling) {
                // Skew rulers span 0..1000 as skew * 1000, which puts the neutral 0.5 at 500 in
                // the middle.
                binding.rulerView.setValues(Math.round(crop.getSkewX() * 1000), 0, 1000);
            }
        } else {
            setSkewYVisible(showSkewY);
            if (!isScrolling) {
                binding.rulerView.setValues(Math.round(crop.getSkewY() * 1000), 0, 1000);
            }
        }
    }

    //更新裁剪可见性
    private void updateCropVisibility(Integer state) {
        // Does nothing while the crop view is not visible, so a render state that arrives after
        // pause cannot bring the overlay back.
        if (binding.cropView.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any state other than 2, meaning the start or middle of an adjustment, hides the crop
        // layer and stops the view drawing its bitmap. State 2 restores both.
        if (state != 2) {
            binding.cropLayer.setVisibility(View.INVISIBLE);
            binding.cropView.setNeedDrawBitmap(false);
        } else {
            binding.cropLayer.setVisibility(View.VISIBLE);
            binding.cropView.setNeedDrawBitmap(true);
        }
    }

    private boolean applySkewX(float value) {
        // The incoming value is a percentage: 50 is the neutral skew 0.5 and 75 becomes 0.75. The
        // result uses exact float comparison to report whether the skew changed, so onScroll can
        // skip repeated values.
        float v = value / 100f;
        boolean valueChanged = v != cropParams.getSkewX();
        cropParams.setSkewX(v);
        setSkewXLabelVisible(value != 50f);
        setSkewXVisible(value != 50f);
        return valueChanged;
    }

    private void setTargetBitmap(Bitmap bitmap) {
        // Changed is cleared when a new target bitmap arrives. Once crop state exists, the stored
        // quarter-turn and crop area are applied to the view again after the bitmap is set.
        binding.cropView.setTargetBitmap(bitmap);
        getViewModel().setChanged(false);
        if (cropParams != null) {
            binding.cropView.setRotate(toRotationOffset(cropParams.getRotation().asInt()));
            binding.cropView.setCropArea(cropParams.getCropArea());
        }
    }

    private void setEffectParams(CropEntity crop) {
        // Only the first entity schedules applyCropState. It is posted to the crop view's message
        // queue, so it runs on a later pass of the UI thread instead of immediately. Later
        // entities only refresh the controls.
        boolean first = cropParams == null;
        cropParams = crop;
        updateUi(crop);
        if (first) {
            binding.cropView.post(() -> applyCropState(crop));
        }
    }

    /**
     * Vertical counterpart of applySkewX: 50 is neutral, and the result tells whether the stored
     * skew changed.
     */
    private boolean applySkewY(float value) {
        float v = value / 100f;
        boolean valueChanged = v != cropParams.getSkewY();
        cropParams.setSkewY(v);
        setSkewYLabelVisible(value != 50f);
        setSkewYVisible(value != 50f);
        return valueChanged;
    }

    /**
     * @return 'opengl.Rotation'
     */
    private Rotation toRotation(int orientation) {
        // Reverses toRotationOffset: -90 gives 270, -180 gives 180 and -270 gives 90. Any other
        // offset gives 0, including -360 after a full turn.
        if (orientation == -90) {
            return Rotation.fromInt(270);
        } else if (orientation == -180) {
            return Rotation.fromInt(180);
        } else if (orientation == -270) {
            return Rotation.fromInt(90);
        } else {
            return Rotation.fromInt(0);
        }
    }

    private void applyCropState(CropEntity crop) {
        binding.cropView.setRotate(toRotationOffset(crop.getRotation().asInt()));
        binding.cropView.setCropArea(crop.getCropArea());
    }

    private void setSkewXVisible(boolean visible) {
        binding.llSkewX.setSelected(visible);
        binding.ivSkewXClose.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private boolean applyRotation(float value) {
        // value is already an offset in degrees, shifted by onScroll into -45..45. Zero is neutral
        // and hides both the label and the close button.
        boolean valueChanged = value != cropParams.getRotateOffset();
        cropParams.setRotateOffset(value);
        setRotateLabelVisible(value != 0f);
        setRotateVisible(value != 0f);
        return valueChanged;
    }

    /**
     * Each ratio choice logs its name, sets the matching cut mode on the crop view and
     * re-evaluates the reset button.
     */
    private void selectRatio916(int position) {
        Analytics2.logEvent("adjust_crop_choose", "crop", "9:16");
        binding.cropView.setCropMode(EditCropView.CutMode.MOED_9_16);
        resetEdits();
    }

    private void setSkewYVisible(boolean visible) {
        binding.llSkewY.setSelected(visible);
        binding.ivSkewYClose.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void selectRatio34(int position) {
        Analytics2.logEvent("adjust_crop_choose", "crop", "3:4");
        binding.cropView.setCropMode(EditCropView.CutMode.MOED_3_4);
        resetEdits();
    }

    private void setRotateVisible(boolean visible) {
        binding.llRotateFree.setSelected(visible);
        binding.ivRotateFreeClose.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setSkewXLabelVisible(boolean visible) {
        binding.tvSkewX.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void selectRatioSquare(int position) {
        Analytics2.logEvent("adjust_crop_choose", "crop", "square");
        binding.cropView.setCropMode(EditCropView.CutMode.MOED_1_1);
        resetEdits();
    }

    private void setSkewYLabelVisible(boolean visible) {
        binding.tvSkewY.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void selectRatioOriginal(int position) {
        Analytics2.logEvent("adjust_crop_choose", "crop", "original");
        binding.cropView.setCropMode(EditCropView.CutMode.MODE_ORIGINAL);
        resetEdits();
    }

    private void setRotateLabelVisible(boolean visible) {
        binding.tvRotateFree.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void selectFreeCrop(int position) {
        Analytics2.logEvent("adjust_crop_choose", "crop", "free");
        binding.cropView.setCropMode(EditCropView.CutMode.MOED_FREE_CUT);
        resetEdits();
    }

    private void setSkewXIcon(boolean active) {
        binding.ivSkewX.setImageResource(active
                ? R.drawable.ic_skew_x_active
                : R.drawable.ic_crop_skew_x);
    }

    private void setSkewYIcon(boolean active) {
        binding.ivSkewY.setImageResource(active
                ? R.drawable.ic_skew_y_active
                : R.drawable.ic_crop_skew_y);
    }

    private void setRotateIcon(boolean active) {
        binding.ivRotateFree.setImageResource(active
                ? R.drawable.ic_rotate_active
                : R.drawable.ic_crop_rotation_free);
    }

    //绑定栏
    private void bindBars() {
        // Widens the crop view's touch area and routes every button to onClick, which picks the
        // action by view id.
        ViewUtils.setTouchArea(binding.cropView, StudioUtils.getTouchArea());

        binding.ivCropRatio.setOnClickListener(this);

        binding.llSkewX.setOnClickListener(this);
        binding.llSkewY.setOnClickListener(this);
        binding.llRotateFree.setOnClickListener(this);
        binding.tvReset.setOnClickListener(this);
        binding.ivRotate90.setOnClickListener(this);

        binding.ivRotateFreeClose.setOnClickListener(this);
        binding.ivSkewXClose.setOnClickListener(this);
        binding.ivSkewYClose.setOnClickListener(this);

        binding.rulerView.setScrollingListener(new RollRulerView.ScrollListener() {
            // Integer part of the last value that triggered a vibration. It starts at 0, so the
            // first changed value vibrates too.
            int lastTick;

            @Override
            public void onScrollStart(RollRulerView rollRulerView) {
                // A drag start stops updateUi from moving the ruler, puts the renderer into
                // adjusting, and uses state 0 to hide the crop overlay.
                isScrolling = true;
                getRenderer().setAdjusting(true);
                getViewModel().setRenderState(0);
            }

            @Override
            public void onScroll(RollRulerView rollRulerView, float value) {
                boolean applied = false;
                if (cropMode == CropMode.ROTATE) {
                    // Rotation ruler values run from 0 to 90, so subtracting 45 gives an offset
                    // between -45 and 45 degrees.
                    applied = applyRotation(value - 45.0f /* my rotate started at -45 degrees */);
                } else if (cropMode == CropMode.SKEW_X) {
                    applied = applySkewX(value);
                } else {
                    applied = applySkewY(value);
                }

                // An unchanged value stops here, so it produces no vibration, no changed flag and
                // no render.
                if (!applied) {
                    return;
                }

                // Vibrates once each time the integer part changes, but never at exactly the
                // minimum or maximum. Moving from 46.1 to 46.9 stays silent, and crossing into
                // 47.0 vibrates once.
                if (value > rollRulerView.getMinValue()    // skip first tick & last tick
                        && value < rollRulerView.getMaxValue()
                        && lastTick != (int) value) {
                    lastTick = (int) value;
                    VibrateUtils.vibrate();
                }

                getViewModel().setChanged(true);
                getViewModel().setRenderState(1);
            }

            @Override
            public void onScrollEnd(RollRulerView rollRulerView) {
                // A drag end logs the adjustment, clears adjusting, reports state 2 so the overlay
                // returns, and then lets updateUi move the ruler again.
                Analytics2.logEvent("adjust_slip");
                getRenderer().setAdjusting(false);
                getViewModel().setRenderState(2);
                isScrolling = false;
            }
        });

        binding.cropView.setOnCropRectListener(rect -> applyCropRect(rect));
        // Rotate is the starting mode, so its icon starts out active.
        setRotateIcon(true);
    }

    private void resetProEdits() {
        // Wires the view model into the panel: target and effect bitmaps go to the crop view, the
        // crop entity and crop updates go to cropParams and the controls, and render states go to
        // overlay visibility.
        getViewModel().getTargetBitmap().observe(this, bitmap -> setTargetBitmap(bitmap));
        getViewModel().getCropEntity().observe(this, crop -> setEffectParams(crop));
        getViewModel().getCropUpdate().observe(this, entity -> updateUi(entity));
        getViewModel().getRenderState().observe(this, state -> updateCropVisibility(state));
        getViewModel().getEffectBitmap().observe(this, bitmap -> applyEffectBitmap(bitmap));
    }

    private void showFilterInfo() {
        // Popup listing five crop ratios, each item wired to the select method that sets that cut
        // mode.
        MenuBuilder.create(activity)
                .setCancelable(false)
                .setOutsideCancelable(true)
                .setNormalStyle(new MenuBuilder.MenuItemStyle("#000000", 20))
                .setSelectedStyle(new MenuBuilder.MenuItemStyle("#FF3A77", 20))
                .addItem(getString(R.string.crop_free),
                        new MenuBuilder.MenuItemStyle(Color.BLACK, 20, R.drawable.ic_ratio_free),
                        position -> selectFreeCrop(position))
                .addItem(getString(R.string.crop_original),
                        new MenuBuilder.MenuItemStyle(Color.BLACK, 20, R.drawable.ic_ratio_original),
                        position -> selectRatioOriginal(position))
                .addItem(getString(R.string.crop_1_1),
                        new MenuBuilder.MenuItemStyle(Color.BLACK, 20, R.drawable.ic_crop_ratio_11),
                        position -> selectRatioSquare(position))
                .addItem(getString(R.string.crop_3_4),
                        new MenuBuilder.MenuItemStyle(Color.BLACK, 20, R.drawable.ic_ratio_34),
                        position -> selectRatio34(position))
                .addItem(getString(R.string.crop_9_16),
                        new MenuBuilder.MenuItemStyle(Color.BLACK, 20, R.drawable.ic_ratio_916),
                        position -> selectRatio916(position))
                .show();
    }

    private void resetEdits() {
        // Only re-evaluates the reset button; the caller has already set the cut mode on the crop
        // view.
        updateResetButton();
    }

    private void updateResetButton() {
        // The reset button is active when EffectUtils finds either the crop entity or the crop
        // view's current rectangle modified. Otherwise it is dimmed to 0.3 alpha and made
        // unclickable.
        boolean needReset = EffectUtils.isCropModified(cropParams)
                || EffectUtils.isRectModified(binding.cropView.getCropRotateRatio());

        if (needReset) {
            binding.tvReset.setAlpha(1f);
            binding.tvReset.setClickable(true);
        } else {
            binding.tvReset.setAlpha(0.3f);
            binding.tvReset.setClickable(false);
        }
    }

    private void selectSkewX() {
        // The icons switch even when the mode is already SKEW_X; only the mode change, the event
        // log and the ruler reset are skipped.
        setRotateIcon(false);
        setSkewXIcon(true);
        setSkewYIcon(false);
        if (cropMode == CropMode.SKEW_X) {
            return;
        }
        Analytics2.logEvent("adjust_skew_clk", "skew", "left_or_right");

        cropMode = CropMode.SKEW_X;
        // The skew is read as a percentage, with 50 as neutral, and the ruler is set to that
        // percentage * 10, truncated. For example, 0.75 gives 75 and puts the ruler at 750.
        float skewX = cropParams.getSkewX() * 100.0f;
        boolean isShowX = skewX != 50.0f;
        setSkewYVisible(false);
        setSkewXVisible(isShowX);
        setRotateVisible(false);
        binding.rulerView.setValues((int) (skewX * 10), 0, 1000);
    }

    private void selectSkewY() {
        setRotateIcon(false);
        setSkewXIcon(false);
        setSkewYIcon(true);
        if (cropMode == CropMode.SKEW_Y) {
            return;
        }

        Analytics2.logEvent("adjust_skew_clk", "skew", "up_or_down");

        cropMode = CropMode.SKEW_Y;
        // Vertical counterpart of selectSkewX; the close buttons of the other two modes are
        // hidden.
        float skewY = cropParams.getSkewY() * 100.0f;
        boolean isShowY = skewY != 50.0f;
        setSkewYVisible(isShowY);
        setSkewXVisible(false);
        setRotateVisible(false);
        binding.rulerView.setValues((int) (skewY * 10), 0, 1000);
    }

    private void selectRotate() {
        setRotateIcon(true);
        setSkewXIcon(false);
        setSkewYIcon(false);
        if (cropMode == CropMode.ROTATE) {
            return;
        }

        Analytics2.logEvent("adjust_rotate_clk");

        cropMode = CropMode.ROTATE;
        // The ruler is placed at (offset + 45) * 10, truncated, within 0..900. An offset of -20
        // lands at 250.
        float rotateF = cropParams.getRotateOffset();
        boolean isShowRotate = rotateF != 0.0f;
        setSkewYVisible(false);
        setSkewXVisible(false);
        setRotateVisible(isShowRotate);
        binding.rulerView.setValues((int) ((rotateF + 45) * 10), 0, 900);
    }

    private void resetCrop() {
        // Restores all neutral values: both skews at 0.5, no free offset, no quarter-turn, the
        // crop area from 0,0 to 1,1 and free cut mode. The view model is then asked to apply the
        // reset.
        cropParams.setSkewX(0.5f);
        cropParams.setSkewY(0.5f);
        cropParams.setRotateOffset(0f);
        cropParams.setRotation(Rotation.NORMAL);

        binding.cropView.setCropArea(new RectF(0, 0, 1, 1));
        binding.cropView.setCropMode(EditCropView.CutMode.MOED_FREE_CUT);

        getViewModel().setChanged(true);
        getViewModel().applyReset();
    }

    private void exitCrop() {
        getViewModel().render(2, false, false);
    }

    private void enterCropMode() {
        getViewModel().setChanged(true);
        getViewModel().render(2, true);
    }

    @Override
    public void onShow() {
        // binding is checked because this can run without a view. When the view exists, the crop
        // view and overlay that pause hid are shown again.
        if (binding != null) {
            binding.cropView.setVisibility(View.VISIBLE);
            binding.cropView.setNeedDrawBitmap(true);
            binding.cropLayer.setVisibility(View.VISIBLE);
        }
        if (cropParams != null) {
            // The modified and changed flags are cleared on each show; pause sets both again.
            cropParams.setModified(false);
            getViewModel().setChanged(false);
        }
    }

    @Override
    public void resume() {
        // The mask state is optional and is switched off only when it exists. The render request
        // is deferred by 30 through TaskRunner.
        if (getViewModel().getMaskState() != null) {
            getViewModel().getMaskState().setValue(false);
        }
        getViewModel().setChanged(false);

        TaskRunner.runDelayed(() -> exitCrop(), 30);
    }

    @Override
    public void pause() {
        super.pause();

        // Pause hides the editor and copies the crop view's rectangle into cropParams, which must
        // be set by then. A redraw is requested only when the rectangle differs from the stored
        // crop area, but the entity is marked modified either way.
        binding.cropView.setVisibility(View.INVISIBLE);
        binding.cropLayer.setVisibility(View.INVISIBLE);

        RectF rect = binding.cropView.getCropRotateRatio();
        boolean needRedraw = BooleanUtils.isRectEqual(rect, cropParams.getCropArea()) == false;
        cropParams.setCropArea(rect);
        cropParams.setModified(true);

        getViewModel().setChanged(true);
        getViewModel().render(2, needRedraw, true);
    }

    @Override
    public void onClick(View v) {
        // A click that comes within the throttle window of 350 is dropped.
        if (ClickThrottle.isThrottled(350)) {
            return;
        }

        switch (v.getId()) {
            case R.id.ll_rotate_free:
                selectRotate();
                break;

            case R.id.ll_skew_x:
                selectSkewX();
                break;

            case R.id.ll_skew_y:
                selectSkewY();
                break;

            case R.id.tv_reset:
                Analytics2.logEvent("adjust_reset_clk");
                resetCrop();
                break;

            case R.id.iv_rotate_free_close:
                // Each close button hides its label and close icon at once, then animates its
                // value back to neutral. The animation edits whichever value cropMode names at
                // each frame.
                binding.ivRotateFreeClose.setVisibility(View.GONE);
                binding.tvRotateFree.setVisibility(View.GONE);
                binding.llRotateFree.setSelected(false);
                animateValue((int) (cropParams.getRotateOffset() * 10), 0);
                break;

            case R.id.iv_skew_x_close:
                binding.ivSkewXClose.setVisibility(View.GONE);
                binding.tvSkewX.setVisibility(View.GONE);
                binding.llSkewX.setSelected(false);
                animateValue((int) (cropParams.getSkewX() * 1000), 500);
                break;

            case R.id.iv_skew_y_close:
                binding.ivSkewYClose.setVisibility(View.GONE);
                binding.tvSkewY.setVisibility(View.GONE);
                binding.llSkewY.setSelected(false);
                animateValue((int) (cropParams.getSkewY() * 1000), 500);
                break;

            case R.id.iv_crop_ratio:
                Analytics2.logEvent("adjust_crop_clk");
                showFilterInfo();
                break;

            case R.id.iv_rotate90:
                Analytics2.logEvent("adjust_rotate90_clk");
                // Each tap adds a further quarter turn: offsets step 0, -90, -180, -270. The
                // stored Rotation therefore cycles 0, 270, 180, 90, and returns to 0 once -360
                // falls through to the default.
                int offset = toRotationOffset(cropParams.getRotation().asInt()) - 90;
                Rotation rotation = toRotation(offset);
                cropParams.setRotation(rotation);

                // Cropping on the view is turned off, and enterCropMode requests the render after
                // a delay of 300.
                binding.cropView.setCropEnabled(false);
                TaskRunner.runDelayed(() -> enterCropMode(), 300);
                break;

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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Only the crop view is hidden here; the crop layer keeps its visibility.
            binding.cropView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindBars runs before the observers are registered, so the listeners and button handlers
        // already exist when the first LiveData value arrives.
        bindBars();
        resetProEdits();
    }

}

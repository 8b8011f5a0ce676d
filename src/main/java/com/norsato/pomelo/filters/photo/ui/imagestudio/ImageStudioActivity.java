/*
 * Runs the photo editing screen: a pager of album images over a GL texture view, a bottom bar of
 * editing functions, and sub-panels hosted as fragments. onCreate gets the view model, reads the
 * launch extras, creates the renderer, registers LiveData observers and builds the bar; observers
 * and click listeners are separate classes built with this activity, and the public dispatch*
 * methods forward to private handlers. A bar tap goes through selectBottomFunction to
 * enterFunction, switchFunctionFragment or exitFunction, and updateLayoutFor then animates the
 * pager and moves frameTwo and llTools relative to bottomOffset. currentFragment is the state
 * these steps share, and back presses unwind the eraser, then an open panel, then the screen.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.ActivityImageStudioBinding;
import com.norsato.pomelo.filters.photo.ui.album.AlbumLongPressDialog;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.album.ImageRepository;
import com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate.BaseBindingFragment;
import com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate.CropRotateFragment;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterManager;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterRepository;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EditHistory;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.ImageEditEffect;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.ImageStudioRenderer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser.EraserFragment;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetManager;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.PresetFragment;
import com.norsato.pomelo.filters.photo.ui.pro.ProBarController;
import com.norsato.pomelo.filters.photo.ui.pro.ProDialogController;
import com.norsato.pomelo.filters.photo.ui.pro.ProUtils;
import com.norsato.pomelo.filters.photo.ui.pro.SubscribePrefs;
import com.norsato.pomelo.filters.photo.utils.ClickThrottle;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.ShareUtils;
import com.norsato.pomelo.filters.photo.utils.StatusBarUtil;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.norsato.pomelo.filters.photo.utils.ViewAnimateUtils;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.widget.DialogBuilder;
import com.norsato.pomelo.filters.photo.utils.widget.GestureImageView;
import com.norsato.pomelo.filters.photo.utils.widget.ImageViewPager;
import com.norsato.pomelo.filters.photo.web.ProtocolEntity;
import com.renvozo.face.ext.MTFaceData;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/** Image Studio */
public class ImageStudioActivity extends BaseActivity {

    private static final String TAG = "ImageStudioActivity";
    /**
     * Milliseconds. Panel fades, pager resizes and the frameTwo and llTools moves use the full
     * value; the bottom bar's height change and the undo/redo and delete fades use half of it, 150
     * ms.
     */
    private static final int ANIM_DURATION = 300;

    /**
     * Package-visible because MatrixChangeListener reads the pager through it.
     */
    ActivityImageStudioBinding binding;
    /**
     * Shared by this screen and ExportMenuListener, which runs every export through it.
     */
    ImageStudioViewModel viewModel;

    /**
     * Built in observeViewModel after the observers are registered, so it is null before that
     * point; handleProDialogDismiss and onProItemsChanged check it for null.
     */
    ProBarController proController;
    /**
     * Drives the shared-element entry. onBackPressed ignores presses until this helper reports the
     * transition ready, and onStop passes the activity to it.
     */
    private SharedElementTransitionHelper panelController;
    /**
     * Its prompt is dismissed on a page change and cancelled in onDestroy, and each new bitmap is
     * handed to it for detection.
     */
    private PresetController renderHelper;
    /**
     * Created in initFromIntent on the texture view's GL thread executor; MatrixChangeRunnable
     * sends matrices to it.
     */
    ImageStudioRenderer renderer;

    /**
     * Set in onBackPressed just before the screen finishes; once it is true, MatrixChangeRunnable
     * stops sending matrices to the renderer.
     */
    boolean exiting;
    private StudioFunctionBar bottomAdapter;
    /**
     * Pager height captured once on the first pre-draw. The frameTwo and llTools translations
     * are measured from it, so it stays 0 until that first frame.
     */
    private int bottomOffset;
    /**
     * The last page position the pager reported; setImageList falls back to it when the current
     * image is missing from a new list.
     */
    private int currentIndex;
    /**
     * Holds the most recent eraser instance; onEraserDone removes it only while the "ERASER" tag
     * still resolves to this same object.
     */
    private EraserFragment eraserFragment;

    /**
     * Sent with setResult on the final back press: ImageLoaderUtils.thumbnailTagKey normally, and
     * previewTagKey once the activity has been restored from saved state.
     */
    private int resultCode = ImageLoaderUtils.thumbnailTagKey;
    /**
     * Reported with preset_tab_clk. restorePresetResult sets it to "市集页" when a preset arrives,
     * and trackTabClick sets it back to "其他" after one preset report.
     */
    private String sourceName = "其他";
    /**
     * The sub-panel now on screen, or null when none is open; selectBottomFunction compares a tap
     * against it to enter, switch or leave a panel.
     */
    private BaseBindingFragment currentFragment;
    /**
     * Set only for an "editor" protocol launch. The first bitmap delivery then clears it and posts
     * the eraser open 300 ms later.
     */
    private boolean openedFromProtocol = false;

    /**
     * Passes no view, so only the throttle and finishing checks in showEraser decide whether the
     * eraser opens.
     */
    private void openEraserPanel() {
        showEraser(null);
    }

    private void setImageList(List<ImageEntity> data) {
        // A null or empty list refreshes the adapter and then tries to leave the screen;
        // onBackPressed's own guards can still keep it open.
        if (CollectionUtils.isCollectionEmpty(data)) {
            if (binding.imagePager.getAdapter() != null) {
                binding.imagePager.getAdapter().notifyDataSetChanged();
            }
            onBackPressed();
        } else {
            binding.imagePager.setData(data);
            // An equals-based lookup of the image the view model holds. Example: if that image
            // moves from index 3 to 2 because an earlier one was removed, the pager lands on 2; if
            // it is gone, the pager returns to currentIndex.
            int i = data.indexOf(viewModel.getImageEntity());
            if (i >= 0) {
                binding.imagePager.setCurrentItem(i, false);
            } else {
                binding.imagePager.setCurrentItem(currentIndex, false);
            }
        }
    }

    /**
     * Logs the analytics event for a tab; only Preset and Makeup send parameters.
     */
    private void trackTabClick(StudioBottomFunctionEnum function) {
        switch (function) {
            case Crop:
                AnalyticsManager.logEvent("adjust_tab_clk");
                break;
            case Filter:
                AnalyticsManager.logEvent("filter_tab_clk");
                break;
            case Preset:
                AnalyticsManager.logEventWithParam("preset_tab_clk", "来源", sourceName);
                // Only the "市集页" source is reset, so it is reported for one preset tap and later
                // taps report "其他".
                if ("市集页".equals(sourceName)) {
                    sourceName = "其他";
                }
                // the preset tab also reports the look icon state
            case Makeup:
                // No look_tab_clk is sent until face data has arrived; after that, its value
                // depends on whether at least one face was counted.
                MTFaceData liveData = viewModel.getFaceDataLiveData().getValue();
                if (liveData != null) {
                    String key = "look_icon";
                    String value = liveData.getFaceCounts() > 0 ? "可点击" : "不可点击";
                    AnalyticsManager.logEventWithParam("look_tab_clk", key, value);
                }
                break;
            case Tune:
                AnalyticsManager.logEvent("tune_tab_clk");
                break;
            case HSL:
                AnalyticsManager.logEvent("hsl_tab_clk");
                break;
            case History:
                AnalyticsManager.logEvent("tm_tab_clk");
                break;
        }
    }

    /**
     * Always starts for a result with ImageLoaderUtils.thumbnailTagKey, adding a scene transition
     * when the view has a non-empty transition name; initFromIntent reads the tab and preset
     * extras.
     */
    public static void startWithPreset(Activity activity, View view, NewPresetEntity preset) {
        Intent intent = new Intent(activity, ImageStudioActivity.class);
        intent.putExtra("StudioBottom", StudioBottomFunctionEnum.Preset);
        intent.putExtra("Preset", preset);
        if (view != null && !TextUtils.isEmpty(view.getTransitionName())) {
            Bundle options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                                    activity, view, view.getTransitionName())
                            .toBundle();
            activity.startActivityForResult(intent, ImageLoaderUtils.thumbnailTagKey, options);
        } else {
            activity.startActivityForResult(intent, ImageLoaderUtils.thumbnailTagKey);
        }
    }

    /**
     * Runs after observeViewModel in onCreate. LiveData observers deliver only once the activity
     * is started, so the handlers that use bottomAdapter find it set.
     */
    private void initBottomBar() {
        bottomAdapter = new StudioFunctionBar(this);
        // Adds one item for each StudioBottomFunctionEnum value in a horizontal list; taps go to a
        // BottomFunctionSelectListener built with this activity.
        bottomAdapter.addItemsOfType(
                Arrays.asList(StudioBottomFunctionEnum.values()),
                FunctionBottomViewHolder.class,
                true);
        bottomAdapter.registerClickHandler(
                new BottomFunctionSelectListener(this), StudioBottomFunctionEnum.class);
        binding.recyclerView.setAdapter(bottomAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    private void deleteCurrentImage() {
        viewModel.removeImage();
        ToastUtils.showToast("Photo deleted");
    }

    private void initEditor() {
        // Runs first in onCreate's setup, before the intent is read.
        FilterRepository.getInstance().preloadFilters();
    }

    private void initFromIntent() {
        // Three optional Serializable extras, the tab, the preset and the protocol, written by the
        // static start* methods.
        Intent intent = getIntent();
        Serializable function = intent.getSerializableExtra("StudioBottom");
        Serializable preset = intent.getSerializableExtra("Preset");
        Serializable protocol = intent.getSerializableExtra("Protocol");

        // A tab extra takes priority: the preset and the tab go to a runnable posted one second
        // later, and no protocol is checked. Only an "editor" protocol with no tab sets
        // openedFromProtocol.
        if (function instanceof StudioBottomFunctionEnum) {
            MainThreadUtils.postDelayed(
                    new SerializableDispatchRunnable(this, preset, function), 1000);
        } else if (protocol instanceof ProtocolEntity && "editor".equals(((ProtocolEntity) protocol).getHost())) {
            openedFromProtocol = true;
        }

        // Presets are reloaded only when no NewPresetEntity was passed in.
        if (!(preset instanceof NewPresetEntity)) {
            NewPresetManager.getInstance().reloadPresets(2);
        }

        // The renderer must exist before observeViewModel binds it to the view model and before
        // the page callbacks use it.
        renderer = new ImageStudioRenderer(this, binding.glTextureView.getGLThreadExecutor());
        binding.glTextureView.setRenderer(renderer);

        binding.ivBack.setOnClickListener(new ImageStudioViewClickListener(this));
        binding.ivRedo.setOnClickListener(new StudioSelectClickListener(this));
        binding.ivUndo.setOnClickListener(new ImageStudioClickListener(this));
        binding.ivMore.setOnClickListener(new StudioHelpClickListener(this));
        binding.zoomLayout.setOnClickListener(new StudioOpenClickListener(this));

        binding
                .getRoot()
                .getViewTreeObserver()
                .addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // The listener removes itself first, so bottomOffset is measured
                                // on the first pre-draw only.
                                binding
                                        .getRoot()
                                        .getViewTreeObserver()
                                        .removeOnPreDrawListener(this);
                                bottomOffset = binding.imagePager.getHeight();
                                // Returning false cancels drawing for this one frame; the next
                                // pass draws normally with the listener gone.
                                return false;
                            }
                        });
        // Runs last, after the renderer exists, because the pager callbacks call it.
        initListeners();
    }

    private void showDeleteDialog(View view) {
        AnalyticsManager.logEventWithParam("editphoto_more_sel", "more_sel", "delete");
        // Cancel has no listener and only closes the dialog; OK is handled by an
        // ActivityInitRunnable built with this activity.
        DialogBuilder.create(this, "Allow Pomelo to delete this photo?")
                .setTitle("This photo will be deleted from your devices")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("OK", new ActivityInitRunnable(this))
                .show();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        viewModel
                .getImageListLiveData()
                .observe(
                        this,
                        new ImageStudioListUpdateObserver(this));

        binding.imagePager.setOnPageSelectListener(
                new ImageViewPager.OnPageSelectListener() {
                    @Override
                    public void onPageSelected(int position, ImageEntity lastSelect) {
                        // The prompt dismissal and the matrix reset happen only when setImage
                        // returns true, while the repository's current image and currentIndex
                        // follow every selection.
                        if (viewModel.setImage(lastSelect)) {
                            renderHelper.dismissPrompt();
                            renderer.resetMatrix();
                        }
                        ImageRepository.getInstance().setCurrentImage(lastSelect);
                        currentIndex = position;

                        StudioLogUtils.logWithTag(TAG, "OnPageSelect:" + position);
                    }

                    @Override
                    public void onPageDragStart() {
                        // The processing flag is false during a drag and goes back to true once
                        // the pager is idle.
                        viewModel.getProcessingLiveData().setValue(false);
                    }

                    @Override
                    public void onPageIdle() {
                        viewModel.getProcessingLiveData().setValue(true);
                    }

                    @Override
                    public void onPageSettled() {
                        AnalyticsManager.logEvent("editphoto_slide");
                    }
                });
        // Press-and-hold compare button: effects are removed while it is held and reapplied on
        // release or cancel, and each step is skipped if the view model is busy at that moment.
        binding.relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            // Stops a second ACTION_DOWN before release from repeating the log and the scale.
            private boolean pressed;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!pressed) {
                        pressed = true;
                        AnalyticsManager.logEvent("editphoto_compare_icon_clk");
                        ViewUtils.animateScale(binding.relativeLayout, 0.8f, 200);
                        if (!viewModel.isBusy()) {
                            viewModel.unapplyAllEffects();
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    pressed = false;
                    ViewUtils.animateScale(binding.relativeLayout, 1f, 200);
                    if (!viewModel.isBusy()) {
                        viewModel.applyAllEffects();
                    }
                }
                // Consuming every event, ACTION_DOWN included, keeps the ACTION_UP or
                // ACTION_CANCEL of the same gesture coming to this listener.
                return true;
            }
        });
        // A long press on the image gives the same compare preview and scales the compare button
        // as if it were pressed.
        binding.imagePager.setOnLongClickListener(new GestureImageView.OnLongClickListener() {
            @Override
            public void onLongClick(GestureImageView view) {
                ViewUtils.animateScale(binding.relativeLayout, 0.8f, 200);
                AnalyticsManager.logEvent("editphoto_click_hold");
                if (!viewModel.isBusy()) {
                    viewModel.unapplyAllEffects();
                }
            }

            @Override
            public void onLongClickTapped(GestureImageView view) {
                ViewUtils.animateScale(binding.relativeLayout, 1f, 200);
                if (!viewModel.isBusy()) {
                    viewModel.applyAllEffects();
                }
            }
        });
        binding.imagePager.setOnMatrixChangeListener(new MatrixChangeListener(this));
        binding.imagePager.setOnUserScaleImageListener(() -> AnalyticsManager.logEvent("editphoto_click_zoom"));
        binding.ivDelete.setOnClickListener(new DeleteMenuClickListener(this));
        // keeps the layout sizes in sync with the root view height
        binding.getRoot().addOnLayoutChangeListener(
                (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                        ImageStudioLayoutSizes.setCachedScreenHeight(bottom - top));
    }

    public static void openEraserFromView(ImageStudioActivity activity, View view) {
        activity.showEraser(view);
    }

    public static void exportFromView(ImageStudioActivity activity, View view) {
        activity.exportImage(view);
    }

    private boolean selectBottomFunction(int prevType, StudioBottomFunctionEnum function) {
        // Makeup is checked before the throttle, so the no-face toast shows even on rapid taps,
        // and such a tap never reaches the panel logic.
        if (function == StudioBottomFunctionEnum.Makeup) {
            MTFaceData faceData = viewModel.getFaceDataLiveData().getValue();
            if (faceData == null || faceData.getFaceCounts() == 0) { // 没有人脸
                trackTabClick(function);
                ToastUtils.showToast("No face detected.");
                return true;
            } else {
                // When faces are found, the Makeup item is refreshed with the face data before the
                // panel logic runs.
                bottomAdapter.notifyItemChangedByData(function, viewModel.getFaceDataLiveData().getValue());
            }
        }

        // Taps the 300 ms throttle marks as fast are dropped. Every early exit returns true; false
        // means a panel was entered, switched or left.
        if (ClickThrottle.isFastClick(300)) {
            return true;
        }

        // Crop taps are refused while the view model is busy, whether they would open Crop or
        // close it.
        if (function == StudioBottomFunctionEnum.Crop && viewModel.isBusy()) {
            return true;
        }

        // Example: with no panel open, a Filter tap enters Filter; with Filter open, a Filter tap
        // leaves it and a Tune tap switches to Tune.
        if (currentFragment == null) { // 进入二级页面
            enterFunction(function);
        } else if (function.getFragmentClass() == currentFragment.getClass()) { // 退出二级页面
            exitFunction();
        } else { // 切换二级页面
            switchFunctionFragment(function);
        }
        return false;
    }

    private void handleProDialogDismiss(DialogInterface dialog) {
        // Refreshes the pro bar from the current image once the pro dialog closes.
        if (proController != null) {
            proController.updateFromImage(viewModel.getImageEntity());
        }
    }

    private void restorePresetResult(Serializable dataEnum, Serializable data) {
        // Mapping on the transition helper is suppressed before the panel opens.
        if (panelController != null) {
            panelController.setMappingSuppressed(true);
        }
        // A passed preset becomes the selected preset, and the next preset tab report is
        // attributed to "市集页".
        if (dataEnum instanceof NewPresetEntity) {
            sourceName = "市集页";
            NewPresetManager.getInstance().setSelectedPreset((NewPresetEntity) dataEnum);
        }

        // data must be a StudioBottomFunctionEnum, because the casts below rely on it. For Makeup
        // with no faces, the tab is logged and a toast is shown instead of opening the panel.
        if (data == StudioBottomFunctionEnum.Makeup) {
            if (viewModel.getFaceDataLiveData().getValue() == null ||
                    viewModel.getFaceDataLiveData().getValue().getFaceCounts() == 0) { // 没有人脸
                trackTabClick((StudioBottomFunctionEnum) data);
                ToastUtils.showToast("No face detected.");
                return;
            }
        }
        // Enters the panel directly, then marks it selected in the bar and refreshes its item with
        // the current face data.
        enterFunction((StudioBottomFunctionEnum) data);
        bottomAdapter.select((StudioBottomFunctionEnum) data);
        bottomAdapter.notifyItemChangedByData((StudioBottomFunctionEnum) data, viewModel.getFaceDataLiveData().getValue());
    }

    private void onPanelAnimate(ValueAnimator animation) {
        // The corner radius grows with the animated fraction, from 0 to 10 dp. Example: if 10 dp
        // is 30 px, a fraction of 0.5 gives 15 px on both edges.
        final float fraction = animation.getAnimatedFraction();
        binding.flToolEraser.getDelegate().setTopRadius((int) (DeviceUtils.dpToPx(10) * fraction));
        binding.flToolEraser.getDelegate().setBottomRadius((int) (DeviceUtils.dpToPx(10) * fraction));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void showEraser(View view) {
        if (ClickThrottle.isFastClick(300)) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        AnalyticsManager.logEvent("eliminate_clk_enter");
        // A new fragment is made on every open, tagged "ERASER", and commitNow attaches it at
        // once; onEraserDone later matches it by this tag and by the field.
        eraserFragment = new EraserFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out)
                .add(R.id.fl_eraser, eraserFragment, "ERASER")
                .commitNow();
    }

    private void exportImage(View view) {
        // The pro bar state is set to -1 before the dialog appears.
        proController.setBarState(-1);
        AnalyticsManager.logEventWithParam("editphoto_more_sel", "more_sel", "export");
        // The dialog gets the current image, true, and an ExportMenuListener that carries out the
        // chosen export; dismissal goes to an ImageStudioDismissListener.
        new AlbumLongPressDialog(this, viewModel.getImageEntity(), true, new ExportMenuListener(this))
                .withDismissListener(new ImageStudioDismissListener(this)).showDialog();
    }

    private void onRedoClick(View view) {
        // Ignored while the view model is busy; otherwise it calls viewModel.undo().
        if (viewModel.isBusy()) {
            return;
        }
        AnalyticsManager.logEventWithParam("editphoto_undo_redo_clk", "do", "redo");
        viewModel.undo();
    }

    private void enterFunction(StudioBottomFunctionEnum function) {
        // Shows the panel, turns on the bar's flag, squares flToolEraser's corners and fades in
        // the divider and the contrast control; it is also used when restoring a panel and for
        // protocol launches.
        switchFunctionFragment(function);
        bottomAdapter.setEnabledFlag(true);
        binding.flToolEraser.getDelegate().setTopRadius(0);
        binding.flToolEraser.getDelegate().setBottomRadius(0);
        ViewUtils.fadeIn(binding.vToolDivide, ANIM_DURATION);
        ViewUtils.fadeIn(binding.flToolContrast, ANIM_DURATION);
    }

    /**
     * Slides flToolEraser down 44 dp, then snaps its translation back to 0 when the animation ends.
     */
    private void exitFunction() {
        // Passing null hides the open panel, clears currentFragment and shrinks the bottom bar
        // back to 56 dp.
        switchFunctionFragment(null);
        // The bar flag goes off and the divider and contrast control fade out, the reverse of
        // enterFunction.
        bottomAdapter.setEnabledFlag(false);
        ViewUtils.fadeOut(binding.vToolDivide, ANIM_DURATION);
        ViewUtils.fadeOut(binding.flToolContrast, ANIM_DURATION);
        ViewUtils.animateTranslationYWithListeners(binding.flToolEraser, DeviceUtils.dpToPx(44), ANIM_DURATION, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.flToolEraser.setTranslationY(0);
            }
        }, new ImageStudioAnimatorListener(this));
    }

    private void onUndoClick(View view) {
        // Ignored while the view model is busy; otherwise it calls viewModel.redoEffect() and logs
        // the "redo" tag.
        if (viewModel.isBusy()) {
            return;
        }
        AnalyticsManager.logEventWithParam("editphoto_undo_redo_clk", "do", "redo");
        viewModel.redoEffect();
    }

    private void switchFunctionFragment(StudioBottomFunctionEnum function) {
        // The view model records the function even when the early return below leaves the panels
        // untouched.
        viewModel.setBottomFunction(function);

        if (function != null) {
            if (currentFragment != null) {
                // The requested panel is already on screen, so no layout or fragment work is done.
                if (function.getFragmentClass() == currentFragment.getClass()) {
                    return;
                }
            }
        }
        BaseBindingFragment showFragment = null;
        if (function != null) {
            // The tab is logged only for real changes, after the same-panel check.
            trackTabClick(function);
            // The fragment, found or created by class and tag, gets the activity's binding before
            // it is shown.
            showFragment = findOrCreateFragment(function.getFragmentClass(), function.getFragmentTag());
            showFragment.setActivityBinding(binding);
        }

        // Runs while currentFragment still holds the old panel, which lets updateLayoutFor tell a
        // first entry from a switch.
        updateLayoutFor(function);

        // Every switch that gets past the early return posts 2 to the pending-action LiveData.
        viewModel.getPendingActionLiveData().setValue(2);

        if (currentFragment != null) {
            // The outgoing panel stops taking input and is hidden at once, and 300 ms later it is
            // handed to an ImageStudioViewRunnable.
            currentFragment.lockInput();
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.up_300_1, R.anim.down_300_1, R.anim.up_300_1, R.anim.down_300_1)
                    .hide(currentFragment)
                    .commitNow();
            MainThreadUtils.postDelayed(new ImageStudioViewRunnable(currentFragment), ANIM_DURATION);
        }

        if (showFragment != null) {
            final FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.up_300_1, R.anim.down_300_1, R.anim.up_300_1, R.anim.down_300_1);
            // On first use the panel is added to llSubFragmentContainer under its tag; after that
            // it is only shown.
            if (!showFragment.isAdded()) {
                beginTransaction.add(binding.llSubFragmentContainer.getId(), showFragment, function.getFragmentTag());
            } else {
                beginTransaction.show(showFragment);
            }
            beginTransaction.commitNow();
            // Input is unlocked right after the synchronous commit, and a StudioRenderRunnable
            // gets the panel 300 ms later.
            showFragment.unlockInput();
            MainThreadUtils.postDelayed(new StudioRenderRunnable(showFragment), 300);
        }
        // Null when closing, which makes the next tap an entry again.
        currentFragment = showFragment;
    }

    private boolean restoreFragments(Bundle savedInstanceState) {
        for (StudioBottomFunctionEnum function : StudioBottomFunctionEnum.values()) {
            // After recreation the fragment manager brings the panels back, and each one that is
            // still visible is found by its tag.
            BaseBindingFragment fragment = (BaseBindingFragment) getSupportFragmentManager().findFragmentByTag(function.getFragmentTag());
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                // A visible crop panel is hidden rather than reopened; any other visible panel is
                // entered and selected in the bar.
                if (fragment instanceof CropRotateFragment) {
                    getSupportFragmentManager().beginTransaction().hide(fragment).commit();
                } else {
                    enterFunction(function);
                    bottomAdapter.select(function);
                }
            }
        }
        // A false result makes onCreate finish the activity.
        return ImageRepository.getInstance().restoreState(savedInstanceState);
    }

    private void onBitmapReady(Bitmap bitmap) {
        // On every delivery the renderer gets the bitmap and detection is scheduled on it.
        renderer.setBitmap(bitmap);
        renderHelper.scheduleDetection(bitmap);
        // The flag is cleared here, so only the first bitmap delivery posts an eraser open;
        // showEraser's throttle and finishing check still apply.
        if (openedFromProtocol) {
            openedFromProtocol = false;
            MainThreadUtils.postDelayed(new ActivityTaskRunnable(this), 300);
        }
    }

    /**
     * Without a transition view the screen starts for a result with
     * ImageLoaderUtils.thumbnailTagKey; with one, it starts through ContextCompat with the scene
     * animation and no request code, so that path returns no result.
     */
    public static void startEditor(Activity activity, View view) {
        Intent intent = new Intent(activity, ImageStudioActivity.class);
        if (view != null && !TextUtils.isEmpty(view.getTransitionName())) {
            Bundle options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                                    activity, view, view.getTransitionName())
                            .toBundle();
            ContextCompat.startActivity(activity, intent, options);
        } else {
            activity.startActivityForResult(intent, ImageLoaderUtils.thumbnailTagKey);
        }
    }

    /**
     * Same two launch paths as startEditor, with the tab stored under "StudioBottom" for
     * initFromIntent.
     */
    public static void startWithFunction(Activity activity, View view, StudioBottomFunctionEnum function) {
        Intent intent = new Intent(activity, ImageStudioActivity.class);
        intent.putExtra("StudioBottom", function);
        if (view != null && !TextUtils.isEmpty(view.getTransitionName())) {
            Bundle options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                                    activity, view, view.getTransitionName())
                            .toBundle();
            ContextCompat.startActivity(activity, intent, options);
        } else {
            activity.startActivityForResult(intent, ImageLoaderUtils.thumbnailTagKey);
        }
    }

    private void setOverlayVisible(Boolean visible) {
        // Fades llTools in or out over 300 ms.
        if (visible) {
            binding.llTools.animate().alpha(1).setDuration(300).start();
        } else {
            binding.llTools.animate().alpha(0).setDuration(300).start();
        }
    }

    /**
     * Same two launch paths as startEditor; initFromIntent acts only on a protocol whose host is
     * "editor".
     */
    public static void startWithProtocol(Activity activity, View view, ProtocolEntity protocol) {
        Intent intent = new Intent(activity, ImageStudioActivity.class);
        intent.putExtra("Protocol", protocol);
        if (view != null && !TextUtils.isEmpty(view.getTransitionName())) {
            Bundle options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                                    activity, view, view.getTransitionName())
                            .toBundle();
            ContextCompat.startActivity(activity, intent, options);
        } else {
            activity.startActivityForResult(intent, ImageLoaderUtils.thumbnailTagKey);
        }
    }

    private void updateLayoutFor(StudioBottomFunctionEnum function) {
        // Picks the pager's target height, width and bottom margin and passes them to
        // animateImageLayout; faceWidth is the width and faceHeight the margin, which stays 0 for
        // every function except Crop.
        int imageHeight;
        int faceWidth = 0;
        int faceHeight = 0;
        // No panel: the bar returns to 56 dp, undo/redo fades out at once and delete fades in
        // after 150 ms, and the pager takes the ratioLayout's full size.
        if (function == null) {
            ViewAnimateUtils.forView(binding.rlBottom)
                    .animateHeight(DeviceUtils.dpToPx(56))
                    .setDuration(ANIM_DURATION / 2)
                    .start();

            ViewUtils.fadeOutDelayed(binding.llUndoRedo, ANIM_DURATION / 2, 0);
            ViewUtils.fadeInDelayed(binding.ivDelete, ANIM_DURATION / 2, ANIM_DURATION / 2);
            imageHeight = binding.ratioLayout.getHeight();
            faceWidth = binding.ratioLayout.getWidth();
        } else {
            // Only a first entry from no panel resizes the bar to 44 dp and swaps delete for
            // undo/redo; switching between panels leaves them as they are.
            if (currentFragment == null) {
                ViewAnimateUtils.forView(binding.rlBottom)
                        .animateHeight(DeviceUtils.dpToPx(44))
                        .setDuration(ANIM_DURATION / 2)
                        .start();
                ViewUtils.fadeInDelayed(binding.llUndoRedo, ANIM_DURATION / 2, ANIM_DURATION / 2);
                ViewUtils.fadeOutDelayed(binding.ivDelete, ANIM_DURATION / 2, 0);
            }
            // Crop: the height is the panel width minus HANDLE_SIZE_SMALL, the width is the ratio
            // width minus HANDLE_SIZE_LARGE, and the margin is HANDLE_SIZE_SMALL. Example: with a
            // panel width of 1200, handles of 40 and 80 and a ratio width of 1080, the pager
            // animates to 1160 by 1000 with a margin of 40, and the renderer insets get 1200, 80
            // and 40.
            if (function == StudioBottomFunctionEnum.Crop) {
                binding.imagePager.resetCurrentImage();
                imageHeight = ImageStudioLayoutSizes.getPanelWidth(this);
                faceHeight = CropRotateFragment.HANDLE_SIZE_SMALL;
                faceWidth = binding.ratioLayout.getWidth() - CropRotateFragment.HANDLE_SIZE_LARGE;
                renderer.setViewportInsets(ImageStudioLayoutSizes.getPanelWidth(this), CropRotateFragment.HANDLE_SIZE_LARGE, faceHeight);
                imageHeight -= faceHeight;
            } else {
                // Filter, Tune and Makeup share the short height, Preset uses the medium one and
                // HSL the tall one; any other function, such as History, takes the panel width.
                if (function == StudioBottomFunctionEnum.Filter) {
                    imageHeight = ImageStudioLayoutSizes.getShortPanelHeight(this);
                } else if (function == StudioBottomFunctionEnum.Preset) {
                    imageHeight = ImageStudioLayoutSizes.getMediumPanelHeight(this);
                } else if (function == StudioBottomFunctionEnum.Tune) {
                    imageHeight = ImageStudioLayoutSizes.getShortPanelHeight(this);
                } else if (function == StudioBottomFunctionEnum.HSL) {
                    imageHeight = ImageStudioLayoutSizes.getTallPanelHeight(this);
                } else if (function == StudioBottomFunctionEnum.Makeup) {
                    imageHeight = ImageStudioLayoutSizes.getShortPanelHeight(this);
                } else {
                    imageHeight = ImageStudioLayoutSizes.getPanelWidth(this);
                }

                faceWidth = binding.ratioLayout.getWidth();
                // Panels other than Crop keep the full width and pass only the height to the
                // renderer.
                renderer.setViewportInsets(imageHeight, 0, 0);
            }
        }
        animateImageLayout(function, imageHeight, faceWidth, faceHeight);
    }

    private void onFaceDetected(MTFaceData data) {
        // Null data counts as no faces.
        final boolean isEmpty = (data == null || data.getFaceCounts() == 0);

        if (isEmpty) {
            final StudioBottomFunctionEnum selectedData = (StudioBottomFunctionEnum) bottomAdapter.getSelectedData();
            // Losing all faces closes the Makeup panel only when it is the item selected in the
            // bar; the Makeup item is refreshed with the data either way.
            if (selectedData == StudioBottomFunctionEnum.Makeup) {
                exitFunction();
            }
        }
        bottomAdapter.notifyItemChangedByData(StudioBottomFunctionEnum.Makeup, data);
    }

    /**
     * frameTwo follows the pager's bottom edge. For example, if bottomOffset is 2000 and the
     * target height is 1400, it moves to -600, and llTools sits one pro-bar height above it.
     * Crop instead hides frameTwo and lifts llTools by 190 dp.
     */
    private void animateImageLayout(StudioBottomFunctionEnum function, int imageHeight, int barWidth, int barHeight) {
        // The bottom margin is 0 for every function but Crop.
        ViewAnimateUtils.forView(binding.imagePager)
                .animateHeight(imageHeight)
                .animateWidth(barWidth)
                .animateMarginBottom(barHeight)
                .setDuration(ANIM_DURATION)
                .start();
        if (function != StudioBottomFunctionEnum.Crop) {
            // The running frameTwo animation is cancelled first, so the new one starts from
            // frameTwo's current position.
            binding.frameTwo.animate().cancel();
            binding.frameTwo.animate().alpha(1).translationY(imageHeight - bottomOffset).setDuration(ANIM_DURATION).start();
            // llTools is placed one pro-bar height above frameTwo's target.
            ViewUtils.animateTranslationY(binding.llTools, imageHeight - bottomOffset - proController.getBarHeight(), ANIM_DURATION);
        } else {
            // Crop fades frameTwo out without moving it and lifts llTools by a fixed 190 dp.
            binding.frameTwo.animate().cancel();
            binding.frameTwo.animate().alpha(0).setDuration(ANIM_DURATION).start();
            ViewUtils.animateTranslationY(binding.llTools, -DeviceUtils.dpToPx(190), ANIM_DURATION);
        }
    }

    private void onRealtimeRenderEvent(Integer a) {
        StudioLogUtils.log("getRealtimeRenderEvent:" + a);
        // A value of 2 puts the pager above the cover; any other value puts the GL view above the
        // cover and makes the pager visible.
        if (a.intValue() != 2) {
            binding.vCover.bringToFront();
            binding.glTextureView.bringToFront();
            binding.imagePager.setVisibility(View.VISIBLE);
        } else {
            binding.vCover.bringToFront();
            binding.imagePager.bringToFront();
        }
    }

    private void showPreviewBitmap(Bitmap bitmap) {
        // A null bitmap is ignored, so the drawable already shown stays.
        if (bitmap == null) {
            return;
        }
        binding.imagePager.setCurrShowDrawable(bitmap);
    }

    private void updateEffectStates(List<EffectEntity> effects) {
        // With no current image the bar items keep their state; otherwise they are set from the
        // image's stored edits.
        if (viewModel.getImageEntity() == null) {
            return;
        }
        // Each function's item is marked as edited when its tab holds an effective entry; Crop and
        // Makeup use their own checks.
        ImageEditEffect effect = viewModel.getImageEntity().getImageEditEffect();

        //crop 显示处理
        boolean cropChanged = EffectHelper.hasCropEdits(effect.getCropEntity());
        bottomAdapter.setFunctionEnabled(StudioBottomFunctionEnum.Crop, cropChanged);

        //face 显示处理
        boolean faceChanged = EffectHelper.hasMakeupEdits(effect.getEffectEntityList());
        bottomAdapter.setFunctionEnabled(StudioBottomFunctionEnum.Makeup, faceChanged);

        // hsl 显示处理
        boolean hslChanged = EffectHelper.containsEffective(EffectHelper.filterByTab(StudioBottomFunctionEnum.HSL, effect.getEffectEntityList()));
        bottomAdapter.setFunctionEnabled(StudioBottomFunctionEnum.HSL, hslChanged);

        //filter 显示
        boolean filterChanged = EffectHelper.containsEffective(EffectHelper.filterByTab(StudioBottomFunctionEnum.Filter, effect.getEffectEntityList()));
        bottomAdapter.setFunctionEnabled(StudioBottomFunctionEnum.Filter, filterChanged);

        //tune 显示处理
        boolean tuneChanged = EffectHelper.containsEffective(EffectHelper.filterByTab(StudioBottomFunctionEnum.Tune, effect.getEffectEntityList()));
        bottomAdapter.setFunctionEnabled(StudioBottomFunctionEnum.Tune, tuneChanged);

        //preset 显示处理
        boolean presetChange = EffectHelper.containsEffective(EffectHelper.filterByTab(StudioBottomFunctionEnum.Preset, effect.getEffectEntityList()));
        bottomAdapter.setFunctionEnabled(StudioBottomFunctionEnum.Preset, presetChange);
    }

    private void updateHistoryState(EditHistory editHistory) {
        // History is enabled only for a history that is non-null and not empty.
        bottomAdapter.setFunctionEnabled(StudioBottomFunctionEnum.History, editHistory != null && !editHistory.isEmpty());
    }

    /**
     * ivUndo follows undo and ivRedo follows redo: full alpha when available, 0.5 otherwise. A
     * null history dims both.
     */
    private void updateCompareButtons(EditHistory editHistory) {
        if (editHistory == null) {
            binding.ivRedo
                    .setAlpha(0.5f);
            binding.ivUndo.setAlpha(0.5f);
        } else {
            binding.ivUndo.setAlpha(editHistory.canUndo() ? 1f : 0.5f);
            binding.ivRedo.setAlpha(editHistory.canRedo() ? 1f : 0.5f);
        }
    }

    private void toggleLoading(Boolean isProcessing) {
        // true shows the share dialog and false dismisses it.
        if (isProcessing) {
            showShareDialog();
        } else {
            dismissShareDialog();
        }
    }

    private void openFile(String result) {
        // The result string is handed to ShareUtils.shareImage as a path.
        ShareUtils.shareImage(this, result);
    }

    private void onPanelHeightChanged(Integer p) {
        // The pager height is the small panel height minus the value received, set at once with no
        // animation. Example: 1500 minus 200 gives 1300; with a bottomOffset of 2000, frameTwo
        // moves to -700 and llTools to -700 minus the pro-bar height.
        final int height = ImageStudioLayoutSizes.getSmallPanelHeight(this) - p;
        ViewUtils.setHeight(binding.imagePager, height);
        binding.llTools.setTranslationY(height - bottomOffset - proController.getBarHeight());
        binding.frameTwo.setTranslationY(height - bottomOffset);
        renderer.setViewportInsets(height, 0, 0);
    }

    private void updateOverlayOffset(boolean done) {
        // Keeps llTools exactly one pro-bar height above frameTwo.
        binding.llTools.setTranslationY(binding.frameTwo.getTranslationY() - proController.getBarHeight());
    }

    private void onProItemsChanged(List<EffectEntity> effects) {
        if (proController != null) {
            proController.updateFromEffects(effects);
        }
    }

    private void onProStateChanged(Boolean done) {
        // Only true hides the lock badge, and false or null shows it, as onStart does from
        // SubscribePrefs; the pro bar is then refreshed from the current image.
        if (done != null && done) {
            binding.ivEraserLock.setVisibility(View.GONE);
        } else {
            binding.ivEraserLock.setVisibility(View.VISIBLE);
        }
        proController.updateFromImage(viewModel.getImageEntity());
        bottomAdapter.notifyPayloadChanged(0);
    }

    private void onEraserDone(Boolean done) {
        // A true result shows the share dialog and sets the current image again with true; the
        // eraser is removed whatever the result.
        if (done != null && done) {
            showShareDialog();
            viewModel.setCurrentImage(viewModel.getImageEntity(), true);
        }
        // The eraser is removed only while the "ERASER" tag still resolves to the stored instance,
        // so an eraser that is stale or already removed is left alone.
        if (eraserFragment != null && getSupportFragmentManager().findFragmentByTag("ERASER") == eraserFragment) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out)
                    .remove(eraserFragment)
                    .commitNow();
        }
    }

    public void dispatchOpenEraser() {  openEraserPanel();  }

    public void dispatchImageList(List p) {  setImageList(p);  }

    public void dispatchDelete() {  deleteCurrentImage();  }

    public void dispatchDeleteMenu(View view) {  showDeleteDialog(view);  }

    protected void observeViewModel() {
        // The GL engine is bound before any observer is registered.
        viewModel.bindGlEngine(renderer);

        // Observers deliver only once the activity is started, so the bar and pro bar created
        // later in onCreate exist by the first callback.
        viewModel.getBitmapLiveData().observe(this, new ImageStudioBitmapObserver(this));
        viewModel.getProcessingLiveData().observe(this, new ImageStudioFlagObserver(this));
        viewModel.getFaceDataLiveData().observe(this, new FaceDataObserver(this));
        viewModel.getPendingActionLiveData().observe(this, new ImageStudioPositionObserver(this));
        viewModel.getResultBitmapLiveData().observe(this, new BitmapObserver(this));
        viewModel.getEffectListLiveData().observe(this, new StudioListObserver(this));
        viewModel.getEffectStackLiveData().observe(this, new StudioEffectObserver(this));
        viewModel.getCurrentEffectLiveData().observe(this, new ImageStudioEffectObserver(this));
        viewModel.getCropProcessingLiveData().observe(this, new StudioBooleanObserver(this));
        viewModel.getTextLiveData().observe(this, new ImageStudioPathObserver(this));
        // Every emission on the damaged LiveData shows the toast; the value itself is ignored.
        viewModel.getImageDamagedLiveData().observe(this, damaged -> ToastUtils.showToast("File Damaged"));
        viewModel.getProgressLiveData().observe(this, new ImageStudioIntegerObserver(this));

        // The pro bar is built on frameTwo. The sub bar opens the pro dialog, and the unlock bar
        // prepares the current filter.
        proController = new ProBarController(binding.frameTwo, new ProBarController.BarActionListener() {
            @Override
            public void onSubBarClick() {
                // The dialog gets the upgrade type for the current effects, and its result
                // refreshes the bar whatever the boolean is.
                new ProDialogController(ImageStudioActivity.this).showWithCallback(ProUtils.getUpgradeType(viewModel.getEffectEntities()), this::dispatchProDialogResult);
            }

            @Override
            public void onUnlockBarClick() {
                // Without a Filter effect the unlock tap does nothing; otherwise the filter is
                // looked up by the effect's sub id, prepared, and the bar refreshed.
                EffectEntity filter = EffectHelper.findEffect(EffectEnum.Filter, viewModel.getEffectEntities());
                if (filter == null) {
                    return;
                }
                FilterEntity filterEntity = FilterRepository.getInstance().getFilterById(filter.getEffectSubId());
                FilterManager.prepareFilter(getApplicationContext(), filterEntity);
                proController.updateFromEffects(viewModel.getEffectEntities());
            }

            public void dispatchProDialogResult(boolean a) {
                onProDialogResult(a);
            }

            private void onProDialogResult(boolean a) {
                proController.updateFromEffects(viewModel.getEffectEntities());
            }
        });
        proController.setListener(new ProChangeListener(this));

        // The effect list gets a second observer here besides StudioListObserver, and both receive
        // each value.
        viewModel.getEffectListLiveData().observe(this, new ImageStudioListObserver(this));
        // Messages are handled by one shared observer instance.
        viewModel.getMessageLiveData().observe(this, StudioMessageObserver.INSTANCE);

        viewModel.getCanRedoLiveData().observe(this, new ImageStudioBooleanObserver(this));
        viewModel.getHasChangesLiveData().observe(this, new StudioVisibilityObserver(this));

    }

    public void dispatchInstanceBottomItem(View view) {
        // Opens the same delete confirmation as dispatchDeleteMenu.
        showDeleteDialog(view);
    }


    public boolean dispatchBottomItemSelected(int prevType, StudioBottomFunctionEnum type) {
        return selectBottomFunction(prevType, type);
    }


    public void dispatchProDialogDismiss(DialogInterface dialog) {
        handleProDialogDismiss(dialog);
    }

    public void dispatchPresetRestore(Serializable dataEnum, Serializable data) {
        restorePresetResult(dataEnum, data);
    }

    public void dispatchPanelAnimate(ValueAnimator animation) {
        onPanelAnimate(animation);
    }

    public void dispatchBackClick(View view) {
        onBackClick(view);
    }

    public void dispatchRedoClick(View view) {
        onRedoClick(view);
    }

    public void dispatchUndoClick(View view) {
        onUndoClick(view);
    }

    public void dispatchBitmap(Bitmap p) {
        onBitmapReady(p);
    }

    public void dispatchOverlayVisible(Boolean p) {
        setOverlayVisible(p);
    }

    public void dispatchFaceData(MTFaceData p) {
        onFaceDetected(p);
    }

    public void dispatchRealtimeEvent(Integer a) {
        onRealtimeRenderEvent(a);
    }

    public void dispatchPreviewBitmap(Bitmap p) {
        showPreviewBitmap(p);
    }

    public void dispatchEffectStates(List p) {
        updateEffectStates(p);
    }

    public void dispatchHistoryState(EditHistory p) {
        updateHistoryState(p);
    }

    public void dispatchCompareButtons(EditHistory p) {
        updateCompareButtons(p);
    }

    public void dispatchLoading(Boolean p) {
        toggleLoading(p);
    }

    public void dispatchOpenFile(String p) {
        openFile(p);
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: throttle, wait for the shared-element transition, cancel a
        // visible eraser, close an open panel, and refuse while an effect is pending; only when
        // all of these pass does the screen finish.
        if (ClickThrottle.isFastClick(300)) {
            return;
        }
        if (!panelController.getSharedElementReady()) {
            return;
        }
        // All five visibility checks must hold before the eraser is cancelled, and then the press
        // goes no further.
        if (eraserFragment != null && eraserFragment.getUserVisibleHint() && eraserFragment.isAdded() && eraserFragment.isVisible() && !eraserFragment.isHidden()) {
            eraserFragment.cancel();
            return;
        }

        if (currentFragment != null) {
            exitFunction();
            return;
        }
        if (viewModel != null && viewModel.isEffectPending()) {
            return;
        }
        // Filter progress is completed and the result code set before finishing; exiting is raised
        // just before super, so later matrix updates stop.
        FilterRepository.getInstance().completeAllProgress();
        AnalyticsManager.logEvent("editphoto_back_clk");

        setResult(resultCode);
        exiting = true;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the binding and helpers exist before initFromIntent creates the renderer
        // that observeViewModel binds, and the bottom bar exists before restoreFragments selects
        // items in it.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this, 0xFFFAFAFA);

        viewModel = ViewModelProviders.of(this).get(ImageStudioViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_studio);
        panelController = new SharedElementTransitionHelper(binding);

        renderHelper = new PresetController(this, binding);
        initEditor();
        initFromIntent();
        observeViewModel();
        initBottomBar();
        // A fresh launch runs the shared-element setup; a recreated one restores its panels and
        // the image repository, and finishes if that restore fails.
        if (savedInstanceState == null) { // 非销毁重建情况
            panelController.prepareSharedElementTransition(this);
        } else {
            if (!restoreFragments(savedInstanceState)) { // fragment恢复失败
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending prompt is cancelled along with the screen.
        if (renderHelper != null) {
            renderHelper.cancelPendingPrompt();
        }
        // The view's render thread ends with the screen, also when it is recreated and the view
        // model (which releases only the current renderer's thread) lives on.
        binding.glTextureView.getGLThreadExecutor().quit();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Marks a recreated activity, so the final back press returns previewTagKey instead.
        resultCode = ImageLoaderUtils.previewTagKey;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The repository state saved here is read back by restoreFragments after recreation.
        ImageRepository.getInstance().saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsManager.logEvent("editphoto_appr");
        // The bar is refreshed on every start, including a return from another screen.
        if (bottomAdapter != null) {
            bottomAdapter.notifyDataChanged();
        }
        // The ivEraserLock badge is hidden while a subscription is enabled.
        if (SubscribePrefs.isEnabled()) {
            binding.ivEraserLock.setVisibility(View.GONE);
        } else {
            binding.ivEraserLock.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onActivityReenter is called on the helper at each stop.
        if (panelController != null) {
            panelController.onActivityReenter(this);
        }
    }

    @Override
    public void onProtocolReceived(@NonNull ProtocolEntity protocol) {
        super.onProtocolReceived(protocol);
        if ("preset".equals(protocol.getHost())) {
            PresetFragment f = (PresetFragment) getSupportFragmentManager().findFragmentByTag(StudioBottomFunctionEnum.Preset.getFragmentTag());
            if (f != null) {
                f.handleProtocol(protocol);
            } else {
                setProtocolEntity(protocol);
            }
            if (!ViewUtils.isFragmentVisible(f)) {
                bottomAdapter.select(StudioBottomFunctionEnum.Preset);
                enterFunction(StudioBottomFunctionEnum.Preset);
            }
        }
    }

    public void dispatchPanelHeight(Integer p) {  onPanelHeightChanged(p);  }

    public void dispatchOverlayOffset(boolean p) {  updateOverlayOffset(p);  }

    public void dispatchProItems(List p) {  onProItemsChanged(p);  }

    public void dispatchProState(Boolean p) {  onProStateChanged(p);  }

    public void dispatchEraserDone(Boolean p) {  onEraserDone(p);  }

}

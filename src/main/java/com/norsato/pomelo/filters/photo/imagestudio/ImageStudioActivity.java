/*
 * Runs the photo editing screen: a gesture-driven image pager layered with a GL surface that
 * renders effects, a title bar with undo, redo and a more menu, and a horizontal bottom menu that
 * opens one function panel at a time. The view model is the hub: the activity hands it the GL
 * renderer, forwards page changes, long presses and menu actions to it, and redraws from the
 * events it publishes. Opening, switching or closing a panel all go through showFunctionFragment,
 * which also resizes the image area and the GL display area for the chosen function. Back first
 * closes an open panel, and only then leaves.
 */
package com.norsato.pomelo.filters.photo.imagestudio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.album.AlbumManager;
import com.norsato.pomelo.filters.photo.album.ImageEntity;
import com.norsato.pomelo.filters.photo.analysis.Analytics2;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.StudioListener;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectStack;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectUtils;
import com.norsato.pomelo.filters.photo.imagestudio.effect.ImageEditEffect;
import com.norsato.pomelo.filters.photo.imagestudio.opengl.GLEngine;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.BaseStudioSubFragment;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.CRSFragment;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter.FilterManager;
import com.norsato.pomelo.filters.photo.share.widget.MenuBuilder;
import com.norsato.pomelo.filters.photo.utils.BooleanUtils;
import com.norsato.pomelo.filters.photo.utils.ClickThrottle;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.DensityUtils;
import com.norsato.pomelo.filters.photo.utils.ImageViewer;
import com.norsato.pomelo.filters.photo.utils.TaskRunner;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.norsato.pomelo.filters.photo.utils.ViewAnimateUtils;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.widget.DialogBuilder;
import com.norsato.pomelo.filters.photo.utils.widget.GestureImageView;
import com.norsato.pomelo.filters.photo.utils.widget.ImageViewPager;

import java.util.Arrays;
import java.util.List;

public class ImageStudioActivity extends BaseActivity {

    public static final int REQUEST_CODE_EDIT = 1;

    private static final String TAG = "ImageStudioActivity";
    /**
     * Minimum gap between bottom-menu taps; faster taps are swallowed by handleFunctionTap.
     */
    private static final int CLICK_DEBOUNCE_MS = 300;
    private StudioListener binding;
    private ImageStudioViewModel viewModel;
    /**
     * Created in initRenderer and handed to the view model in observeViewModel, so it must exist
     * before that call.
     */
    private GLEngine glRenderer;
    /**
     * The open function panel, or null when the bottom menu is collapsed; handleFunctionTap and
     * onBackPressed toggle on it, and updateLayoutForFunction reads it before it is reassigned.
     */
    private BaseStudioSubFragment currentFragment;
    private StudioBottomAdapter bottomMenuAdapter;
    /**
     * Last selected pager index, used as the fallback page when a reloaded image list no longer
     * contains the current image.
     */
    private int currentPageIndex;
    /**
     * Set just before the activity leaves so pending matrix refreshes stop pushing values to the
     * GL renderer.
     */
    private boolean exiting;
    private StudioTransitionHelper controller;

    /**
     * The setup order matters: initRenderer creates glRenderer, which observeViewModel hands to
     * the view model, and initBottomMenu must create bottomMenuAdapter before restoreFragments
     * marks a function as selected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (StudioUtils.needLightBackground()){
            setStatusBarColor(0XFFFAFAFA);
        }
        viewModel = ViewModelProviders.of(this).get(ImageStudioViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_studio);

        controller = new StudioTransitionHelper(binding);

        releaseFilterCache();

        initRenderer();
        observeViewModel();
        initBottomMenu();

        // A fresh launch plays the enter transition; after recreation the visible panel and the
        // album state are restored instead, and the screen closes if the album state cannot be
        // restored.
        if (savedInstanceState == null) {
            controller.startEnter(this);
        } else {
            if (!restoreFragments(savedInstanceState)) {
                finish();
            }
        }
    }

    /**
     * Album state is saved here so restoreFragments can hand the same bundle back to AlbumManager.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AlbumManager.getInstance().saveInstanceState(outState);
    }

    /**
     * Looks up each function's panel by its tag and re-selects the one left visible, so the menu
     * and layout match it again; CRSFragment is not re-selected but goes through the a/b/j chain
     * instead. Returns whether AlbumManager restored its state.
     */
    private boolean restoreFragments(Bundle savedInstanceState) {
        for (StudioBottomFunctionEnum function : StudioBottomFunctionEnum.values()) {
            final BaseStudioSubFragment fragment = (BaseStudioSubFragment) getSupportFragmentManager()
                    .findFragmentByTag(function.getFragmentTag());

            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                if (fragment instanceof CRSFragment) {
                    getSupportFragmentManager().a().b(fragment).j();
                } else {
                    selectFunction(function);
                    bottomMenuAdapter.setSelected(function);
                }
            }
        }

        return AlbumManager.getInstance().restoreInstanceState(savedInstanceState);
    }

    private void initRenderer() {
        // The renderer gets the surface view's GL thread executor, and the back, undo, redo and
        // more buttons are wired here alongside the pager listeners.
        glRenderer = new GLEngine(this, binding.glSurfaceView.getGLThreadExecutor());
        binding.glSurfaceView.setRenderer(glRenderer);
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.ivRedo.setOnClickListener(this::onRedoClick);
        binding.ivUndo.setOnClickListener(this::onUndoClick);
        binding.ivMore.setOnClickListener(this::showMoreMenu);
        initListeners();
    }

    private void initListeners() {
        viewModel.getImageListEvent().observe(this, this::onImagesLoaded);

        binding.imageViewPager.setOnPageSelectListener(new ImageViewPager.OnPageSelectListener() {
            // Only logs; page changes are handled in onPageSelect.
            @Override
            public void onSlide() {
                Analytics2.logEvent("editphoto_slide");
            }

            // The renderer is told only when loadImage reports a change, while the index is
            // recorded for every selection.
            @Override
            public void onPageSelect(int index, ImageEntity entity) {
                if (viewModel.loadImage(entity)) {
                    glRenderer.onImageChanged();
                }
                currentPageIndex = index;
                Logger.log(TAG, "OnPageSelect:" + index);
            }
        });

        binding.imageViewPager.setOnLongClickListener(new GestureImageView.OnLongPressListener() {
            // Holding the image shows it without effects by disabling them all; ignored while the
            // view model is processing.
            @Override
            public void onLongPressStart(GestureImageView view) {
                Analytics2.logEvent("editphoto_click_hold");
                if (!viewModel.isProcessing()) {
                    viewModel.disableAllEffects();
                }
            }

            // Re-enables the effects switched off at long-press start, again only when not
            // processing.
            @Override
            public void onLongPressEnd(GestureImageView view) {
                if (!viewModel.isProcessing()) {
                    viewModel.enableAllEffects();
                }
            }
        });

        binding.imageViewPager.setOnMatrixChangeListener(new GestureImageView.OnMatrixChangeListener() {
            // Holds the latest converted matrix; each change overwrites it, and the shared
            // runnable reads whatever is latest when it runs.
            private float[] matrixValues;
            private Runnable refreshRunnable = new Runnable() {
                // Skipped once exiting is set, so the renderer receives no matrix after leaving
                // has begun.
                @Override
                public void run() {
                    if (!exiting) {
                        glRenderer.setMatrix(matrixValues);
                        Logger.log(TAG, "OnMatrixChange:" + Arrays.toString(matrixValues));
                    }
                }
            };

            // Converts the pager's view matrix into GL form using the drawable's intrinsic size
            // and the pager's size, then schedules the shared runnable 30 ms later. Changes from
            // pages other than the shown one, or with no drawable, are ignored.
            @Override
            public void onMatrixChange(View view, Matrix matrix, RectF trans, RectF scale) {
                if (view != binding.imageViewPager.getCurrShowView()) {
                    return;
                }

                Drawable bitmap = binding.imageViewPager.getCurrShowDrawable();
                if (bitmap == null) {
                    return;
                }

                Point clientSize = new Point(binding.imageViewPager.getWidth(), binding.imageViewPager.getHeight());
                matrixValues =
                        BooleanUtils.toGLMatrix(matrix, new Point(bitmap.getIntrinsicWidth(), bitmap.getIntrinsicHeight()),
                                clientSize);
                TaskRunner.postDelayed(refreshRunnable, 30L);
            }
        });

        binding.imageViewPager.setOnUserScaleImageListener(ImageStudioActivity::logZoom);
    }

    private static void logZoom() {
        Analytics2.logEvent("editphoto_click_zoom");
    }

    /**
     * The renderer is handed over before any event is observed, so every handler below can rely on
     * the view model already holding it.
     */
    protected void observeViewModel() {
        viewModel.setRenderer(glRenderer);

        viewModel.getRenderBitmapEvent().observe(this, this::updateRenderBitmap);
        viewModel.getRealtimeRenderEvent().observe(this, this::onRealtimeRenderChanged);
        viewModel.getEffectConfirmEvent().observe(this, this::applyEffectBitmap);
        viewModel.getEffectChangeEvent().observe(this, this::updateFunctionStates);
        viewModel.getHistoryEvent().observe(this, this::updateHistoryState);
        viewModel.getUndoRedoEvent().observe(this, this::updateUndoRedoState);
        viewModel.getLoadingEvent().observe(this, this::onBusyChanged);
        viewModel.getTipsEvent().observe(this, this::showToast);
        viewModel.getFileDamagedEvent().observe(this, ImageStudioActivity::showFileDamaged);
    }

    private static void showFileDamaged(Boolean damaged) {
        ToastUtils.show("File Damaged");
    }

    /**
     * An empty list means no images remain: the pager adapter is refreshed and the screen backs
     * out, though onBackPressed may return early when throttled, mid-transition or with a panel
     * open. Otherwise the pager shows the list and returns to the current image, or to
     * currentPageIndex when indexOf gives -1.
     */
    private void onImagesLoaded(List<ImageEntity> images) {
        if (CollectionUtils.isEmpty(images)) {
            if (binding.imageViewPager.getAdapter() != null) {
                binding.imageViewPager.getAdapter().notifyDataSetChanged();
            }
            onBackPressed();
            return;
        }

        binding.imageViewPager.setData(images);

        int activeImageIndex = images.indexOf(viewModel.getCurrentImage());
        if (activeImageIndex >= 0) {
            binding.imageViewPager.setCurrentItem(activeImageIndex, false);
        } else {
            binding.imageViewPager.setCurrentItem(currentPageIndex, false);
        }
    }

    private void updateRenderBitmap(Bitmap bitmap) {
        glRenderer.setBitmap(bitmap);
    }

    /**
     * Mode 2 puts the pager above the GL surface; any other mode puts the GL surface on top and
     * keeps the pager visible. The title bar is brought forward first in both cases so it stays
     * above the image.
     */
    private void onRealtimeRenderChanged(Integer mode) {
        Logger.log("getRealtimeRenderEvent:" + mode);
        if (mode != 2) {
            binding.titleBar.bringToFront();
            binding.glSurfaceView.bringToFront();
            binding.imageViewPager.setVisibility(View.VISIBLE);
        } else {
            binding.titleBar.bringToFront();
            binding.imageViewPager.bringToFront();
        }
    }

    /**
     * A confirmed effect's bitmap replaces the pager's shown drawable; a null bitmap leaves it
     * unchanged.
     */
    private void applyEffectBitmap(Bitmap bitmap) {
        Logger.log("getEffectConfirmEvent:" + bitmap);
        if (bitmap == null) {
            return;
        }
        binding.imageViewPager.setCurrShowDrawable(bitmap);
    }

    /**
     * Recomputes each function's used mark from the current image's ImageEditEffect: Crop from its
     * crop entity, the others by finding their own entry in the effect list. Does nothing when no
     * image is loaded.
     */
    private void updateFunctionStates(List functions) {
        if (viewModel.getCurrentImage() == null) {
            return;
        }

        ImageEditEffect ee = viewModel.getCurrentImage().getImageEditEffect();

        boolean useCrop = EffectUtils.isCropUsed(ee.getCropEntity());
        bottomMenuAdapter.setFunctionUsed(StudioBottomFunctionEnum.Crop, useCrop);

        boolean useHsl = EffectUtils.isUsed(EffectUtils.findEffect(StudioBottomFunctionEnum.HSL, ee.getEffectEntityList()));
        bottomMenuAdapter.setFunctionUsed(StudioBottomFunctionEnum.HSL, useHsl);

        boolean useFilter = EffectUtils.isUsed(EffectUtils.findEffect(StudioBottomFunctionEnum.Filter, ee.getEffectEntityList()));
        bottomMenuAdapter.setFunctionUsed(StudioBottomFunctionEnum.Filter, useFilter);

        boolean useTune = EffectUtils.isUsed(EffectUtils.findEffect(StudioBottomFunctionEnum.Tune, ee.getEffectEntityList()));
        bottomMenuAdapter.setFunctionUsed(StudioBottomFunctionEnum.Tune, useTune);

        boolean usePortrait = EffectUtils.isUsed(EffectUtils.findEffect(StudioBottomFunctionEnum.Portrait, ee.getEffectEntityList()));
        bottomMenuAdapter.setFunctionUsed(StudioBottomFunctionEnum.Portrait, usePortrait);
    }

    /**
     * History counts as used once the effect stack holds any entry; a null stack counts as unused.
     */
    private void updateHistoryState(EffectStack effectStack) {
        bottomMenuAdapter.setFunctionUsed(StudioBottomFunctionEnum.History,
                effectStack != null && !effectStack.isEmpty());
    }

    /**
     * Dims undo and redo to half opacity when unavailable and shows them fully opaque otherwise; a
     * null stack dims both.
     */
    private void updateUndoRedoState(EffectStack effectStack) {
        if (effectStack == null) {
            binding.ivRedo.setAlpha(0.5f);
            binding.ivUndo.setAlpha(0.5f);
        } else {
            binding.ivUndo.setAlpha(effectStack.canUndo() ? 1 : 0.5f);
            binding.ivRedo.setAlpha(effectStack.canRedo() ? 1 : 0.5f);
        }
    }

    private void onBusyChanged(Boolean busy) {
        if (busy) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Export and share are enabled only when the current image has no unavailable and no damaged
     * effect, and are drawn in grey otherwise; delete is always offered. Does nothing while
     * processing or with no image loaded.
     */
    private void showMoreMenu(View v) {
        if (viewModel.isProcessing() || viewModel.getCurrentImage() == null) {
            return;
        }

        Analytics2.logEvent("editphoto_more_clk");
        ImageEditEffect ee = viewModel.getCurrentImage().getImageEditEffect();
        boolean canShare = !EffectUtils.hasUnavailableEffect(ee.getEffectEntityList());
        canShare = canShare && !EffectUtils.hasDamagedEffect(ee.getEffectEntityList());
        // A final copy lets both item lambdas capture the result.
        final boolean canExport = canShare;

        MenuBuilder.with(this)
                .setCancelable(false)
                .setShowCancel(true)
                .setItemStyle(new MenuBuilder.MenuItemStyle(0xFF262626, 20))
                .setCancelStyle(new MenuBuilder.MenuItemStyle(0xFFFF3A4C, 20, Typeface.DEFAULT_BOLD))
                .addItem(getString(R.string.album_export), new MenuBuilder.MenuItemStyle(canExport ? 0xFF262626
                        : 0xFFB6B6B6, 20), index -> onExportSelected(canExport, index), canExport)
                .addItem(getString(R.string.album_share), new MenuBuilder.MenuItemStyle(!canExport ? 0xFFB6B6B6
                        : 0xFF262626, 20), index -> onShareSelected(canExport, index), canExport)
                .addItem(getString(R.string.album_delete_photo), this::confirmDelete)
                .setOnCancelListener(ImageStudioActivity::logShareCancel)
                .show();
    }

    private static void logShareCancel() {
        Analytics2.logEvent("editphoto_more_sel", "more_sel", "cancel");
    }

    /**
     * Rechecks the flag passed from the menu, so a disabled item still does nothing if it fires.
     */
    private void onExportSelected(boolean canShare, int index) {
        if (!canShare) {
            return;
        }

        Analytics2.logEvent("editphoto_more_sel", "more_sel", "export");
        viewModel.exportImage();
    }

    private void onShareSelected(boolean canShare, int index) {
        if (!canShare) {
            return;
        }

        Analytics2.logEvent("editphoto_more_sel", "more_sel", "share");
        viewModel.shareImage();
    }

    /**
     * Deletion only happens after the user confirms with OK in the dialog.
     */
    private void confirmDelete(int index) {
        Analytics2.logEvent("editphoto_more_sel", "more_sel", "delete");

        DialogBuilder.create(this, "Allow Pomelo to delete this photo?")
                .setMessage("This photo will be deleted from your devices")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("OK", this::deletePhoto)
                .show();
    }

    private void deletePhoto() {
        viewModel.deleteImage();
        ToastUtils.show("Photo deleted");
    }

    /**
     * Uses a shared-element transition only when the widget has a non-empty transition name; both
     * paths start for result with REQUEST_CODE_STUDIO.
     */
    public static void start2(Activity context, View widget) {
        Intent intent = new Intent(context, ImageStudioActivity.class);
        if (widget != null && !TextUtils.isEmpty(widget.getTransitionName())) {
            Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(context, widget, widget.getTransitionName())
                    .d();
            context.startActivityForResult(intent, StudioConstants.REQUEST_CODE_STUDIO, bundle);
        } else {
            context.startActivityForResult(intent, StudioConstants.REQUEST_CODE_STUDIO);
        }
    }

    private void showToast(String message) {
        ImageViewer.show(this, message, null, 1);
    }

    // -----------------------  Bottom menu ------------------------

    private void initBottomMenu() {
        // Every StudioBottomFunctionEnum value becomes one item in a horizontal list, in
        // declaration order.
        bottomMenuAdapter = new StudioBottomAdapter(this);

        StudioBottomFunctionEnum[] items = StudioBottomFunctionEnum.values();
        bottomMenuAdapter.setData(Arrays.asList(items), StudioBottomViewHolder.class, true);
        bottomMenuAdapter.setOnItemClickListener(this::handleFunctionTap, StudioBottomFunctionEnum.class);

        binding.rvFunctions.setAdapter(bottomMenuAdapter);
        binding.rvFunctions.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Returns true when the tap is swallowed: a tap within CLICK_DEBOUNCE_MS of the last, or Crop
     * while processing. With no panel open, the tapped function opens and the menu expands;
     * tapping the open one collapses it; tapping another switches panels and leaves the menu
     * expanded.
     */
    private boolean handleFunctionTap(int position, StudioBottomFunctionEnum type) {
        if (ClickThrottle.isFastClick(CLICK_DEBOUNCE_MS)) {
            return true;
        }

        if (type == StudioBottomFunctionEnum.Crop && viewModel.isProcessing()) {
            return true;
        }

        if (currentFragment == null) {
            selectFunction(type);
        } else {
            if (type.getFragmentClass() == currentFragment.getClass()) {
                hideFunctionFragment();
            } else {
                showFunctionFragment(type);
            }
        }

        return false;
    }

    /**
     * Opens a panel and marks the menu expanded; used from a collapsed menu and on restore.
     */
    private void selectFunction(StudioBottomFunctionEnum type) {
        showFunctionFragment(type);
        bottomMenuAdapter.setExpanded(true);
    }

    /**
     * Passing null closes the open panel without opening another.
     */
    private void hideFunctionFragment() {
        showFunctionFragment(null);
        bottomMenuAdapter.setExpanded(false);
    }

    /**
     * The view model learns the function first, even when the same panel is already open and the
     * method returns early. updateLayoutForFunction runs before currentFragment is reassigned
     * because it reads the old value to tell a collapsed-to-expanded change. The old panel is
     * paused and passed through the a/b/l chain; the new one is found or created by its tag and
     * resumed.
     */
    private void showFunctionFragment(StudioBottomFunctionEnum type) {
        viewModel.setCurrentFunction(type);

        if (type != null) {
            if (currentFragment != null && type.getFragmentClass() == currentFragment
                    .getClass()) {
                return;
            }
        }

        BaseStudioSubFragment newFrag = null;
        if (type != null) {
            logFunctionTab(type);
            newFrag = ViewUtils.findOrCreateFragment(getSupportFragmentManager(), type.getFragmentClass(), type
                    .getFragmentTag());
            newFrag.setListener2(binding);
        }
        updateLayoutForFunction(type);

        if (currentFragment != null) {
            currentFragment.pause();
            getSupportFragmentManager().a()
                    .setCustomAnimations(R.anim.up_300_1, R.anim.down_300_1, R.anim.up_300_1, R.anim.down_300_1)
                    .b(currentFragment).l();
        }

        if (newFrag != null) {
            FragmentTransaction transaction = getSupportFragmentManager().a()
                    .setCustomAnimations(R.anim.up_300_1, R.anim.down_300_1, R.anim.up_300_1, R.anim.down_300_1);
            if (!newFrag.isAdded()) {
                // A panel not yet attached is added into the container under its tag; an attached
                // one goes through c instead.
                transaction.a(binding.flFragmentContainer.getId(), newFrag, type.getFragmentTag());
            } else {
                transaction.c(newFrag);
            }

            transaction.l();

            newFrag.resume();

            // onShow fires 300 ms later, the same length as the image resize in animateImageView.
            TaskRunner.postDelayed(newFrag::onShow, 300L);
        }

        currentFragment = newFrag;
    }

    /**
     * Works out the pager's target size and GL display area for a function, or for none.
     * Collapsing shrinks the menu to 56 dp, fades the backdrop and restores the full container
     * size; opening from collapsed sets the menu to 44 dp and fades the backdrop in.
     */
    private void updateLayoutForFunction(StudioBottomFunctionEnum type) {
        int imageViewHeight;
        int menuHeight;
        int imageViewWidth;
        int imageViewPaddingTop = 0;

        if (type == null) {
            menuHeight = DensityUtils.dp2px(56.0F);
            ViewAnimateUtils.with(binding.bottomMenu)
                    .height(menuHeight)
                    .duration(150)
                    .start();

            binding.functionBackground.animate()
                    .alpha(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            binding.functionBackground.setVisibility(View.GONE);
                        }
                    })
                    .start();


            imageViewHeight = binding.imageContainer.getHeight();
            imageViewWidth = binding.imageContainer.getWidth();
        } else {
            if (currentFragment == null) {
                // menu from collapse to expand
                menuHeight = DensityUtils.dp2px(44.0F);
                ViewAnimateUtils.with(binding.bottomMenu)
                        .height(menuHeight)
                        .duration(150)
                        .start();

                binding.functionBackground.setVisibility(View.VISIBLE);
                binding.functionBackground.setAlpha(0);
                binding.functionBackground.animate()
                        .alpha(1)
                        .setListener(null)
                        .start();
            }

            // Crop leaves room for the rotate label above and the skew label beside the image. For
            // example, with an image height of 1000 and a rotate margin of 40, the pager becomes
            // 960 high with 40 top padding, while the GL area gets the full 1000 plus both
            // margins.
            if (type == StudioBottomFunctionEnum.Crop) {
                binding.imageViewPager.resetImageMatrix();
                imageViewHeight = StudioUtils.getImageHeight(this) - CRSFragment.ROTATE_LABEL_MARGIN;
                imageViewWidth = binding.imageContainer.getWidth() - CRSFragment.SKEW_LABEL_MARGIN;
                imageViewPaddingTop = CRSFragment.ROTATE_LABEL_MARGIN;
                glRenderer
                        .setDisplayArea(StudioUtils.getImageHeight(this), CRSFragment.SKEW_LABEL_MARGIN, CRSFragment.ROTATE_LABEL_MARGIN);
            } else {
                // Filter and Portrait each use their own image height; every other function uses
                // the standard one, with full width and no GL margins.
                if (type == StudioBottomFunctionEnum.Filter) {
                    imageViewHeight = StudioUtils.getFilterImageHeight(this);
                } else if (type == StudioBottomFunctionEnum.Portrait) {
                    imageViewHeight = StudioUtils.getPortraitImageHeight(this);
                } else {
                    imageViewHeight = StudioUtils.getImageHeight(this);
                }
                imageViewWidth = binding.imageContainer.getWidth();
                glRenderer.setDisplayArea(imageViewHeight, 0, 0);
            }
        }

        animateImageView(imageViewHeight, imageViewWidth, imageViewPaddingTop);
    }

    private void animateImageView(int imageViewHeight, int imageViewWidth, int imageViewPaddingTop) {
        ViewAnimateUtils.with(binding.imageViewPager)
                .height(imageViewHeight)
                .width(imageViewWidth)
                .paddingTop(imageViewPaddingTop)
                .duration(300)
                .start();
    }

    /**
     * Each function logs its own tab event, with Crop logged as the adjust tab; any other value
     * logs nothing.
     */
    private void logFunctionTab(StudioBottomFunctionEnum function) {
        switch (function) {
            case Filter:
                Analytics2.logEvent("filter_tab_clk");
                break;
            case Tune:
                Analytics2.logEvent("tune_tab_clk");
                break;
            case Crop:
                Analytics2.logEvent("adjust_tab_clk");
                break;
            case HSL:
                Analytics2.logEvent("hsl_tab_clk");
                break;
            case History:
                Analytics2.logEvent("tm_tab_clk");
                break;
            case Portrait:
                Analytics2.logEvent("portrait_tab_clk");
                break;
        }
    }

    /**
     * Undo and redo are ignored while the view model is processing.
     */
    private void onUndoClick(View view) {
        if (viewModel.isProcessing()) {
            return;
        }
        Analytics2.logEvent("editphoto_undo_redo_clk", "do", "undo");
        viewModel.undo();
    }

    private void onRedoClick(View view) {
        if (viewModel.isProcessing()) {
            return;
        }
        Analytics2.logEvent("editphoto_undo_redo_clk", "do", "redo");
        viewModel.redo();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Ignored when repeated within 300 ms or before the enter transition finishes. With a panel
     * open, back only collapses it; otherwise filters are reset, the result is set and exiting is
     * raised before the activity leaves.
     */
    @Override
    public void onBackPressed() {
        if (ClickThrottle.isFastClick(300L) || !controller.isTransitionFinished()) {
            return;
        }

        if (currentFragment != null) {
            hideFunctionFragment();
            return;
        }

        FilterManager.getInstance().reset();
        Analytics2.logEvent("editphoto_back_clk");
        setResult(StudioConstants.REQUEST_CODE_STUDIO);

        exiting = true;
        super.onBackPressed();
    }

    /**
     * Refreshes the bottom menu each time the screen becomes visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Analytics2.logEvent("editphoto_appr");
        if (bottomMenuAdapter != null) {
            bottomMenuAdapter.refresh();
        }
    }

    /**
     * Releases the transition helper whenever the screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (controller != null) {
            controller.release(this);
        }
    }

    private void releaseFilterCache() {
        FilterManager.getInstance().releaseCache();
    }
}

/*
 * Runs the app's home screen: a two-page pager (market at index 0, album at index 1) switched by
 * bottom icons, a camera fragment shown in a container above it, and an animated tab indicator.
 * onCreate sets up the binding, click listeners and view-model observers, then checks storage
 * permission, and the pager only gets its fragments once permission is granted. LiveData observers
 * route loading, limit, position and flag changes back into the package-private callbacks here.
 * Incoming protocol links are routed by host to the camera, the pro dialog, a preset fetch, preset
 * details or photo selection, and the first one is dispatched after the views are laid out.
 */
package com.norsato.pomelo.filters.photo.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.base.BaseFragment;
import com.norsato.pomelo.filters.photo.binding.ActivityMainBinding;
import com.norsato.pomelo.filters.photo.ui.album.AlbumFragment;
import com.norsato.pomelo.filters.photo.ui.album.ImageRepository;
import com.norsato.pomelo.filters.photo.ui.camera2.CameraFragment;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterRepository;
import com.norsato.pomelo.filters.photo.ui.market.PresetDetailActivity;
import com.norsato.pomelo.filters.photo.ui.market.MarketFragment;
import com.norsato.pomelo.filters.photo.ui.pro.ProViewModel;
import com.norsato.pomelo.filters.photo.ui.pro.ProDialogController;
import com.norsato.pomelo.filters.photo.ui.pro.SubscribePrefs;
import com.norsato.pomelo.filters.photo.utils.ActivityStackManager;
import com.norsato.pomelo.filters.photo.ui.select.SelectPhotoDelegate;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.ViewStubUtils;
import com.norsato.pomelo.filters.photo.utils.LiveDataUtils;
import com.norsato.pomelo.filters.photo.utils.StatusBarUtil;
import com.norsato.pomelo.filters.photo.utils.MathUtils;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.widget.DialogBuilder;
import com.norsato.pomelo.filters.photo.utils.permission.PermissionCallbackAdapter;
import com.norsato.pomelo.filters.photo.utils.permission.PermissionHelper;
import com.norsato.pomelo.filters.photo.web.ProtocolEntity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private ActivityMainBinding binding;
    private MainViewModel mainViewModel;
    private ProViewModel proViewModel;
    private CameraFragment cameraFragment;
    private FragmentListPagerAdapter pagerAdapter;
    /**
     * Built once in initAnimators and reused for every tab switch; animateTabIndicator rewrites
     * its float values each time, so it must exist before the first switch.
     */
    private ObjectAnimator translationAnimator;
    private ObjectAnimator alphaAnimator;
    private ObjectAnimator indicatorAnimator;
    /**
     * Filled by initPager in pager order, market then album; selectTab, onActivityResult and
     * onActivityReenter rely on the album sitting at position 1.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Must run after the binding is set, because initAnimators and observeCenters read views from
     * it; onCreate calls it right after setContentView.
     */
    private void observeViewModels(){
        
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        mainViewModel.getLoadingData().observe(this, new MainActivityBooleanObserver(this));
        mainViewModel.getMessageData().observe(this, StringMessageObserver.INSTANCE);
        mainViewModel.getLimitReachedData().observe(this, new MainActivityEnabledObserver(this));
        getLifecycle().addObserver(mainViewModel);

        proViewModel = ViewModelProviders.of(this).get(ProViewModel.class);
        getLifecycle().addObserver(proViewModel);
        proViewModel.observePurchases();
        proViewModel.refreshSubscriptions();
        FilterRepository.getInstance().preloadFilters();

        // The animators are built before center data starts flowing, so animateTabIndicator finds
        // them ready.
        initAnimators();
        mainViewModel.observeCenters(binding.ivStore, binding.ivAlbum);
        mainViewModel.getCenterXData().observe(this, new MainActivityIntegerObserver(this));
        mainViewModel.getFlagData().observe(this, new MainActivityStringObserver(this));
    }

    void onViewClicked(View v){
        requestStoragePermission();
    }

    /**
     * A true value shows the share dialog and any other value dismisses it.
     */
    void onLoadingChanged(Boolean loading){
        if(MathUtils.unboxBoolean(loading)){
            showShareDialog();
        }else {
            dismissShareDialog();
        }
    }

    /**
     * The emitted value is ignored, so every emission from the limit LiveData shows the dialog.
     */
    void onEnabledChanged(Boolean created){
        showMaxPresetDialog();
    }

    /**
     * x is where the indicator's center should sit, and subtracting half its width turns that into
     * a left-edge offset. For example, x 200 with width 40 gives translationX 180, using integer
     * division.
     */
    void onPositionChanged(Integer x){
        binding.ivIndicator.setTranslationX(x - binding.ivIndicator.getWidth() / 2);
    }

    /**
     * A null value is treated as false and shows the bar.
     */
    void onFlagChanged(Boolean hidden){
        if (hidden != null && hidden) {
            setBottomBarHidden(true);
        } else {
            setBottomBarHidden(false);
        }
    }

    /**
     * Cancelling drops the code the view model is holding for the pending preset.
     */
    private void onPresetDialogCancel()
        {
            mainViewModel.clearPendingCode();
        }

    /**
     * After recreation the fragment manager can bring back the camera fragment by its tag. Here it
     * is torn down with its overlays and the field is cleared, so the camera is not resumed from
     * saved state and only a click or a cam link reopens it.
     */
    private void restoreCameraFragment(Bundle savedInstanceState){
        cameraFragment = (CameraFragment) getSupportFragmentManager().findFragmentByTag("CameraFragment");
        if(cameraFragment != null){
            cameraFragment.removeOverlayFragments();
            ViewUtils.removeFragment(this, cameraFragment);
            cameraFragment = null;
        }
    }

    /**
     * Buy opens the pro dialog with argument 3 on whichever activity is on top of the stack, not
     * necessarily this one.
     */
    private void showMaxPresetDialog() {
        DialogBuilder.create(this, "Join Pomelo Pro to unlock all features.")
                .setTitle("Max 3 Preset")
                .setPositiveButton("Buy", () -> {
                    AnalyticsManager.logEvent("pro_unlock_preset_create_buy");
                    new ProDialogController(ActivityStackManager.getCurrentActivity()).show(3);
                })
                .setNegativeButton("Cancel", () -> onPresetDialogCancel())
                .show();
    }

    /**
     * Does nothing when the binding is missing or the tab is already current. The page jumps
     * without smooth scrolling, then index 0 slides the indicator back toward the market icon and
     * any other index slides it toward the album icon.
     */
    private void selectTab(int index){
        if (binding != null && binding.pager.getCurrentItem() != index) {
            binding.pager.setCurrentItem(index, false);
            if (index == 0) {
                AnalyticsManager.logEvent("home_market_tab_clk");
                animateTabIndicator(false);
                mainViewModel.setEnabled(false);
            } else {
                AnalyticsManager.logEvent("home_albums_tab_clk");
                animateTabIndicator(true);
                mainViewModel.setEnabled(true);
            }
        }
    }

    private void setClickListeners() {
        binding.ivCamera.setOnClickListener(this);
        binding.ivAlbum.setOnClickListener(this);
        binding.ivStore.setOnClickListener(this);
    }

    public void initPager() {
        // Swiping is off, so pages change only through selectTab.
        binding.pager.setCanScroll(false);
        fragments.add(new MarketFragment());
        fragments.add(new AlbumFragment());
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        binding.pager.setAdapter(pagerAdapter);
    }

    /**
     * The null check makes repeat calls harmless. All three animators are created together, so a
     * non-null translationAnimator means the alpha and bounce animators exist too, which
     * animateTabIndicator relies on.
     */
    public void initAnimators() {
        if (translationAnimator == null) {
            translationAnimator = ObjectAnimator.ofFloat(binding.ivIndicator, "translationX", mainViewModel.getPresetIndex()).setDuration(300);
            translationAnimator.setInterpolator(new AccelerateInterpolator());
            translationAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The view model's dialog-shown flag is true only while the indicator slides,
                    // and it is cleared on both end and cancel so an interrupted slide does not
                    // leave it set.
                    mainViewModel.setDialogShown(true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mainViewModel.setDialogShown(false);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    mainViewModel.setDialogShown(false);
                }
            });

            // The indicator fades out while it moves and fades back in at the end
            alphaAnimator = ObjectAnimator.ofFloat(binding.ivIndicator,
                    "alpha",
                    1.0f, 0.1f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.1f, 1.0f).setDuration(300);

            // Bounces an icon up 10px and back over 200ms; animateTabIndicator retargets it to the
            // tab being selected.
            indicatorAnimator = ObjectAnimator.ofFloat(binding.ivStore,
                    "translationY",
                    0, -10, 0).setDuration(200);
        }
    }

    /**
     * Only a granted result reloads the album, hides the photo-access stub and builds the pager; a
     * denial leaves the stub in place.
     */
    public void requestStoragePermission() {
        new PermissionHelper(this)
                .addPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .requestBatch(new PermissionCallbackAdapter() {
                    @Override
                    public void onAllGranted(boolean isGranted) {
                        if (isGranted) {
                            ImageRepository.getInstance().reloadAlbum();
                            ViewStubUtils.hide(binding.vsPhotoAccess);
                            initPager();
                        }
                    }
                });
    }

    public void setBottomBarHidden(boolean hide) {
        if (binding == null) {
            return;
        }

        // Hiding slides the bottom bar down by 59dp over 300ms, and showing slides it back to
        // zero.
        binding.ratioLayout.animate()
                .translationY(hide ? DeviceUtils.dpToPx(59) : 0)
                .setDuration(300)
                .start();
    }

    public void animateTabIndicator(boolean move) {
        if (translationAnimator != null) {
            // Example with move true, preset index 100, center 300 and width 40: the values become
            // 80, 295 and 280, so the indicator passes 15px beyond the target and comes back.
            // Moving back gives 280, 65 and 80.
            int startValue = move ? mainViewModel.getPresetIndex() : mainViewModel.getCenterY();
            int endValue = move ? mainViewModel.getCenterY() : mainViewModel.getPresetIndex();
            // Overshoot the target by 15px before settling on it
            int overshootValue = move ? endValue + 15 : endValue - 15;

            int indicatorWHalf = binding.ivIndicator.getWidth() / 2;

            translationAnimator.setFloatValues(startValue - indicatorWHalf,
                    overshootValue - indicatorWHalf, endValue - indicatorWHalf);
            // A fresh set each call pairs the shared translation and alpha animators so they play
            // together for the same 300ms.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(translationAnimator).with(alphaAnimator);
            animatorSet.start();

            // The selected tab's icon bounces after 200ms, near the end of the slide.
            indicatorAnimator.setTarget(move ? binding.ivAlbum : binding.ivStore);
            indicatorAnimator.setStartDelay(200);
            indicatorAnimator.start();
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The count check skips forwarding until the pager has been built, which happens only
        // after storage permission is granted.
        if (pagerAdapter != null && pagerAdapter.getCount() > 1 && pagerAdapter.getItem(1) instanceof AlbumFragment) {
            ((AlbumFragment) pagerAdapter.getItem(1)).onActivityReenter(resultCode, data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (pagerAdapter != null && pagerAdapter.getCount() > 1 && pagerAdapter.getItem(1) instanceof AlbumFragment) {
            ((AlbumFragment) pagerAdapter.getItem(1)).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: the visible camera first, then clearing the flag so the bar
        // returns, then going back to the market tab, and only then the default behavior.
        if(ViewUtils.isFragmentVisible(cameraFragment)){
            cameraFragment.handleBackPress();
        }else if(binding != null) {
            int currentTab = binding.pager.getCurrentItem();
            if (LiveDataUtils.getBooleanValue(mainViewModel.getFlagData())) {
                mainViewModel.getFlagData().setValue(false);
            } else if (currentTab != 0) {
                selectTab(0);
            } else {
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.ivAlbum) {
            selectTab(1);
        } else if (v == binding.ivStore) {
            selectTab(0);
        } else if (v == binding.ivCamera) {
            // The camera opens only while the photo-access stub is hidden, which happens once
            // permission has been granted.
            if (!ViewStubUtils.isShown(binding.vsPhotoAccess)) {
                AnalyticsManager.logEvent("photos_to_camera");
                cameraFragment = CameraFragment.showCameraFragment(this, binding.flCameraContainer, binding);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        markProtocolPending();
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        StatusBarUtil.setTranslucent(this, 0);
        getWindow().setNavigationBarColor(0xfffafafa);
        setClickListeners();
        observeViewModels();
        // Runs after the observers are attached, because a grant here builds the pager at once.
        checkStoragePermission();
        if(savedInstanceState != null){
            restoreCameraFragment(savedInstanceState);
        }
        // The link held back by markProtocolPending is handed on once the views are laid out.
        binding.getRoot().post(new MainActivityDeferredRunnable(this));
    }

    void runDeferredTask() {
        dispatchPendingProtocol();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The keys are consumed only while the camera is visible; otherwise they get default
        // handling, so volume still works on the home screen.
        switch (keyCode) {
            // Volume and camera keys act as the shutter while the camera is open
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_CAMERA:
                if(ViewUtils.isFragmentVisible(cameraFragment)){
                    cameraFragment.onPreviewTapped();
                }else {
                    return super.onKeyDown(keyCode, event);
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A link arriving while the activity is alive goes straight to handleIntent, without the
        // layout-pass deferral used in onCreate.
        handleIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(binding != null) {
            int index = binding.pager.getCurrentItem();
            // Logs an impression when the current page's fragment is not reported visible on
            // return, and skips this before the adapter exists.
            if (index != -1
                    && pagerAdapter != null
                    && !ViewUtils.isFragmentVisible(pagerAdapter.getItem(index))) {
                AnalyticsManager.logEvent("home_photos_imp");
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The album repository's state travels in this activity's bundle, paired with saveState
        // below.
        ImageRepository.getInstance().restoreState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ImageRepository.getInstance().saveState(outState);
    }

    @Override
    public void onProtocolReceived(@NonNull ProtocolEntity entity) {
        // The cam host forwards the link to an existing camera, opens the camera if it is not
        // visible, and returns early so the closing step at the end is skipped.
        if("cam".equals(entity.getHost())){
            if(cameraFragment != null){
                cameraFragment.handleProtocol(entity);
            }

            if(!ViewUtils.isFragmentVisible(cameraFragment)) {
                cameraFragment = CameraFragment.showCameraFragment(this, binding.flCameraContainer, binding);
            }
            return;
        }else if("premium".equals(entity.getHost())){
            // The pro dialog opens with argument 0 only when the subscription preference is not
            // enabled.
            if(!SubscribePrefs.isEnabled()){
                new ProDialogController(ActivityStackManager.getCurrentActivity()).show(0);
            }
        }else if("preset".equals(entity.getHost())){
            mainViewModel.fetchPreset(entity.getItem());
            AnalyticsManager.logEvent("presetH5_enter");
        }else if("presetInfo".equals(entity.getHost())){
            PresetDetailActivity.launch(entity.getItem());
        }else if("editor".equals(entity.getHost())){
            new SelectPhotoDelegate(this).startSelection(entity);
        }

        // Every other host, including unknown ones, ends by closing a visible camera so the result
        // shows on the home screen.
        if(ViewUtils.isFragmentVisible(cameraFragment)){
            cameraFragment.handleBackPress();
        }
    }

    /**
     * When permission is already held, requestStoragePermission still runs so the grant callback
     * builds the pager. Otherwise the photo-access stub is shown and its grant button gets a
     * MainActivityClickListener for this activity.
     */
    public void checkStoragePermission() {
        if (PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestStoragePermission();
        } else {
            ViewStubUtils.show(binding.vsPhotoAccess);
            binding.vsPhotoAccess.getRoot().findViewById(R.id.fl_grant).setOnClickListener(new MainActivityClickListener(this));
        }
    }
}

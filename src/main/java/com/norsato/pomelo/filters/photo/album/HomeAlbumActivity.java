/*
 * Runs the home photo album screen: a photo grid plus a settings tab, an album bucket picker, a
 * camera overlay and a subscription entry. onCreate wires the binding, listeners and view models,
 * then runs the consent and storage-permission flow, and albums load only once permission is
 * granted. Buckets reach showBucket through the album view model and fill the grid. A long press
 * opens an export, share or delete menu; export and share render on the background executor and
 * post UI steps back with runOnUiThread. currentPosition ties the editor launch, onActivityReenter
 * and the exit shared-element callback to the same thumbnail.
 */
package com.norsato.pomelo.filters.photo.album;

import android.Manifest;
import android.app.SharedElementCallback;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.norsato.pomelo.filters.photo.PhotoLauncher;
import com.norsato.pomelo.filters.photo.PomeloApplication;
import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.album.bucket.AlbumBucket;
import com.norsato.pomelo.filters.photo.album.fragment.BucketFragment;
import com.norsato.pomelo.filters.photo.album.fragment.SettingFragment;
import com.norsato.pomelo.filters.photo.analysis.Analytics;
import com.norsato.pomelo.filters.photo.analysis.Analytics2;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.HomeActivityBinding;
import com.norsato.pomelo.filters.photo.camera2.CameraFragment;
import com.norsato.pomelo.filters.photo.imagestudio.ImageRenderer;
import com.norsato.pomelo.filters.photo.imagestudio.ImageStudioActivity;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectUtils;
import com.norsato.pomelo.filters.photo.imagestudio.effect.ImageEditEffect;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter.FilterManager;
import com.norsato.pomelo.filters.photo.share.ShareConfig;
import com.norsato.pomelo.filters.photo.share.widget.MenuBuilder;
import com.norsato.pomelo.filters.photo.subscribe.SubActivity;
import com.norsato.pomelo.filters.photo.subscribe.SubscribeViewModel;
import com.norsato.pomelo.filters.photo.subscribe.SubscriptionUtils;
import com.norsato.pomelo.filters.photo.utils.BackgroundExecutor;
import com.norsato.pomelo.filters.photo.utils.BitmapSaver;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.DensityUtils;
import com.norsato.pomelo.filters.photo.utils.FilePathUtils;
import com.norsato.pomelo.filters.photo.utils.ImageViewer;
import com.norsato.pomelo.filters.photo.utils.NetworkUtils;
import com.norsato.pomelo.filters.photo.utils.PermissionChecker;
import com.norsato.pomelo.filters.photo.utils.PermissionRequester;
import com.norsato.pomelo.filters.photo.utils.ScreenUtils;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.norsato.pomelo.filters.photo.utils.ViewStateUtils;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.widget.DialogBuilder;
import com.norsato.pomelo.filters.photo.utils.widget.recycler.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.recycler.ListBuilder;
import com.norsato.pomelo.filters.photo.web.ProtocolEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description: 介绍相册页面
 */

public class HomeAlbumActivity extends BaseActivity {
    public static final int REQUEST_CODE = 1;
    private static final String TAG = "HomeAlbumActivity";

    /**
     * Assigned in onCreate by setContentView; every setup method reads views through it, so none
     * of them may run before that call.
     */
    private HomeActivityBinding binding;
    private AlbumViewModel albumViewModel;

    private SubscribeViewModel subscribeViewModel;

    private AlbumAdapter albumAdapter;

    /**
     * Index of the photo last opened or re-entered; -1 means none. onActivityReenter treats any
     * value <= -1 as "image not in the bucket", matching what indexOf returns.
     */
    private int currentPosition = -1;

    /**
     * The three fragment fields are re-bound by tag in restoreFragments after recreation;
     * cameraFragment is only ever assigned by CameraFragment.showIn.
     */
    private SettingFragment settingFragment;

    private BucketFragment bucketFragment;

    private CameraFragment cameraFragment;

    /**
     * Null until requestStoragePermission first runs, which creates a fresh requester on every
     * call; onRequestPermissionsResult null-checks it for that reason.
     */
    private PermissionRequester permissionRequester;

    /**
     * Dismiss listener of the consent dialog; it logs the photos impression whichever button
     * closed the dialog.
     */
    private static void trackDialogDismissed(DialogInterface dialog) {
        Analytics2.logEvent("home_photos_imp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window setup runs before super.onCreate and before the content view is inflated.
        initWindow();
        super.onCreate(savedInstanceState);
        setStatusBarColor(0xfffafafa);
        binding = (HomeActivityBinding) DataBindingUtil.setContentView(this, R.layout.activity_home);
        setupSystemBars();
        // setupListeners creates albumAdapter through setupRecyclerView, so it must come before
        // setupViewModels, whose showBucket callback uses the adapter.
        setupListeners();
        setupViewModels();

        setupSharedElementCallback();
        // Either shows the consent dialog or asks for storage permission at once; album loading
        // waits for onPermissionGranted.
        checkPermissionFlow();

        // Only a recreated activity has fragments left in the fragment manager to re-bind.
        if ((savedInstanceState != null)) {
            restoreFragments(savedInstanceState);
        }
    }

    /**
     * Re-binds fragment fields using the same tags the show methods add them with. The camera
     * fragment is released and removed, not restored, so a recreated screen never comes back in
     * camera mode. Since setupListeners has already selected the photos tab, the tab state is
     * corrected when settings is showing; settings wins if both fragments would count as showing.
     */
    private void restoreFragments(Bundle savedInstanceState) {
        settingFragment = (SettingFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT_SETTING_TAG");
        bucketFragment = (BucketFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT_BUCKET_TAG");
        cameraFragment = (CameraFragment) getSupportFragmentManager().findFragmentByTag("CameraFragment");

        if (cameraFragment != null) {
            cameraFragment.release();
            ViewUtils.removeFragment(this, cameraFragment);
            cameraFragment = null;
        }

        if (ViewUtils.isShowing(settingFragment)) {
            binding.tabSetting.setSelected(true);
            binding.tabPhotos.setSelected(false);
        } else if (ViewUtils.isShowing(bucketFragment)) {
            getSupportFragmentManager().d();
        }
    }

    @Override
    protected void onHomeShown() {
        super.onHomeShown();
        if (!ViewUtils.isShowing(settingFragment) && !ViewUtils.isShowing(bucketFragment)) {
            Analytics2.logEvent("home_photos_imp");
        }
    }

    /**
     * Deletion goes through AlbumManager; the empty view is shown when the adapter reports no
     * items right after the delete, and showBucket is what hides it again.
     */
    private void deletePhoto(ImageEntity entity) {
        AlbumManager.getInstance().deleteImage(entity);
        if (albumAdapter.getItemCount() == 0) {
            binding.emptyView.setVisibility(View.VISIBLE);
        }
        ToastUtils.show("Photo deleted");
    }


    /**
     * Creates the settings fragment lazily and returns early when it is already added or the
     * fragment manager check is true, so repeated taps add nothing.
     */
    private void showSettingsFragment() {
        if (settingFragment == null) {
            settingFragment = new SettingFragment();
        }

        if (settingFragment.isAdded() || getSupportFragmentManager().j()) {
            return;
        }

        Analytics2.logEvent("home_set_tab_clk");
        binding.tabPhotos.setSelected(false);
        binding.tabSetting.setSelected(true);

        setStatusBarColor(0xfffafafa);

        // The fragment manager call runs before the add, after the tab state and status bar colour
        // have been set.
        getSupportFragmentManager().d();

        if (!settingFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                    .addToBackStack((String) null);
            // The tag must match the lookup in restoreFragments, or the fragment is lost after
            // recreation.
            transaction.b(R.id.fl_bottom_container, settingFragment, "FRAGMENT_SETTING_TAG");
            transaction.j();
        }

        // Auto-select stays off while settings is up; onBackPressed and onHomeTabClick turn it
        // back on.
        albumViewModel.setAutoSelect(false);
    }

    /**
     * Creates the bucket picker lazily, registering its close listener only once at creation. It
     * is added over the grid in fl_container with a back-stack entry, so super.onBackPressed in
     * onBackPressed can undo it.
     */
    private void showBucketFragment() {
        if (bucketFragment == null) {
            bucketFragment = new BucketFragment();
            bucketFragment.setOnCloseListener(HomeAlbumActivity::onBucketFragmentClosed);
        }

        if (getSupportFragmentManager().j()) {
            return;
        }

        if (!bucketFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                    .addToBackStack((String) null);
            // setCustomAnimations takes enter, exit, popEnter and popExit, so the same up and down
            // pair is used when pushing and popping.
            transaction
                    .setCustomAnimations(R.anim.up_300_1, R.anim.down_200_1, R.anim.up_300_1, R.anim.down_200_1)
                    .b(R.id.fl_container, bucketFragment, "FRAGMENT_BUCKET_TAG");
            transaction.j();
        }

        albumViewModel.setAutoSelect(false);
    }

    private static void onBucketFragmentClosed() {
        Analytics2.logEvent("home_photos_imp");
    }

    private static void trackShareCancelled() {
        Analytics2.logEventWithParam("photo_press_sel", "press_sel", "cancel");
    }

    private static void showShareFailedToast() {
        ToastUtils.show("Share failed");
    }

    /**
     * Runs on the background executor, so every UI step is posted with runOnUiThread. Edited
     * images are rendered to a share file, and unedited ones use their original path. The loading
     * indicator is hidden by openImage, or directly when writing the share file fails.
     */
    private void prepareShareFile(ImageEntity entity) {
        String shareFilePath;
        // Edited images are rendered without touching the source file; the path is only known once
        // the save succeeds.
        if (entity.hasEdited()) {
            Bitmap shareBitmap = ImageRenderer.renderBitmap(entity, false);
            shareFilePath = FilePathUtils.getShareFilePath();
            boolean result = BitmapSaver.save(shareBitmap, shareFilePath, false);
            if (!result) {
                runOnUiThread(HomeAlbumActivity::showShareFailedToast);
                runOnUiThread(this::hideLoading);
                return;
            }
        } else {
            // Unedited photos are shared straight from their original file, with no copy made.
            shareFilePath = entity.getNonNullOriPath();
        }

        // openImage hides the loading indicator, so both the success and failure paths end with it
        // hidden.
        runOnUiThread(() -> openImage(shareFilePath));
    }

    private void onSaveFinished() {
        hideLoading();
    }

    private static void showSaveFailedToast() {
        ToastUtils.show("Save failed");
    }

    private static void showSaveSuccessToast() {
        ToastUtils.show("Photo saved");
    }

    /**
     * Runs on the background executor from onExportClick. It always writes a new file at a fresh
     * save path, even for unedited photos. On success it records the edit on the source entity,
     * wraps the bitmap and path in a new entity and adds it to AlbumManager so the copy joins the
     * album. onSaveFinished is posted after either toast, so loading is hidden in both outcomes.
     */
    private void saveEditedCopy(ImageEntity entity) {
        Bitmap bitmap = ImageRenderer.renderBitmap(entity, false);
        String copyPath = FilePathUtils.getSavePath();

        if (BitmapSaver.save(bitmap, copyPath, true)) {
            ImageRenderer.updateEditRecord(entity, 1);
            ImageEntity savedEntity = ImageEntity.create(bitmap, copyPath);
            AlbumManager.getInstance().addImage(savedEntity);
            runOnUiThread(HomeAlbumActivity::showSaveSuccessToast);
        } else {
            runOnUiThread(HomeAlbumActivity::showSaveFailedToast);
        }
        runOnUiThread(this::onSaveFinished);
    }

    /**
     * Callback given to PermissionRequester: albums are loaded first, then onStorageReady runs.
     */
    private void onPermissionGranted() {
        albumViewModel.loadAlbums();
        onStorageReady();
    }

    /**
     * When consent is required, agreeing goes through onPermissionResult, which also initialises
     * app components, while declining goes straight to the storage request. Both paths end in
     * requestStoragePermission.
     */
    private void checkPermissionFlow() {
        if (NetworkUtils.isConsentRequired(this)) {
            ConsentDialog dialog = new ConsentDialog(this)
                    .setOnAgreeListener(this::onPermissionResult)
                    .setOnDeclineListener(this::requestStoragePermission);
            dialog.setOnDismissListener(HomeAlbumActivity::trackDialogDismissed);

            dialog.show();
        } else {
            requestStoragePermission();
        }
    }

    /**
     * When the permission can no longer be requested, the Pro and Albums buttons are hidden and
     * the permission stub is shown instead; the stub also blocks openCamera. Otherwise the
     * impression is logged and the system request is made directly.
     */
    private void requestStoragePermission() {
        this.permissionRequester = new PermissionRequester(this, this::onPermissionGranted);

        if (!PermissionChecker.canRequest(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            binding.btnPro.setVisibility(View.GONE);
            binding.btnAlbums.setVisibility(View.GONE);
            ViewStateUtils.show(binding.permissionStub);

            // The grant button lives inside the stub, so its listener is attached only after the
            // stub has been shown.
            binding.permissionStub.b()
                    .findViewById(R.id.fl_grant)
                    .setOnClickListener(this::onGrantPermissionClick);
        } else {
            Analytics2.logEvent("home_photos_imp");
            permissionRequester.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    /**
     * Hides the stub and asks again; the two buttons come back at once, before the permission
     * result is known.
     */
    private void onGrantPermissionClick(View view) {
        ViewStateUtils.hide(binding.permissionStub);
        Analytics2.logEvent("home_photos_imp");
        permissionRequester.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        binding.btnPro.setVisibility(View.VISIBLE);
        binding.btnAlbums.setVisibility(View.VISIBLE);
    }

    /**
     * Component and analytics setup happen only when NetworkUtils reports the app is not yet
     * initialised. initAppComponents runs asynchronously on the background executor, so the
     * permission request below does not wait for it. Analytics is initialised with the application
     * instance, not the activity.
     */
    private void onPermissionResult() {
        if (!NetworkUtils.isInitialized(this)) {
            BackgroundExecutor.get().execute(this::initAppComponents);

            if (!AnalyticsManager.getInstance().isInitialized()) {
                AnalyticsManager.getInstance().init(PomeloApplication.getInstance());
            }
        }
        requestStoragePermission();
    }

    private void initAppComponents() {
        PhotoLauncher.init(this);
    }

    /**
     * 长按后弹出导出/分享/删除菜单
     *
     * @param entity         项目
     * @param adapterPosition 位置
     */
    public void showShareDialog(ImageEntity entity, int adapterPosition) {
        // Export and share are enabled only when the effect list has neither a restricted effect
        // nor a restricted filter; otherwise both are drawn grey (0xffb6b6b6) and passed as
        // disabled. Delete is always offered. For example, one restricted filter in the list
        // leaves only Delete and Cancel usable.
        ImageEditEffect imageEditEffect = entity.getImageEditEffect();

        boolean isEnableSubscribe = !(EffectUtils.containsRestrictedEffect(imageEditEffect.getEffectEntityList())
                || EffectUtils.containsRestrictedFilter(imageEditEffect.getEffectEntityList()));

        MenuBuilder builder = MenuBuilder.with(this)
                .setCancelable(true)
                .setShowCancel(true)
                .setItemStyle(new MenuBuilder.MenuItemStyle("#262626", 20))
                .setCancelStyle(new MenuBuilder.MenuItemStyle("#FF3A77", 20, Typeface.DEFAULT_BOLD));

        // Each menu callback forwards its argument i as the handler's position parameter.
        builder.addStyledItem(getString(R.string.album_export),
                new MenuBuilder.MenuItemStyle(isEnableSubscribe ? 0xff262626 : 0xffb6b6b6, 20),
                i -> onExportClick(entity, i),
                isEnableSubscribe)
                .addStyledItem(getString(R.string.album_share),
                        new MenuBuilder.MenuItemStyle(isEnableSubscribe ? 0xff262626 : 0xffb6b6b6, 20),
                        i -> onShareClick(entity, i),
                        isEnableSubscribe)
                .addItem(getString(R.string.album_delete_photo), i -> confirmDeletePhoto(entity, i))
                .setOnCancelListener(HomeAlbumActivity::trackShareCancelled)
                .show();
    }

    /**
     * Loading is hidden before the path check, so the indicator clears even when the viewer is not
     * opened.
     */
    private void openImage(String imagePath) {
        hideLoading();

        if (com.renvozo.library.util.d.b.l(imagePath)) {
            ImageViewer.open(this, imagePath, null, 1);
        }
    }

    private void onSettingTabClick(View view) {
        showSettingsFragment();
    }

    /**
     * The photo is deleted only from the OK button; Cancel is given no action, so it only closes
     * the dialog.
     */
    private void confirmDeletePhoto(ImageEntity imageEntity, int adapterPosition) {
        Analytics2.logEventWithParam("photo_press_sel", "press_sel", "delete_photo");

        DialogBuilder.create(this, "Allow Pomelo to delete this photo?")
                .setMessage("This photo will be deleted from your devices")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("OK", () -> deletePhoto(imageEntity))
                .show();
    }
    /**
     * Loading is shown on the UI thread; rendering and file writing then move to the background
     * executor.
     */
    private void onShareClick(ImageEntity imageEntity, int adapterPosition) {
        Analytics2.logEventWithParam("photo_press_sel", "press_sel", "share");
        showLoading();

        BackgroundExecutor.get()
                .execute(() -> prepareShareFile(imageEntity));
    }

    private void onExportClick(ImageEntity imageEntity, int adapterPosition) {
        Analytics2.logEventWithParam("photo_press_sel", "press_sel", "export");

        showLoading();
        //导出的时候直接生成新的文件
        BackgroundExecutor.get()
                .execute(() -> saveEditedCopy(imageEntity));
    }

    /**
     * 长按逻辑，加上展示分享dialog
     *
     * @param adapterPosition 位置
     */
    private void onPhotoLongClick(int adapterPosition) {
        Analytics2.logEvent("photo_press");

        AdapterItem bucket = albumAdapter.getItem(adapterPosition);
        if (bucket == null) {
            return;
        }

        Object post = bucket.getData();
        if (post instanceof ImageEntity) {
            showShareDialog((ImageEntity) post, adapterPosition);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result, whatever the request or result code, sets the flag to skip the album view
        // model's next load.
        super.onActivityResult(requestCode, resultCode, data);
        albumViewModel.setSkipNextLoad(true);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        albumViewModel.setSkipNextLoad(true);

        AlbumBucket bucket = AlbumManager.getInstance().getCurrentBucket();
        if (bucket == null) {
            return;
        }

        List<ImageEntity> content = bucket.getImages();
        // Passes a copy so the adapter does not hold the bucket's own list.
        albumAdapter.setItems(new ArrayList<>(content), PhotoViewHolder.class, false);
        currentPosition = content.indexOf(AlbumManager.getInstance().getCurrentImage());

        if (findImageViewAt(currentPosition) != null || currentPosition <= -1) {
            return;
        }

        supportPostponeEnterTransition();
        binding.rvPhotos.e(currentPosition);
        binding.rvPhotos.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself, so it runs once; returning false cancels
                        // that frame's drawing pass.
                        binding.rvPhotos.getViewTreeObserver().removeOnPreDrawListener(this);
                        supportStartPostponedEnterTransition();
                        return false;
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (ViewUtils.isShowing(cameraFragment)) {
            cameraFragment.handleBack();
            return;
        }

        if (ViewUtils.isShowing(settingFragment) || ViewUtils.isShowing(bucketFragment)) {
            binding.tabPhotos.setSelected(true);
            binding.tabSetting.setSelected(false);
            albumViewModel.setAutoSelect(true);
            Analytics2.logEvent("home_photos_imp");
        }
        super.onBackPressed();
    }

    /**
     * Below API 23 only the navigation bar colour is set. From API 23 on, the header and camera
     * container are pulled up by the status bar height and the spacer takes that height; with a 72
     * px status bar the margins become -72 and the spacer is 72 px tall, so content draws under
     * the bar while header items stay below it.
     */
    private void setupSystemBars() {
        getWindow().setNavigationBarColor(0xfffafafa);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        int statusBarHeight = ScreenUtils.getStatusBarHeight((Context) this);

        ViewUtils.setTopMargin(binding.flHeader, -statusBarHeight);
        ViewUtils.setTopMargin(binding.cameraContainer, -statusBarHeight);
        ViewUtils.setHeight(binding.statusBarSpace, statusBarHeight);
    }

    private void setupListeners() {
        setupRecyclerView();

        binding.tabPhotos.setOnClickListener(this::onHomeTabClick);
        binding.btnAlbums.setOnClickListener(this::onAlbumsTabClick);
        binding.btnCamera.setOnClickListener(this:: openCamera);
        binding.btnPro.setOnClickListener(this::onProTabClick);
        binding.tabSetting.setOnClickListener(this::onSettingTabClick);

        // The photos tab starts selected; restoreFragments may switch it to settings after
        // recreation.
        binding.tabPhotos.setSelected(true);

        // Debug builds show a label stating whether the device runs 64-bit or 32-bit.
        if (ShareConfig.isDebug()) {
            binding.tvAbi.setText(DensityUtils.is64Bit() ? "64位" : "32位");
            binding.tvAbi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always logs the click and selects the photos tab, but the impression, fragment manager call
     * and auto-select restore happen only while the settings fragment is added.
     */
    private void onHomeTabClick(View view) {
        Analytics2.logEvent("home_albums_tab_clk");

        binding.tabPhotos.setSelected(true);
        binding.tabSetting.setSelected(false);

        if (settingFragment == null || !settingFragment.isAdded()) {
            return;
        }

        Analytics2.logEvent("home_photos_imp");

        getSupportFragmentManager().d();
        albumViewModel.setAutoSelect(true);
    }

    private void onAlbumsTabClick(View view) {
        Analytics2.logEvent("albums_media_tab_clk");
        showBucketFragment();
    }

    /**
     * Ignored while the permission stub is showing.
     */
    private void openCamera(View view) {
        if (ViewStateUtils.isShown(binding.permissionStub)) {
            return;
        }
        Analytics2.logEvent("photos_to_camera");
        cameraFragment = CameraFragment.showIn(this, binding.cameraContainer,binding);
    }

    private void onProTabClick(View view) {
        Analytics2.logEvent("home_pro_tab_clk");

        SubActivity.start(this, 0);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Only hides the Pro button; nothing here shows it again if the subscription lapses.
        if (SubscriptionUtils.isSubscribed()) {
            binding.btnPro.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView() {
        // The adapter is assigned to the field inline; taps go to openPhotoEditor only for
        // ImageEntity items, and long presses go to onPhotoLongClick.
        binding.rvPhotos.setAdapter(albumAdapter = new AlbumAdapter(this));
        //点击跳转到图片编辑
        albumAdapter.setOnItemClickListener(this::openPhotoEditor, ImageEntity.class);
        //长按跳转到分享弹窗
        binding.rvPhotos.setOnItemLongClickListener(this::onPhotoLongClick);
    }

    /**
     * Both view models are obtained for this activity through ViewModelProviders and then passed
     * to the lifecycle. Buckets from getCurrentAlbum go to showBucket and purchase state goes to
     * hideEmptyView. Subscription info is refreshed and filters are loaded here, once per
     * onCreate.
     */
    private void setupViewModels() {
        albumViewModel = ViewModelProviders.of(this)
                .get(AlbumViewModel.class);
        albumViewModel.getCurrentAlbum()
                .a(this, this::showBucket);
        getLifecycle().a(albumViewModel);

        subscribeViewModel = ViewModelProviders.of(this)
                .get(SubscribeViewModel.class);
        getLifecycle().a(subscribeViewModel);
        subscribeViewModel.refreshSubscriptionInfo(this);

        subscribeViewModel.getPurchaseState().a(this, this::hideEmptyView);
        FilterManager.getInstance().load();
    }

    /**
     * Null buckets are ignored. A bucket named "All Photos" shows the fixed title view, and any
     * other bucket shows its name in tvBucketName. An empty or null image list shows the empty
     * view and clears the adapter; otherwise the grid gets a copy of the list.
     */
    private void showBucket(AlbumBucket bucket) {
        if (bucket == null) {
            return;
        }

        String bucketName = bucket.getName();

        if("All Photos".equals(bucketName)){
            binding.allPhotosTitle.setVisibility(View.VISIBLE);
            binding.tvBucketName.setVisibility(View.GONE);
        }else{
            binding.allPhotosTitle.setVisibility(View.GONE);
            binding.tvBucketName.setVisibility(View.VISIBLE);
            binding.tvBucketName.setText(bucket.getName());
        }


        if (CollectionUtils.isEmpty(bucket.getImages())) {
            binding.emptyView.setVisibility(View.VISIBLE);

            albumAdapter.replaceItems((List) null);
        } else {
            List<ImageEntity> tmpList = new ArrayList<>(bucket.getImages());

            binding.emptyView.setVisibility(View.GONE);

            // The layout flag uses the larger of the new and current sizes, so switching from 500
            // photos to 3 still decides by 500.
            boolean isGridLayout = DensityUtils.isLargeList(Math.max(tmpList.size(), albumAdapter.getItemCount()));
            albumAdapter.updateItems(ListBuilder.create()
                            .add(tmpList, PhotoViewHolder.class)
                            .build(),
                    isGridLayout);

            // The cast assumes the RecyclerView uses a GridLayoutManager; a null manager skips the
            // position check.
            GridLayoutManager layoutManager = (GridLayoutManager) binding.rvPhotos.getLayoutManager();
            if (layoutManager == null) {
                return;
            }

            // The recycler is called with position 0 only when the layout manager reports 0 for
            // this value.
            int first = layoutManager.u();
            if (first == 0) {
                binding.rvPhotos.e(0);
            }
        }
    }

    /**
     * When the purchase state is true, the Pro button is removed and a delayed AutoTransition is
     * started on the header layout.
     */
    private void hideEmptyView(Boolean isEmpty) {
        if (isEmpty) {
            binding.btnPro.setVisibility(View.GONE);
            TransitionManager.beginDelayedTransition(binding.headerLayout, new AutoTransition());
        }
    }

    /**
     * 打开图片编辑
     *
     * @param adapterPosition 位置
     * @param imageEntity     图片
     */
    private boolean openPhotoEditor(int adapterPosition, ImageEntity imageEntity) {
        if (albumAdapter.isSelecting()) {
            return false;
        }

        Analytics.trackEvent("album_clk_photo");
        Analytics2.logEvent("photo_edit");

        currentPosition = adapterPosition;
        AlbumManager.getInstance().setCurrentImage(imageEntity);

        ImageView imageView = findImageViewAt(adapterPosition);
        ImageStudioActivity.start(this, imageView);

        return false;
    }

    /**
     * Maps the first transition name to the thumbnail at currentPosition, so the transition
     * follows the photo that was opened or re-entered. When no view is bound there, the default
     * mapping is left as it is. CENTER_CROP is forced only on API 21.
     */
    private void setupSharedElementCallback() {
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                super.onMapSharedElements(names, sharedElements);

                if (CollectionUtils.isEmpty(names)) {
                    return;
                }

                ImageView vToShared = findImageViewAt(currentPosition);

                if (vToShared == null) {
                    return;
                }

                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    vToShared.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                sharedElements.put(names.get(0), vToShared);
            }
        });
    }

    /**
     * Volume up, volume down and the camera key fire the shutter while the camera fragment is
     * showing; otherwise, and for all other keys, default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_CAMERA:
                if (ViewUtils.isShowing(cameraFragment)) {
                    cameraFragment.onShutterKey();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results are forwarded only once requestStoragePermission has created a requester.
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * For the "cam" host, an existing camera fragment gets the protocol first and the camera is
     * shown afterwards if not showing, so a fragment created here does not receive this entity.
     * The "premium" host opens the subscription screen only for non-subscribers, and other hosts
     * are ignored.
     */
    @Override
    public void handleProtocol(@NonNull ProtocolEntity protocolEntity) {
        if ("cam".equals(protocolEntity.getHost())) {
            if (cameraFragment != null) {
                cameraFragment.handleProtocol(protocolEntity);
            }

            if (!ViewUtils.isShowing(cameraFragment)) {
                cameraFragment = CameraFragment.showIn(this, binding.cameraContainer,binding);
            }
        } else if ("premium".equals(protocolEntity.getHost())) {
            if (!SubscriptionUtils.isSubscribed()) {
                SubActivity.start(this, 0);
            }
        }
    }

    /**
     * Returns the iv_img view of the holder the recycler returns for the position, or null when
     * there is none.
     */
    private ImageView findImageViewAt(int position) {
        RecyclerView.ViewHolder viewHolder = binding.rvPhotos.j(position);
        if (viewHolder != null) {
            return (ImageView) viewHolder.itemView.findViewById(R.id.iv_img);
        }

        return null;
    }
}

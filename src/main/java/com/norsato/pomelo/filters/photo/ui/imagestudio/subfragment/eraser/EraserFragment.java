/*
 * Runs the photo studio's eraser screen, where the user paints over the image and the painted mask
 * is handed to the shared EraserController to remove that region. The controller and the result
 * LiveData come from an ImageStudioViewModel scoped to the hosting activity, so the loaded session
 * and the outcome are shared with the rest of the studio. Loading, saving and reverting run on a
 * background executor and post their UI updates back to the main thread. While loading or erasing,
 * an overlay covers the screen. Results are reported through hasChangesLiveData: true after a save
 * or reset, false when leaving without changes.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.base.BaseFragment;
import com.norsato.pomelo.filters.photo.binding.FragmentEraserBinding;
import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.store.PreferenceStore;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioViewModel;
import com.norsato.pomelo.filters.photo.ui.pro.ProDialogController;
import com.norsato.pomelo.filters.photo.ui.pro.SubscribePrefs;
import com.norsato.pomelo.filters.photo.utils.ActivityStackManager;
import com.norsato.pomelo.filters.photo.utils.ClickThrottle;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;
import com.norsato.pomelo.filters.photo.utils.widget.DialogBuilder;

/**
 * One onClick handler serves all five toolbar buttons by comparing the clicked view with each
 * binding field.
 */
public class EraserFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG_ERASER = "ERASER";

    private FragmentEraserBinding binding;
    private ImageStudioViewModel viewModel;


    /**
     * Drives the round brush preview. On touch-down any running fade is cancelled and the circle
     * is forced fully opaque. On release it stays visible for 300 ms and then fades out, so the
     * user can see the final size.
     */
    private CustomSeekbar.OnProgressChangeListener seekBarListener = new CustomSeekbar.OnProgressChangeListener() {
        @Override
        public void onStartTracking(int progressValue) {
            binding.roundFrameLayout.animate().cancel();
            binding.roundFrameLayout.setAlpha(1.f);
            binding.roundFrameLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStopTracking(int progressValue) {
            AnalyticsManager.logEvent("eliminate_size_slide");

            updateBrushSize(progressValue);
            binding.roundFrameLayout.animate().cancel();
            binding.roundFrameLayout.setAlpha(1.f);
            binding.roundFrameLayout.setVisibility(View.VISIBLE);
            MainThreadUtils.postDelayed(() -> ViewUtils.fadeOutGone(binding.roundFrameLayout), 300L);
        }

        @Override
        public void onProgressChanged(int progressValue, boolean isUser) {
            updateBrushSize(progressValue);
        }
    };

    /**
     * Callbacks from EraserController. Both a finished erase and an undo/redo stack change reload
     * the controller's current bitmap, refresh the button alphas and drop the overlay.
     */
    private EraserController.EraserSessionListener sessionListener = new EraserController.EraserSessionListener() {
        @Override
        public void onEliminateStart() {
            showOverlay(true);
        }

        @Override
        public void onEliminateFinished() {
            updateImageSource();
            updateButtonStates();
            hideOverlay();
        }

        @Override
        public void onStackChanged() {
            updateImageSource();
            updateButtonStates();
            hideOverlay();
        }

        // While loading, the overlay is shown without the blocker view. onEliminateStart shows it
        // with the blocker.
        @Override
        public void onOperationStart() {
            showOverlay(false);
        }
    };

    /**
     * The blocker view is disabled here and is only shown or hidden by showOverlay and
     * hideOverlay. The pro lock icon follows the current subscription state. The seekbar starts at
     * 25, which gives a 20dp brush.
     */
    private void setupViews(){
        binding.tvCancel.setOnClickListener(this);
        binding.tvDone.setOnClickListener(this);
        binding.ivReset.setOnClickListener(this);
        binding.ivRedo.setOnClickListener(this);
        binding.ivUndo.setOnClickListener(this);
        binding.view.setEnabled(false);
        if (SubscribePrefs.isEnabled()){
            binding.ivProLock.setVisibility(View.GONE);
        } else {
            binding.ivProLock.setVisibility(View.VISIBLE);
        }
        binding.seekbar.setOnProgressChangeListener(seekBarListener);
        binding.seekbar.setProgress(25);
        // Only onMaskReady does anything: the finished mask bitmap goes straight to
        // startEliminate, and metaId is not used. Stroke start and cancel are no-ops.
        binding.eraserComponent.setMaskStateChangeListener(new EraserComponent.MaskStateListener() {
            @Override
            public void onStrokeStart() {

            }

            @Override
            public void onStrokeCancelled() {

            }

            @Override
            public void onMaskReady(Bitmap maskBitmap, int metaId) {
                viewModel.getEraserController().startEliminate(maskBitmap);
            }
        });
    }

    /**
     * Shows whatever bitmap the controller currently holds, which is the latest result after an
     * erase, undo, redo or revert.
     */
    private void updateImageSource() {
        Bitmap testBitmap = viewModel.getEraserController().getCurrentBitmap();
        binding.eraserComponent.setImageSource(testBitmap);
    }

    // Brush diameter ranges from 10dp to 50dp over the seekbar's progress.
    private void updateBrushSize(int sizePercent){
        float sizeFactor = (float)sizePercent / 100;
        // Example: progress 25 gives sizeFactor 0.25, so size2 is dpToPx(10) plus a quarter of
        // dpToPx(40), which is about 20dp. The paint radius is half of that, and the label reads
        // (int)(0.25*40+10) = 20. The label is computed in dp directly, so pixel rounding does not
        // affect it.
        int size2 = DeviceUtils.dpToPx(10)+(int)((float)DeviceUtils.dpToPx(40)*sizeFactor);
        binding.eraserComponent.setPaintRadius(size2 / 2f,false);
        binding.tvSize.setText(""+(int)(sizeFactor*40+10));
        ViewUtils.setWidth(binding.roundFrameLayout,size2);
        ViewUtils.setHeight(binding.roundFrameLayout,size2);
    }

    /**
     * Icons stay clickable either way and are only dimmed to 0.5 alpha when the controller check
     * paired with them is false. The null guard skips everything when no controller exists yet.
     */
    private void updateButtonStates(){
        if (viewModel.getEraserController() != null){
            if (viewModel.getEraserController().hasEdits()) {
                binding.ivReset.setAlpha(1.f);
            } else {
                binding.ivReset.setAlpha(0.5f);
            }
            if (viewModel.getEraserController().canUndo()) {
                binding.ivRedo.setAlpha(1.f);
            } else {
                binding.ivRedo.setAlpha(0.5f);
            }

            if (viewModel.getEraserController().canRedo()) {
                binding.ivUndo.setAlpha(1.f);
            } else {
                binding.ivUndo.setAlpha(0.5f);
            }
        }
    }

    /**
     * The dialog's result is handled in handleUnsavedDialogClick.
     */
    public void showRevertDialog(){
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext(),"Revert to original will remove all edits made to this photo. This action cannot be undone","Revert to Original");
        confirmDialog.setClickListener(v -> handleUnsavedDialogClick(confirmDialog, v));
        confirmDialog.showDialog();
    }

    public void onApplyClicked() {
        AnalyticsManager.logEventWithParam("eliminate_use","clk","done");

        // With a subscription: if the controller reports undo steps, the processing flag is raised
        // and the result is saved off the main thread. If nothing can be reverted, the edit path
        // is cleared instead. Otherwise the screen closes reporting no changes. Without a
        // subscription, nothing is applied and the upsell dialog is shown instead.
        if (SubscribePrefs.isEnabled()){
            if (viewModel.getEraserController().canUndo()) {
                viewModel.getCropProcessingLiveData().setValue(true);
                // Saving runs off the main thread. The processing flag is set first, on the main
                // thread, so observers see it before commitMask posts the result.
                PriorityExecutors.getPriorityExecutor().execute(() -> commitMask());
            } else if (!viewModel.getEraserController().hasEdits()) {
                PriorityExecutors.getPriorityExecutor().execute(() -> resetMask());
            } else {
                viewModel.getHasChangesLiveData().setValue(false);
            }
        } else {
            showProDialog();
        }
    }

    /**
     * Buy opens the subscription flow through requestProFeature, and Cancel only closes the
     * dialog.
     */
    public void showProDialog() {
		DialogBuilder.create(ActivityStackManager.getCurrentActivity(),"Eraser")
				.setTitle("Join Lumora Premium to unlock all features.")
                .setPositiveButton("Buy", () -> requestProFeature())
                .setNegativeButton("Cancel", () -> { })
				.show();
	}

    /**
     * The blocker view sits inside frameLayout. INVISIBLE rather than GONE keeps its layout space
     * while it is hidden.
     */
    public void showOverlay(boolean showBlocker) {
        binding.frameLayout.setVisibility(View.VISIBLE);
        if(showBlocker){
            binding.view.setVisibility(View.VISIBLE);
        } else {
            binding.view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Always resets the blocker to INVISIBLE, so the next showOverlay(false) starts from a hidden
     * blocker.
     */
    public void hideOverlay(){
        binding.frameLayout.setVisibility(View.GONE);
        binding.view.setVisibility(View.INVISIBLE);
    }

    public void cancel() {
        onCancel();
    }

    /**
     * With nothing to undo or redo, the screen closes at once reporting no changes. Otherwise the
     * user must confirm in a dialog before edits are discarded.
     */
    public void onCancel() {
        AnalyticsManager.logEventWithParam("eliminate_use","clk", "cancel");
        if (!viewModel.getEraserController().canUndo() && !viewModel.getEraserController().canRedo()){
            viewModel.getHasChangesLiveData().setValue(false);
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setClickListener(v -> handleRevertDialogClick(confirmDialog, v));
        confirmDialog.showDialog();
    }

    /**
     * Each branch drops a click when ClickThrottle.isFastClick(200) flags it. Reset, undo and redo
     * act only when the matching controller check passes, so a dimmed icon does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.tvCancel){
            if (ClickThrottle.isFastClick(200))
                return;
            onCancel();
        } else if (v == binding.tvDone){
            if (ClickThrottle.isFastClick(200))
                return;
            onApplyClicked();
        } else if (v == binding.ivReset){
            if (ClickThrottle.isFastClick(200))
                return;
            if (viewModel.getEraserController().hasEdits()){
                showRevertDialog();
            }
        } else if (v == binding.ivRedo){
            if (ClickThrottle.isFastClick(200))
                return;
            if (viewModel.getEraserController().canUndo()) {
                viewModel.getEraserController().undo();
            }
        } else if (v == binding.ivUndo){
            if (ClickThrottle.isFastClick(200))
                return;
            if (viewModel.getEraserController().canRedo()) {
                viewModel.getEraserController().redo();
            }
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * The binding and viewModel must be assigned before setupViews and prepareEditing, because
     * both dereference them. getImageEntity() needs the activity-scoped model to have been filled
     * first.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_eraser, container, false);
        viewModel = ViewModelProviders.of(baseActivity).get(ImageStudioViewModel.class);
        setupViews();
        prepareEditing();
        return binding.getRoot();
    }

    /**
     * A missing image entity aborts straight away, reporting no changes. Otherwise the blocking
     * overlay stays up until attachSession finishes on the background executor.
     */
    private void prepareEditing(){
        if (viewModel.getImageEntity() == null){
            ToastUtils.showToast("Error image.");
            viewModel.getHasChangesLiveData().setValue(false);
            return;
        }
        showOverlay(true);
        PriorityExecutors.getPriorityExecutor().execute(() -> attachSession());

        PreferenceStore applicationConfig = ConfigManager.getConfig(ApplicationConfig.class);
        // The flag is written to false before the tutorial is shown, so it appears only on the
        // first visit, even if the dialog is dismissed early.
        if (applicationConfig.getBoolean("is_first_open_eliminate", true)) {
			applicationConfig.putBoolean("is_first_open_eliminate",false);
			TutorialDialog dialog = new TutorialDialog(getContext());
			dialog.showDialog();
		}
    }

    /**
     * Clears painted masks and detaches the session listener, so later controller callbacks no
     * longer touch this destroyed view's binding.
     */
    @Override
    public void onDestroyView() {
        if (binding != null){
            binding.eraserComponent.clearMasks();
        }
        if (viewModel != null && viewModel.getEraserController() != null){
            viewModel.getEraserController().setListener(null);
        }
        super.onDestroyView();
    }

    /**
     * The pro result is routed to setBusy, which updates the lock icon.
     */
    void requestProFeature() {
        new ProDialogController(baseActivity).showWithCallback(11, isPro -> setBusy(isPro));
    }

    /**
     * The pro result drives both the value passed to n() and whether ivProLock is hidden,
     * matching the subscription check in setupViews.
     */
    void setBusy(boolean b) {
        viewModel.getCanRedoLiveData().postValue(b);
        if (b){
            binding.ivProLock.setVisibility(View.GONE);
        } else {
            binding.ivProLock.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the background executor, which is why the UI work is posted to the main thread and
     * LiveData is updated with postValue instead of setValue. The listener is attached only after
     * loadEntity produced a bitmap, so a failed load never triggers the session callbacks.
     */
    void attachSession() {
        EraserController eraseController = viewModel.getEraserController();
        if (eraseController == null)
            return;
        eraseController.loadEntity(viewModel.getImageEntity(),false);
        if (eraseController.getCurrentBitmap() != null){
            eraseController.setListener(sessionListener);
            MainThreadUtils.runOnMainThread(() -> displaySession(eraseController));
        } else {
            MainThreadUtils.runOnMainThread(() -> ToastUtils.showToast("Error image."));
            viewModel.getHasChangesLiveData().postValue(false);
        }
    }

    /**
     * Runs on the main thread and removes the overlay that prepareEditing showed.
     */
    void displaySession(EraserController eraseController) {
        updateButtonStates();
        binding.eraserComponent.setImageSource(eraseController.getCurrentBitmap());
        hideOverlay();
    }

    /**
     * Only a click on the view with id tv_cancel is acted on. If the view model reports an edited
     * image, the mask is reset in the background before the dialog closes. Otherwise clearing the
     * controller's stack is enough, and the dialog closes at once.
     */
    void handleUnsavedDialogClick(ConfirmDialog d, View v) {
        if (v.getId() == R.id.tv_cancel){
            if (viewModel.hasEditedImage()){
                PriorityExecutors.getPriorityExecutor().execute(() -> revertInBackground(d));
            } else {
                viewModel.getEraserController().clearStack();
                d.dismissDialog();
            }
        }
    }

    /**
     * The reset runs off the main thread, and the image and button refresh is then posted back to
     * the main thread before the dialog is dismissed.
     */
    void revertInBackground(ConfirmDialog d) {
        viewModel.resetEraserMask();
        MainThreadUtils.runOnMainThread(() -> refreshImageAndDismiss(d));
    }

    void refreshImageAndDismiss(ConfirmDialog d) {
        updateImageSource();
        updateButtonStates();
        d.dismissDialog();
    }

    /**
     * Runs on the executor, so the changed flag is posted only after saveEraserResult has
     * returned.
     */
    void commitMask() {
        viewModel.saveEraserResult();
        viewModel.getHasChangesLiveData().postValue(true);
    }

    /**
     * Runs on the executor. The edit path is cleared and the screen still reports a change, so the
     * caller picks up the cleared state.
     */
    void resetMask() {
        viewModel.clearEditPath();
        viewModel.getHasChangesLiveData().postValue(true);
    }

    /**
     * Only tv_cancel is handled: it reports no changes and closes the dialog, leaving the
     * controller's stack untouched.
     */
    void handleRevertDialogClick(ConfirmDialog d, View v) {
        if (v.getId() == R.id.tv_cancel){
            viewModel.getHasChangesLiveData().setValue(false);
            d.dismissDialog();
        }
    }
}

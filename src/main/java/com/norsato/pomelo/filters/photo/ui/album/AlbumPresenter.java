/*
 * Drives the photo album grid. As an ItemAdapter it holds the image items and tracks
 * multi-selection, and it turns taps and long presses into actions: opening the editor, sharing,
 * saving copies and creating presets. Selection lives in two parallel lists and is pushed to the
 * activity-scoped AlbumViewModel on every change. MainViewModel is checked so the editor does not
 * open while a dialog is up. Rendering and preset work runs on a priority executor with the
 * activity's share dialog shown, and that dialog is dismissed when the work ends. After returning
 * from the editor, onActivityResult restores the list position and releases the postponed
 * shared-element transition.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.analysis.AppsFlyerController;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.ui.MainViewModel;
import com.norsato.pomelo.filters.photo.ui.album.bucket.Bucket;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageEffectUtils;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageLoaderUtils;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioActivity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetManager;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.PresetConverter;
import com.norsato.pomelo.filters.photo.ui.pro.ProDialogController;
import com.norsato.pomelo.filters.photo.ui.pro.SubscribePrefs;
import com.norsato.pomelo.filters.photo.ui.share.instagramShare.InstagramShareActivity;
import com.norsato.pomelo.filters.photo.ui.share.instagramStory.InstagramStoryActivity;
import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;
import com.norsato.pomelo.filters.photo.utils.ActivityStackManager;
import com.norsato.pomelo.filters.photo.utils.AppStoragePaths;
import com.norsato.pomelo.filters.photo.utils.BitmapUtils;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.Preconditions;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.norsato.pomelo.filters.photo.utils.ShareUtils;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.norsato.pomelo.filters.photo.utils.widget.DialogBuilder;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemListBuilder;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.renvozo.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AlbumPresenter extends ItemAdapter implements ActivityResultHandler {
	AlbumConfig config;
	/**
	 * Payload passed to notifyItemChanged/notifyPayloadChanged so view holders can redraw only
	 * their check state instead of fully rebinding.
	 */
	public static String CHECK_CHANGE_TAG = "CHECK_CHANGE";
	/**
	 * Kept in step with selectedEntities: setItemSelected adds to or removes from both lists
	 * together, and toggleMultiSelect clears both.
	 */
	private List<Integer> selectedPositions = new LinkedList<>();
	private ArrayList<ImageEntity> selectedEntities = new ArrayList<>();
	private boolean multiSelectMode;
	private BaseActivity activity;

	private MainViewModel mainViewModel;
	private AlbumViewModel albumViewModel;
	/**
	 * Adapter index of the image last opened in or returned from the editor; it is -1 when the
	 * repository's current image is not in the bucket, which makes onMapSharedElements drop all
	 * shared elements.
	 */
	private int currentPosition;

	/**
	 * Preset code held back when the free preset limit is reached; both cancel paths of the limit
	 * flow set it to null.
	 */
	private String pendingPresetPath;

	public AlbumPresenter(BaseActivity activity, AlbumConfig config) {
		super(activity);
		// Both view models are scoped to the activity, so any fragment of the same activity sees
		// the same selection and edit-mode values.
		mainViewModel = ViewModelProviders.of(activity).get(MainViewModel.class);
		albumViewModel = ViewModelProviders.of(activity).get(AlbumViewModel.class);
		// config and its recyclerView are dereferenced in bindAlbumView and findViewAt, so they
		// are checked before any binding happens.
		Preconditions.checkNotNull(config);
		Preconditions.checkNotNull(config.recyclerView);
		this.config = config;
		bindAlbumView(config);
		this.activity = activity;
	}

	/**
	 * Listener told whether the album is empty
	 */
	public interface AlbumSelectionListener {
		void onSelectionChanged(boolean isEmpty);
	}

	/**
	 * Config of Album
	 */
	public static class AlbumConfig {
		/**
		 * Defaults to AlbumImageViewHolder; onMultiSelectAction uses this class to build every
		 * item it registers.
		 */
		private Class<? extends ItemViewHolder<? extends ImageEntity>> itemClass = AlbumImageViewHolder.class;
		private String title;
		/**
		 * Package-visible so PhotoMenuCallback can read it; onMultiSelectAction, onActivityResult
		 * and deletePhoto call it without a null check, so it needs to be set before those paths
		 * run.
		 */
		AlbumSelectionListener selectionListener;
		/**
		 * Required and final in practice: only the constructor sets it, and AlbumPresenter rejects
		 * a null value.
		 */
		private AlbumRecyclerView recyclerView;

		public AlbumConfig(AlbumRecyclerView recyclerView) {
			this.recyclerView = recyclerView;
		}

		public Class<? extends ItemViewHolder<? extends ImageEntity>> getItemClass() {
			return itemClass;
		}

		public String getTitle() {
			return title;
		}

		public AlbumSelectionListener getSelectionListener() {
			return selectionListener;
		}

		public AlbumConfig setSelectionListener(AlbumSelectionListener selectionListener) {
			this.selectionListener = selectionListener;
			return this;
		}

		public AlbumConfig setTitle(String title) {
			this.title = title;
			return this;
		}

		public AlbumConfig setItemClass(Class<? extends ItemViewHolder<? extends ImageEntity>> itemClass) {
			this.itemClass = itemClass;
			return this;
		}
	}

	/**
	 * Replaces the config and wires both input paths: item clicks go through ItemLongPressCallback
	 * and long clicks through ItemSelectionListener, each holding this presenter.
	 */
	public void bindAlbumView(AlbumConfig config) {
		this.config = config;
		// Handles clicks on image items
		registerClickHandler(new ItemLongPressCallback(this), ImageEntity.class);
		this.config.recyclerView.setOnItemLongClickListener(new ItemSelectionListener(this));
	}

	@Override
	protected void onItemSelected(AdapterItem item) {
		// Outside multi-select mode a selection tap does nothing here; single taps are handled by
		// the registered click handler instead.
		if (multiSelectMode) {
			int position = getPosition(item.getData());
			// Toggles the tapped item, using its data's adapter position rather than a cached
			// index.
			setItemSelected(position, !isSelected(position));
		}
	}

	private void onItemPress(int position) {
		AnalyticsManager.logEvent("photo_press");

		ImageEntity entity = getEntityAt(position);
		if (entity != null) {
			showImageOptions(position, entity);
		}
	}

	/**
	 * Idempotent for adds: selecting an already selected position changes nothing but still
	 * republishes the state and refreshes the row. Edit mode is true exactly while at least one
	 * position is selected.
	 */
	public void setItemSelected(int position, boolean selected) {
		if (selected) {
			if (!isSelected(position)) {
				selectedPositions.add(position);
				selectedEntities.add(getEntityAt(position));
			}
		} else {
			selectedPositions.remove(Integer.valueOf(position));
			// Removes by equality of the entity currently at this position, so it relies on the
			// adapter's item at that index not having changed since it was selected.
			selectedEntities.remove(getEntityAt(position));
		}
		albumViewModel.getSelectedImages().setValue(selectedEntities);
		albumViewModel.getEditMode().setValue(selectedPositions.isEmpty() ? false : true);
		// 通知项目更改
		notifyItemChanged(position, CHECK_CHANGE_TAG);
	}

	/**
	 * Sets the selection of every item after start up to and including end
	 *
	 * @param start    From start
	 * @param end      to end
	 * @param selected select or unselect
	 */
	public void setRangeSelected(int start, int end, boolean selected) {
		if (!multiSelectMode)
			return;

		// Walks backwards when end is before start. For example, start 5 and end 2 gives step -1
		// and visits 4, 3, 2; start equal to end visits nothing.
		int step = end < start ? -1 : 1;
		for (int position = start; position != end; ) {
			position += step;
			setItemSelected(position, selected);
		}
	}

	/**
	 * 显示图片可用操作
	 */
	public void showImageOptions(int position, ImageEntity entity) {
		Activity currentActivity = ActivityStackManager.getCurrentActivity();
		// Only a BaseActivity on top of the activity stack can host the options dialog; otherwise
		// the press is ignored.
		if (!(currentActivity instanceof BaseActivity))
			return;
		new AlbumLongPressDialog(currentActivity, entity, false, new PhotoMenuCallback(this, entity)).showDialog();
	}

	/**
	 * Toggle Multi Select Mode
	 */
	public void toggleMultiSelect() {
		// Any switch of mode, on or off, drops the whole selection and edit mode so a new session
		// starts empty.
		multiSelectMode = !multiSelectMode;
		selectedPositions.clear();
		selectedEntities.clear();
		albumViewModel.getEditMode().setValue(false);
		notifyPayloadChanged(CHECK_CHANGE_TAG);
	}

	@Override
	public void onMapSharedElements(int position, List<String> names, Map<String, View> sharedElements) {
		if (CollectionUtils.isCollectionEmpty(names)) return;

		if (currentPosition < 0) {
			sharedElements.clear();
			return;
		}

		View view = findViewAt(currentPosition);
		if (view != null) {

			// On API 21 only, the source ImageView is forced to CENTER_CROP before it is used as
			// the shared element.
			if (view instanceof ImageView
					&& Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
				((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			sharedElements.put(names.get(0), view);
		}
	}

	/**
	 * Replaces the album items with the given images
	 */
	public void onMultiSelectAction(List<ImageEntity> selection) {
		if (CollectionUtils.isCollectionEmpty(selection)) {
			config.selectionListener.onSelectionChanged(true);
			this.replaceItems(null);
			return;
		}

		ArrayList<ImageEntity> newSelection = new ArrayList<>(selection);
		registerItems(ItemListBuilder.create().addItems(newSelection, config.itemClass).getItems(), false);
		config.selectionListener.onSelectionChanged(false);
	}

	/**
	 * Get Config
	 */
	public AlbumConfig getConfig() {
		return config;
	}

	/**
	 * Get Item at n
	 */
	public ImageEntity getEntityAt(int position) {
		// Bounds-checks only the upper end, returning null for an index past the last item.
		if (position >= items.size()) return null;
		return (ImageEntity) items.get(position).getData();
	}

	/**
	 * Get all selected Items
	 */
	public ArrayList<ImageEntity> getSelectedEntities() {
		return selectedEntities;
	}

	/**
	 * Get View at n
	 */
	public View findViewAt(int position) {
		// Uses the layout position, so this returns null for rows that are not laid out (scrolled
		// away) or whose holder does not implement ItemViewProvider.
		RecyclerView.ViewHolder viewHolder = config.recyclerView.findViewHolderForLayoutPosition(position);
		if (!(viewHolder instanceof ItemViewProvider)) return null;
		return ((ItemViewProvider) viewHolder).getItemView();
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	/**
	 * Is selected at n
	 */
	public boolean isSelected(int position) {
		// NO_POSITION (-1) is never selected, even though the list could hold it.
		return position != RecyclerView.NO_POSITION && selectedPositions.contains(position);
	}

	/**
	 * Is Multi Select Mode
	 */
	public boolean isMultiSelectMode() {
		return multiSelectMode;
	}

	@Override
	public void onActivityResult(int requestCode, Intent data) {
		// Coming back from a request tagged with the thumbnail key, the enter transition is
		// postponed until the grid is ready; it is restarted further down.
		if (requestCode == ImageLoaderUtils.thumbnailTagKey) {
			activity.supportPostponeEnterTransition();
		}

		Bucket bucket = ImageRepository.getInstance().findBucketByName(config.title);
		// With no bucket named by the config title there is nothing to scroll to, so the postponed
		// transition is released at once.
		if (bucket == null) {
			activity.supportStartPostponedEnterTransition();
			return;
		}

		List<ImageEntity> images = bucket.getImages();

		// Syncs currentPosition to the image the repository holds now. This is -1 when that image
		// is not in this bucket, for example after it was removed.
		currentPosition = images.indexOf(ImageRepository.getInstance().getCurrentImage());

		if (CollectionUtils.isCollectionEmpty(images)) {
			config.selectionListener.onSelectionChanged(true);
		} else {
			View view = findViewAt(currentPosition);
			// When the target row is off screen it is scrolled into view first, so findViewAt can
			// find its view when the transition maps shared elements.
			if (view == null) {
				if (currentPosition > -1) {
					config.recyclerView.scrollToPosition(currentPosition);
				}
			}
		}

		// One-shot pre-draw hook: it removes itself, starts the transition, and returns false to
		// cancel this drawing pass so the next frame draws with the transition running.
		config.recyclerView.getViewTreeObserver()
				.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						config.recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
						// Start the postponed transition once the list is about to draw
						try {
							activity.supportStartPostponedEnterTransition();
						} catch (Exception e) {
						}
						return false;
					}
				});
	}

	private void exportForOtherApps(ImageEntity entity, int position) {
		AnalyticsManager.logEventWithParam("photo_press_share_sel", "platform", "export_other");
		renderAndCallback(entity, entity1 -> {
			ShareUtils.shareImage(ActivityStackManager.getCurrentActivity(), entity1.getPath());
		});
	}

	/**
	 * Shown once the free preset limit is hit; Buy opens the Pro dialog with argument 7, and
	 * Cancel drops the pending preset code.
	 */
	private void showPresetLimitDialog() {
		DialogBuilder.create(ActivityStackManager.getCurrentActivity(), "Max 3 Preset")
				.setTitle("Join Pomelo Pro to unlock all features.")
				.setPositiveButton("Buy", () -> {
					AnalyticsManager.logEvent("pro_unlock_preset_create_buy");
					new ProDialogController(ActivityStackManager.getCurrentActivity()).show(7);
				})
				.setNegativeButton("Cancel", () -> {
					clearPendingPath();
				})
				.show();
	}

	public static void showProDialog(AlbumPresenter presenter) {
		presenter.showPresetLimitDialog();
	}

	private void exportForInstagram(ImageEntity entity, int position) {
		renderAndCallback(entity, entity1 -> {
			AnalyticsManager.logEventWithParam("photo_press_share_sel", "platform", "instagram");
			Intent intent = new Intent();
			intent.setClass(ActivityStackManager.getCurrentActivity(), InstagramShareActivity.class);
			intent.putExtra("imageEntity", entity1);
			ActivityStackManager.getCurrentActivity().startActivity(intent);
		});
	}

	private void exportForInstagramStory(ImageEntity entity, int position) {
		renderAndCallback(entity, entity1 -> {
			AnalyticsManager.logEventWithParam("photo_press_share_sel", "platform", "instagram_story");
			Intent intent = new Intent();
			intent.setClass(ActivityStackManager.getCurrentActivity(), InstagramStoryActivity.class);
			intent.putExtra("imageEntity", entity1);
			ActivityStackManager.getCurrentActivity().startActivity(intent);
		});
	}

	/**
	 * Each sheet entry gets a callback object holding this presenter and the entity; the three
	 * callback classes route to the Instagram, Instagram Story and other-apps export methods.
	 */
	final void showShareDialog(ImageEntity entity) {
		BottomSheet.create(ActivityStackManager.getCurrentActivity())
				.addStyledItem("Instagram", new BottomSheet.ItemStyle(com.renvozo.library.util.res.ResourceUtils.getDrawable(R.drawable.ic_share_to_ins)), new ImageEntityDragCallback(this, entity))
				.addStyledItem("Instagram Story", new BottomSheet.ItemStyle(com.renvozo.library.util.res.ResourceUtils.getDrawable(R.drawable.ic_share_to_story)),
						new ImageEntityPositionCallback(this, entity))
				.addStyledItem("Export to Other Apps", new BottomSheet.ItemStyle(com.renvozo.library.util.res.ResourceUtils.getDrawable(R.drawable.ic_share_more)),
						new ImageEntityIndexCallback(this, entity)).show();

	}

	/**
	 * Always returns false, including when it opens the editor. It refuses while multi-select is
	 * on or a MainViewModel dialog is shown. Otherwise it records the bucket and image in
	 * ImageRepository before starting the editor, which onActivityResult later reads back.
	 */
	private boolean openStudio(int position, ImageEntity entity) {
		if (isMultiSelectMode()) {
			return false;
		} else if (mainViewModel.isDialogShown()) {
			return false;
		} else {
			AppsFlyerController.logEvent("album_clk_photo");
			AnalyticsManager.logEvent("photo_edit");
			currentPosition = position;
			// 签上已选择图库项目名称
			ImageRepository.getInstance().setCurrentBucketByName(config.title);
			ImageRepository.getInstance().setCurrentImage(entity);
			ImageStudioActivity.startEditor(activity, findViewAt(position));
		}
		return false;
	}

	private void onPresetCreated(Integer pid, NewPresetEntity preset) {
		if (preset != null) {
			AnalyticsManager.logEventWithParam("preset_create_suc", "方式", "相册页创建");
			NewPresetManager.getInstance().savePreset(preset);
			ToastUtils.showToast("Preset Create");
		} else {
			// A null preset counts as a failure; the second stat parameter is true when pid is
			// nonzero.
			AnalyticsManager.logEventWithParams("preset_create_failed", PresetConverter.buildStatParams(1, pid != 0));
			ToastUtils.showToast("Create preset failed. Please try again.");
		}
		// Dismissed on both branches, closing the dialog shown by createPresetFromPath before the
		// fetch.
		activity.dismissShareDialog();
	}

	public void clearPendingPath() {
		pendingPresetPath = null;
	}

	/**
	 * Shows the share dialog, then moves the preset work for this entity onto the priority
	 * executor so decoding stays off the calling thread.
	 */
	public void prepareForPreset(ImageEntity entity) {
		activity.showShareDialog();
		PriorityExecutors.getPriorityExecutor().execute(new EntityActionRunnable(this, entity));
	}

	/**
	 * Gives the consumer a copy of the entity, never the original. An unedited image, or an edited
	 * one whose longer side is within getMaxDecodeSize, goes to the consumer at once on the
	 * calling thread. Example: a 4000x3000 edit with a limit of 4096 passes, while 6000x4000 goes
	 * to DualEntityTask on the executor with the share dialog shown.
	 */
	public void renderAndCallback(ImageEntity entity, @androidx.annotation.NonNull ValueConsumer<ImageEntity> consumer) {
		if (entity == null) return;
		ImageEntity rendered = new ImageEntity(entity);
		if (TextUtils.isEmpty(rendered.getEditEffectJson())) {
			consumer.accept(rendered);
		} else {
			int[] size = com.renvozo.library.util.bitmap.BitmapUtils.getImageSize(entity.getNonNullOriEditPath());
			int maxDecodeSize = ImageLoaderUtils.getMaxDecodeSize();
			if (Math.max(size[0], size[1]) <= maxDecodeSize) {
				consumer.accept(rendered);
			} else {
				activity.showShareDialog();
				PriorityExecutors.getPriorityExecutor().execute(new DualEntityTask(this, entity, rendered, consumer));
			}
		}
	}

	private void createPresetFromImage(ImageEntity entity) {
		// Decodes a sample of the image with 1080 as the size argument and reads an embedded
		// preset code from its pixels; an empty result means the image carries no preset.
		String filterCode = PresetConverter.decodePresetCode(ImageLoaderUtils.decodeSampled(entity.getNonNullOriEditPath(), 1080));
		if (!TextUtils.isEmpty(filterCode)) {
			createPresetFromPath(filterCode);
		} else {
			AnalyticsManager.logEventWithParams("preset_create_failed", PresetConverter.buildStatParams(1, false));
			// The toast is posted to the main thread, so this method can run on a worker thread.
			MainThreadUtils.runOnMainThread(() -> ToastUtils.showToast("No preset Found"));
			activity.dismissShareDialog();
		}
	}

	/**
	 * Bakes the entity's edits into a new JPEG and points the copy at that file. If saving fails
	 * the consumer is not called, but the dialog is still dismissed.
	 */
	private void renderEditedCopy(ImageEntity entity, ImageEntity rendered, ValueConsumer<ImageEntity> consumer) {
		Bitmap bitmap = ImageEffectUtils.renderEntityToBitmap(entity, false);
		String destPath = AppStoragePaths.newCameraJpgPath();
		if (BitmapUtils.saveBitmap(bitmap, destPath, false)) {
			rendered.setPath(destPath);
			consumer.accept(rendered);
		}
		activity.dismissShareDialog();
	}

	private void resetPendingPreset() {
		clearPendingPath();
	}

	private void noopAction() {
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	/**
	 * The order of checks is empty code, then network, then quota. Subscribers, or users with 0 to
	 * 2 saved presets, fetch the preset; a free user with 3 or more posts AlbumReloadTask, keeps
	 * the code in pendingPresetPath and closes the dialog.
	 */
	public void createPresetFromPath(String path) {
		if (TextUtils.isEmpty(path)) {
			MainThreadUtils.runOnMainThread(() -> ToastUtils.showToast("No preset Found"));
			return;
		}

		if (!com.renvozo.library.util.net.NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
			AnalyticsManager.logEventWithParams("preset_create_failed", PresetConverter.buildStatParams(1, true));
			MainThreadUtils.runOnMainThread(() -> ToastUtils.showToast(com.renvozo.library.util.res.ResourceUtils.getString(R.string.check_network_exception)));
			activity.dismissShareDialog();
			return;
		}
		if (SubscribePrefs.isEnabled() || NewPresetManager.getInstance().getPresetListSize() < 3) {
			activity.showShareDialog();
			NewPresetManager.getInstance().fetchPresetByCode(path, new PresetSelectionListener(this));
		} else {
			MainThreadUtils.runOnMainThread(new AlbumReloadTask(this));
			activity.dismissShareDialog();
			pendingPresetPath = path;
		}
	}

	public void copyRenderedImage(ImageEntity original, ImageEntity rendered, ValueConsumer<ImageEntity> consumer) {
		renderEditedCopy(original, rendered, consumer);
	}

	public void onPresetSaved(Integer pid, NewPresetEntity entity) {
		onPresetCreated(pid, entity);
	}

	public void onPresetDismissed() {
		resetPendingPreset();
	}

	public void onInstagramShare(ImageEntity entity, int position) {
		exportForInstagram(entity, position);
	}

	public void onInstagramStoryShare(ImageEntity entity, int position) {
		exportForInstagramStory(entity, position);
	}

	public void onExportOtherApps(ImageEntity entity, int position) {
		exportForOtherApps(entity, position);
	}

	public boolean onItemClick(int position, ImageEntity entity) {
		return openStudio(position, entity);
	}

	public void onPress(int position) {
		onItemPress(position);
	}

	public void onCreatePresetRequested(ImageEntity entity) {
		createPresetFromImage(entity);
	}
}

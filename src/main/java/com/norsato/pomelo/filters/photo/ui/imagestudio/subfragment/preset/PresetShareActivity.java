/*
 * Builds a screen for sharing an edit preset as an image: a looping, snapping carousel shows five
 * cards made from one preset, and the user can save or share the card in view. onCreate reads the
 * image path and preset from the intent, parses the preset's effect JSON and makes a QR bitmap of
 * its share URL; then it sets up the carousel and the listeners. The adapter's selectable flag,
 * set by the segment buttons, picks whether each card shows the QR bitmap or the preset code.
 * Saving and sharing capture a card view into a bitmap on a background executor, and the shared
 * flag lets onRestart close the screen after a share.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.FragmentPresetShareBinding;
import com.norsato.pomelo.filters.photo.binding.ItemPresetShareBinding;
import com.norsato.pomelo.filters.photo.binding.PresetShareItemBinding;
import com.norsato.pomelo.filters.photo.binding.ItemPresetShareCBinding;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.album.ImageRepository;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;
import com.norsato.pomelo.filters.photo.utils.AppStoragePaths;
import com.norsato.pomelo.filters.photo.utils.BitmapUtils;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.JsonUtils;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.norsato.pomelo.filters.photo.utils.QrCodeUtils;
import com.norsato.pomelo.filters.photo.utils.ShareUtils;
import com.norsato.pomelo.filters.photo.utils.StatusBarUtil;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.XSpanUtils;
import com.norsato.pomelo.filters.photo.utils.layoutManager.LoopLayoutManager;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemListBuilder;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.norsato.pomelo.filters.photo.utils.widget.title.ImageTitleItem;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PresetShareActivity extends BaseActivity {

    private static final String EXTRA_IMAGE_PATH = "IMAGE_PATH";
    private static final String EXTRA_PRESET = "PRESET";

    private FragmentPresetShareBinding binding;
    private String imagePath;
    private NewPresetEntity preset;
    private Bitmap shareBitmap;
    private PresetItemView adapter;
    private LoopLayoutManager layoutManager;
    private boolean shared;

    /**
     * Card holding the preset name; the adapter's selectable flag decides between the QR image and
     * the code label in the rounded layout, so both views' visibility is set on every bind to undo
     * a recycled state.
     */
    public static class PresetNameHolder extends ItemViewHolder<NewPresetEntity> {

        private ItemPresetShareBinding binding;

        public PresetNameHolder(Context context, ViewGroup root) {
            super(context, root, R.layout.item_preset_share_a);
            binding = DataBindingUtil.bind(this.itemView);
        }

        @Override
        public void bindItem(int i, AdapterItem<NewPresetEntity> adapterItem, List<Object> list) {
            super.bindItem(i, adapterItem, list);
            PresetItemView mAdapter = (PresetItemView) getAdapter();
            binding.titleText.setText(adapterItem.getData().getName());

            if (mAdapter.isSelectable()) {
                binding.ivQrCode.setVisibility(View.VISIBLE);
                binding.roundLayout.setVisibility(View.GONE);
                binding.ivQrCode.setImageBitmap(mAdapter.getImage());
            } else {
                binding.autoFitText.setText(mAdapter.getLabel());
                binding.ivQrCode.setVisibility(View.GONE);
                binding.roundLayout.setVisibility(View.VISIBLE);
            }

            // Returning false leaves the long press unconsumed after the adapter's listener has
            // run.
            binding.getRoot().setOnLongClickListener(v -> {
                if (mAdapter.getListener() != null) {
                    mAdapter.getListener().onLongClick(v);
                }
                return false;
            });
            Glide.with(context).load(mAdapter.getName()).into(binding.ivUser);
        }
    }

    /**
     * Card listing up to five of the preset's effects, one per text view, with a "more" marker
     * once there are six or more.
     */
    public static class PresetEffectHolder extends ItemViewHolder<NewPresetEntity> {

        private PresetShareItemBinding binding;

        public PresetEffectHolder(Context context, ViewGroup root) {
            super(context, root, R.layout.item_preset_share_b);
            binding = DataBindingUtil.bind(this.itemView);
        }

        @Override
        public void bindItem(int i, AdapterItem<NewPresetEntity> adapterItem, List<Object> list) {
            super.bindItem(i, adapterItem, list);
            PresetItemView mAdapter = (PresetItemView) getAdapter();
            if (mAdapter.isSelectable()) {
                binding.ivQrCode.setVisibility(View.VISIBLE);
                binding.rlPresetCode.setVisibility(View.GONE);
                binding.ivQrCode.setImageBitmap(mAdapter.getImage());
            } else {
                binding.tvPresetCode.setText(mAdapter.getLabel());
                binding.ivQrCode.setVisibility(View.GONE);
                binding.rlPresetCode.setVisibility(View.VISIBLE);
            }

            binding.getRoot().setOnLongClickListener(v -> {
                if (mAdapter.getListener() != null) {
                    mAdapter.getListener().onLongClick(v);
                }
                return false;
            });

            // If the effect list is null, none of the effect views is touched, so they keep
            // whatever visibility they had before.
            List<EffectEntity> effectEntities = adapterItem.getData().getEffectEntities();
            if (effectEntities != null) {
                if (effectEntities.size() >= 1) {
                    bindEffect(binding.tvTitle, effectEntities.get(0));
                } else {
                    binding.tvTitle.setVisibility(View.GONE);
                }
                if (effectEntities.size() >= 2) {
                    bindEffect(binding.tvSubtitle, effectEntities.get(1));
                } else {
                    binding.tvSubtitle.setVisibility(View.GONE);
                }
                if (effectEntities.size() >= 3) {
                    bindEffect(binding.tvPrice, effectEntities.get(2));
                } else {
                    binding.tvPrice.setVisibility(View.GONE);
                }
                if (effectEntities.size() >= 4) {
                    bindEffect(binding.tvCount, effectEntities.get(3));
                } else {
                    binding.tvCount.setVisibility(View.GONE);
                }
                if (effectEntities.size() >= 5) {
                    bindEffect(binding.tvLabel, effectEntities.get(4));
                } else {
                    binding.tvLabel.setVisibility(View.GONE);
                }
                if (effectEntities.size() >= 6) {
                    binding.tvMore.setVisibility(View.VISIBLE);
                } else {
                    binding.tvMore.setVisibility(View.GONE);
                }
            }
            Glide.with(context).load(mAdapter.getName()).into(binding.ivUser);
        }

        /**
         * Writes the effect's upper-cased name in bold black, then its strength as a signed number
         * in 40% black; it does nothing if the view, entity or effect type is null.
         */
        public void bindEffect(TextView tView, EffectEntity entity) {
            if (tView == null || entity == null || entity.getEffectEnum() == null) {
                return;
            }
            // Converts the stored alpha to the slider value for this effect type, which is the
            // number shown after the name.
            int progress = EffectHelper.toProgress(entity.getAlpha(), entity.getEffectEnum());

            XSpanUtils spanUtils = new XSpanUtils()
                    .append(com.renvozo.library.util.res.ResourceUtils.getString(entity.getEffectEnum().getNameResId()).toUpperCase())
                    .setFontSize(11, true).setBold()
                    .setForegroundColor(0xff000000);
            // Only positive values get a plus sign: 25 shows as " +25", while 0 shows as " 0" and
            // -12 as " -12", since the minus comes from the number itself.
            if (progress > 0){
                spanUtils.append(" +" + progress).setForegroundColor(0x66000000).setBold();
            } else {
                spanUtils.append(" " + progress).setForegroundColor(0x66000000).setBold();
            }
            spanUtils.setFontSize(11,true);
            tView.setText(spanUtils.create());

        }
    }

    /**
     * Styled card whose mask and title color depend on the bind position.
     */
    public static class PresetCardHolder extends ItemViewHolder<NewPresetEntity> {

        private ItemPresetShareCBinding binding;

        public PresetCardHolder(Context context, ViewGroup root) {
            super(context, root, R.layout.item_preset_share_c);
            binding = DataBindingUtil.bind(this.itemView);
        }

        @Override
        public void bindItem(int position, AdapterItem<NewPresetEntity> adapterItem, List<Object> list) {
            super.bindItem(position, adapterItem, list);
            PresetItemView mAdapter = (PresetItemView) getAdapter();
            // Positions 2, 3 and 4 each get their own mask drawable; any other position leaves the
            // mask as the layout or a recycled bind left it.
            switch (position) {
                case 2: {
                    binding.ivMask.setImageResource(R.drawable.ic_preset_card_mask1);
                    break;
                }
                case 3: {
                    binding.ivMask.setImageResource(R.drawable.ic_preset_card_mask2);
                    break;
                }
                case 4: {
                    binding.ivMask.setImageResource(R.drawable.ic_preset_card_mask3);
                    break;
                }
            }

            if (mAdapter.isSelectable()) {
                binding.ivQrCode.setVisibility(View.VISIBLE);
                binding.ratioLayout.setVisibility(View.GONE);
                binding.ivQrCode.setImageBitmap(mAdapter.getImage());
            } else {
                binding.autoFitText.setText(mAdapter.getLabel());
                binding.ivQrCode.setVisibility(View.GONE);
                binding.ratioLayout.setVisibility(View.VISIBLE);
            }

            // Position 1 gets white title text, position 0 black, and every other position a muted
            // brown.
            if (position == 1) {
                binding.titleText.setTextColor(0xffffffff);
            } else if (position == 0) {
                binding.titleText.setTextColor(0xff000000);
            } else {
                binding.titleText.setTextColor(0xff766661);
            }
            binding.titleText.setText("\"" + adapterItem.getData().getName() + "\"");
            binding.getRoot().setOnLongClickListener(v -> {
                if (mAdapter.getListener() != null) {
                    mAdapter.getListener().onLongClick(v);
                }
                return false;
            });
            Glide.with(context).load(mAdapter.getName()).into(binding.ivUser);
        }
    }

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 依赖intent extra
        if (!readIntentExtras()) {
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.fragment_preset_share);

        // 依赖binding的初始化
        StatusBarUtil.setTranslucent(this, 0);
        initPresetList();
        initListeners();
    }

    /**
     * 读取intent extra
     *
     * @return true: success; false: fail
     */
    private boolean readIntentExtras() {
        // Both extras are needed: an empty path or a null preset closes the activity.
        imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        preset = (NewPresetEntity) getIntent().getSerializableExtra(EXTRA_PRESET);

        if (TextUtils.isEmpty(imagePath) || preset == null) {
            finish();
            return false;
        }

        // The preset carries its effects as a JSON string; the parsed list is stored back on it so
        // PresetEffectHolder can read it through getEffectEntities.
        List<EffectEntity> list = JsonUtils.fromJsonType(preset.getEditEffects(), new TypeToken<List<EffectEntity>>() {
        }.getType());
        preset.setEffectEntities(list);

        // The QR code is made once here at 90 dp square and shared by every card through the
        // adapter.
        shareBitmap = QrCodeUtils.createQrCode(
                preset.getShareUrl(), DeviceUtils.dpToPx(90f), DeviceUtils.dpToPx(90f));

        return true;
    }

    private void initPresetList() {
        adapter = new PresetItemView(this, imagePath);
        adapter.setLabel(preset.getCode());
        adapter.setImage(shareBitmap);
        adapter.setLongClickListener(this::handleItemLongClick);
        // Starts in QR mode, which matches segment 0 being selected in initListeners.
        adapter.setSelectable(true);

        layoutManager = new LoopLayoutManager();
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        LoopLayoutManager.LoopSnapHelper snapHelper = new LoopLayoutManager.LoopSnapHelper(layoutManager);
        snapHelper.attachToRecyclerView(binding.recyclerView);

        // Five items of the same preset: adapter position 0 is the name card, 1 the effects card,
        // and 2 to 4 the styled cards, which is why the indicator size is 5.
        adapter.replaceItems(
                ItemListBuilder.create()
                        .addItems(Arrays.asList(preset), PresetNameHolder.class)
                        .addItems(Arrays.asList(preset), PresetEffectHolder.class)
                        .addItems(Arrays.asList(preset, preset, preset), PresetCardHolder.class)
                        .getItems()
        );
        binding.pageIndicator.setSize(5);
        binding.pageIndicator.setPosition(0);

        // A snap to a new item updates both the indicator and the layout manager's current index,
        // which captureCurrentPreview and the analytics use.
        snapHelper.setOnPositionSelectedListener(this::setPreviewPosition);
    }

    private void initListeners() {
        binding.segmentButtonGroup.setOnSelectListener(this::applyPageState);
        // Selecting position 0 calls applyPageState, so QR mode is applied at once.
        binding.segmentButtonGroup.selectPosition(0);

        binding.frameLayout.setOnClickListener(this::shareCurrentPreview);

        binding.titleBar.addItemWithGravity(new ImageTitleItem(R.drawable.ic_back_white) {
            @Override
            public void onItemClick(View view) {
                PresetShareActivity.this.onBackPressed();
            }
        }, Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // Runs once, before the first draw: the listener removes itself, ends the
        // layout-in-progress state and re-binds with payload 1; returning false cancels that draw
        // pass so the next one shows the re-bound cards.
        binding.getRoot().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                binding.getRoot().getViewTreeObserver().removeOnPreDrawListener(this);
                layoutManager.setLayoutInProgress(false);
                adapter.notifyPayloadChanged(1);
                return false;
            }
        });
    }

    boolean handleItemLongClick(View view) {
        this.showShareDialog(view);
        return false;
    }

    void setPreviewPosition(int position) {
        binding.pageIndicator.setPosition(position);
        layoutManager.setCurrentIndex(position);
    }

    /**
     * Segment 0 means QR mode and any other segment means code mode; the cards re-bind through the
     * payload so the change is shown.
     */
    void applyPageState(int checkedId) {
        adapter.setSelectable(checkedId == 0);
        layoutManager.setLayoutInProgress(false);
        adapter.notifyPayloadChanged(1);
    }

    void shareCurrentPreview(View view) {
        this.shareImage();
    }

    /**
     * Logs the event with the current mode and style, then captures and shares off the main
     * thread.
     */
    private void shareImage() {
        AnalyticsManager.logEventWithParams("preset_share_image", getAnalyticsParams());
        showShareDialog();
        PriorityExecutors.getPriorityExecutor().execute(this::exportAndSharePreview);
    }

    void saveImage(View view) {
        AnalyticsManager.logEventWithParams("preset_save_image", getAnalyticsParams());
        showShareDialog();
        // The long-pressed view is passed on, so Save captures that card rather than the one at
        // the current index.
        PriorityExecutors.getPriorityExecutor().execute(() -> saveViewToAlbum(view));
    }

    void handleShareRequest(int callback) {
        this.shareImage();
    }

    /**
     * Bottom sheet with two actions: Save captures the given view, while Share uses the current
     * carousel item.
     */
    private void showShareDialog(View source) {
        BottomSheet.create(this)
                .addItem("Save", position -> saveImage(source))
                .addItem("Share", this::handleShareRequest)
                .show();
    }

    void handlePhotoSaved() {
        ToastUtils.showToast("Photo Saved");
        dismissShareDialog();
    }

    /**
     * Runs on the background executor; a null or zero-height capture ends the work silently.
     */
    void saveViewToAlbum(View view) {
        Bitmap bitmap = ViewUtils.captureBitmap(view);
        if (bitmap == null || bitmap.getHeight() == 0) return;
        // Short captures are scaled up so they are at least 1080 px tall: a 720 px tall capture is
        // scaled by 1.5 to 1080 px, while taller ones stay as they are.
        if (bitmap.getHeight() < 1080) {
            bitmap = com.renvozo.library.util.bitmap.BitmapUtils.scaleBitmap(bitmap, 1080f / bitmap.getHeight(), true);
        }
        String newPath = AppStoragePaths.newPresetPath();
        BitmapUtils.saveBitmap(bitmap, newPath, true);
        // The saved file is added to the image repository so the app's album lists it.
        ImageEntity imageEntity = ImageEntity.create(bitmap, newPath);
        ImageRepository.getInstance().addCameraImage(imageEntity);
        // Toasts must run on the main thread, so the result goes back there.
        MainThreadUtils.runOnMainThread(this::handlePhotoSaved);
    }

    /**
     * Same capture and 1080 px scaling as saveViewToAlbum, but it captures the current carousel
     * item and saves to the share path before handing the file to the share sheet.
     */
    void exportAndSharePreview() {
        Bitmap bitmap = captureCurrentPreview();
        if (bitmap == null || bitmap.getHeight() == 0) return;
        if (bitmap.getHeight() < 1080) bitmap = com.renvozo.library.util.bitmap.BitmapUtils.scaleBitmap(
                bitmap, 1080f / bitmap.getHeight(), true);
        String newPath = AppStoragePaths.newSharePresetPath();
        BitmapUtils.saveBitmap(bitmap, newPath, false);
        ShareUtils.shareImage(this, newPath);
        // Set after the share call so that onRestart, on return from the sharing app, closes this
        // screen.
        shared = true;
        dismissShareDialog();
    }

    /**
     * "方式" records QR or code mode. "样式" maps the current index: 0 gives 3, 1 gives 4, and any
     * other index gives index minus 2, so the styled cards at 2, 3 and 4 report 0, 1 and 2.
     */
    private Map<String, String> getAnalyticsParams() {
        int n = 4;
        Map<String, String> params = new HashMap<>(n);
        if (adapter.isSelectable()) {
            params.put("方式", "QRcode");
        } else {
            params.put("方式", "COD");
        }
        int n2 = layoutManager.getCurrentIndex();
        switch (n2) {
            case 0: {
                n = 3;
                break;
            }
            case 1: {
                n = 4;
                break;
            }
            default: {
                n = n2 - 2;
                break;
            }
        }
        params.put("样式", n + "");
        return params;
    }

    /**
     * Does nothing when the image is null; the preset is passed as a Serializable extra, which
     * readIntentExtras reads back.
     */
    public static void start(BaseActivity activity, ImageEntity imageEntity, NewPresetEntity preset) {
        if (imageEntity == null) return;
        Intent starter = new Intent(activity, PresetShareActivity.class);
        starter.putExtra(EXTRA_IMAGE_PATH, imageEntity.getPath());
        starter.putExtra(EXTRA_PRESET, preset);
        activity.startActivity(starter);
    }

    /**
     * onRestart runs before onResume, so it sees the flag set by a share before onResume clears
     * it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (shared) {
            ToastUtils.showToast("Preset Shared");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag each time the screen resumes, so only a share done since then closes the
        // screen on the next return.
        shared = false;
    }

    /**
     * Captures the view of the item at the layout manager's current index, as set by
     * setPreviewPosition.
     */
    public Bitmap captureCurrentPreview() {
        return ViewUtils.captureBitmap(layoutManager.findViewByPosition(layoutManager.getCurrentIndex()));
    }
}

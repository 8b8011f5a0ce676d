/*
 * Shows one market preset and acts on it. It opens either with the entity in the intent or, for a
 * market id, fetches the entity first; both paths reach showPreset, which loads the page and wires
 * the action buttons. The public on* methods act on outcomes. onFavoriteToggle sets the mark,
 * onFlagChanged adds or removes the favourite, and onAddFavorite or onRemoveFavorite record the
 * change. Trying a preset downloads it and opens the photo picker, after the pro dialog when the
 * preset is paid. A listener given to launch learns at onDestroy whether favourites changed.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.DialogPresetDetailBinding;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;
import com.norsato.pomelo.filters.photo.request.ApiManager;
import com.norsato.pomelo.filters.photo.request.ResponseCallback;
import com.norsato.pomelo.filters.photo.request.api.PresetApi;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetManager;
import com.norsato.pomelo.filters.photo.ui.pro.ProDialogController;
import com.norsato.pomelo.filters.photo.ui.pro.SubscribePrefs;
import com.norsato.pomelo.filters.photo.ui.select.SelectPhotoDelegate;
import com.norsato.pomelo.filters.photo.ui.share.InteriorWebConnectListener;
import com.norsato.pomelo.filters.photo.utils.ActivityStackManager;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.ShareUtils;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.norsato.pomelo.filters.photo.utils.widget.Base64Util;

/**
 * Detail of one market preset: its page in a web view, and a bottom bar to close, favourite
 * (stored as a BASIC preset), share its code, and try it on a photo through the picker. Paid
 * presets ask for pro first.
 */
public class PresetDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the serialized PresetMarketEntity. EXTRA_PRESET_ID holds only a market id and is read
     * when no entity is given.
     */
    public static final String EXTRA_PRESET = "preset";
    public static final String EXTRA_PRESET_ID = "presetId";

    /**
     * Told, when the detail closes, whether the favourites changed.
     */
    public interface ResultListener {
        void onResult(Boolean changed);
    }

    /**
     * Carries a listener from launch to onCreate, since it cannot travel in the Intent. onCreate
     * takes and clears it, so it belongs to the next detail that opens.
     */
    private static ResultListener pendingListener;

    private DialogPresetDetailBinding binding;
    private PresetMarketEntity entity;
    private ResultListener resultListener;
    private boolean favorite;
    private boolean favoriteChanged;
    /**
     * Stays -1 until onFavoriteCount stores a count.
     */
    private int favoriteCount = -1;

    public static void launch(PresetMarketEntity entity) {
        launch(entity, null);
    }

    public static void start(PresetMarketEntity entity) {
        // Same as launch(entity): opens the detail without a listener.
        launch(entity, null);
    }

    /**
     * Opens the detail of a preset known only by its market id (a deep link); the detail is
     * fetched first.
     */
    public static void launch(String presetId) {
        Activity activity = ActivityStackManager.getCurrentActivity();
        if (activity == null || TextUtils.isEmpty(presetId)) {
            return;
        }
        // Clears any listener left from an earlier launch so it is not attached to this detail.
        pendingListener = null;
        Intent intent = new Intent(activity, PresetDetailActivity.class);
        intent.putExtra(EXTRA_PRESET_ID, presetId);
        activity.startActivity(intent);
    }

    /**
     * A stored preset that came from the market opens its market detail.
     */
    public static void start(NewPresetEntity preset) {
        if (preset != null) {
            // An empty or missing online id is ignored by launch(String).
            launch(preset.getOnlineId());
        }
    }

    public static void launch(PresetMarketEntity entity, ResultListener listener) {
        Activity activity = ActivityStackManager.getCurrentActivity();
        // With no foreground activity nothing opens, and the listener is not kept.
        if (activity == null || entity == null) {
            return;
        }
        pendingListener = listener;
        Intent intent = new Intent(activity, PresetDetailActivity.class);
        intent.putExtra(EXTRA_PRESET, entity);
        activity.startActivity(intent);
    }

    /**
     * After a favourite is added the editor's list of favourites is read again.
     */
    public static void runReloadTask() {
        NewPresetManager.getInstance().reloadPresets(NewPresetEntity.TypeLevel.BASIC);
    }

    /**
     * After a favourite is removed it must no longer be the editor's chosen preset.
     */
    public static void runClearTask() {
        NewPresetManager.getInstance().setSelectedPreset(null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_preset_detail);
        entity = (PresetMarketEntity) getIntent().getSerializableExtra(EXTRA_PRESET);
        // Taken before any early finish, so onDestroy can still report to it.
        resultListener = pendingListener;
        pendingListener = null;
        // Only close works until the preset is known; the other buttons get listeners in
        // showPreset, after entity is set.
        binding.zoomClose.setOnClickListener(this);
        if (entity != null) {
            showPreset();
            return;
        }
        String presetId = getIntent().getStringExtra(EXTRA_PRESET_ID);
        if (TextUtils.isEmpty(presetId)) {
            finish();
            return;
        }
        ApiManager.create(PresetApi.class).loadPresetDetail(presetId, new ResponseCallback<PresetMarketEntity>() {
            @Override
            public void onNext(PresetMarketEntity detail) {
                // An empty answer is treated like a failed request: a toast, then the detail
                // closes.
                if (detail == null) {
                    onError(null);
                    return;
                }
                entity = detail;
                showPreset();
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showToast("Load preset failed. Please try again.");
                finish();
            }
        });
    }

    private void showPreset() {
        // A fetched detail may arrive after the activity has begun closing.
        if (isFinishing()) {
            return;
        }
        // The page is loaded only when the address is not empty.
        if (!TextUtils.isEmpty(entity.getIcon())) {
            binding.webView.setWebConnectListener(new InteriorWebConnectListener(binding.webView, entity.getIcon()));
            binding.webView.loadUrl(entity.getIcon());
        }
        binding.zoomFavorite.setOnClickListener(this);
        binding.zoomShare.setOnClickListener(this);
        binding.roundButton.setOnClickListener(this);
        // The favourite mark follows the stored presets.
        NewPresetManager.getInstance().findPresetByName(entity.getmId(), new PresetDetailStateCallback(this));
        AnalyticsManager.logEventWithParam("preset_detail_imp", "preset_id", entity.getmId());
    }

    @Override
    public void onClick(View v) {
        if (v == binding.zoomClose) {
            finish();
        } else if (v == binding.zoomFavorite) {
            // Whether it is a favourite now is read again before it is added or removed.
            NewPresetManager.getInstance().findPresetByName(entity.getmId(), new PresetDetailFlagCallback(this));
        } else if (v == binding.zoomShare) {
            // Shares the name followed by the decoded preset code.
            ShareUtils.shareText(this, entity.getName() + " " + Base64Util.decodeBase64(entity.getCode()), entity.getName());
        } else if (v == binding.roundButton) {
            tryPreset();
        }
    }

    /**
     * A paid preset needs pro; the pro dialog's result comes back through onTrialState.
     */
    private void tryPreset() {
        AnalyticsManager.logEventWithParam("preset_detail_try", "preset_id", entity.getmId());
        // Asks for pro only for a paid preset while the subscription is off; otherwise the preset
        // is applied at once.
        if (entity.isNeedPay() && !SubscribePrefs.isEnabled()) {
            new ProDialogController(this).showWithCallback(7, new PresetDetailPermissionCallback(this));
        } else {
            applyPreset();
        }
    }

    private void applyPreset() {
        showShareDialog();
        // NONE stores the preset without putting it among the favourites (BASIC). onApply
        // dismisses the dialog shown above.
        NewPresetManager.getInstance().downloadPreset(entity, NewPresetEntity.TypeLevel.NONE, new PresetDetailListCallback(this));
    }

    public void onTrialState(boolean purchased) {
        // The subscription is checked again, so the preset is still applied if pro became active
        // while purchased is false.
        if (purchased || SubscribePrefs.isEnabled()) {
            applyPreset();
        }
    }

    /**
     * The preset is stored, so the picker can open the editor with it.
     */
    public void onApply(NewPresetEntity preset) {
        dismissShareDialog();
        if (preset == null) {
            ToastUtils.showToast("Load preset failed. Please try again.");
            return;
        }
        // The picker gets the market entity, not the stored preset.
        new SelectPhotoDelegate(this).startSelection(entity);
    }

    public void onFavoriteToggle(Boolean isFavorite) {
        // A null answer counts as not a favourite; the selected state draws the mark.
        favorite = isFavorite != null && isFavorite;
        binding.imageView.setSelected(favorite);
    }

    public void onFlagChanged(Boolean isFavorite) {
        // A current favourite is removed, with no dialog. Otherwise the preset is stored as BASIC
        // under a dialog that onAddFavorite dismisses.
        if (isFavorite != null && isFavorite) {
            NewPresetManager.getInstance().removeMarketPreset(entity, new PresetDetailEntityListCallback(this));
        } else {
            showShareDialog();
            NewPresetManager.getInstance().loadPreset(entity, NewPresetEntity.TypeLevel.BASIC, new PresetDetailEntityCallback(this));
        }
    }

    public void onAddFavorite(NewPresetEntity preset) {
        dismissShareDialog();
        if (preset == null) {
            ToastUtils.showToast("Load preset failed. Please try again.");
            return;
        }
        // Marked so the listener learns at onDestroy that favourites changed.
        favoriteChanged = true;
        onFavoriteToggle(true);
        NewPresetManager.getInstance().loadPresetsByType(new PresetDetailIntegerCallback(this));
        MainThreadUtils.runOnMainThread(PresetDetailReloadCallback.INSTANCE);
    }

    public void onRemoveFavorite(NewPresetEntity preset) {
        // The preset is not read, so even a null one counts as removed.
        favoriteChanged = true;
        onFavoriteToggle(false);
        NewPresetManager.getInstance().loadPresetsByType(new PresetDetailIntegerCallback(this));
        MainThreadUtils.runOnMainThread(PresetDetailClearCallback.INSTANCE);
    }

    public void onFavoriteCount(Integer count) {
        // A null count is stored as 0.
        favoriteCount = count == null ? 0 : count;
        AnalyticsManager.logEventWithParam("preset_favorite_count", "count", String.valueOf(favoriteCount));
    }

    public boolean isFavorite() {
        return favorite;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    @Override
    protected void onDestroy() {
        if (resultListener != null) {
            // Reports once, as the detail is destroyed, whether any add or remove took place.
            new PresetDetailBooleanCallback(resultListener).accept(favoriteChanged);
        }
        super.onDestroy();
    }
}

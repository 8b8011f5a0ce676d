/*
 * Photo picker screen that works in one of four modes, chosen once from the "feature" intent
 * extra. The album grid is fed by the repository's all-photos LiveData through
 * SelectedAlbumObserver, and the presenter's loading signal arrives through LoadingStateListener.
 * Each tap goes through ItemSelectListener into onImageSelected, which records the bucket and
 * image in ImageRepository and then takes one of four paths: a preset lookup on the priority
 * executor that later reopens the studio through PresetLoadTask and PresetStudioTask, a direct
 * studio launch for a feature or for a protocol, or a plain result back to SelectPhotoFragment.
 */
package com.norsato.pomelo.filters.photo.ui.select;

import android.app.SharedElementCallback;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AppsFlyerController;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.ActivitySelectPhotoBinding;
import com.norsato.pomelo.filters.photo.db.Database;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;
import com.norsato.pomelo.filters.photo.ui.album.AlbumImageViewHolder;
import com.norsato.pomelo.filters.photo.ui.album.AlbumPresenter;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.album.ImageRepository;
import com.norsato.pomelo.filters.photo.ui.album.bucket.Bucket;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioActivity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetEntity;
import com.norsato.pomelo.filters.photo.ui.market.netError.FeatureBean;
import com.norsato.pomelo.filters.photo.utils.ClickThrottle;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.norsato.pomelo.filters.photo.utils.StatusBarUtil;
import com.norsato.pomelo.filters.photo.utils.widget.title.TextTitleItem;
import com.norsato.pomelo.filters.photo.web.ProtocolEntity;
import com.renvozo.library.application.BaseApplication;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SelectPhotoActivity extends BaseActivity {

    /**
     * Created in initViews. It is null only before then, and the shared-element callback and
     * onActivityReenter guard against that.
     */
    private AlbumPresenter albumAdapter;


    /**
     * initViews sets at most one of these three fields, using an else-if chain. That is why
     * onImageSelected can test them in order with no overlap. When all three are null, the screen
     * acts as a plain picker.
     */
    private PresetMarketEntity marketEntity;

    private ProtocolEntity protocolEntity2;

    private FeatureBean featureBean;
    private ActivitySelectPhotoBinding binding;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews, because every view access in this class goes
        // through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_photo);
        StatusBarUtil.setTranslucent(this, 0);
        initViews();
    }

    public void initViews() {
        binding.titleBar.addItem(new TextTitleItem("Cancel") {
            @Override
            public void onItemClick(View v) {
                // SelectPhotoFragment maps this result code to ImageSelectCallback.onCancel.
                setResult(SelectPhotoFragment.RESULT_SELECT_CANCELLED);
                finish();
            }
        });
        // This uses the same key as SelectPhotoFragment.EXTRA_FEATURE. A missing extra, or one of
        // any other type, leaves all three mode fields null.
        Serializable serializable = getIntent().getSerializableExtra("feature");
        if (serializable instanceof PresetMarketEntity) {
            marketEntity = (PresetMarketEntity) serializable;
        } else if (serializable instanceof FeatureBean) {
            featureBean = (FeatureBean) serializable;
        } else if (serializable instanceof ProtocolEntity) {
             protocolEntity2 = (ProtocolEntity) serializable;
        }


        //初始化相册列表
        albumAdapter = new AlbumPresenter(this, new AlbumPresenter.AlbumConfig(binding.albumList)
                .setItemClass(AlbumImageViewHolder.class).setTitle("All Photos").setSelectionListener(new LoadingStateListener(this)));
        // Item taps go through ItemSelectListener to onImageSelected. The position it passes is
        // the index used later by findViewAt.
        albumAdapter.registerClickHandler(new ItemSelectListener(this), ImageEntity.class);
        binding.albumList.setAdapter(albumAdapter);

        // The activity is the lifecycle owner here, so bucket updates reach onAlbumSelected only
        // while it is active. Each update replaces the presenter's images with that bucket's
        // images.
        ImageRepository.getInstance().getAllPhotosLiveData().observe(this, new SelectedAlbumObserver(this));
        // This maps the album views to shared elements for the exit transition into the image
        // studio.
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                super.onMapSharedElements(names, sharedElements);
                if (albumAdapter != null) {
                    albumAdapter.onMapSharedElements(0/*always zero*/, names, sharedElements);
                }
            }
        });
    }

    public void onAlbumSelected(Bucket b) {
        // A null bucket, or an update that arrives before the presenter exists, is ignored.
        if (albumAdapter != null && b != null) {
            albumAdapter.onMultiSelectAction(b.getImages());
        }
    }

    /**
     * This returns false on every path. When ClickThrottle.isFastClick() is true, the tap is
     * dropped before any state changes.
     */
    public boolean onImageSelected(int index, ImageEntity imageEntity) {
        // The throttle is checked before anything else, so a rapid second tap neither logs an
        // event nor changes the repository state.
        if (ClickThrottle.isFastClick()) {
            return false;
        }
        AppsFlyerController.logEvent("album_clk_photo");
        albumAdapter.setCurrentPosition(index);
        //标记当前选中的相册

        ImageRepository.getInstance().setCurrentBucketByName(albumAdapter.getConfig().getTitle());
        // The bucket name comes from the presenter config title, which initViews sets to "All
        // Photos". Both repository values are set on every accepted tap, before the mode branch,
        // including in plain-result mode.
        ImageRepository.getInstance().setCurrentImage(imageEntity);
        //预设跳转 先取数据库
        if (marketEntity != null) {
            //进入修图页
            PriorityExecutors.getPriorityExecutor().execute(new PresetLoadTask(this, index));
        } else if (featureBean != null) {
            // The feature and protocol modes close the picker without calling setResult. The
            // fragment then receives the default cancelled code, which matches neither of its
            // codes, so no callback fires.
            ImageStudioActivity.startWithFunction(this, albumAdapter.findViewAt(index), featureBean.getFunctionEnum());
            finish();

        } else if (protocolEntity2 != null) {
            ImageStudioActivity.startWithProtocol(this, albumAdapter.findViewAt(index), protocolEntity2);
            finish();

        } else {
            // In plain mode the chosen entity travels back in the intent. SelectPhotoFragment
            // reads it under EXTRA_IMAGE_ENTITY and hands it to onImageSelected.
            Intent intent = new Intent();
            intent.putExtra(SelectPhotoFragment.EXTRA_IMAGE_ENTITY, imageEntity);
            setResult(SelectPhotoFragment.RESULT_IMAGE_SELECTED, intent);
            finish();
        }
        return false;
    }

    /**
     * Runs from PresetLoadTask in the priority executor. The preset is looked up by the market
     * entity's online id. If no row is found, nothing is posted and the picker stays open.
     */
    private void openPresetStudio(int index) {
        NewPresetEntity presetEntity = Database.getInstance(BaseApplication.getApplication()).getNewPresetDao().findByOnlineId(marketEntity.getmId());
        if (presetEntity != null) {
            MainThreadUtils.runOnMainThread(new PresetStudioTask(this, index, presetEntity));
        }
    }

    /**
     * Called by PresetStudioTask, which already holds the preset found by openPresetStudio.
     */
    public void openStudioForPreset(int index, NewPresetEntity entity) {
        launchStudioForPreset(index, entity);
    }

    private void launchStudioForPreset(int index, NewPresetEntity entity) {
        ImageStudioActivity.startWithPreset(this, albumAdapter.findViewAt(index), entity);
        // In preset mode the picker finishes only here, after the lookup has succeeded. A failed
        // lookup therefore leaves the screen open.
        finish();
    }

    /**
     * Entry point for PresetLoadTask, which carries the tapped index into the database lookup.
     */
    public void openPresetForPosition(int index) {
        openPresetStudio(index);
    }

    public void setLoadingVisible(boolean b) {
        applyLoadingVisibility(b);
    }

    private void applyLoadingVisibility(boolean b) {
        if (b) {
            binding.linearLayout.setVisibility(View.VISIBLE);
        } else {
            // Using GONE rather than INVISIBLE also removes the layout's space while loading is
            // off.
            binding.linearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The result code and data from the returning shared-element transition go to the
        // presenter, which may not exist yet.
        if (albumAdapter != null) {
            albumAdapter.onActivityResult(resultCode, data);
        }
    }
}

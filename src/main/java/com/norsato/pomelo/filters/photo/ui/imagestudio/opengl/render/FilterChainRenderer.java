/*
 * Renders a fixed list of effect kinds in one pass through a single EffectFilter, whose filter
 * data comes from the first kind's directory under glfilter/. setEffect resolves each EffectEnum,
 * in constructor order, to an EffectEntity. onInit parses the filter data once, and draw pushes
 * each entity's strength into the filter before rendering input to output. Entities must be set
 * before onInit, shouldRender or draw, which read the list unchecked. For Sharpness, onInit also
 * hands the source bitmap to the filter and clears needsInputImage; after that, getRenderInstance
 * hands out a fresh renderer instead of this one.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norsato.pomelo.filters.photo.ui.imagestudio.StudioLogUtils;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.ImageEditEffect;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.Stopwatch;
import com.norsato.pomelo.filters.photo.utils.opengl.FboEntity;
import com.renvozo.mtlab.filteronlinegl.core.MTFilterType;
import com.renvozo.mtlab.filteronlinegl.parse.FilterData;
import com.renvozo.mtlab.filteronlinegl.parse.FilterDataHelper;
import com.renvozo.mtlab.filteronlinegl.render.EffectFilter;
import com.nordadex.apm.trace.BlockTrace;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

// 用第一个特效的滤镜资源渲染一组特效
public class FilterChainRenderer extends EffectRenderer {
    private static final String FILTER_DIR_PREFIX = "glfilter/";
    private static final String DRAW_ARRAY_PLIST_NAME = "drawArray.plist";
    protected EffectFilter renderer;
    protected List<EffectEntity> effectEntities;
    /**
     * True until onInit feeds a source bitmap to the filter; getRenderInstance uses it to decide
     * whether to return this.
     */
    protected boolean needsInputImage;
    protected List<EffectEnum> effectEnums;

    public FilterChainRenderer(@NonNull EffectEnum...imageEditEffects){
        needsInputImage = true;
        effectEnums = Arrays.asList(imageEditEffects);
    }

    @Override
    public EffectRenderer getRenderInstance() {
        try {
            BlockTrace.begin(4228);
            // The fresh copy has the same enum kinds but no entities and no filter yet, so it
            // needs setEffect and initialize before use. toArray allocates a full-sized array when
            // the passed one is too small.
            return needsInputImage ? this : new FilterChainRenderer(effectEnums.toArray(new EffectEnum[effectEnums.size() - 1]));
        } finally {
            BlockTrace.end(4228);
        }
    }

    @Override
    public int getRenderOrder() {
        try {
            BlockTrace.begin(4230);
            // Order comes from the first kind, so the constructor must receive at least one
            // EffectEnum.
            return effectEnums.get(0).getIndex();
        } finally {
            BlockTrace.end(4230);
        }
    }

    @Override
    public boolean shouldRender() {
        try {
            BlockTrace.begin(4227);
            // True as soon as one entity has non-zero alpha and is applied; an empty list gives
            // false.
            for (EffectEntity effectEntity : effectEntities){
                if (effectEntity.getAlpha() == 0f) continue;
                if (effectEntity.isApplyEffect()){
                  return true;
                }
            }
            return false;
        } finally {
            BlockTrace.end(4227);
        }
    }

    @Override
    public boolean equals(Object o) {
        try {
            BlockTrace.begin(4231);
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            FilterChainRenderer that = (FilterChainRenderer) o;
            // Equality and hashCode look only at the entity list, not at the enum kinds or the
            // filter state.
            return CollectionUtils.listsEqual(effectEntities, that.effectEntities);
        } finally {
            BlockTrace.end(4231);
        }
    }

    @Override
    public void setEffect(ImageEditEffect imageEditEffect) {
        try {
            BlockTrace.begin(4229);
            if (imageEditEffect == null) return;
            if (effectEntities == null){
                effectEntities = new ArrayList<>();
            }
            // Clearing and refilling keeps index 0 on the first constructor kind, which onInit
            // uses for the filter directory.
            effectEntities.clear();
            for (EffectEnum effectEnum : effectEnums){
                EffectEntity effectEntity = EffectHelper.findOrCreateEffect(effectEnum, imageEditEffect.getEffectEntityList(), true);
                effectEntities.add(effectEntity);
            }
        } finally {
            BlockTrace.end(4229);
        }
    }

    @Override
    public int hashCode() {
        try {
            BlockTrace.begin(4232);
            return Objects.hash(effectEntities);
        } finally {
            BlockTrace.end(4232);
        }
    }

    @Override
    protected void onInit(Bitmap sourceBitmap) {
        try {
            BlockTrace.begin(4225);
            Stopwatch stopwatch = Stopwatch.createStarted();

            if (renderer == null) {
                renderer = new EffectFilter();
                // For effect directory D the data is parsed from glfilter/D and
                // glfilter/D/drawArray.plist. The filter is built only on the first onInit, so
                // later invalidate and initialize cycles reuse it.
                FilterData filterData = FilterDataHelper.parserFilterData(
                        FILTER_DIR_PREFIX+effectEntities.get(0).getEffectEnum().getEffectDir(),
                        FILTER_DIR_PREFIX + effectEntities.get(0).getEffectEnum().getEffectDir() + File.separator + DRAW_ARRAY_PLIST_NAME);
                renderer.setFilterData(filterData);

            }
            // Runs on every onInit, so the source bitmap is sent again each time; the match is by
            // directory string.
            if (effectEntities.get(0).getEffectEnum().getEffectDir().equals(EffectEnum.Sharpness.getEffectDir())) {
                renderer.setInputImageData(sourceBitmap);
                needsInputImage = false;
            }
            StudioLogUtils.logWithTag("ImageStudioRenderWork",effectEntities.get(0).getEffectEnum().getEffectDir() + "初始化耗时：" + stopwatch.lap());
        } finally {
            BlockTrace.end(4225);
        }
    }

    @Override
    public boolean draw(FboEntity input, FboEntity output) {
        try {
            BlockTrace.begin(4226);
            if (!shouldRender()) return false;
            for (EffectEntity effectEntity : effectEntities) {
                // An entity that is not applied sends 0 rather than being skipped.
                float alpha = effectEntity.isApplyEffect() ? effectEntity.getAlpha() : 0f;
                // Without a degree key, the value goes to the filter's overall alpha. With one, it
                // sets that named float uniform for the entity's filter type.
                if (TextUtils.isEmpty(effectEntity.getEffectEnum().getFilterDegreeKey())) {
                    renderer.setAlpha(alpha);
                } else {
                    renderer.changeUniformValue(effectEntity.getEffectEnum().getFilterType(), effectEntity.getEffectEnum().getFilterDegreeKey(), alpha, MTFilterType.floatUniformType);
                }
            }
            // Success means the filter reported the output texture as its result; the pass is
            // sized by the input.
            return renderer.renderToTexture(input.framebufferId, input.textureId, output.framebufferId, output.textureId, input.width, input.height)
                    == output.textureId;
        } finally {
            BlockTrace.end(4226);
        }
    }

    public List<EffectEntity> getEffectEntities() {
        try {
            BlockTrace.begin(4224);
            return effectEntities;
        } finally {
            BlockTrace.end(4224);
        }
    }

    public void setEffectEntities(List<EffectEntity> effectEntities) {
        try {
            BlockTrace.begin(4223);
            // Copied into a CopyOnWriteArrayList, so later changes to the caller's list do not
            // reach this renderer, and iteration in draw sees a stable snapshot.
            this.effectEntities = new CopyOnWriteArrayList<>(effectEntities);
        } finally {
            BlockTrace.end(4223);
        }
    }
}

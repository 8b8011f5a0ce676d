/*
 * Renders the edit's Filter effect through one EffectFilter, with the filter resource picked by
 * the entity's sub id. onInit creates the EffectFilter once and must precede draw. Each draw looks
 * up the resource, reloads it only when it differs from the last one loaded, sets the entity's
 * alpha and renders input to output. equals and hashCode depend only on the entity.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render;

import android.graphics.Bitmap;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.ImageEditEffect;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterManager;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterRepository;
import com.norsato.pomelo.filters.photo.utils.opengl.FboEntity;
import com.renvozo.mtlab.filteronlinegl.render.EffectFilter;
import com.nordadex.apm.trace.BlockTrace;

import java.util.Objects;

public class SingleFilterRenderer extends EffectRenderer {
    private FilterEntity currentResource;
    private EffectFilter renderer;

    protected EffectEntity effectEntity;

    public SingleFilterRenderer(EffectEntity effectEntity) {
        this.effectEntity = effectEntity;
    }

    @Override
    public EffectRenderer getRenderInstance() {
        try {
            BlockTrace.begin(4147);
            return this;
        } finally {
            BlockTrace.end(4147);
        }
    }

    @Override
    public int getRenderOrder() {
        try {
            BlockTrace.begin(4149);
            // Render order follows the entity's effect kind index.
            return effectEntity.getEffectEnum().getIndex();
        } finally {
            BlockTrace.end(4149);
        }
    }

    @Override
    public boolean shouldRender() {
        try {
            BlockTrace.begin(4148);
            // Draws only when a non-zero sub id is set and the entity is applied; a sub id of 0
            // skips the pass even when the entity is applied.
            return !(effectEntity.getEffectSubId() == 0 || !effectEntity.isApplyEffect());
        } finally {
            BlockTrace.end(4148);
        }
    }

    @Override
    public boolean equals(Object o) {
        try {
            BlockTrace.begin(4145);
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SingleFilterRenderer renderWork = (SingleFilterRenderer) o;
            return Objects.equals(effectEntity, renderWork.effectEntity);
        } finally {
            BlockTrace.end(4145);
        }
    }

    @Override
    public void setEffect(ImageEditEffect imageEditEffect) {
        try {
            BlockTrace.begin(4141);
            if (imageEditEffect == null) return;
            // Replaces the entity with the edit's Filter entry as found by findEffect; a null edit
            // keeps the current one.
            effectEntity = EffectHelper.findEffect(EffectEnum.Filter, imageEditEffect.getEffectEntityList());
        } finally {
            BlockTrace.end(4141);
        }
    }

    @Override
    public int hashCode() {
        try {
            BlockTrace.begin(4146);
            return Objects.hash(effectEntity);
        } finally {
            BlockTrace.end(4146);
        }
    }

    @Override
    protected void onInit(Bitmap sourceBitmap) {
        try {
            BlockTrace.begin(4142);
            // Created once and kept across invalidate, so the resource tracked in currentResource
            // stays loaded in it.
            if(renderer==null) {
                renderer = new EffectFilter();
            }
        } finally {
            BlockTrace.end(4142);
        }
    }

    @Override
    public boolean draw(FboEntity input, FboEntity output) {
        try {
            BlockTrace.begin(4144);
            if (!shouldRender()) return false;
                applyResource();
                // The pass is sized by the input; the result is true only when the filter returns
                // the output texture id.
                int textureId = renderer.renderToTexture(input.framebufferId, input.textureId,
                        output.framebufferId, output.textureId, input.width, input.height);
                return textureId == output.textureId;
        } finally {
            BlockTrace.end(4144);
        }
    }

    private void applyResource() {
        try {
            BlockTrace.begin(4143);
            // Example: the sub id goes from 12 to 15. The first draw after the change sees a
            // different FilterEntity and loads its directory and draw-array file; later draws at
            // 15 skip the load and only update alpha.
            FilterEntity subcategoryEntity = FilterRepository.getInstance().getFilterById(effectEntity.getEffectSubId());
            // The first draw loads unless the lookup also gives null, since Objects.equals treats
            // two nulls as equal.
            if (!Objects.equals(subcategoryEntity, currentResource)){
                String filterPath = FilterManager.getFilterDirectory(subcategoryEntity);//资源路径
                String drawArrayPath = FilterManager.getDrawArrayPath(subcategoryEntity);
                renderer.loadFilter(filterPath, drawArrayPath,0,0);
                currentResource = subcategoryEntity;
            }
            // Alpha is set on every draw, so strength changes apply without reloading the
            // resource.
            renderer.setAlpha(effectEntity.getAlpha());
        } finally {
            BlockTrace.end(4143);
        }
    }

    public void setEffectEntity(EffectEntity effectEntity) {
        try {
            BlockTrace.begin(4140);
            this.effectEntity = effectEntity;
        } finally {
            BlockTrace.end(4140);
        }
    }
}

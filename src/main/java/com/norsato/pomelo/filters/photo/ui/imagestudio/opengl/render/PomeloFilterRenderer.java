/*
 * Drives one MTPomeloFilter that applies an edit's plain adjustments and its HSL groups in a
 * single pass. setEffect splits the edit's entity list into adjustment entities and HSL groups
 * whose entries are read as h, s and l. draw passes each adjustment's strength by list index and
 * each group's three strengths with the first entry's sub id, then renders input to output. The
 * filter is created in onInit and freed by onRelease; draw returns false while it is absent.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.ImageEditEffect;
import com.norsato.pomelo.filters.photo.utils.opengl.FboEntity;
import com.renvozo.mtlab.filteronlinegl.render.MTPomeloFilter;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

// adjustment
public class PomeloFilterRenderer extends EffectRenderer {

    private MTPomeloFilter filter;
    private List<EffectEntity> effects;
    private List<List<EffectEntity>> effectGroups;// 每组三个特效

    @Override
    public EffectRenderer getRenderInstance() {
        try {
            BlockTrace.begin(4134);
            return this;
        } finally {
            BlockTrace.end(4134);
        }
    }

    @Override
    public @NonNull int getRenderOrder() {
        try {
            BlockTrace.begin(4139);
            return 9;
        } finally {
            BlockTrace.end(4139);
        }
    }

    @Override
    public boolean shouldRender() {
        try {
            BlockTrace.begin(4138);
            // A group counts when any member has non-zero alpha and is applied; otherwise the
            // answer falls to containsEffective on the adjustment list. setEffect must have run
            // first.
            int a = 0;
            for (;a< effectGroups.size(); a++){
                List<EffectEntity> entityList = effectGroups.get(a);
                for (EffectEntity effectEntity : entityList){
                    if (effectEntity.getAlpha() == 0f) continue;
                    if (effectEntity.isApplyEffect()){
                        return true;
                    }
                }
            }
            return EffectHelper.containsEffective(effects);
        } finally {
            BlockTrace.end(4138);
        }
    }

    @Override
    public void setEffect(ImageEditEffect imageEditEffect) {
        try {
            BlockTrace.begin(4135);
            if (imageEditEffect == null) return;
            // A null edit keeps both previous lists.
            effectGroups = EffectHelper.groupHslEffects(imageEditEffect.getEffectEntityList());
            effects = EffectHelper.extractAdjustments(imageEditEffect.getEffectEntityList());
        } finally {
            BlockTrace.end(4135);
        }
    }

    @Override
    protected void onInit(Bitmap sourceBitmap) {
        try {
            BlockTrace.begin(4136);
            // One filter instance is kept across invalidate and later initialize calls, until
            // onRelease frees it.
            if (filter == null) {
                filter = new MTPomeloFilter();
                filter.create();
            }
        } finally {
            BlockTrace.end(4136);
        }
    }

    /**
     * Runs on the GL thread while its context is current; the next initialize creates a new filter.
     */
    @Override
    public void onRelease() {
        if (filter != null) {
            filter.release();
            filter = null;
        }
    }

    @Override
    public boolean draw(FboEntity input, FboEntity output) {
        try {
            BlockTrace.begin(4137);
            if (!shouldRender() || filter == null) return false;
            // Index i is the filter slot, so the order set by extractAdjustments fixes which value
            // lands where; unapplied entries send 0.
            for (int i = 0; i < effects.size(); i++) {
                EffectEntity effectEntity = effects.get(i);
                filter.setFilterAlpha(effectEntity.isApplyEffect() ? effectEntity.getAlpha() : 0f, i);
            }
            for (int i = 0; i < effectGroups.size(); i++) {
                List<EffectEntity> effectEntities = effectGroups.get(i);
                // Each group needs at least three entries, read as h, s, l. Example: with s not
                // applied, the call becomes setHslAlpha(hAlpha, 0, lAlpha, sub id of the h entry).
                float h = effectEntities.get(0).isApplyEffect() ? effectEntities.get(0).getAlpha() : 0;
                float s = effectEntities.get(1).isApplyEffect() ? effectEntities.get(1).getAlpha() : 0;
                float l = effectEntities.get(2).isApplyEffect() ? effectEntities.get(2).getAlpha() : 0;
                filter.setHslAlpha(h, s, l, effectEntities.get(0).getEffectSubId());
            }
            // True only when the filter returns the output texture id; the pass is sized by the
            // input.
            int textureId = filter.renderToTexture(input.framebufferId, input.textureId, output.framebufferId,output.textureId,
                input.width, input.height);
            return textureId == output.textureId;
        } finally {
            BlockTrace.end(4137);
        }
    }
}

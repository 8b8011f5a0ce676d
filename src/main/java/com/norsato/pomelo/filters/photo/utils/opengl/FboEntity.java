/*
 * Describes one off-screen render target: a texture ID, the framebuffer ID it is attached to, and
 * its pixel size. Callers can compare two targets by exact size or by aspect ratio, and can check
 * that a target holds a texture and a positive size. release frees both GL objects and zeroes the
 * IDs, so a second call does nothing. If the object is collected while either ID is still
 * non-zero, finalize logs it when tracing is on.
 */
package com.norsato.pomelo.filters.photo.utils.opengl;

import android.opengl.GLES20;

import com.norsato.pomelo.filters.photo.utils.network.SystemInfoUtils;
import com.renvozo.library.util.Debug.Debug;
import com.nordadex.apm.trace.BlockTrace;

/**
 * 文件描述 : 帧缓冲区实体类
 */
public class FboEntity {

    /**
     * 渲染纹理ID
     */
    public int textureId;
    /**
     * 帧缓冲区ID
     */
    public int framebufferId;
    /**
     * 宽度
     */
    public int width;
    /**
     * 高度
     */
    public int height;

    public FboEntity(int textureId, int framebufferId, int width, int height) {
        this.textureId = textureId;
        this.framebufferId = framebufferId;
        this.width = width;
        this.height = height;
    }

    /**
     * A null entity gives false; width and height must both match exactly.
     */
    public boolean sameSize(FboEntity entity) {
        try {
            BlockTrace.begin(5146);
            return entity != null && this.width == entity.width && this.height == entity.height;
        } finally {
            BlockTrace.end(5146);
        }
    }

    /**
     * 判断两个FBO实体的宽高比是否相同
     *
     * @param entity 要比较的 FBO 实体
     * @return 是否相同宽高比
     */
    public boolean hasSameAspectRatio(FboEntity entity) {
        try {
            BlockTrace.begin(5147);
            if (entity == null) {
                return false;
            }

            // A zero height would divide by zero below, so such entities never match.
            if (entity.height == 0 || this.height == 0) {
                return false;
            }

            // Example: 1920x1080 and 1280x720 both give 1.7778 and match; 1920x1088 gives 1.7647,
            // a gap of about 0.013, so it does not match.
            float ratio1 = (float) this.width / this.height;
            float ratio2 = (float) entity.width / entity.height;

            // 允许非常小的误差
            return Math.abs(ratio1 - ratio2) < 0.01f;
        } finally {
            BlockTrace.end(5147);
        }
    }

    public boolean isValid() {
        try {
            BlockTrace.begin(5145);
            // The framebuffer ID is not checked, so a texture with no framebuffer still counts as
            // valid.
            return textureId != 0 && width > 0 && height > 0;
        } finally {
            BlockTrace.end(5145);
        }
    }

    /**
     * 释放FBO和Texture
     */
    public void release() {
        try {
            BlockTrace.begin(5144);
            // The IDs are zeroed after deletion, so this guard turns repeated calls into no-ops;
            // the GL calls need a current context.
            if (framebufferId != 0 || textureId != 0) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
                GLES20.glDeleteFramebuffers(1, new int[]{framebufferId}, 0);
                this.framebufferId = 0;

                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                textureId = 0;
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }
        } finally {
            BlockTrace.end(5144);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            BlockTrace.begin(5148);
            super.finalize();

            if (SystemInfoUtils.isTraceEnabled() && (textureId != 0 || framebufferId != 0)){
                Debug.info("FBOEntity", "FBOEntity没有释放，会导致GL内存泄漏：" + framebufferId + "," + textureId + " (" + width + "," + height + ")");
            }
        } finally {
            BlockTrace.end(5148);
        }
    }
}

/*
 * Crops the input texture to the crop entity's normalized rectangle. It draws a quad over the
 * whole output, with texture coordinates that cover only that rectangle, remapped for the entity's
 * rotation. The CropEntity must come from setEffect or setCropEntity before shouldRender, draw or
 * getOutputSize run, since each reads it without a null check. draw sends the rectangle through
 * rotateRect into texCoordBuffer, binds the output framebuffer and hands both buffers to
 * TextureRenderer. getOutputSize gives the matching pixel size.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import androidx.annotation.NonNull;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.CropEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.ImageEditEffect;
import com.norsato.pomelo.filters.photo.utils.opengl.FboEntity;
import com.norsato.pomelo.filters.photo.utils.opengl.GlGeometry;
import com.norsato.pomelo.filters.photo.utils.opengl.GlTexCoordData;
import com.norsato.pomelo.filters.photo.utils.opengl.Rotation;
import com.norsato.pomelo.filters.photo.utils.opengl.TextureRenderer;
import com.renvozo.library.application.BaseApplication;
import com.nordadex.apm.trace.BlockTrace;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class CropRenderer extends EffectRenderer {

    /**
     * Direct buffers in native byte order, as GLES20 attribute calls need; texCoordBuffer is
     * refilled on each draw.
     */
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer texCoordBuffer;
    protected CropEntity cropEntity;
    /**
     * shouldRender compares the crop against this unit rectangle edge by edge.
     */
    private RectF fullRect = new RectF(0, 0, 1, 1);// 未裁切时的完整区域

    private TextureRenderer drawer;
    private float[] matrix;
    /**
     * Reused scratch array of four (x, y) pairs, so draw allocates nothing; matrix stays the
     * identity.
     */
    private float[]     texCoords;

    public CropRenderer(){
        // 初始化字节缓冲区读取这个坐标
        ByteBuffer bb = ByteBuffer.allocateDirect(
                // (坐标数量 * 每个浮点数的字节数)
                GlGeometry.VERTEX_COORDS.length* GlGeometry.BYTES_PER_FLOAT);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer().put(GlGeometry.VERTEX_COORDS);

         bb = ByteBuffer.allocateDirect(
                GlTexCoordData.getTexCoords().length* GlGeometry.BYTES_PER_FLOAT);
        bb.order(ByteOrder.nativeOrder());
        texCoordBuffer = bb.asFloatBuffer().put(GlTexCoordData.getTexCoords());

        drawer = new TextureRenderer();
        texCoords = new float[8];
        matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
    }

    @Override
    public EffectRenderer getRenderInstance() {
        try {
            BlockTrace.begin(4177);
            return this;
        } finally {
            BlockTrace.end(4177);
        }
    }

    @Override
    public @NonNull int getRenderOrder() {
        try {
            BlockTrace.begin(4185);
            return 8;
        } finally {
            BlockTrace.end(4185);
        }
    }

    @Override
    public boolean shouldRender() {
        try {
            BlockTrace.begin(4184);
            RectF rectF = cropEntity.getRectF();
            // Exact float equality: any edge off the unit square, even a left of 0.0001, counts as
            // a crop.
            return !(fullRect.left == rectF.left && fullRect.right == rectF.right
                    && fullRect.top == rectF.top && fullRect.bottom == rectF.bottom);
        } finally {
            BlockTrace.end(4184);
        }
    }

    @Override
    public void setEffect(ImageEditEffect imageEditEffect) {
        try {
            BlockTrace.begin(4178);
            // A null edit keeps the previous cropEntity.
            if (imageEditEffect == null) return;
            cropEntity = imageEditEffect.getCropEntity();
        } finally {
            BlockTrace.end(4178);
        }
    }

    @Override
    protected void onInit(Bitmap sourceBitmap) {
        try {
            BlockTrace.begin(4180);
            drawer.init(BaseApplication.getApplication());
        } finally {
            BlockTrace.end(4180);
        }
    }

    // 应用Crop
    @Override
    public boolean draw(FboEntity input, FboEntity output) {
        try {
            BlockTrace.begin(4181);
            // Returns false with no GL calls when the crop is the full area or isApplyCrop is off.
            if (!shouldRender() || !cropEntity.isApplyCrop()) return false;
            RectF cropRectF = cropEntity.getRectF();
            // 转换rotation
            final RectF rotatedRect = rotateRect(cropRectF);
            // Corners go in as (left, bottom), (right, bottom), (left, top), (right, top). They
            // are read from rotatedRect before any later rotateRect call can overwrite it.
            texCoords[0] = rotatedRect.left; texCoords[1] = rotatedRect.bottom;
            texCoords[2] = rotatedRect.right; texCoords[3] = rotatedRect.bottom;
            texCoords[4] = rotatedRect.left;  texCoords[5] = rotatedRect.top;
            texCoords[6] = rotatedRect.right;  texCoords[7] = rotatedRect.top;

            texCoordBuffer.clear();
            // Rewind after put so GL reads the eight values from the start.
            texCoordBuffer.put(texCoords).position(0);

            // 视口
            GLES20.glViewport(0, 0, output.width, output.height);
            bind(output.framebufferId);

            drawer.drawWithBuffers(input.textureId, matrix, vertexBuffer, texCoordBuffer);
            drawer.drawArrays();
            return true;
        } finally {
            BlockTrace.end(4181);
        }
    }

    @Override
    public Point getOutputSize(FboEntity input) {
        try {
            BlockTrace.begin(4183);
            RectF crop = cropEntity.getRectF();
            float widthScale = crop.right - crop.left;
            float heightScale = crop.bottom - crop.top;
            // Example: input 1000x800 with crop width 0.4 and height 0.6 gives 400x480 for NORMAL
            // or 180. For 90 or 270 the scales swap, giving 600x320. The int casts truncate.
            if (cropEntity.getRotation() == Rotation.NORMAL || cropEntity.getRotation() == Rotation.ROTATION_180) {
                return new Point((int) (input.width * widthScale), (int) (input.height * heightScale));
            } else {
                return new Point((int) (input.width * heightScale), (int) (input.height * widthScale));
            }
        } finally {
            BlockTrace.end(4183);
        }
    }

    private void bind(int framebufferId){
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
    }
    /**
     * Shared result: rotateRect overwrites and returns this same object on every call.
     */
    RectF rotatedRect = new RectF();
    /**
     * Re-expresses the crop on the unit square for the entity's rotation; quarter turns swap width
     * and height. Example, crop (left 0.1, top 0.2, right 0.5, bottom 0.8): ROTATION_90 gives
     * (0.2, 0.1, 0.8, 0.5), ROTATION_270 gives (0.2, 0.5, 0.8, 0.9), ROTATION_180 gives (0.5, 0.2,
     * 0.9, 0.8), and any other rotation gives a plain copy.
     */
    protected RectF rotateRect(RectF cropRectF){
        try {
            BlockTrace.begin(4182);
            rotatedRect.set(0, 0, 0, 0);
            if(cropEntity.getRotation() == Rotation.ROTATION_90){
                // Each branch first anchors one corner, then extends the other two edges by the
                // crop's size. Quarter turns use the height along x and the width along y.
                rotatedRect.left = rotatedRect.right = 1 - cropRectF.top;
                rotatedRect.top = rotatedRect.bottom = cropRectF.left;
                rotatedRect.left = rotatedRect.right - cropRectF.height();
                rotatedRect.bottom = rotatedRect.top + cropRectF.width();
            } else if (cropEntity.getRotation() == Rotation.ROTATION_270){
                rotatedRect.left = rotatedRect.right = cropRectF.top;
                rotatedRect.bottom =rotatedRect.top= 1 - cropRectF.left;
                rotatedRect.right = rotatedRect.left + cropRectF.height();
                rotatedRect.top = rotatedRect.bottom- cropRectF.width();
                } else if (cropEntity.getRotation() == Rotation.ROTATION_180){
                rotatedRect.left = rotatedRect.right = 1 - cropRectF.right;
                rotatedRect.bottom =rotatedRect.top = 1 - cropRectF.top;
                rotatedRect.right = rotatedRect.left + cropRectF.width();
                rotatedRect.top = rotatedRect.bottom - cropRectF.height();
            } else {
                rotatedRect.set(cropRectF);
            }
            return rotatedRect;
        } finally {
            BlockTrace.end(4182);
        }
    }

    public void setCropEntity(CropEntity cropEntity) {
        try {
            BlockTrace.begin(4179);
            this.cropEntity = cropEntity;
        } finally {
            BlockTrace.end(4179);
        }
    }
}

/*
 * Rotates a bitmap's texture by a quarter-turn step plus a free angle and redraws it into an
 * output framebuffer, scaled so the tilted image still fills the frame. onInit records the bitmap
 * size and centre and builds the projection and vertex data. getOutputSize reads the rotation and
 * degree from the CropEntity given to setEffect, rebuilds the texture coordinates and combined
 * transform when they change, and sets the viewport size. draw then renders with that transform
 * and viewport, so getOutputSize has to run before draw on each pass. The GL matrices, buffers,
 * scale and viewport fields are the state shared between these steps.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;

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

public class CropRenderWork extends EffectRenderer {

    private CropEntity cropEntity;
    private int bitmapWidth;
    private int bitmapHeight;

    /**
     * Projection · view · model product passed to the texture renderer; it stays identity until
     * setRotationAngle first composes it.
     */
    private float[] transformMatrix = new float[16];

    /**
     * Quad vertex buffer; updateMatrices rewrites it with coordinates divided by the aspect
     * factors.
     */
    private final FloatBuffer vertexBuffer;
    /**
     * Texture coordinates for the current quarter-turn rotation, rewritten by setRotation.
     */
    private final FloatBuffer textureBuffer;

    /**
     * Axis-aligned bounds of imageRect after rotation by the angle around rotationCenter; only its
     * width and height are used, to derive scale.
     */
    RectF rotatedRect = new RectF();
    RectF imageRect = new RectF();

    private Matrix rotationMatrix = new Matrix();
    private PointF rotationCenter = new PointF();

    private float rotationAngle = 0f;
    private Rotation rotation = Rotation.NORMAL;

    private float[] projectionMatrix = new float[16];
    private float[] viewMatrix = new float[16];
    private float[] modelMatrix = new float[16];
    private float[] tempMatrix = new float[16];

    private TextureRenderer filter;


    /**
     * Set by setRotationAngle; getOutputSize divides the viewport by it when cropping is applied.
     */
    private float scale = 1.0f;

    public CropRenderWork() {

        vertexBuffer = ByteBuffer.allocateDirect(GlGeometry.VERTICES.length * GlGeometry.BYTES_PER_FLOAT)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(GlGeometry.VERTICES);
        // Sized from the default coordinates but filled with NORMAL-rotated ones, matching the
        // initial rotation field; the put leaves the position at the end until updateMatrices
        // rewinds it.
        textureBuffer = ByteBuffer.allocateDirect(GlTexCoordData.getDefaultTexCoords().length * GlGeometry.BYTES_PER_FLOAT)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(GlTexCoordData.getRotatedTexCoords(rotation, false, false));
        this.filter = new TextureRenderer();
        android.opengl.Matrix.setIdentityM(transformMatrix, 0);

    }

    /**
     * Written by getOutputSize and read by draw; both stay 0 until getOutputSize has run.
     */
    private int viewportWidth, viewportHeight;

    /**
     * Rebuilds projection, view and vertex data for the current rotation and bitmap aspect;
     * transformMatrix is left as is, so setRotationAngle must follow to recompose it.
     */
    private void updateMatrices() {
        try {
            BlockTrace.begin(4126);
            // Skipped until onInit has recorded a size, which also avoids dividing by a zero
            // height.
            if (bitmapWidth == 0 || bitmapHeight == 0) {
                return;
            }

            android.opengl.Matrix.setIdentityM(modelMatrix, 0);

            boolean isHorizontal = isHorizontal();
            float scaleX = 1;
            float scaleY = 1;

            // Example: a 1000×500 bitmap at NORMAL gives scaleY = 2, so the frustum's vertical
            // half-extent at the near plane drops from 0.5 to 0.25 and each vertex y is halved; at
            // 90 or 270 the factor goes to x instead.
            if (isHorizontal) {
                scaleY = (float) bitmapWidth / bitmapHeight;
            } else {
                scaleX = (float) bitmapWidth / bitmapHeight;
            }

            // With the eye at z = 1 looking at the origin, the plane z = 0 lies at distance 1,
            // twice the near distance 0.5, so the visible half-extent there is (0.5 / scale) × 2 =
            // 1 / scale, the same divisor applied to the vertices below.
            android.opengl.Matrix.frustumM(projectionMatrix, 0, -0.5f / scaleX, 0.5f / scaleX, -0.5f / scaleY, 0.5f / scaleY, 0.5f, 1.0f);
            android.opengl.Matrix.setLookAtM(viewMatrix, 0, 0f, 0, 1f, 0f, 0, 0f, 0f, 1f, 0f);


            final float[] vertices = {
                    GlGeometry.VERTICES[0] / scaleX, GlGeometry.VERTICES[1] / scaleY,
                    GlGeometry.VERTICES[2] / scaleX, GlGeometry.VERTICES[3] / scaleY,
                    GlGeometry.VERTICES[4] / scaleX, GlGeometry.VERTICES[5] / scaleY,
                    GlGeometry.VERTICES[6] / scaleX, GlGeometry.VERTICES[7] / scaleY
            };

            imageRect.set(0, 0, bitmapWidth, bitmapHeight);

            // clear() makes put write from index 0; both buffers are rewound so the next draw
            // reads them from the start.
            vertexBuffer.clear();
            vertexBuffer.put(vertices).position(0);
            textureBuffer.position(0);
        } finally {
            BlockTrace.end(4126);
        }
    }

    private boolean isHorizontal() {
        try {
            BlockTrace.begin(4125);
            // Quarter turns of 0 and 180 keep the bitmap's width across; 90 and 270 swap the axes.
            return rotation == Rotation.NORMAL || rotation == Rotation.ROTATION_180;
        } finally {
            BlockTrace.end(4125);
        }
    }

    @Override
    public EffectRenderer getRenderInstance() {
        try {
            BlockTrace.begin(4116);
        } finally {
            BlockTrace.end(4116);
        }
        return this;
    }

    @NonNull
    @Override
    public int getRenderOrder() {
        try {
            BlockTrace.begin(4121);
        } finally {
            BlockTrace.end(4121);
        }
        return 7;
    }

    @Override
    public boolean shouldRender() {
        try {
            BlockTrace.begin(4120);
            // Needs the CropEntity from setEffect; rendering is skipped only when the free degree
            // is 0 and the quarter-turn rotation is NORMAL.
            return !(cropEntity.getDegree() == 0 && cropEntity.getRotation() == Rotation.NORMAL);
        } finally {
            BlockTrace.end(4120);
        }
    }

    @Override
    public void setEffect(ImageEditEffect effect) {
        try {
            BlockTrace.begin(4117);
            // A null effect keeps the CropEntity held before.
            if (effect != null) {
                cropEntity = effect.getCropEntity();
            }
        } finally {
            BlockTrace.end(4117);
        }
    }

    @Override
    protected void onInit(Bitmap bitmap) {
        try {
            BlockTrace.begin(4118);
            this.bitmapWidth = bitmap.getWidth();
            this.bitmapHeight = bitmap.getHeight();
            filter.init(BaseApplication.getApplication());
            imageRect.set(0, 0, bitmapWidth, bitmapHeight);

            // The centre is truncated to whole pixels, e.g. 1001×501 gives (500, 250);
            // setRotationAngle rotates around it.
            rotationCenter.set((int) imageRect.centerX(), (int) imageRect.centerY());

            updateMatrices();
        } finally {
            BlockTrace.end(4118);
        }
    }


    @Override
    public boolean draw(FboEntity oesInput, FboEntity output) {
        try {
            BlockTrace.begin(4119);
            // Returning false leaves the output untouched and tells the caller this pass drew
            // nothing.
            if (!shouldRender()) {
                return false;
            }
            // The viewport comes from the last getOutputSize call and may be smaller than the
            // input when cropping divides by scale.
            GLES20.glViewport(0, 0, viewportWidth, viewportHeight);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, output.framebufferId);
            filter.drawWithBuffers(oesInput.textureId, transformMatrix, vertexBuffer, textureBuffer);
            filter.drawArrays();
        } finally {
            BlockTrace.end(4119);
        }
        return true;

    }

    @Override
    public Point getOutputSize(FboEntity oesInput) {
        try {
            BlockTrace.begin(4122);
            // setRotation returns early when the rotation is unchanged and otherwise already
            // reapplies the degree; the check below covers a new degree with the same rotation.
            setRotation(cropEntity.getRotation());

            if (rotationAngle != cropEntity.getDegree()) {
                setRotationAngle(cropEntity.getDegree());
            }

            // At 90 or 270 the output swaps the input's width and height.
            if (isHorizontal()) {
                viewportWidth = oesInput.width;
                viewportHeight = oesInput.height;
            } else {
                viewportWidth = oesInput.height;
                viewportHeight = oesInput.width;
            }
            // Example: a 1000×500 input with scale 1.2 gives (int) 833.3 × (int) 416.7 = 833×416.
            if (cropEntity.isApplyCrop()) {
                viewportWidth = (int) (viewportWidth / scale);
                viewportHeight = (int) (viewportHeight / scale);
            }
            return new Point(viewportWidth, viewportHeight);
        } finally {
            BlockTrace.end(4122);
        }
    }


    /**
     * Stores the angle and rebuilds the model matrix and transformMatrix from the current
     * projection and view, so updateMatrices must have run first.
     */
    public void setRotationAngle(final float angle) {
        try {
            BlockTrace.begin(4123);
            this.rotationAngle = angle;

            android.opengl.Matrix.setIdentityM(modelMatrix, 0);
            rotationMatrix.reset();
            rotationMatrix.postRotate(angle, rotationCenter.x, rotationCenter.y);
            // Example: 1000×500 at 10° gives a bounding height of 1000·sin10° + 500·cos10° ≈ 666,
            // so scale ≈ 666 / 500 ≈ 1.33.
            rotationMatrix.mapRect(rotatedRect, imageRect);

            // Scale up so the rotated image still covers the frame
            this.scale = 1.0f;
            // A landscape bitmap uses the height ratio; portrait or square uses the width ratio.
            if (imageRect.width() > imageRect.height()) {
                scale = rotatedRect.height() / imageRect.height();
            } else {
                scale = rotatedRect.width() / imageRect.width();
            }

            // scaleM then rotateM post-multiply, giving model = S·R, so vertices are rotated first
            // and then enlarged.
            android.opengl.Matrix.scaleM(modelMatrix, 0, scale, scale, 1);
            android.opengl.Matrix.rotateM(modelMatrix, 0, rotationAngle, 0, 0, 1);


            android.opengl.Matrix.multiplyMM(tempMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
            // transform = projection · view · model.
            android.opengl.Matrix.multiplyMM(transformMatrix, 0, tempMatrix, 0, modelMatrix, 0);
        } finally {
            BlockTrace.end(4123);
        }
    }


    /**
     * Switches the quarter turn: new texture coordinates, rebuilt projection and vertices, then
     * the transform is recomposed with the entity's current degree; cropEntity must be set.
     */
    public void setRotation(Rotation rotation) {
        try {
            BlockTrace.begin(4124);
            // An unchanged rotation skips all work, leaving transformMatrix to setRotationAngle
            // alone.
            if (this.rotation == rotation) {
                return;
            }
            this.rotation = rotation;

            float[] textureData = GlTexCoordData.getRotatedTexCoords(rotation, false, false);
            textureBuffer.clear();
            textureBuffer.put(textureData).position(0);
            updateMatrices();

            setRotationAngle(cropEntity.getDegree());
        } finally {
            BlockTrace.end(4124);
        }
    }


}

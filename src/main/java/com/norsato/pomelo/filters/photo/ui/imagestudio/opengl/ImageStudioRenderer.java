/*
 * Implements the GL render callbacks that draw the image studio's current texture to the screen.
 * setBitmap stores a bitmap and asks for a frame, and the next onDrawFrame loads it into the
 * render state and drawer on the GL side. Each frame then takes either the untouched origin
 * texture or a freshly rendered one. It rescales the quad so the texture covers the inset viewport
 * and draws it with the current transform matrix. The setters for insets, matrix and secondary
 * mode store their value and request a new frame through the task runner. onSurfaceChanged records
 * the surface size.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.norsato.pomelo.filters.photo.ui.imagestudio.StudioLogUtils;
import com.norsato.pomelo.filters.photo.ui.imagestudio.egl.GlRenderer;
import com.norsato.pomelo.filters.photo.utils.MathUtils;
import com.norsato.pomelo.filters.photo.utils.Stopwatch;
import com.norsato.pomelo.filters.photo.utils.opengl.FboEntity;
import com.norsato.pomelo.filters.photo.utils.opengl.GlGeometry;
import com.norsato.pomelo.filters.photo.utils.opengl.GlTaskRunner;
import com.norsato.pomelo.filters.photo.utils.opengl.TextureRenderer;
import com.renvozo.library.common.bitmap.BitmapValidator;

import com.nordadex.apm.trace.BlockTrace;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class ImageStudioRenderer implements GlRenderer {

    public static final float DEFAULT_SCALE = 1.0f;

    private Context context;
    private Bitmap sourceBitmap;
    private FboEntity currentTexture;

    private GlTaskRunner renderSurface;
    private TextureRenderer drawer;
    private ImageStudioRenderWork renderState = new ImageStudioRenderWork();

    private boolean paused;
    private boolean bitmapLoaded;
    private int viewWidth, viewHeight;
    /**
     * Zero means no override: the effective height is then the full view height.
     */
    private int forcedHeight;
    private int leftInset = 0, bottomInset = 0;
    private float scaleX = DEFAULT_SCALE, scaleY = DEFAULT_SCALE;

    /**
     * While true, frames show the render state's origin texture instead of running the render
     * pipeline.
     */
    private boolean useSecondaryRender;

    /**
     * opengl matrix transform array initialized with identity matrix
     * record the transform on each vertex
     */
    private float[] mvpMatrix;

    // the vertex coord of the image corner
    private float[] vertexCoords = GlGeometry.VERTEX_COORDS;
    /**
     * Direct native-order buffers, as GL vertex attribute pointers require; their positions are
     * rewound in updateVertexCoords before drawing.
     */
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer texCoordBuffer;

    public ImageStudioRenderer(Context context, GlTaskRunner renderSurface) {
        this.context = context;
        this.renderSurface = renderSurface;

        this.drawer = new TextureRenderer();

        vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.length * GlGeometry.FLOAT_SIZE_BYTES)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(vertexCoords);

        final float[] textureCoords = GlGeometry.TEXTURE_COORDS;

        texCoordBuffer = ByteBuffer.allocateDirect(textureCoords.length * GlGeometry.FLOAT_SIZE_BYTES)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(textureCoords);

        mvpMatrix = new float[16];
        Matrix.setIdentityM(mvpMatrix, 0);
    }

    private boolean loadBitmapIfReady() {
        try {
            BlockTrace.enter(4024);
            // Loading happens once per bitmap; setBitmap clears the flag to force a reload.
            if (bitmapLoaded) return true;
            // Until a valid bitmap arrives, every frame stops here after clearing the screen.
            if (!BitmapValidator.isValid(sourceBitmap)) return false;

            bitmapLoaded = true;
            renderState.initWithBitmap(sourceBitmap);
            drawer.init(context);
            return true;
        } finally {
            BlockTrace.exit(4024);
        }
    }

    private int getEffectiveHeight() {
        try {
            BlockTrace.enter(4032);
            return forcedHeight == 0 ? viewHeight : forcedHeight;
        } finally {
            BlockTrace.exit(4032);
        }
    }

    private void updateVertexCoords(int viewWidth, int viewHeight, boolean resetScale) {
        try {
            BlockTrace.enter(4026);
            // Zero sizes, during startup or with an unloaded texture, leave the previous
            // coordinates and scales untouched.
            if (viewWidth == 0 || viewHeight == 0) return;

            FboEntity texture = currentTexture;
            int textureWidth = 0;
            int textureHeight = 0;

            if (texture != null) {
                textureWidth = texture.width;
                textureHeight = texture.height;
            }
            if (textureWidth == 0 || textureHeight == 0) return;

            // Only a surface change resets the user transform; per-frame calls pass false so pan
            // and zoom survive redraws.
            if (resetScale) Matrix.setIdentityM(mvpMatrix, 0);

            // The larger ratio makes the texture cover the area. For example, a 1080x1920 area and
            // a 1000x1000 texture give fitScale 1.92 and a 1920x1920 display size, so scaleX is
            // 1920/1920 = 1.0 and scaleY is 1920/1080 ≈ 1.78.
            float fitScale = Math.max(viewWidth / (float) textureWidth, viewHeight / (float) textureHeight);
            float displayWidth = Math.round(textureWidth * fitScale);
            float displayHeight = Math.round(textureHeight * fitScale);

            scaleX = displayHeight / viewHeight;
            scaleY = displayWidth / viewWidth;

            // always scale from the untouched base coordinates
            final float[] baseCoords = GlGeometry.VERTEX_COORDS;
            // Even entries of the base quad are divided by scaleX and odd entries by scaleY. A new
            // array is built each time, so references from getVertexCoords keep the old values.
            vertexCoords = new float[]{
                    baseCoords[0] / scaleX,
                    baseCoords[1] / scaleY,
                    baseCoords[2] / scaleX,
                    baseCoords[3] / scaleY,
                    baseCoords[4] / scaleX,
                    baseCoords[5] / scaleY,
                    baseCoords[6] / scaleX,
                    baseCoords[7] / scaleY,
            };

            ((Buffer) vertexBuffer).clear();
            ((Buffer) vertexBuffer.put(vertexCoords)).position(0);
            ((Buffer) texCoordBuffer).position(0);
        } finally {
            BlockTrace.exit(4026);
        }
    }

    @Override
    public void onSurfaceCreated() {
        try {
            BlockTrace.enter(4030);
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            GLES20.glEnable(GLES20.GL_BLEND);

            loadBitmapIfReady();
        } finally {
            BlockTrace.exit(4030);
        }
    }

    @Override
    public void onDrawFrame() {
        try {
            BlockTrace.enter(4033);
            // When paused, the frame is not even cleared, so the last drawn image stays on screen.
            if (paused) return;
            StudioLogUtils.logWithTag("ImageStudioRenderWork", "--------------------------------------------------渲染开始-------------------------------------------");
            final Stopwatch stopwatch = Stopwatch.createStarted();
            // Clears to opaque white, which is what shows while no bitmap is loaded or no texture
            // is available.
            GLES20.glClearColor(1, 1, 1, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

            if (!loadBitmapIfReady()) return;

            if (useSecondaryRender) {
                currentTexture = renderState.getOriginTexture();
            } else {
                currentTexture = renderState.renderFrame();
            }

            if (currentTexture == null) return;
            // The quad is fitted to the area left after the insets, not the whole view.
            updateVertexCoords(viewWidth - leftInset, getEffectiveHeight() - bottomInset, false);

            // GL's y origin is at the bottom, so the offset viewHeight minus effective height
            // anchors the area to the top. For example, viewHeight 1920, forcedHeight 1500 and
            // bottomInset 100 give y=420 and height 1400. Half the left inset is used as the x
            // offset.
            GLES20.glViewport(
                    leftInset / 2,
                    viewHeight - getEffectiveHeight(),
                    viewWidth - leftInset,
                    getEffectiveHeight() - bottomInset
            );
            drawer.drawWithBuffers(currentTexture.textureId, mvpMatrix, vertexBuffer, texCoordBuffer);
            drawer.drawArrays();
            StudioLogUtils.logWithTag("ImageStudioRenderWork", "单次渲染总耗时:" + stopwatch.getElapsedMillis());
            StudioLogUtils.logWithTag("ImageStudioRenderWork", "--------------------------------------------------渲染结束-------------------------------------------");
        } finally {
            BlockTrace.exit(4033);
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        try {
            BlockTrace.enter(4031);
            viewWidth = width;
            viewHeight = height;
            // Recomputes the fit and resets the transform for the new size; this does nothing
            // until a frame has produced a texture.
            updateVertexCoords(viewWidth, getEffectiveHeight() - bottomInset, true);
        } finally {
            BlockTrace.exit(4031);
        }
    }

    public void setViewportInsets(int forcedHeight, int leftInset, int bottomInset) {
        try {
            BlockTrace.enter(4034);
            // Redraws only when at least one of the three values actually changes.
            if (leftInset == this.leftInset
                    && bottomInset == this.bottomInset
                    && forcedHeight == this.forcedHeight) return;

            this.forcedHeight = forcedHeight;
            this.leftInset = leftInset;
            this.bottomInset = bottomInset;
            renderSurface.requestRender();
        } finally {
            BlockTrace.exit(4034);
        }
    }

    public float[] getVertexCoords() {
        try {
            BlockTrace.enter(4041);
            return vertexCoords;
        } finally {
            BlockTrace.exit(4041);
        }
    }

    public GlTaskRunner getRenderSurface() {
        try {
            BlockTrace.enter(4038);
            return renderSurface;
        } finally {
            BlockTrace.exit(4038);
        }
    }

    public ImageStudioRenderWork getRenderState() {
        try {
            BlockTrace.enter(4025);
            return renderState;
        } finally {
            BlockTrace.exit(4025);
        }
    }

    public float getScaleY() {
        try {
            BlockTrace.enter(4040);
            return scaleY;
        } finally {
            BlockTrace.exit(4040);
        }
    }

    public float getScaleX() {
        try {
            BlockTrace.enter(4039);
            return scaleX;
        } finally {
            BlockTrace.exit(4039);
        }
    }

    public void setMvpMatrix(float[] mvpMatrix) {
        try {
            BlockTrace.enter(4036);
            // The caller's array is stored itself, not copied, so a later resetMatrix writes
            // identity into that same array.
            if (!MathUtils.arrayEquals(mvpMatrix, this.mvpMatrix)) {
                this.mvpMatrix = mvpMatrix;
                renderSurface.requestRender();
            }
        } finally {
            BlockTrace.exit(4036);
        }
    }

    public boolean isPaused() {
        try {
            BlockTrace.enter(4028);
            return paused;
        } finally {
            BlockTrace.exit(4028);
        }
    }

    public void requestRender() {
        try {
            BlockTrace.enter(4037);
            renderSurface.requestRender();
        } finally {
            BlockTrace.exit(4037);
        }
    }

    public void resetMatrix() {
        try {
            BlockTrace.enter(4035);
            Matrix.setIdentityM(mvpMatrix, 0);
            renderSurface.requestRender();
        } finally {
            BlockTrace.exit(4035);
        }
    }

    public void setUseSecondaryRender(boolean useSecondaryRender) {
        try {
            BlockTrace.enter(4023);
            this.useSecondaryRender = useSecondaryRender;
            renderSurface.requestRender();
        } finally {
            BlockTrace.exit(4023);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        try {
            BlockTrace.enter(4027);
            // A new bitmap also lifts any pause, and clearing the loaded flag makes the next frame
            // reinitialize the render state with it.
            setPaused(false);
            this.sourceBitmap = bitmap;
            this.bitmapLoaded = false;
            renderSurface.requestRender();
        } finally {
            BlockTrace.exit(4027);
        }
    }

    public void setPaused(boolean paused) {
        try {
            BlockTrace.enter(4029);
            // Changing the flag does not request a frame; a paused renderer resumes drawing only
            // on the next requested render.
            this.paused = paused;
        } finally {
            BlockTrace.exit(4029);
        }
    }
}

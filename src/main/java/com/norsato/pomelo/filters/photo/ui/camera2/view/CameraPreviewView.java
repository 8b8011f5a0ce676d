/*
 * Lifecycle Observer that casts each value to Integer and passes it, with its view, to the static
 * AirLevelView.bindRotation; other value types fail the cast.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.norsato.pomelo.filters.photo.base.PairConsumer;
import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.ui.camera2.support.CameraStateLog;
import com.norsato.pomelo.filters.photo.ui.camera2.support.PreviewSurface;
import com.norsato.pomelo.filters.photo.ui.imagestudio.egl.EglRenderThread;
import com.norsato.pomelo.filters.photo.ui.imagestudio.egl.GlRenderer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.EffectRenderer;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.GestureDetectorHelper;
import com.norsato.pomelo.filters.photo.utils.GestureDetectorHelper.GestureListener;
import com.norsato.pomelo.filters.photo.utils.opengl.BitmapReader;
import com.norsato.pomelo.filters.photo.utils.opengl.FboEntity;
import com.norsato.pomelo.filters.photo.utils.opengl.GlGeometry;
import com.norsato.pomelo.filters.photo.utils.opengl.PingPongFbo;
import com.norsato.pomelo.filters.photo.utils.opengl.Texture2dProgram;
import com.norsato.pomelo.filters.photo.utils.opengl.TextureRenderer;

import java.util.List;

public class CameraPreviewView extends TextureView implements TextureView.SurfaceTextureListener, GlRenderer {
    /**
     * Warm-up threshold: a frame drawn while fewer than this many camera frames have arrived since
     * startPreview is cleared to black after drawing, and renderedFrameCount stops counting at
     * this value.
     */
    private static final int MIN_RENDERED_FRAMES = 2;
    /**
     * 4x4 matrix refilled from the SurfaceTexture's getTransformMatrix on each drawn frame and
     * passed to every OES draw.
     */
    private float[] textureMatrix = new float[16];
    private EglRenderThread renderThread;
    private Texture2dProgram oesProgram;
    private PreviewSurface cameraTexture;
    private TextureRenderer screenDrawer;
    /**
     * Two framebuffers sized to the GL surface; the effect chain reads one and writes the other,
     * swapping between steps.
     */
    private PingPongFbo frameBufferPool;
    /**
     * Framebuffer holding the latest effect-chain output; only drawWithEffects sets it, so it
     * stays null while frames are drawn directly, and captureBitmap then does nothing.
     */
    private FboEntity currentTarget;
    private List<EffectRenderer> effectRenderers;
    private ValueConsumer<PreviewSurface> surfaceTextureCallback;
    /**
     * Set by startPreview and stopPreview and read in onGlDrawFrame; while true, frames are still
     * latched and the screen is cleared, but nothing is drawn.
     */
    private volatile boolean paused;
    /**
     * Camera frames counted since startPreview, capped at MIN_RENDERED_FRAMES.
     */
    private volatile int renderedFrameCount = 0;
    private int oesTextureId;
    private GestureDetectorHelper gestureDetector;
    private PairConsumer<Float, Boolean> pinchListener;
    private ValueConsumer<MotionEvent> singleTapListener;
    private GestureListener gestureListener;
    /**
     * Run once by onGlDrawFrame at the start of the next frame, then cleared.
     */
    private volatile Runnable nextFrameCallback;
    public CameraPreviewView(Context context) {
        this(context, null);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CameraPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetectorHelper(context, new PreviewGestureListener());
        // The view is its own SurfaceTexture listener, so the render thread starts only once the
        // TextureView's surface is available.
        setSurfaceTextureListener(this);
    }

    /**
     * Computes texture coordinates that center-crop the camera image to fill the view without
     * stretching. The buffer's height is compared with the view width and its width with the view
     * height, the larger ratio wins, and each axis shrinks to 1/scale of the texture, centered.
     * Example: view 1080x2160, buffer 1440x1080: ratios 1 and 1.5, so widthScale 1.5 and
     * heightScale 1; an even (x) entry of 0 becomes 0.1667 and 1 becomes 0.8333, while the odd
     * entries stay unchanged. Needs cameraTexture to exist.
     */
    private float[] computeCropCoords() {
            // Any zero size returns the shared default coordinates unchanged, which also keeps the
            // divisions below from seeing zero.
            if (getWidth() == 0 || getHeight() == 0 || cameraTexture.getHeight() == 0 || cameraTexture.getWidth() == 0) {
                return GlGeometry.TEXTURE_COORDS;
            }
            float viewRatio = (float) getWidth() / cameraTexture.getHeight();
            float sourceRatio = (float) getHeight() / cameraTexture.getWidth();
            float maxRatio = Math.max(viewRatio, sourceRatio);
            float widthScale = (cameraTexture.getHeight() * maxRatio) / getWidth();
            float heightScale = (cameraTexture.getWidth() * maxRatio) / getHeight();
            float[] coords = GlGeometry.TEXTURE_COORDS;
            float centerX = (1f - 1f / widthScale) / 2;
            float centerY = (1f - 1f / heightScale) / 2;
            return new float[]{
                    coords[0] / widthScale + centerX, coords[1] / heightScale + centerY,
                    coords[2] / widthScale + centerX, coords[3] / heightScale + centerY,
                    coords[4] / widthScale + centerX, coords[5] / heightScale + centerY,
                    coords[6] / widthScale + centerX, coords[7] / heightScale + centerY
            };
    }


    /**
     * The first call creates the render thread with this view as renderer and starts it after
     * handing it the surface; later calls, such as on a size change, only pass the new surface and
     * size. Because onDetachedFromWindow drops the thread, the next available surface builds a
     * fresh one.
     */
    private void updateRenderThread(SurfaceTexture surfaceTexture, int width, int height) {
            if (renderThread == null) {
                renderThread = new EglRenderThread();
                renderThread.setRenderer(this);
                renderThread.updateSurface(surfaceTexture, width, height);
                renderThread.start();
            } else {
                renderThread.updateSurface(surfaceTexture, width, height);
            }
    }

    /**
     * Builds the OES program, texture and PreviewSurface only when none exists, so a repeat call
     * keeps the current texture. The surface callback is called only here, so a callback
     * registered after this point is not told about the current surface.
     */
    private void initOesTexture() {
            if (cameraTexture == null) {
                oesProgram = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT);
                oesTextureId = oesProgram.getTextureId();
                cameraTexture = new PreviewSurface(oesTextureId);
                // New camera frames on this texture drive rendering through onFrameAvailable.
                cameraTexture.getSurfaceTexture().setOnFrameAvailableListener(new FrameAvailableListener(this));
                if (surfaceTextureCallback != null) {
                    CameraStateLog.logMessage("========================OES纹理准备好=======================");
                    surfaceTextureCallback.accept(cameraTexture);
                }
            }
    }

    /**
     * Reads the pixels of currentTarget into a Bitmap and passes it on; it is reached through
     * CaptureRunnable, which captureBitmap queues on the render thread.
     */
    private void readPixels(ValueConsumer valueConsumer) {
            valueConsumer.accept(BitmapReader.readBitmap(currentTarget));
    }

    /**
     * Counts warm-up frames, stopping at MIN_RENDERED_FRAMES so the counter stays bounded, then
     * asks the render thread to draw.
     */
    private void onFrameRendered(SurfaceTexture surfaceTexture) {
            if (renderedFrameCount < MIN_RENDERED_FRAMES) {
                renderedFrameCount++;
            }
            renderThread.requestRender();
    }

    /**
     * Draws the OES texture straight to the current surface with the crop coordinates and this
     * frame's transform matrix.
     */
    private void drawDirect() {
            oesProgram.drawFrame(GlGeometry.VERTEX_COORDS, computeCropCoords(), textureMatrix, oesTextureId);
    }

    /**
     * Draws the camera frame into the current pool framebuffer, then for each effect renderer in
     * list order swaps buffers and draws from the previous output into the new one. Example with
     * two effects and buffers A and B: the camera goes to A, the first effect reads A and writes
     * B, the second reads B and writes A, so currentTarget ends as A. That final output is drawn
     * full screen.
     */
    private void drawWithEffects() {

            this.currentTarget = frameBufferPool.current();
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, currentTarget.framebufferId);
            oesProgram.drawFrame(GlGeometry.FRAMEBUFFER_VERTEX_COORDS, computeCropCoords(), textureMatrix, oesTextureId);
            for (EffectRenderer effectRenderer : effectRenderers) {
                // Each renderer's initialize runs on every frame, just before it draws.
                effectRenderer.initialize(null, null);
                frameBufferPool.swap();
                effectRenderer.draw(currentTarget, frameBufferPool.current());
                currentTarget = frameBufferPool.current();
            }
        // The screen drawer is created lazily here on the render thread, and again after a detach
        // clears it.
        if (screenDrawer == null) {
            screenDrawer = new TextureRenderer();
            screenDrawer.init(getContext());
        }
            screenDrawer.drawFullscreen(currentTarget);
    }

    @Override
    public void onGlSurfaceCreated() {
            initOesTexture();
    }

    @Override
    public void onGlDrawFrame() {
            // 1. 处理下一帧回调
        if (nextFrameCallback != null) {
            nextFrameCallback.run();
            nextFrameCallback = null;
        }
            // 2. 更新视频帧
            cameraTexture.getSurfaceTexture().updateTexImage();

            cameraTexture.getSurfaceTexture().getTransformMatrix(textureMatrix);
            // 3. 每帧开始时清除屏幕
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);


        CameraStateLog.logMessageWithTag("PomeloCamera", "相机渲染帧:" + paused + "," + renderedFrameCount);
            // 4. 主绘制逻辑
            if (paused) {
                return;
            }
            // A count of 1 marks the first camera frame since startPreview, for which a log marker
            // is written.
            if (renderedFrameCount == 1) {
                CameraStateLog.logMessage("========================渲染第一帧=======================");
            }
            // With no effect renderers the frame goes straight to the screen; otherwise it passes
            // through the framebuffer chain.
            if (CollectionUtils.isCollectionEmpty(effectRenderers)) {
                drawDirect();
            } else {
                drawWithEffects();
            }

            // 5. 前两帧绘制后清除，不显示
            if (renderedFrameCount < MIN_RENDERED_FRAMES) {
                // The clear follows drawing, so warm-up frames still run the whole pipeline but
                // show black; if one draw follows each arrival, the first frame draws with a count
                // of 1 and is cleared, and the second, with 2, is kept.
                GLES20.glClearColor(0f, 0f, 0f, 1f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            }
    }

    /**
     * Sets the viewport to the new surface size and rebuilds the framebuffer pair when there is
     * none or when its first buffer's width or second buffer's height differs, releasing the old
     * pair first.
     */
    @Override
    public void onGlSurfaceChanged(int width, int height) {
            GLES20.glViewport(0, 0, width, height);
            if (frameBufferPool == null ||
                    frameBufferPool.getFirstWidth() != width || frameBufferPool.getSecondHeight() != height) {
                if (frameBufferPool != null) {
                    frameBufferPool.release();
                }
                frameBufferPool = new PingPongFbo(width, height);
            }
    }

    /**
     * Requests the latest effect output as a Bitmap. With no effect frame drawn yet, or after a
     * detach, it returns without calling the callback; otherwise the read is queued on the render
     * thread and the callback runs there.
     */
    public void captureBitmap(@NonNull ValueConsumer<Bitmap> bitmapCallbackConsumer) {
        if (currentTarget == null) {
            return;
        }
        renderThread.queueEvent(new CaptureRunnable(this, bitmapCallbackConsumer));
    }

    /**
     * Reads directly, without queuing, and is reached through CaptureRunnable on the render
     * thread.
     */
    public void deliverCapture(ValueConsumer callback) {
        readPixels(callback);
    }

    /**
     * Reached through FrameAvailableListener for each new camera frame.
     */
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        onFrameRendered(surfaceTexture);
    }

    @Override
    protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Nothing is reset when no render thread was ever started.
            if (renderThread != null) {
                renderThread.release();
                // GL objects belong to the released context; a later attach builds them again.
                renderThread = null;
                // Frames the camera still sends to the old texture must not reach the dropped thread.
                if (cameraTexture != null) {
                    cameraTexture.getSurfaceTexture().setOnFrameAvailableListener(null);
                }
                // Dropping the texture lets the next onGlSurfaceCreated build a new one and call
                // the surface callback again.
                cameraTexture = null;
                screenDrawer = null;
                frameBufferPool = null;
                currentTarget = null;
            }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            updateRenderThread(surface, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            updateRenderThread(surface, width, height);
    }

    /**
     * Returning true tells TextureView to release the SurfaceTexture itself after this call; the
     * render thread is not notified here.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            return true;
    }


    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
            // Every touch goes to the gesture helper, and its result decides whether the view
            // consumes the event.
            return gestureDetector.handleTouchEvent(event);
    }

    /** Starts or resumes the preview rendering. */
    public void startPreview() {
            CameraStateLog.logMessage("======================相机开启预览。======================");
            paused = false;
            // Resetting the counter makes the next frames go through the warm-up clearing again.
            renderedFrameCount = 0;
    }

    /** Stops the preview rendering. */
    public void stopPreview() {
            CameraStateLog.logMessage("======================相机停止预览。======================");
            // Frames keep being latched while paused; onGlDrawFrame only stops drawing them.
            paused = true;
            destroyDrawingCache();
    }

    public void setEffectRenderer(List<EffectRenderer> effectRenderers) {
            // The list is held by reference and walked in order on each effects frame; an empty
            // list switches back to direct drawing.
            this.effectRenderers = effectRenderers;
    }

    public void setNextFrameRenderCallback(Runnable callback) {
            // The callback runs once, at the start of the next onGlDrawFrame, before the camera
            // image is latched and even while paused.
            this.nextFrameCallback = callback;
    }

    public void setOnGestureListener(GestureListener gestureListener) {
            this.gestureListener = gestureListener;
    }

    public void setPinchListener(PairConsumer<Float, Boolean> pinchListener) {
            this.pinchListener = pinchListener;
    }

    public void setSingleTapListener(ValueConsumer<MotionEvent> singleTapListener) {
            this.singleTapListener = singleTapListener;
    }

    public void setSurfaceTextureAvailableCallback(ValueConsumer<PreviewSurface> callback) {
            // Read only in initOesTexture, so it must be set before the GL surface is created to
            // receive the PreviewSurface.
            this.surfaceTextureCallback = callback;
    }

    /**
     * Forwards gestures from the helper to the listeners set on the view; each forward is skipped
     * while its listener is null.
     */
    class PreviewGestureListener extends GestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                if (gestureListener != null) {
                    gestureListener.onScroll(e1, e2, distanceX, distanceY);
                }
                // Scroll always reports the event as handled, whatever the listener does.
                return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onDown(e);
                }
                return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (gestureListener != null) {
                    gestureListener.onFling(e1, e2, velocityX, velocityY);
                }
                return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onSingleTapUp(e);
                }
                return super.onSingleTapUp(e);
        }

        @Override
        public boolean onMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (gestureListener != null) {
                    gestureListener.onMove(e1, e2, distanceX, distanceY);
                }
                return super.onMove(e1, e2, distanceX, distanceY);
        }

        @Override
        public void onLongPress(MotionEvent e1, MotionEvent e2) {
                super.onLongPress(e1, e2);
                // A long press is reported to singleTapListener with the first event.
                if (singleTapListener != null) {
                    singleTapListener.accept(e1);
                }
        }

        @Override
        public boolean onScaleBegin(GestureDetectorHelper detector) {
                return true;
        }

        @Override
        public void onScaleEnd(GestureDetectorHelper detector) {
                super.onScaleEnd(detector);
                // The end of a pinch reports the final scale factor with true, while onScale
                // reports each update with false.
                if (pinchListener != null) {
                    pinchListener.accept(detector.getScaleFactor(), true);
                }
        }

        @Override
        public boolean onScale(GestureDetectorHelper detector) {
                if (pinchListener != null) {
                    pinchListener.accept(detector.getScaleFactor(), false);
                }
                return super.onScale(detector);
        }

    }
}

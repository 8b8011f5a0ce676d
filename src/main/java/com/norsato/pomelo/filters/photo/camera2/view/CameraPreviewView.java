package com.norsato.pomelo.filters.photo.camera2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

import com.norsato.pomelo.filters.photo.base.BiCallback;
import com.norsato.pomelo.filters.photo.base.Callback;
import com.norsato.pomelo.filters.photo.camera2.core.CameraLogger;
import com.norsato.pomelo.filters.photo.camera2.core.CameraSurface;
import com.norsato.pomelo.filters.photo.imagestudio.egl.EglRenderThread;
import com.norsato.pomelo.filters.photo.imagestudio.egl.GlLifecycleCallback;
import com.norsato.pomelo.filters.photo.imagestudio.opengl.effect.EffectRenderer;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.GestureHelper;
import com.norsato.pomelo.filters.photo.utils.GestureHelper.SimpleGestureListener;
import com.norsato.pomelo.filters.photo.utils.opengl.FrameRenderer;
import com.norsato.pomelo.filters.photo.utils.opengl.GlBitmapReader;
import com.norsato.pomelo.filters.photo.utils.opengl.GlMatrixUtils;
import com.norsato.pomelo.filters.photo.utils.opengl.RenderTarget;
import com.norsato.pomelo.filters.photo.utils.opengl.RenderTargetPool;
import com.norsato.pomelo.filters.photo.utils.opengl.Texture2dProgram;
import com.renvozo.core.types.NativeBitmap;

import java.util.List;

/**
 * Camera preview view.
 *
 */
public class CameraPreviewView extends TextureView
                               implements TextureView.SurfaceTextureListener,
                                          GlLifecycleCallback {
  /**
   * Maximum warmup frames before the camera preview can stabilize.
   */
  private static final int MAX_WARMUP_FRAMES = 2;

  /**
   * @ {@linkplain BiCallback} Callback supports pinch action with scale factor and is completed data.
   * @ {@linkplain SimpleGestureListener} Gesture listener.
   * @ {@linkplain MotionEvent} Single tap position.
   */
  private BiCallback<Float, Boolean> pinchCallback;
  private Callback<MotionEvent> singleTapCallback;
  private SimpleGestureListener gestureListener;

  /**
   * Matrix for texture transformation in OES texture coordinate space.
   */
  private float[] texMatrix = new float[16];

  /**
   * @ {@linkplain FrameRenderer} FrameRenderer render frame buffer.
   * @ {@linkplain RenderTarget} RenderTarget frame buffer. uses as camera OES texture Render target.
   * @ {@linkplain RenderTargetPool} RenderTargetPool render targets pool for avoid re allocating memory.
   */
  private FrameRenderer frameRenderer;
  private RenderTarget currentTarget;
  private RenderTargetPool renderTargetPool;

  /**
   * Functions that effect renderer called to draw the given effect for preview.
   */
  private List<EffectRenderer> effectRenderers;

  /**
   * @ {@linkplain EglRenderThread}
   * @ {@linkplain Texture2dProgram}  Preview surface renderer program.
   * @ {@linkplain Callback<CameraSurface>} Callback of surface texture callback after surfaceTexture ready.
   * @ {@linkplain CameraSurface} Camera surface.render surface of the camera.
   */
  private EglRenderThread eglThread;
  private Texture2dProgram textureProgram;
  private Callback<CameraSurface> surfaceCallback;
  private CameraSurface cameraSurface;

  /**
   * Current frame count.
   */
  private volatile int frameCount = 0;

  /**
   * If preview paused.
   */
  private volatile boolean paused;

  /**
   * Callback after next frame draw.
   */
  private volatile Runnable nextFrameCallback;

  /**
   * Texture OES.
   */
  private int oesTextureId;

  /**
   * Create a Gesture helper.
   */
  private GestureHelper gestureHelper;

  /**
   * Creates a new camera preview view.
   *
   * @param context The current context.
   */
  public CameraPreviewView(final Context context) {
    this(context, null);
  }

  /**
   * Creates a new camera preview view.
   *
   * @param context The current context.
   * @param attrs   The attributes of the XML tag that is inflating the view.
   */
  public CameraPreviewView(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Creates a new camera preview view.
   *
   * @param context      The current context.
   * @param attrs        The attributes of the XML tag that is inflating the view.
   * @param defStyleAttr An attribute in the current theme that contains a
   *                     reference to a style resource that supplies default values for
   *                     the view. Can be 0 to not look for defaults.
   */
  public CameraPreviewView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    gestureHelper = new GestureHelper(context, new GestureListener());
    setSurfaceTextureListener(this);
  }

  /**
   * Called when the camera surface texture has a new frame; requests a render.
   *
   * @param surfaceTexture frame texture.
   */
  private void onFrameAvailable(final SurfaceTexture surfaceTexture) {
    // Counts only up to MAX_WARMUP_FRAMES; drawFrame uses it to blank the first frames after a
    // resume.
    if (frameCount < MAX_WARMUP_FRAMES) {
      frameCount++;
    }

    // eglThread exists here because the camera surface is created from that thread's
    // onGlContextReady.
    eglThread.requestRender();
  }

  /**
   * Starts the egl render thread, or hands the new surface and size to it if it already exists.
   *
   * @param surface frame texture.
   * @param width width of surface.
   * @param height height of surface.
   */
  private void startRendering(final SurfaceTexture surface, final int width, final int height) {
    // The first call creates the thread, with the lifecycle callback set before start. Later
    // calls, such as size changes, only pass the new surface and size.
    if (eglThread == null) {
      eglThread = new EglRenderThread();
      eglThread.setLifecycleCallback(this);
      eglThread.setSurface(surface, width, height);
      eglThread.start();
    } else {
      eglThread.setSurface(surface, width, height);
    }
  }

  /**
   * Delivers captured bitmap callback.
   *
   * @param bitmapCallback callback for bitmap result.
   */
  private void deliverBitmap(final Callback<Bitmap> bitmapCallback) {
    // Runs on the GL thread and reads the last target left by drawWithEffects.
    Bitmap capturedBitmap = GlBitmapReader.read(currentTarget);
    bitmapCallback.onCallback(capturedBitmap);
  }

  private void drawOesTexture() {
    // Draws straight into the framebuffer that is bound, using VERTICES where the offscreen path
    // uses FLIPPED_VERTICES.
    textureProgram.draw(GlMatrixUtils.VERTICES, computeTextureCoords(), texMatrix, oesTextureId);
  }

  private void drawWithEffects() {
    // Acquire a render target to start with.
    currentTarget = renderTargetPool.acquire();
    // Camera frame and effects go into pooled offscreen targets; frameRenderer draws the last one
    // to the view.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, currentTarget.framebuffer);

    // Do render OES texture.
    textureProgram.draw(GlMatrixUtils.FLIPPED_VERTICES, computeTextureCoords(), texMatrix, oesTextureId);

    // Draws on the render target.
    for (EffectRenderer effect : effectRenderers) {
      // Each effect is prepared with no input bitmaps and takes its input from currentTarget.
      effect.prepare((Bitmap) null, (NativeBitmap) null);
      renderTargetPool.unbind();
      RenderTarget nextTarget = renderTargetPool.acquire();
      effect.apply(currentTarget, nextTarget);
      currentTarget = nextTarget;
    }

    // Created on first use, on the GL thread, because init needs the GL context.
    if (frameRenderer == null) {
      frameRenderer = new FrameRenderer();
      frameRenderer.init(getContext());
    }

    // After the loop, currentTarget is both what is shown and what captureBitmap reads.
    frameRenderer.render(currentTarget);
  }

  /**
   * Texture coordinates scaled so that the camera frame fills the view, centered.
   */
  private float[] computeTextureCoords() {
    // Guards the divisions below before layout or before the camera surface has a size.
    // cameraSurface must already exist.
    if (getWidth() == 0
        || getHeight() == 0
        || cameraSurface.getSurfaceWidth() == 0
        || cameraSurface.getSurfaceHeight() == 0) {
      // This fallback returns the shared constant array, so callers must not write into it.
      return GlMatrixUtils.TEXTURE_COORDS;
    }

    // The larger ratio makes the frame cover the view (center crop). One of scaleX or scaleY is
    // then exactly 1 and the other is at least 1.
    float renderScale = Math.max(getWidth() / (float) cameraSurface.getSurfaceWidth(), getHeight() / (float) cameraSurface.getSurfaceHeight());

    float scaleX = (renderScale * cameraSurface.getSurfaceWidth()) / getWidth();
    float scaleY = (renderScale * cameraSurface.getSurfaceHeight()) / getHeight();

    float[] textureCoords = GlMatrixUtils.TEXTURE_COORDS;

    // Example: view 1080x1920, surface 1080x1440. renderScale = 1.333, scaleX = 1.333, scaleY = 1,
    // dx = 0.125. So x spans 0.125 to 0.875, the middle 75% of the width.
    float dx = (1f - 1f / scaleX) / 2;
    float dy = (1f - 1f / scaleY) / 2;
    return new float[] {
        textureCoords[0] / scaleX + dx, textureCoords[1] / scaleY + dy,
        textureCoords[2] / scaleX + dx, textureCoords[3] / scaleY + dy,
        textureCoords[4] / scaleX + dx, textureCoords[5] / scaleY + dy,
        textureCoords[6] / scaleX + dx, textureCoords[7] / scaleY + dy
    };
  }

  /**
   * Initializes camera surface texture program before the texture is ready.
   */
  private void initCamera() {
    // Runs once per render thread. A later onGlContextReady reuses the existing surface and texture.
    if (cameraSurface == null) {
      textureProgram = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT);
      oesTextureId = textureProgram.getTextureId();
      cameraSurface = new CameraSurface(oesTextureId);
      cameraSurface.getSurfaceTexture()
                   .setOnFrameAvailableListener(CameraPreviewView.this::onFrameAvailable);

      // surfaceCallback must be set before the GL context is ready; otherwise it is never called
      // for this surface.
      if (surfaceCallback != null) {
        CameraLogger.log("========================OES纹理准备好=======================");
        surfaceCallback.onCallback(cameraSurface);
      }
    }
  }

  @Override
  public void onGlContextReady() {
    initCamera();
  }

  @Override
  public void onGlViewportChanged(int width, int height) {
    GLES20.glViewport(0, 0, width, height);
    // The pool is rebuilt only when the size changes, and the old one is released first.
    boolean renderTargetMismatch = renderTargetPool == null
                                   || renderTargetPool.getWidth() != width
                                   || renderTargetPool.getHeight() != height;
    if (renderTargetMismatch) {
      if (renderTargetPool != null) {
        renderTargetPool.release();
      }

      renderTargetPool = new RenderTargetPool(width, height);
    }
  }

  /**
   * Captures a single bitmap result of type {@linkplain Bitmap} to the given callback.
   *
   * @param callback The callback to receive the bitmap.
   */
  public void captureBitmap(@NonNull Callback<Bitmap> callback) {
    // Nothing is captured until drawWithEffects has run once; then the callback is never called.
    if (currentTarget == null) {
      return;
    }

    // Queued so the pixels are read on the GL thread that owns the targets.
    eglThread.queueEvent(() -> deliverBitmap(callback));
  }

  @Override
  public void drawFrame() {
    // Runs once on the GL thread before the frame is latched, then is cleared.
    if (nextFrameCallback != null) {
      nextFrameCallback.run();
      nextFrameCallback = null;
    }

    // Update the camera preview texture. Sets up the transform matrix value.
    cameraSurface.getSurfaceTexture().updateTexImage();
    cameraSurface.getSurfaceTexture().getTransformMatrix(texMatrix);

    // Clears the viewport to black.
    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    // The clear and the texture update come before the pause check, so a paused frame is only
    // cleared, never drawn.
    GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);

    CameraLogger.log("PomeloCamera", "相机渲染帧:"+paused+","+frameCount);

    // Return if the preview is currently paused.
    if (paused) {
      return;
    }

    // Logs the first rendered frame.
    if (frameCount == 1) {
        CameraLogger.log("========================渲染第一帧=======================");
    }

    // Draws the active camera surface.
    boolean hasNoEffectsToDraw = CollectionUtils.isEmpty(effectRenderers);
    if (hasNoEffectsToDraw) {
      drawOesTexture();
    } else {
      drawWithEffects();
    }

    // Clears frame if the preview is still warming up.
    if (frameCount < MAX_WARMUP_FRAMES) {
      // frameCount restarts at 0 on resume. Frames drawn before two camera frames have arrived are
      // drawn, then wiped to black.
      GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
      GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
    }
  }

  /**
   * Pauses the camera preview.
   */
  public void pausePreview() {
    CameraLogger.log("======================相机停止预览。======================");
    // Read on the GL thread by drawFrame; frameCount is reset only by resumePreview.
    paused = true;
    destroyDrawingCache();
  }

  /**
   * Resumes the camera preview.
   */
  public void resumePreview() {
    CameraLogger.log("======================相机开启预览。======================");
    paused = false;
    frameCount = 0;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    if (eglThread != null) {
      eglThread.release();
      eglThread = null;
    }

    // GL objects belong to the released thread's context; they are created again by the next thread.
    if (cameraSurface != null) {
      cameraSurface.getSurfaceTexture().setOnFrameAvailableListener(null);
      cameraSurface = null;
    }
    frameRenderer = null;
    renderTargetPool = null;
    currentTarget = null;
  }

  @Override
  public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
    startRendering(surface, width, height);
  }

  @Override
  public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
    // Returning true lets TextureView release the SurfaceTexture itself.
    return true;
  }

  @Override
  public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {
    // Reuses startRendering so the existing thread gets the new size.
    startRendering(surface, width, height);
  }

  @Override
  public void onSurfaceTextureUpdated(final SurfaceTexture surface) {
    // Do nothing.
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    return gestureHelper.handleTouch(event);
  }

  public void setEffectRenderer(final List<EffectRenderer> drawers) {
    // The list is kept by reference and read on the GL thread every frame. An empty list selects
    // the direct OES draw.
    effectRenderers = drawers;
  }

  /**
   * Set callback runs on the gl thread for the next frame render.
   *
   * @param callback Callback {@link Runnable} (Gl thread)
   */
  public void setNextFrameRenderCallback(final Runnable callback) {
    nextFrameCallback = callback;
  }

  /**
   * Sets a gesture listener for scroll, drag, double tap and fling gestures.
   *
   * @param gestureListener gesture listener interface.
   */
  public void setOnGestureListener(final SimpleGestureListener gestureListener) {
    this.gestureListener = gestureListener;
  }

  /**
   * Sets the pinch scale factor listener to the given callback.
   *
   * @param pinchCallback A {@link BiCallback} to receive scale factor values. (Main thread)
   */
  public void setPinchListener(final BiCallback<Float, Boolean> pinchCallback) {
    this.pinchCallback = pinchCallback;
  }

  public void setSingleTapListener(final Callback<MotionEvent> tapCallback) {
    singleTapCallback = tapCallback;
  }

  /**
   * Sets surface texture callback available.
   *
   * @param callback Callback {@link Callback<CameraSurface>} to receive surface texture. (Gl thread)
   */
  public void setSurfaceTextureAvailableCallback(final Callback<CameraSurface> callback) {
    surfaceCallback = callback;
  }

  /**
   * Contains the logic when dealing with different gesture actions.
   */
  class GestureListener extends SimpleGestureListener {
    @Override
    public void onSingleTap(final MotionEvent e1, final MotionEvent e2) {
      super.onSingleTap(e1, e2);

      if (singleTapCallback != null) {
        // The first event of the tap is passed on as the tap position.
        singleTapCallback.onCallback(e1);
      }
    }

    @Override
    public boolean onScroll(final MotionEvent e1,
                            final MotionEvent e2,
                            final float distanceX,
                            final float distanceY) {

      if (gestureListener != null) {
        gestureListener.onScroll(e1, e2, distanceX, distanceY);
      }

      // Scrolls are always reported as consumed, even without a listener.
      return true;
    }

    @Override
    public boolean onScaleBegin(final GestureHelper detector) {
      return true;
    }

    @Override
    public boolean onDrag(final MotionEvent e1,
                          final MotionEvent e2,
                          final float distanceX,
                          float distanceY) {

      if (gestureListener != null) {
        gestureListener.onDrag(e1, e2, distanceX, distanceY);
      }

      return super.onDrag(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onScale(final GestureHelper detector) {
      if (pinchCallback != null) {
        // false marks a pinch still in progress; onScaleEnd sends the final factor with true.
        pinchCallback.onCallback(detector.getScaleFactor(), false);
      }

      return super.onScale(detector);
    }

    @Override
    public void onScaleEnd(final GestureHelper detector) {
      super.onScaleEnd(detector);
      if (pinchCallback != null) {
        pinchCallback.onCallback(detector.getScaleFactor(), true);
      }
    }

    @Override
    public boolean onDoubleTap(final MotionEvent event) {
      if (gestureListener != null) {
        gestureListener.onDoubleTap(event);
      }
      return super.onDoubleTap(event);
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
      if (gestureListener != null) {
        gestureListener.onFling(e1, e2, velocityX, velocityY);
      }
      return super.onFling(e1, e2, velocityX, velocityY);
    }
  }
}

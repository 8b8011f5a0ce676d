/*
 * Runs a still photo through a camera2 session and turns the JPEG into a processed Bitmap.
 * takePicture stores the caller's callback, posts a delayed fallback and then either captures at
 * once or starts an AE precapture sequence. While that sequence runs, handleCaptureResult moves
 * the shared state field forward until captureStill sends a TEMPLATE_STILL_CAPTURE request to the
 * ImageReader surface. onImageAvailable copies the JPEG bytes and passes them to a background
 * executor. decodeAndProcess then decodes, rotates, crops, mirrors and filters the image before
 * calling the callback. setupImageReader must run before getCaptureSurface or any capture, and
 * releaseImageReader undoes it.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaActionSound;
import android.util.Size;
import android.view.Surface;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.ui.camera2.CameraController;
import com.norsato.pomelo.filters.photo.ui.camera2.support.CameraConfig;
import com.norsato.pomelo.filters.photo.ui.camera2.support.CameraStateLog;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageEffectUtils;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterManager;
import com.norsato.pomelo.filters.photo.utils.BitmapTransformUtils;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.MathUtils;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.norsato.pomelo.filters.photo.utils.Stopwatch;
import com.renvozo.library.util.bitmap.BitmapUtils;
import com.renvozo.library.util.Debug.Debug;

import java.nio.ByteBuffer;

/**
 * 负责拍照流程：对焦 → 预曝光 → 捕获 → JPEG 解码 → 旋转 → 裁剪 → 滤镜处理。
 *
 * <p>对焦/曝光阶段的结果由 {@link #handleCaptureResult} 处理；JPEG 处理在后台线程完成后通过 {@link ValueConsumer} 回调结果。</p>
 */
public class PhotoCaptureController implements ImageReader.OnImageAvailableListener {

    /**
     * 拍照状态机，用于在对焦/曝光等异步回调中区分当前阶段。
     */
    @IntDef({
            // In this class setState moves through IDLE, PRECAPTURE, EXPOSURE_DONE, CAPTURING and
            // back to IDLE, or jumps straight from IDLE to CAPTURING when no metering is needed.
            CaptureState.STATE_IDLE,
            CaptureState.STATE_FOCUS_WAIT,
            CaptureState.STATE_RESERVED,
            CaptureState.STATE_PRECAPTURE,
            CaptureState.STATE_EXPOSURE_DONE,
            CaptureState.STATE_CAPTURING
    })
    @interface CaptureState {
        int STATE_IDLE = 0;
        int STATE_FOCUS_WAIT = 1;
        int STATE_RESERVED = 2;      // 本类中未使用
        int STATE_PRECAPTURE = 3;
        int STATE_EXPOSURE_DONE = 4;
        int STATE_CAPTURING = 5;
    }

    private CameraController cameraManager;
    private ImageReader imageReader;
    /**
     * handleCaptureResult reads this to pick its phase, and isBusy reports any value other than
     * IDLE; it is written from both caller threads and background-handler callbacks.
     */
    private @CaptureState int state = CaptureState.STATE_IDLE;
    private Size captureSize;
    /**
     * sensorOrientation and facing are recorded in onCaptureStarted and read later on the executor
     * thread, so rotation and mirroring follow the camera that took the frame, not whatever camera
     * is open when decoding runs.
     */
    private int sensorOrientation;
    private @CameraConfig.SwitchState int facing;
    /**
     * takePicture posts this runnable on the background handler with a delay, and captureStill
     * removes it, so a capture that starts in time cancels it.
     */
    private Runnable captureRunnable = new CloseSessionTask(this);
    /**
     * This holds the callback for the capture in progress; onImageAvailable detaches it per frame,
     * and the captureStill failure path calls it with null and clears it.
     */
    private ValueConsumer<Bitmap> bitmapCallback;

    public PhotoCaptureController(CameraController manager) {
        this.cameraManager = manager;
    }


    /**
     * The state is reset first so a reader rebuilt mid-capture does not inherit a stale phase; the
     * listener runs on the controller's background handler.
     */
    public void setupImageReader() {
        setState(CaptureState.STATE_IDLE);

        StreamConfigurationMap map = cameraManager.getCameraCharacteristics().get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        captureSize = cameraManager.getStateCallback().choosePreviewSize(cameraManager.getCameraConfig().getPreviewSize(), map.getOutputSizes(ImageFormat.JPEG));
        CameraStateLog.logMessage("相机拍照尺寸：" + captureSize);
        // maxImages is 1, so the next JPEG can only be acquired after the current Image is closed,
        // which onImageAvailable does right after copying the bytes.
        imageReader = ImageReader.newInstance(captureSize.getWidth(), captureSize.getHeight(), ImageFormat.JPEG, 1);
        imageReader.setOnImageAvailableListener(this, cameraManager.getBackgroundHandler());
    }


    /**
     * This is valid only between setupImageReader and releaseImageReader; while imageReader is
     * null the call throws NullPointerException.
     */
    public Surface getCaptureSurface() {
        return imageReader.getSurface();
    }


    public boolean isBusy() {
        return state != CaptureState.STATE_IDLE;
    }


    /**
     * Skips AF/AE waiting entirely; captureStill also cancels the pending fallback runnable.
     */
    public void forceCapture() {
        forceCaptureDelayed();
    }


    @Override
    public void onImageAvailable(ImageReader imageReader) {
        // A new FilterEntity is built here from the config's current filter, so the background
        // task works on its own instance and a filter picked after the shutter does not change
        // this frame.
        FilterEntity filter = cameraManager.getCameraConfig().getFilter();
        FilterEntity copiedFilter = null;
        if (filter != null) {
            copiedFilter = new FilterEntity(filter);
        }

        // 仅提取像素数据，在独立线程中再处理。
        final Image image = imageReader.acquireNextImage();
        // A JPEG Image carries its data in plane 0; copying it into an array lets the Image be
        // closed before the slow decode.
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] frameData = new byte[buffer.capacity()];
        buffer.get(frameData);

        // 异步线程中完成JPEG处理和滤镜处理。
        image.close();
        // The frame takes the callback of the takePicture it answers, so a later takePicture made
        // while this frame is still decoding keeps its own.
        ValueConsumer<Bitmap> callback = bitmapCallback;
        // Clearing the field means a frame arriving without a new takePicture gets a null
        // callback, and decodeAndProcess then skips delivery.
        bitmapCallback = null;
        PriorityExecutors.getSingleExecutor().execute(new FrameFilterTask(this, frameData, copiedFilter, callback));
    }


    /**
     * Decoding runs on the calling thread, and the callback is invoked on that same thread.
     */
    public void processImage(byte[] pixelData, FilterEntity filter, ValueConsumer<Bitmap> callback) {
        decodeAndProcess(pixelData, filter, callback);
    }

    // ========== AF/AE  ==========


    public void handleCaptureResult(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request,
                                    @NonNull TotalCaptureResult result) {
        // IDLE and CAPTURING have no case, so results that arrive while the still request is in
        // flight or between captures change nothing.
        switch (state) {
            case CaptureState.STATE_FOCUS_WAIT: {
                // 用于等待对焦完成。
                Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                // AF counts as finished when it is inactive, locked either way, or not reported
                // (null); then converged or unreported AE captures at once, and any other AE state
                // starts a precapture sequence.
                if (afState == null
                        || afState == CameraMetadata.CONTROL_AF_STATE_INACTIVE
                        || afState == CameraMetadata.CONTROL_AF_STATE_FOCUSED_LOCKED
                        || afState == CameraMetadata.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {

                    CameraStateLog.logMessage("======================对焦完成======================");
                    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    if (aeState == null || aeState == CameraMetadata.CONTROL_AE_STATE_CONVERGED) {
                        CameraStateLog.logMessage("======================对焦完成后直接拍照:" + aeState + "======================");
                        captureStill();
                    } else {
                        triggerPrecapture();
                    }
                }
                break;
            }

            case CaptureState.STATE_PRECAPTURE: {
                // 用于等待预曝光完成。
                Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                // The first result showing AE in PRECAPTURE, FLASH_REQUIRED or CONVERGED (or no AE
                // state) only moves to EXPOSURE_DONE, so capture waits at least one more result.
                if (aeState == null || aeState == CaptureRequest.CONTROL_AE_STATE_PRECAPTURE || aeState == CaptureRequest.CONTROL_AE_STATE_FLASH_REQUIRED || aeState == CaptureRequest.CONTROL_AE_STATE_CONVERGED) {
                    CameraStateLog.logMessage("======================AE设置完成：" + aeState + "======================");
                    setState(CaptureState.STATE_EXPOSURE_DONE);
                }
                break;
            }

            case CaptureState.STATE_EXPOSURE_DONE: {
                // 用于等待曝光完成。
                Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                // Captures once AE has left PRECAPTURE: for results PRECAPTURE, PRECAPTURE,
                // CONVERGED, the first switches to EXPOSURE_DONE, the second waits and the third
                // calls captureStill.
                if (aeState == null || aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                    captureStill();
                }
                break;
            }
        }
    }


    /**
     * After this, buildCaptureRequest fails on the null reader, so a capture attempted before
     * setupImageReader ends with the callback receiving null.
     */
    public void releaseImageReader() {
        setState(CaptureState.STATE_IDLE);

        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    // ========== 核心拍照流程 ==========


    public void takePicture(ValueConsumer<Bitmap> callback) {
        // This is a 3000 ms fallback. captureStill removes it, so it only runs if no capture has
        // started by then.
        cameraManager.getBackgroundHandler().postDelayed(captureRunnable, 3000);
        CameraStateLog.logMessage("======================开启拍照对焦======================");
        // A second takePicture before the frame arrives overwrites this field, so only the latest
        // callback is delivered to.
        bitmapCallback = callback;

        // In fully manual mode setFlashMode is not called either; exposure time and ISO come from
        // the config in buildCaptureRequest.
        if (cameraManager.isFullyManual()) {
            // 手动模式下跳过 AF/AE，直接拍照。
            captureStill();
        } else if (CameraConfig.isCompatibilityModel()) {
            // 兼容机型：仅在支持连续 AF 时对焦，否则直接拍照。
            if (supportsContinuousAf()) {
                // In the compatibility path setFlashMode is skipped, so the request keeps whatever
                // flash and AE modes it already holds.
                triggerPrecapture();
            } else {
                captureStill();
            }
        } else {
            // Flash and AE modes are written to the preview request and refreshed first, so the
            // precapture sequence meters with them.
            setFlashMode();
            triggerPrecapture();
        }
    }


    /**
     * When the preview is not ready it returns without changing state, leaving the delayed
     * fallback from takePicture as the only way the capture proceeds.
     */
    public void triggerPrecapture() {
        if (!cameraManager.isPreviewReady()) {
            return;
        }
        CameraStateLog.logMessage("======================调整曝光======================");
        setState(CaptureState.STATE_PRECAPTURE);
        // The START trigger must go out in exactly one request; it is set back to IDLE after
        // submission so later repeating requests built from this builder do not restart metering.
        cameraManager.getRequestBuilder().set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
        try {
            cameraManager.getCaptureSession().capture(
                    cameraManager.getRequestBuilder().build(),
                    cameraManager.getCaptureCallback(),
                    cameraManager.getBackgroundHandler());

            // 请求提交后重置 PRECAPTURE_TRIGGER
            cameraManager.getRequestBuilder().set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
        } catch (Exception e) {
            // On failure the state stays PRECAPTURE with no result to advance it, so only the
            // fallback runnable can still capture.
            Debug.logException(e);
        }
    }


    public void setFlashMode() {
        if (!cameraManager.isPreviewReady()) {
            return;
        }
        CaptureRequest.Builder builder = cameraManager.getRequestBuilder();

        // When capability entry 4 is false, flash is forced off whatever mode the config asks for.
        if (!cameraManager.getCapabilities().get(4)) {
            builder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
        } else {
            // Mode 0 turns flash off and, outside fully manual mode, sets plain auto-exposure;
            // mode 1 sets always-flash AE with a single fire; mode 2 sets auto-flash AE; any other
            // value leaves the builder unchanged.
            switch (cameraManager.getCameraConfig().getFlashMode()) {
                case 0:
                    if (!cameraManager.isFullyManual()) {
                        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                    }
                    builder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
                    break;
                case 1:
                    builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                    builder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_SINGLE);
                    break;
                case 2:
                    builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                    builder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
                    break;
            }
        }

        // refreshPreview sends the builder's new values to the camera.
        cameraManager.refreshPreview();
    }

    // ========== 内部辅助方法 ==========

    private void captureStill() {
        // Removing the fallback first keeps it from firing a second capture after this one.
        cameraManager.getBackgroundHandler().removeCallbacks(captureRunnable);
        CameraStateLog.logMessage("======================执行拍照Capture======================");
        setState(CaptureState.STATE_CAPTURING);

        try {
            CaptureRequest.Builder captureRequestBuilder = buildCaptureRequest();
            if (captureRequestBuilder == null) throw new IllegalStateException("capture request unavailable");

            CameraCaptureSession captureSession = cameraManager.getCaptureSession();
            // The repeating preview is stopped so the still request runs alone, and refreshPreview
            // in onCaptureDone or in the catch block restarts it.
            captureSession.stopRepeating();
            captureSession.capture(captureRequestBuilder.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureStarted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request,
                                             long timestamp, long frameNumber) {
                    super.onCaptureStarted(session, request, timestamp, frameNumber);

                    CameraStateLog.logMessage("========================开始拍照=======================");
                    // Orientation and camera id are taken at the moment exposure starts, so later
                    // rotation and mirroring use the values that applied to this frame.
                    sensorOrientation = MathUtils.unboxInt(cameraManager.getCameraCharacteristics().get(CameraCharacteristics.SENSOR_ORIENTATION));
                    facing = cameraManager.getCameraConfig().getCameraId();
                    cameraManager.getShutterSound().play(MediaActionSound.SHUTTER_CLICK);
                    // Capture callbacks run on the background handler, so view changes are posted
                    // to the main thread.
                    MainThreadUtils.runOnMainThread(() -> showOverlay());
                }


                @Override
                public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request,
                                               @NonNull TotalCaptureResult result) {
                    super.onCaptureCompleted(session, request, result);

                    CameraStateLog.logMessage("========================拍摄结束=======================");
                    onCaptureDone(result);
                    CameraStateLog.logMessage("拍摄结果：[ISO快门速度:" + MathUtils.unboxInt(result.get(CaptureResult.SENSOR_SENSITIVITY)) + "," + MathUtils.unboxLong(result.get(CaptureResult.SENSOR_EXPOSURE_TIME)) + "]");
                }


                @Override
                public void onCaptureFailed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request,
                                            @NonNull CaptureFailure failure) {
                    super.onCaptureFailed(session, request, failure);
                    CameraStateLog.logMessage("========================拍摄失败：" + failure.getReason() + "=======================");
                    onCaptureDone(null);
                }

                // ========== 成功和失败都会回调，统一调用 ==========

                private void onCaptureDone(TotalCaptureResult result) {
                    // Overlay delay is exposure time in ms with a 150 ms floor: 250,000,000 ns
                    // gives 250 ms, 16,666,666 ns gives 16 then 150, and a failure (null result,
                    // 0) gives 150.
                    setState(CaptureState.STATE_IDLE);
                    long exposureTimeNs = result != null ? MathUtils.unboxLong(result.get(CaptureResult.SENSOR_EXPOSURE_TIME)) : 0;
                    int delayMs = (int) Math.max(exposureTimeNs / 1000000L, 150L);
                    // Continuous AF is restored in the builder before refreshPreview so the
                    // resumed preview uses it.
                    setContinuousAfMode();
                    cameraManager.refreshPreview();
                    MainThreadUtils.postDelayed(() -> hideOverlay(), delayMs);
                    MainThreadUtils.runOnMainThread(() -> animateExposure());
                }


                private void showOverlay() {
                    cameraManager.getMaskView().setVisibility(View.VISIBLE);
                }


                private void animateExposure() {
                    cameraManager.getFocusLayout().dismissFocusView();
                }


                private void hideOverlay() {
                    cameraManager.getMaskView().setVisibility(View.GONE);
                }
            }, cameraManager.getBackgroundHandler());
        } catch (Exception e) {
            // No frame will arrive after this failure, so the stored callback is called with null
            // here to finish the caller's request.
            e.printStackTrace();
            setState(CaptureState.STATE_IDLE);
            cameraManager.refreshPreview();
            if (bitmapCallback != null) {
                bitmapCallback.accept(null);
                bitmapCallback = null;
            }
        }
    }

    /**
     * 构建最终拍照请求，从当前预览请求中继承 AF/AE/Flash 等设置。
     */
    private CaptureRequest.Builder buildCaptureRequest() {
        // Any exception, such as a null imageReader or a closed device, makes this return null,
        // which captureStill treats as a failed capture.
        CaptureRequest.Builder builder = null;
        try {
            // 图片输出使用 TEMPLATE_STILL_CAPTURE 模板。
            builder = cameraManager.getCameraDevice().createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);
            builder.set(CaptureRequest.JPEG_QUALITY, (byte) 100);

            // 设置与预览请求保持一致
            CaptureRequest.Builder requestBuilder = cameraManager.getRequestBuilder();
            // Copying AF, AE, flash, crop, exposure compensation and AWB from the preview builder
            // makes the still match what the preview showed, including zoom through the crop
            // region.
            builder.set(CaptureRequest.CONTROL_AF_MODE, requestBuilder.get(CaptureRequest.CONTROL_AF_MODE));
            builder.set(CaptureRequest.CONTROL_AE_MODE, requestBuilder.get(CaptureRequest.CONTROL_AE_MODE));
            builder.set(CaptureRequest.FLASH_MODE, requestBuilder.get(CaptureRequest.FLASH_MODE));

            builder.set(CaptureRequest.SCALER_CROP_REGION, requestBuilder.get(CaptureRequest.SCALER_CROP_REGION));

            builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, requestBuilder.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
            builder.set(CaptureRequest.CONTROL_AWB_MODE, requestBuilder.get(CaptureRequest.CONTROL_AWB_MODE));

            if (cameraManager.isFullyManual()) {
                // 手动模式：曝光时间 = 1s / 快门速度参数
                long nanosPerSecond = 1000000000L;
                // The shutter speed is the denominator of a one-second exposure: 125 gives
                // 1,000,000,000 / 125 = 8,000,000 ns (8 ms); 0 throws ArithmeticException, which
                // makes this method return null.
                builder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, nanosPerSecond / cameraManager.getCameraConfig().getShutterSpeed());
                builder.set(CaptureRequest.SENSOR_SENSITIVITY, cameraManager.getCameraConfig().getIso());
            }


            CameraStateLog.logMessage("拍摄设置参数：[ISO快门速度:" + builder.get(CaptureRequest.SENSOR_SENSITIVITY) + "," + builder.get(CaptureRequest.SENSOR_EXPOSURE_TIME) + "]");

        } catch (Exception e) {
            e.printStackTrace();
            builder = null;
        }
        return builder;
    }


    /**
     * The value from getLightLevel is used as the device rotation, in degrees, for the rotation
     * formula.
     */
    private int computeRotation() {
        return computeJpegRotation(sensorOrientation, cameraManager.getLightLevel());
    }

    /**
     * 计算 JPEG 旋转角度。facing 为 1 时按反方向叠加屏幕旋转。
     */
    private int computeJpegRotation(int sensorOrientation, int rotation) {
        // -1 marks an unknown rotation, so the JPEG is left unrotated.
        if (rotation == -1) {
            return 0;
        }

        // Rounds to the nearest multiple of 90: 44 gives 0, 46 gives 90, 315 gives 360, which the
        // modulo below turns into 0.
        rotation = ((rotation + 45) / 90) * 90;
        int orient;
        // For facing 1 the device rotation is subtracted: sensor 270 with rotation 90 gives 180;
        // otherwise it is added: sensor 90 with rotation 90 gives 180; adding 360 keeps the sum
        // non-negative before the modulo.
        if (facing == 1) {
            orient = (sensorOrientation + -rotation + 360) % 360;
        } else {
            orient = (sensorOrientation + rotation + 360) % 360;
        }
        return orient;
    }


    /**
     * Returns false when no preview builder exists yet; an unset AF mode is unboxed by MathUtils
     * before the comparison.
     */
    private boolean supportsContinuousAf() {
        return cameraManager.getRequestBuilder() != null
                && MathUtils.unboxInt(cameraManager.getRequestBuilder().get(CaptureRequest.CONTROL_AF_MODE))
                == CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
    }


    private void forceCaptureDelayed() {
        CameraStateLog.logMessage("======================三秒强制拍照。======================");
        captureStill();
    }

    /**
     * 解码 JPEG 数据并处理图片，结果通过 {@link ValueConsumer} 回调。
     */
    private void decodeAndProcess(byte[] pixelData, FilterEntity filter, ValueConsumer<Bitmap> callback) {
        Bitmap bitmap = null;
        try {
            Stopwatch stopwatch = Stopwatch.createStarted();
            // decodeByteArray returns null for undecodable bytes, so the following getWidth throws
            // and the callback receives null.
            bitmap = BitmapFactory.decodeByteArray(pixelData, 0, pixelData.length, null);
            CameraStateLog.logMessage("拍摄图片尺寸：" + bitmap.getWidth() + "," + bitmap.getHeight() + "  耗时：" + stopwatch.lap());
            bitmap = cropAndRotate(bitmap);
            CameraStateLog.logMessage("裁剪旋转后图片尺寸：" + bitmap.getWidth() + "," + bitmap.getHeight() + " 耗时：" + stopwatch.lap());

            // Filtering is skipped both for no filter and for a filter equal to the original one,
            // so an unfiltered photo is not sent through GL.
            if (filter != null && !filter.equals(FilterManager.getOriginalFilter())) {
                bitmap = ImageEffectUtils.applyGlFilter(bitmap, filter);
            }
            CameraStateLog.logMessage("处理滤镜图片耗时：" + stopwatch.lap());
        } catch (Exception e) {
            Debug.logException(e);
        } finally {
            // The frame's callback is invoked once, even on failure. In that case it gets null, or
            // the last bitmap stage that succeeded.
            if (callback != null) {
                callback.accept(bitmap);
            }
        }
    }


    private Bitmap cropAndRotate(Bitmap bitmap) {
        // Rotation runs before cropping so the long and short sides are measured on the upright
        // image.
        int rotation = computeRotation();
        if (rotation != 0) {
            bitmap = BitmapUtils.rotateBitmap(bitmap, rotation, true);
        }

        int greater = Math.max(bitmap.getWidth(), bitmap.getHeight());
        int smaller = Math.min(bitmap.getWidth(), bitmap.getHeight());

        // Ratio 1 crops to a square; any other ratio crops to 4:3 unless the sides already give
        // that ratio, e.g. 4000x3000 stays as is while 4000x2250 (about 1.78) is cropped.
        if (cameraManager.getCameraConfig().getRatio() == 1) {
            bitmap = BitmapTransformUtils.cropToAspectRatio(bitmap, 1.0f, true);
        } else {
            if (!MathUtils.floatEquals((float) greater / smaller, 1.3333334F)) {
                bitmap = BitmapTransformUtils.cropToAspectRatio(bitmap, 1.3333334F, true);
            }
        }

        // Mirroring for facing 1 comes last, after rotation and crop.
        if (facing == 1) {
            CameraStateLog.logMessage("翻转图片:" + rotation);
            bitmap = BitmapUtils.flipBitmap(bitmap, true);
        }

        return bitmap;
    }

    // ========== 状态管理 ==========


    private void setState(@CaptureState int state) {
        this.state = state;
    }

    /**
     * This only changes the builder; the camera sees the new AF mode on the next refreshPreview.
     */
    public void setContinuousAfMode() {
        // 拍照结束后恢复连续对焦。
        CaptureRequest.Builder requestBuilder = cameraManager.getRequestBuilder();
        if (requestBuilder != null) {
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        }
    }
}

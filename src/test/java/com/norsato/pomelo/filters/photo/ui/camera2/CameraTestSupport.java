package com.norsato.pomelo.filters.photo.ui.camera2;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.FragmentActivity;

import app.billing.BillingTestSupport;

import com.norsato.pomelo.filters.photo.ui.camera2.callbacks.CameraSwitchAnimator;
import com.norsato.pomelo.filters.photo.ui.camera2.support.PreviewSurface;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowCaptureResult;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowTotalCaptureResult;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The camera device, played on the test side. Robolectric's camera shadows carry the camera
 * manager, device and session; this class gives them a back and a front camera with the
 * characteristics the app reads, and plays the parts of the device the shadows don't: it hands the
 * preview view's texture to the controller (the GL thread's step) and draws its frames around a
 * camera switch, answers capture requests with capture results, and writes a JPEG into the still
 * request's target (the sensor's step).
 *
 * <p>Test classes that use it name {@link #SHADOWS} in {@code @Config(shadows = ...)}.
 */
public final class CameraTestSupport {

    public static final String BACK = "0";
    public static final String FRONT = "1";

    /** The shadows below, for {@code @Config(shadows = ...)}. */
    public static final Class<?>[] SHADOWS = {
            CallbackHandlerDevice.class, RecordingSession.class, JpegSurfaceImage.class
    };

    /** One request the app handed to a capture session, with where the device answers it. */
    public static final class Submitted {
        public final CaptureRequest request;
        public final CameraCaptureSession session;
        public final CameraCaptureSession.CaptureCallback callback;
        public final Handler handler;
        public final boolean repeating;

        Submitted(CaptureRequest request, CameraCaptureSession session,
                  CameraCaptureSession.CaptureCallback callback, Handler handler, boolean repeating) {
            this.request = request;
            this.session = session;
            this.callback = callback;
            this.handler = handler;
            this.repeating = repeating;
        }
    }

    /** Every request submitted, in order (repeating preview requests and single captures). */
    public static final List<Submitted> SUBMITTED = new CopyOnWriteArrayList<>();
    /** JPEG bytes the next images acquired from an ImageReader hold, one per image. */
    static final List<byte[]> PENDING_JPEGS = new CopyOnWriteArrayList<>();

    /** The internal (HAL) format the stream map keeps JPEG outputs under. */
    private static final int JPEG_BLOB = 0x21;

    private CameraTestSupport() {
    }

    /** Grants what the camera needs and adds the back and the front camera. */
    public static void installCameras() {
        SUBMITTED.clear();
        PENDING_JPEGS.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera(BACK, characteristics(CameraCharacteristics.LENS_FACING_BACK));
        shadowOf(manager).addCamera(FRONT, characteristics(CameraCharacteristics.LENS_FACING_FRONT));
    }

    private static CameraCharacteristics characteristics(int facing) {
        boolean back = facing == CameraCharacteristics.LENS_FACING_BACK;
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics s = Shadow.extract(c);
        s.set(CameraCharacteristics.LENS_FACING, facing);
        s.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        s.set(CameraCharacteristics.SENSOR_ORIENTATION, back ? 90 : 270);
        s.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        s.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(-12, 12));
        s.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, new Rational(1, 6));
        s.set(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE, new Range<>(100, 3200));
        s.set(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE, new Range<>(13_000L, 683_709_000L));
        s.set(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES, new int[]{
                CameraMetadata.CONTROL_AWB_MODE_AUTO, CameraMetadata.CONTROL_AWB_MODE_INCANDESCENT,
                CameraMetadata.CONTROL_AWB_MODE_FLUORESCENT, CameraMetadata.CONTROL_AWB_MODE_DAYLIGHT,
                CameraMetadata.CONTROL_AWB_MODE_CLOUDY_DAYLIGHT});
        s.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, new int[]{
                CameraMetadata.CONTROL_AE_MODE_ON, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH,
                CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH});
        s.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[]{
                CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE,
                CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR});
        s.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, back ? 1 : 0);
        s.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, back);
        s.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, back ? 8f : 4f);
        s.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(640, 480))
                .addOutputSize(new Size(1280, 960))
                .addOutputSize(JPEG_BLOB, new Size(640, 480))
                .addOutputSize(JPEG_BLOB, new Size(1280, 960))
                .build());
        return c;
    }

    /** The controller of the activity's camera view model (the one CameraFragment drives). */
    public static CameraController controller(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(CameraViewModel.class).getController();
    }

    /**
     * The GL thread's step: once its OES texture exists, the preview view hands it to the
     * controller (CameraPreviewView.initOesTexture -> the controller's texture callback).
     */
    public static void deliverPreviewTexture(CameraController controller) {
        controller.setSizeChangeListener(new PreviewSurface(0));
    }

    /** Waits until the controller has an open device and a configured session on the camera id. */
    public static void awaitPreview(CameraController controller, String cameraId) {
        await(() -> controller.isPreviewReady()
                && cameraId.equals(controller.getCameraDevice().getId())
                && lastRepeating(controller.getCaptureSession()) != null);
    }

    /**
     * The render thread's part of a camera switch, which the host (no GL) cannot draw: it hands the
     * switch effect the last frame it drew (the answer to the effect's capture of the preview), and
     * its first frame of the new camera runs the callback the controller left for that frame.
     */
    public static void renderSwitch(CameraController controller) {
        CameraSwitchAnimator effect = ReflectionHelpers.getField(controller, "overlayView");
        effect.captureBlurFrame(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        await(() -> ReflectionHelpers.getField(controller.getPreviewView(), "nextFrameCallback") != null);
        Runnable firstFrame = ReflectionHelpers.getField(controller.getPreviewView(), "nextFrameCallback");
        ReflectionHelpers.setField(controller.getPreviewView(), "nextFrameCallback", null);
        firstFrame.run();
        await(() -> !controller.isBusy());
    }

    /**
     * The display's part: runs the main looper for the given time frame by frame and draws the
     * screen after each frame, as the device's display does. The host draws no frames itself, so
     * without this a view's invalidate() asks for no new frame once it has been marked dirty.
     */
    public static void display(View screen, long millis) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    /** The last repeating request the app set on this session, or null. */
    public static Submitted lastRepeating(CameraCaptureSession session) {
        Submitted last = null;
        for (Submitted s : SUBMITTED) {
            if (s.repeating && s.session == session) {
                last = s;
            }
        }
        return last;
    }

    /** The first single capture after index from, with the given capture intent, or null. */
    public static Submitted capture(int from, Integer intent) {
        for (int i = from; i < SUBMITTED.size(); i++) {
            Submitted s = SUBMITTED.get(i);
            if (!s.repeating && (intent == null || intent.equals(s.request.get(CaptureRequest.CONTROL_CAPTURE_INTENT)))) {
                return s;
            }
        }
        return null;
    }

    /** The device's answer to a request: a result with the given AE and AF state. */
    public static void complete(Submitted s, int aeState, int afState) {
        TotalCaptureResult result = ShadowTotalCaptureResult.newTotalCaptureResult();
        ShadowCaptureResult shadow = Shadow.extract(result);
        shadow.set(CaptureResult.CONTROL_AE_STATE, aeState);
        shadow.set(CaptureResult.CONTROL_AF_STATE, afState);
        s.handler.post(() -> s.callback.onCaptureCompleted(s.session, s.request, result));
    }

    /**
     * The sensor's part of a still capture: the shutter opens (onCaptureStarted), the JPEG is
     * written into the request's target surface, which the ImageReader hands to its listener.
     */
    public static void expose(Submitted still, byte[] jpeg) {
        still.handler.post(() -> still.callback.onCaptureStarted(still.session, still.request, 1L, 1L));
        PENDING_JPEGS.add(jpeg);
        for (Surface target : still.request.getTargets()) {
            Canvas canvas = target.lockCanvas(null);
            target.unlockCanvasAndPost(canvas);
        }
    }

    /** Waits (bounded) while running the main looper, as the app's background threads work. */
    public static void await(BooleanSupplier condition) {
        BillingTestSupport.await(condition);
    }

    /**
     * The framework's session creation with a null handler answers on the calling thread's
     * looper; Robolectric's shadow posts to the handler it is given, so the null is resolved here
     * as the framework does.
     */
    @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
    public static class CallbackHandlerDevice extends ShadowCameraDeviceImpl {
        @Override
        @Implementation(minSdk = 28)
        protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback,
                                            Handler handler) throws android.hardware.camera2.CameraAccessException {
            super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
        }
    }

    /** Records each request the app submits, so the test can answer it as the device would. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class RecordingSession extends ShadowCameraCaptureSessionImpl {
        @org.robolectric.annotation.RealObject
        private CameraCaptureSession session;

        @Override
        @Implementation(minSdk = 28)
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback,
                                          Handler handler) throws android.hardware.camera2.CameraAccessException {
            SUBMITTED.add(new Submitted(request, session, callback, handlerFor(handler), true));
            return super.setRepeatingRequest(request, callback, handler);
        }

        @Override
        @Implementation(minSdk = 28)
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback,
                              Handler handler) throws android.hardware.camera2.CameraAccessException {
            SUBMITTED.add(new Submitted(request, session, callback, handlerFor(handler), false));
            return super.capture(request, callback, handler);
        }

        private static Handler handlerFor(Handler handler) {
            return handler != null ? handler : new Handler(Looper.myLooper());
        }
    }

    /** The planes of an image acquired from an ImageReader: the JPEG the sensor wrote. */
    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class JpegSurfaceImage extends ShadowImageReader.ShadowSurfaceImage {
        private Image.Plane[] planes;

        @Implementation
        protected Image.Plane[] getPlanes() {
            if (planes == null) {
                byte[] jpeg = PENDING_JPEGS.isEmpty() ? new byte[0] : PENDING_JPEGS.remove(0);
                planes = new Image.Plane[]{new JpegPlane(jpeg)};
            }
            return planes.clone();
        }
    }

    private static final class JpegPlane extends Image.Plane {
        private final byte[] jpeg;

        JpegPlane(byte[] jpeg) {
            this.jpeg = jpeg;
        }

        @Override
        public int getRowStride() {
            return 0;
        }

        @Override
        public int getPixelStride() {
            return 0;
        }

        @Override
        public ByteBuffer getBuffer() {
            return ByteBuffer.wrap(jpeg);
        }
    }
}

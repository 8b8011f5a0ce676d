/*
 * Drives one Camera2 device for a filtered photo preview. It opens and closes the camera on a
 * background HandlerThread, builds a repeating preview request, and applies exposure compensation,
 * ISO, shutter speed, white balance and crop-based zoom as edits to one shared
 * CaptureRequest.Builder. A capture session is created only when a CameraDevice (from the open
 * callback) and a preview Surface (from the preview view's texture callback) both exist, and those
 * two paths meet under one lock. A volatile state field moves IDLE→OPENING→OPENED→CLOSING→IDLE and
 * gates every open and close. Capabilities, ranges, zoom limits, sensor readings and errors reach
 * observers through MutableLiveData fields.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaActionSound;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.ui.camera2.callbacks.CameraSwitchAnimator;
import com.norsato.pomelo.filters.photo.ui.camera2.callbacks.FocusController;
import com.norsato.pomelo.filters.photo.ui.camera2.callbacks.PhotoCaptureController;
import com.norsato.pomelo.filters.photo.ui.camera2.support.CameraConfig;
import com.norsato.pomelo.filters.photo.ui.camera2.support.CameraSettings;
import com.norsato.pomelo.filters.photo.ui.camera2.support.CameraStateLog;
import com.norsato.pomelo.filters.photo.ui.camera2.support.RightAngleOrientationListener;
import com.norsato.pomelo.filters.photo.ui.camera2.support.PreviewSurface;
import com.norsato.pomelo.filters.photo.ui.camera2.support.Vector3;
import com.norsato.pomelo.filters.photo.ui.camera2.view.CameraFocusLayout;
import com.norsato.pomelo.filters.photo.ui.camera2.view.CameraPreviewView;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.EffectRenderer;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.MathUtils;
import com.renvozo.library.application.BaseApplication;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Camera2模式相机类反馈控制
 */
@TargetApi(21)
public class CameraController implements CameraApi {
    //【相机状态】
    /**
     * 相机状态。
     */
    private @CameraState
    volatile int cameraState = CameraState.IDLE;
    //【实际操作类】
    /**
     * 实际执行对焦操作的类。
     */
    private FocusController focusController;
    /**
     * 实际执行拍照操作的类。
     */
    private PhotoCaptureController imageCapture;
    //【基础组件】
    /**
     * 相机的管理器。
     */
    private CameraManager cameraManager;
    /**
     * 当前相机特性。
     */
    private CameraCharacteristics cameraCharacteristics;
    /**
     * 相机的具体设备。
     */
    private CameraDevice cameraDevice;
    /**
     * 捕获会话
     */
    private CameraCaptureSession captureSession;
    /**
     * 当前相机请求构造器。
     */
    private CaptureRequest.Builder requestBuilder;

    /**
     * Guards the hand-off between the device-open callback and the surface-texture callback, so
     * whichever of cameraDevice or previewSurface arrives second sees the first and triggers
     * startCaptureIfReady.
     */
    private final Object lock = new Object();
    //【视图控件】
    /**
     * 相机切换效果。
     */
    private CameraSwitchAnimator overlayView;
    /**
     * 聚焦框。
     */
    private CameraFocusLayout focusLayout;
    /**
     * 预览的Surface。
     */
    private volatile Surface previewSurface;
    /**
     * 预览控件。
     */
    private CameraPreviewView previewView;
    /**
     * 覆盖的黑色图层，默认隐藏。
     */
    private View maskView;
    /**
     * 相机拍照音。
     */
    private MediaActionSound shutterSound;
    //【相机golbal值】
    /**
     * 摄像头信息列表。
     */
    private List<String> cameraIdList = new CopyOnWriteArrayList<>();
    /**
     * 摄像头信息数组。
     */
    private String[] cameraIdArray;
    //【子线程用于耗时操作】
    private HandlerThread backgroundThread;
    /**
     * 子线程handler。
     */
    private Handler backgroundHandler;
    //【CAMERA内部状态】
    /**
     * 尺寸选择回调。
     */
    private SizeSelector stateCallback;
    /**
     * 当前相机的能力。
     */
    private SparseBooleanArray capabilities;
    /**
     * 当前相机硬件等级。
     */
    private int hardwareLevel;
    /**
     * 相机拍摄过程事件回调。
     */
    private CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        // Runs on backgroundHandler's thread for each frame of the repeating request submitted in
        // refreshPreview. It caches the latest sensor readings first, then hands the same result
        // to the focus helper and the capture helper, in that order.
        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request,
                                       @NonNull TotalCaptureResult result) {
            // 支持ISO时，每帧读取一次ISO
            if (getCapabilities().get(5)) {
                // Key 5 is set in readCameraCharacteristics only when the config's focus mode is 0
                // and the sensor reports an ISO range. The cached value is reset to 0 in
                // configureOutputSizes for each new session.
                iso = MathUtils.unboxInt(result.get(CaptureResult.SENSOR_SENSITIVITY));
            }
            // 支持快门速度时，每帧读取一次曝光时间
            if (getCapabilities().get(3)) {
                // Key 3 is set only for facing 0 when an exposure-time range exists. The reading
                // is in nanoseconds, as the capture result reports it.
                exposureTime = MathUtils.unboxLong(result.get(CaptureResult.SENSOR_EXPOSURE_TIME));
            }
            // 自动对焦回调
            focusController.onAfStateChanged(session, request, result);
            // 获取CaptureResult更新
            imageCapture.handleCaptureResult(session, request, result);
        }

        // Partial results are ignored, so cached readings change only once a frame completes.
        @Override
        public void onCaptureProgressed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request,
                                        @NonNull CaptureResult partialResult) {
        }
    };
    /**
     * 最新的ISO值。
     */
    private int iso;
    /**
     * 最新的曝光值。
     */
    private long exposureTime;
    //【传感器相关】
    /**
     * 方向传感器，用于获取光源信息。
     */
    private RightAngleOrientationListener orientationSensor;
    /**
     * 环境光等级。
     */
    private int lightLevel = 0;
    /**
     * 相机当前变焦值。
     */
    private float zoomScale = 1f;
    //【外部监听】
    /**
     * 相机参数设置。
     */
    private CameraSettings cameraConfig;
    /**
     * 预览Surface配置。
     */
    private PreviewSurface surfaceConfig;
    /**
     * 相机能力信息。
     */
    private MutableLiveData<SparseBooleanArray> capabilitiesData = new MutableLiveData<>();
    /**
     * 对焦距离信息。
     */
    private MutableLiveData<Float> focusDistanceData = new MutableLiveData<>();
    /**
     * 对焦点信息。
     */
    private MutableLiveData<Vector3> focusPointData = new MutableLiveData<>();
    /**
     * 环境亮度信息。
     */
    private MutableLiveData<Integer> ambientLightData = new MutableLiveData<>();
    /**
     * 相机相关错误的回调。
     */
    private MutableLiveData<Integer> errorData = new MutableLiveData<>();
    /**
     * ISO范围。
     */
    private MutableLiveData<Range<Integer>> aeRangeData = new MutableLiveData<>();
    /**
     * 快门时间范围。
     */
    private MutableLiveData<Range<Long>> exposureRangeData = new MutableLiveData<>();

    /**
     * 变焦变化的回调。
     */
    private MutableLiveData<Float> zoomData = new MutableLiveData<>();
    /**
     * 相机支持的最大变焦值回调。
     */
    private MutableLiveData<Float> maxZoomData = new MutableLiveData<>();
    /**
     * 预览尺寸变化的回调。
     */
    private MutableLiveData<Point> previewSizeData = new MutableLiveData<>();

    /**
     * Transitions: openCamera moves IDLE or CLOSING to OPENING, onOpened moves OPENING to OPENED,
     * takePicture moves OPENING or OPENED to CLOSING, and closeDevice moves CLOSING back to IDLE.
     * onDisconnected, onError and a failed open drop straight to IDLE. openCamera and takePicture
     * read this value to ignore calls made in the wrong state.
     */
    @interface CameraState {
        // 相机空闲状态
        int IDLE = 0;
        // 相机打开中
        int OPENING = 1;
        // 相机已打开，可使用相机资源。
        int OPENED = 2;
        // 相机关闭中
        int CLOSING = 3;
    }

    /**
     * 加载摄像头列表。
     */
    private void loadCameraIds() {
        // If the service lookup or id query throws, cameraIdArray stays null and cameraIdList
        // keeps its earlier contents (empty on the first call). findCameraId then falls back to
        // "0", and openCamera stops early while cameraManager is null.
        try {
            cameraManager = (CameraManager) BaseApplication.getApplication().getSystemService(Context.CAMERA_SERVICE);
            cameraIdArray = cameraManager.getCameraIdList();
            // The array serves findCameraId's search, and the list serves index lookups in
            // switchCamera.
            cameraIdList = new CopyOnWriteArrayList<>(Arrays.asList(cameraIdArray));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call this once before any other method. openCamera needs the cameraManager and
     * backgroundHandler set up here, and readCameraCharacteristics and the setters read
     * cameraConfig, which is assigned last. The texture callback registered in initPreviewViews
     * later feeds setSizeChangeListener.
     */
    public void initialize(BaseActivity activity, ViewGroup layout, CameraFocusLayout focusView, CameraSettings config) {
        // 初始化预览视图
        initPreviewViews(activity, layout);
        // 初始化传感器
        initOrientationSensor();
        // 初始化摄像头信息
        loadCameraIds();
        // 初始化子线程
        startBackgroundThread();
        // 初始化拍照类
        initHelpers(focusView);
        // 初始化系统拍摄音
        shutterSound = new MediaActionSound();
        // 配置对象
        cameraConfig = config;
    }

    @Override
    public void captureBitmap(ValueConsumer<Bitmap> onBitmap) {
        // A capture already running in the helper makes this a no-op, so a second picture is never
        // queued.
        if (imageCapture.isBusy()) return;
        imageCapture.takePicture(onBitmap);
    }

    @Override
    public void setAeMode(int state) {
        // Reopens through openCamera, passing the argument as the facing value with no explicit
        // id, so findCameraId picks the camera. Nothing happens unless the state is IDLE or
        // CLOSING.
        openCamera(state, null);
    }

    /**
     * 关闭当前相机后按索引打开摄像头列表中的相机。
     */
    public void switchCamera(int index) {
        // Ignored while the switch overlay or a capture is in progress.
        if (isBusy()) {
            return;
        }
        // takePicture is the close path here. It sets CLOSING and posts closeDevice, which lets
        // openCamera pass its state check, set OPENING and post the opener behind closeDevice on
        // the same thread. closeDevice then leaves OPENING untouched, so the new camera opens.
        // index must be a valid position in cameraIdList.
        takePicture();
        openCamera(0, cameraIdList.get(index));
    }

    @Override
    public void setTimerSeconds(int seconds) {
        // Each request setter returns early until buildPreviewRequest has created the builder. The
        // setters only edit the builder, and a change reaches the camera at the next
        // refreshPreview.
        if (requestBuilder == null) {
            return;
        }
        Range<Integer> range = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        if (range != null) {

            // 将[-6,6]映射到设备支持的曝光补偿范围
            int newValue = MathUtils.mapRange(seconds, new Range<>(-6, 6), range);

            // When the config's AE mode is 0 or its focus mode is 1, auto exposure is switched
            // back on, because Camera2 applies exposure compensation only while AE is not OFF.
            if (cameraConfig.getAeMode() == 0 || cameraConfig.getFocusMode() == 1) {
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            }

            requestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, newValue);

            CameraStateLog.logMessage("设置曝光补偿：" + newValue);
        }
    }

    @Override
    public void setSizeChangeListener(PreviewSurface config) {
        // Called by the preview view when its SurfaceTexture becomes available. The stored config
        // is later used by createCaptureSession to size the texture buffer.
        this.surfaceConfig = config;
        // 与相机打开回调共用同一把锁
        synchronized (lock) {
            if (previewSurface != null) {
                // Any earlier Surface is released before the new texture is wrapped, so only one
                // preview Surface is held at a time.
                previewSurface.release();
            }
            previewSurface = new Surface(surfaceConfig.getSurfaceTexture());
            // If the device is not open yet, startCaptureIfReady posts error 0 and returns.
            // onOpened calls it again under this same lock once the device arrives.
            startCaptureIfReady();
        }
    }

    @Override
    public void setRotation(int shutterSpeed) {
        if (requestBuilder == null) {
            return;
        }
        // A shutter value x means 1/x second, while the device range is in nanoseconds, so the
        // longest time gives the smallest x. With a range of 100,000 to 1,000,000,000 ns, duration
        // is 1 and limit is 10,000, and these are the bounds passed to clampInt.
        if (shutterSpeed != CameraConfig.autoValue) {
            Range<Long> range = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
            if (range == null) {
                return;
            }
            int duration = (int) (1000000000L / range.getUpper());
            int limit = (int) (1000000000L / range.getLower());
            shutterSpeed = MathUtils.clampInt(shutterSpeed, duration, limit);
        }
        // The value is stored even when no builder change follows, so a later ISO change can
        // complete manual mode using it.
        cameraConfig.setShutterSpeed(shutterSpeed);
        if (shutterSpeed == CameraConfig.autoValue) {
            // Auto shutter turns AE back on. The ISO kept in config is no longer applied.
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        } else if (cameraConfig.getIso() != CameraConfig.autoValue) {
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
            requestBuilder.set(CaptureRequest.SENSOR_SENSITIVITY, cameraConfig.getIso());
            requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, null);
            requestBuilder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, exposureTimeNanos());
            requestBuilder.set(CaptureRequest.SENSOR_FRAME_DURATION, exposureTimeNanos());
            CameraStateLog.logMessage("手动设置：[曝光时间(1/x)：" + cameraConfig.getShutterSpeed() + "，ISO：" + cameraConfig.getIso() + "]");
        }
    }

    @Override
    public void setFlashMode(int flashMode) {
        // Closes the current camera, reopens it through setAeMode using the argument as the facing
        // value, then cancels any running switch overlay.
        takePicture();
        setAeMode(flashMode);
        overlayView.cancelSwitch();
    }

    @Override
    public void setFilters(List<EffectRenderer> filters) {
        previewView.setEffectRenderer(filters);
    }

    @Override
    public void setSizeSelector(SizeSelector callback) {
        // Must be set before a session is created, because configureOutputSizes calls the selector
        // unconditionally to choose sizes.
        this.stateCallback = callback;
    }

    /**
     * 在子线程中打开摄像头。仅在空闲或关闭中状态且已授予相机权限时执行。
     */
    private void openCamera(int facing, String cameraId) {
        // 权限检查
        if (ContextCompat.checkSelfPermission(BaseApplication.getApplication(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Without the CAMERA permission the call is dropped: the state stays the same and
            // nothing is posted to errorData.
            return;
        }
        // 操作间隔限制
        if (cameraState != CameraState.IDLE && cameraState != CameraState.CLOSING) {
            // Calls made while OPENING or OPENED are ignored, so a second device is never opened.
            // CLOSING is accepted so a close and an open can be queued back to back.
            return;
        }
        if (backgroundHandler == null || cameraManager == null) {
            // Before initialize, or after a failed service lookup, there is no handler or manager
            // to open with.
            return;
        }
        CameraStateLog.logMessage("======================正在打开相机。======================");
        // The state changes before the open is posted. A takePicture issued in between sees
        // OPENING and sets CLOSING, and openCameraDevice then skips the open.
        cameraState = CameraState.OPENING;
        final Runnable opener = () -> openCameraDevice(cameraId, facing);
        if (CameraConfig.isSamsungDevice()) {
            // On devices flagged by this CameraConfig check, the open runs 50 ms later instead of
            // as soon as the handler is free.
            backgroundHandler.postDelayed(opener, 50);
        } else {
            backgroundHandler.post(opener);
        }
    }

    /**
     * 根据朝向查找摄像头ID，找不到时返回第一个摄像头。
     */
    private String findCameraId(@CameraConfig.SwitchState int facing) {
        // Reads the array captured by loadCameraIds. facing 0 matches a back lens and facing 1 a
        // front lens; no other value matches.
        String[] ids = cameraIdArray;
        if (ids == null || ids.length == 0) {
            // With no ids known, the literal id "0" is returned.
            return "0";
        }
        for (String id : ids) {
            CameraCharacteristics characteristics;
            try {
                characteristics = cameraManager.getCameraCharacteristics(id);
            } catch (Exception e) {
                // A camera whose characteristics can't be read is skipped, and the search
                // continues.
                continue;
            }
            Integer value = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (value != null) {
                if (value == CameraCharacteristics.LENS_FACING_BACK && facing == 0) {
                    return id;
                } else if (value == CameraCharacteristics.LENS_FACING_FRONT && facing == 1) {
                    return id;
                }
            }
        }
        // No lens matched the facing, or facing was neither 0 nor 1, so the first listed camera is
        // used.
        return cameraIdArray[0];
    }

    /**
     * 打开摄像头设备，未传入ID时按朝向选择。
     */
    private void openCameraDevice(String cameraId, int facing) {
        try {
            // 只有处于打开中状态时才真正打开
            if (cameraState != CameraState.OPENING) {
                return;
            }
            // An explicit id from switchCamera is used as given. A null or empty id falls back to
            // the facing search.
            String targetId = TextUtils.isEmpty(cameraId) ? findCameraId(facing) : cameraId;
            // Passing backgroundHandler makes onOpened, onDisconnected and onError run on the
            // background thread, the same thread that later runs createCaptureSession.
            cameraManager.openCamera(targetId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(@NonNull CameraDevice camera) {
                    synchronized (lock) {
                        // A close requested while the open was in flight leaves the state at
                        // CLOSING, so the newly opened device is closed here instead of kept.
                        if (cameraState != CameraState.OPENING) {
                            camera.close();
                            return;
                        }
                        cameraDevice = camera;
                        // startCaptureIfReady only posts createCaptureSession to this same thread,
                        // so the session work runs after this callback returns, when the state
                        // already reads OPENED. If no preview Surface exists yet, error 0 is
                        // posted and the session waits for setSizeChangeListener.
                        startCaptureIfReady();
                        cameraState = CameraState.OPENED;
                    }
                    CameraStateLog.logMessage("======================相机打开。======================");
                }

                @Override
                public void onDisconnected(@NonNull CameraDevice camera) {
                    // A disconnect closes the device and returns to IDLE without passing through
                    // CLOSING. It also releases the capture helper's image reader.
                    camera.close();
                    cameraDevice = null;
                    cameraState = CameraState.IDLE;
                    imageCapture.releaseImageReader();
                }

                @Override
                public void onError(@NonNull CameraDevice camera, int error) {
                    CameraStateLog.logMessage("======================相机出错：" + error + "。======================");
                    camera.close();
                    cameraDevice = null;
                    cameraState = CameraState.IDLE;
                    // The Camera2 error code goes to observers unchanged. postValue is used
                    // because this runs off the main thread.
                    getErrorData().postValue(error);
                }
            }, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while opening, such as an access exception, resets the state to IDLE so
            // a later openCamera can retry, and reports code 0.
            cameraState = CameraState.IDLE;
            getErrorData().postValue(0);
        }
    }

    /**
     * 按朝向加载当前相机特性。
     */
    @MainThread
    public void loadCameraCharacteristics(@CameraConfig.SwitchState int facing) {
        // Must run on the main thread, because readCameraCharacteristics publishes with LiveData
        // setValue. It reads cameraConfig, so initialize must have run first.
        try {
            String cameraId = findCameraId(facing);
            readCameraCharacteristics(facing, cameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readCameraCharacteristics(@CameraConfig.SwitchState int facing, String id) {
        // A new array is made on each call, so keys from a camera read earlier never carry over.
        // Whatever was filled before an exception is still published in the finally block.
        capabilities = new SparseBooleanArray();
        try {
            // 加载当前相机支持的特征信息
            cameraCharacteristics = cameraManager.getCameraCharacteristics(id);
            // If this or any later read throws, the remaining capability checks are skipped.
            hardwareLevel = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            CameraStateLog.logHardwareLevel(hardwareLevel);
            // 光源补偿数据
            Range<Integer> aeCompensation = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            Rational rational = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
            CameraStateLog.logMessage("曝光补偿范围：" + aeCompensation + "，" + rational);
            // Keys come from what the camera reports: 2 when an AE compensation range exists, 5
            // when focus mode is 0 and an ISO range exists, 3 for facing 0 with an exposure-time
            // range, 1 with an exposure-time range for any facing, 6 when at least one AF region
            // is allowed, and 4 for facing 0 with a flash unit.
            capabilities.put(2, aeCompensation != null);
            // Sensor的ISO范围
            Range<Integer> isoSensitivityRange = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
            // ISO and exposure ranges are published only for facing 0. For other facings,
            // observers keep their previous values.
            if (facing == 0) {
                getAeRangeData().setValue(isoSensitivityRange);
            }
            // 自动ISO模式且有ISO范围时才支持
            CameraStateLog.logMessage("ISO调节支持情况：" + isoSensitivityRange);
            capabilities.put(5, cameraConfig.getFocusMode() == 0
                    && isoSensitivityRange != null);
            // Sensor的快门速度范围
            Range<Long> exposureTimeRange = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
            if (facing == 0) {
                getExposureRangeData().setValue(exposureTimeRange);
            }
            // 如果没有快门速度范围则直接不支持快门速度
            CameraStateLog.logMessage("快门速度调节支持情况：" + exposureTimeRange);
            capabilities.put(3, facing == 0 && exposureTimeRange != null);
            // 白平衡数据
            CameraStateLog.logMessage("白平衡支持情况：" + Arrays.toString(cameraCharacteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES)));
            CameraStateLog.logMessage("AE支持情况：" + Arrays.toString(cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES)));
            CameraStateLog.logMessage("是否支持RAW：" + CollectionUtils.containsInt(cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES), CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_RAW));
            capabilities.put(1, exposureTimeRange != null);
            // 是否支持手动对焦
            Integer maxAf = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
            boolean support = maxAf != null && maxAf > 0;
            CameraStateLog.logMessage("是否支持手动对焦：" + support);
            capabilities.put(6, support);
            // 是否开启闪光灯
            //noinspection ConstantConditions
            Boolean flash = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            // For facings other than 0, key 4 is false even when the camera reports a flash.
            capabilities.put(4, flash && facing == 0);
            CameraStateLog.logMessage("是否支持闪光灯：" + flash);
            // 获得最大变焦
            Float maxZoom = cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            if (maxZoom != null && facing == 0) {
                // Digital zoom is capped at 5x and offered only for facing 0. A null max makes
                // zoomTo and updateZoomScale return early.
                maxZoomData.setValue(Math.min(5f, maxZoom));
            } else {
                maxZoomData.setValue(null);
            }
            CameraStateLog.logMessage("最大Zoom缩放比：" + maxZoom);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getCapabilitiesData().setValue(capabilities);
        }
    }

    public CameraCharacteristics getCameraCharacteristics() {
        return cameraCharacteristics;
    }

    /**
     * 直接缩放到指定倍数，并保存为基本值。
     */
    public void zoomTo(float scale) {
        // Needs an open device, a configured session and a built request. A max zoom of null or 1
        // means zoom is unavailable.
        if (!isPreviewReady()) {
            return;
        }
        Float max = maxZoomData.getValue();
        if (max == null || max == 1f) {
            return;
        }
        // The scale is clamped to [1, max] and stored as the base for pinch gestures: with max 5,
        // zoomTo(8) stores 5 and zoomTo(0.5) stores 1. Unlike updateZoomScale, this does not post
        // to zoomData.
        zoomScale = Math.max(1f, Math.min(max, scale));
        applyCropRegion(zoomScale);
    }

    private void applyCropRegion(float scale) {
        Rect rect = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (rect == null) {
            return;
        }
        // 计算视觉上的缩放大小
        float ds = 0.5f / scale;
        float near = 0.5f - ds;
        float far = 0.5f + ds;
        Rect crop = new Rect(
                Math.round(rect.width() * near),
                Math.round(rect.height() * near),
                Math.round(rect.width() * far),
                Math.round(rect.height() * far)
        );
        requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, crop);
        // The repeating request is resubmitted on the background thread so the new crop takes
        // effect.
        backgroundHandler.post(this::refreshPreview);
    }

    @Override
    public void setZoom(int temperature) {
        if (requestBuilder == null) {
            return;
        }
        // 获得支持的白平衡模式集合
        int[] modes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
        // 如果支持才使用
        if (modes != null && modes.length > 0) {
            int integer = CameraConfig.resolveFlashMode(temperature, modes);
            requestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, integer);
            CameraStateLog.logMessage("设置白平衡模式：" + integer);
        }
    }

    @Override
    public void setAfMode(int mode) {
        if (requestBuilder == null) {
            return;
        }
        // Once a builder exists, the mode is stored in config. The helper's continuous-AF mode is
        // set only on models flagged by CameraConfig.isCompatibilityModel().
        cameraConfig.setFocusMode(mode);
        if (CameraConfig.isCompatibilityModel()) {
            imageCapture.setContinuousAfMode();
        }
    }

    @Override
    public void takePicture() {
        // 操作间隔限制
        if (cameraState != CameraState.OPENED && cameraState != CameraState.OPENING) {
            return;
        }
        CameraStateLog.logMessage("======================开始关闭相机。======================");
        // CLOSING→IDLE的切换在closeDevice中完成
        cameraState = CameraState.CLOSING;
        // The preview view stops first, on the caller's thread. The device close is queued on the
        // background thread behind any pending open or session work.
        previewView.stopPreview();
        backgroundHandler.post(this::closeDevice);
        // 在主线程隐藏对焦框
        MainThreadUtils.runOnMainThread(this::hideFocusView);
    }

    /**
     * 关闭相机设备并清空会话。
     */
    void closeDevice() {
        // Read once into a local before closing. With no device, nothing changes and the state
        // stays CLOSING, which openCamera still accepts.
        CameraDevice device = cameraDevice;
        if (device != null) {
            // 相机关闭
            device.close();
            // 各种基础配置清空
            cameraDevice = null;
            captureSession = null;
            // 仅在关闭流程中才回到空闲状态
            if (cameraState == CameraState.CLOSING) {
                cameraState = CameraState.IDLE;
                CameraStateLog.logMessage("======================相机关闭。======================");
            }
        }
    }

    void createCaptureSession() {
        CameraStateLog.logMessage("======================创建相机Session。======================");
        try {
            // Runs on the background thread via startCaptureIfReady. If any of these four is
            // missing, error 0 is reported and no session is created. cameraCharacteristics comes
            // from readCameraCharacteristics, which must have read the camera being opened.
            if (cameraDevice == null || cameraCharacteristics == null || surfaceConfig == null || previewSurface == null) {
                getErrorData().postValue(0);
                return;
            }
            // 配置尺寸信息
            configureOutputSizes();
            // 配置请求构造器
            buildPreviewRequest();
            // 配置Surface
            List<Surface> surfaces = Arrays.asList(previewSurface, imageCapture.getCaptureSurface());
            // 创建预览事务
            cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    getErrorData().postValue(0);
                }

                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    // The device may have been closed while the session was configuring; in that
                    // case the session is not stored.
                    if (cameraDevice == null) {
                        return;
                    }
                    CameraStateLog.logMessage("======================相机Session创建成功。======================");
                    captureSession = session;
                    previewView.startPreview();
                    // The first repeating request is submitted here. On the flagged models, the
                    // white-balance or continuous-AF change is written and the request is
                    // submitted again.
                    refreshPreview();
                    if (CameraConfig.isHtc6535Device()) {
                        setZoom(cameraConfig.getWhiteBalance());
                        refreshPreview();
                    }
                    if (CameraConfig.isCompatibilityModel()) {
                        imageCapture.setContinuousAfMode();
                        refreshPreview();
                    }
                    if (overlayView.isBusy()) {
                        // 下一帧渲染后结束切换效果
                        previewView.setNextFrameRenderCallback(() -> overlayView.prepareSwitch());
                    }
                }
            }, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    void onTouchFocus(MotionEvent event) {
        // Touch focus is handled entirely by the focus helper, which reads this controller's
        // session and builder.
        focusController.onTouchFocus(event);
    }

    private void hideFocusView() {
        focusLayout.hideNow();
    }

    /**
     * 配置预览尺寸，并重置变焦、ISO与快门速度。
     */
    private void configureOutputSizes() {
        // Preview candidates are SurfaceTexture output sizes and capture candidates are JPEG
        // sizes. The selector's choice is stored in config, and its preview size then sets the
        // texture buffer size.
        StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] inputSizes = streamConfigurationMap.getOutputSizes(SurfaceTexture.class);
        Size[] outputSizes = streamConfigurationMap.getOutputSizes(ImageFormat.JPEG);
        // 由外部选择预览尺寸
        cameraConfig.setPreviewSizes(stateCallback.choosePictureSize(inputSizes, outputSizes));
        surfaceConfig.setBufferSize(cameraConfig.getPreviewSize().getWidth(), cameraConfig.getPreviewSize().getHeight());
        CameraStateLog.logMessage("相机预览尺寸：" + cameraConfig.getPreviewSize());
        // 初始化ImageReader
        imageCapture.setupImageReader();
        // 重置Zoom
        zoomScale = 1f;
        // Each session's request is built fresh from a template, so the zoom base returns to 1 and
        // observers are told.
        getZoomData().postValue(zoomScale);
        // 重置ISO和快门速度
        iso = 0;
        // The cached readings restart from 0 until the first frame of the new session completes.
        exposureTime = 0;
    }

    /**
     * 配置用来预览的相机请求。
     */
    private void buildPreviewRequest() throws CameraAccessException {
        // 【创建请求】
        // 根据给定模板，生成CaptureRequest的构造器。模板类型共有以下几种，这里用预览的模板：
        // 1. {@link #TEMPLATE_PREVIEW}         创建预览的请求
        // 2. {@link #TEMPLATE_STILL_CAPTURE}   创建一个适合于静态图像捕获的请求，图像质量优先于帧速率。
        // 3. {@link #TEMPLATE_RECORD}          创建视频录制的请求
        // 4. {@link #TEMPLATE_VIDEO_SNAPSHOT}  创建视频录制时截屏的请求
        // 5. {@link #TEMPLATE_ZERO_SHUTTER_LAG}创建一个适用于零快门延迟的请求。在不影响预览帧率的情况下最大化图像质量。
        // 6. {@link #TEMPLATE_MANUAL}          创建一个基本捕获请求，这种请求中所有的自动控制都是禁用的(自动曝光、自动白平衡、自动焦点)。
        requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        // 设定自动对焦
        requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        // Only the preview Surface is targeted, so the capture Surface registered with the session
        // gets no frames from this request.
        requestBuilder.addTarget(previewSurface);

        // 设定曝光补偿
        setTimerSeconds(cameraConfig.getExposure());
        // 设定ISO
        setOrientation(cameraConfig.getIso());
        // 设定快门速度
        setRotation(cameraConfig.getShutterSpeed());
        // 白平衡模式变更
        if (!CameraConfig.isHtc6535Device()) {
            setZoom(cameraConfig.getWhiteBalance());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPreviewViews(BaseActivity activity, ViewGroup layout) {
        previewView = new CameraPreviewView(activity);
        // This texture callback is the only path that creates previewSurface.
        previewView.setSurfaceTextureAvailableCallback(this::setSizeChangeListener);
        layout.addView(previewView);
        // 注册触摸对焦事务
        previewView.setSingleTapListener(this::onTouchFocus);
        //双指变焦
        previewView.setPinchListener(this::updateZoomScale);
        // 添加黑色遮罩图层
        maskView = new View(activity);
        maskView.setBackgroundColor(Color.BLACK);
        // The black mask starts hidden and is added above the preview view.
        maskView.setVisibility(View.GONE);
        layout.addView(maskView);
        // 开启切换效果类所能控制的View
        overlayView = new CameraSwitchAnimator(activity, layout, this);
    }

    private void initHelpers(CameraFocusLayout focusLayout) {
        this.focusLayout = focusLayout;
        // 初始化各项助手类
        imageCapture = new PhotoCaptureController(this);
        focusController = new FocusController(this, focusLayout);
    }

    private void initOrientationSensor() {
        orientationSensor = new RightAngleOrientationListener(BaseApplication.getApplication());
        orientationSensor.setCallback(new RightAngleOrientationListener.OrientationCallback() {
            @Override
            public void onSensorValues(float depth, float pitch, float azimuth, float roll) {
                // A depth of -1 is skipped, so observers keep the last valid distance.
                if (depth != -1) {
                    getFocusDistanceData().setValue(depth);
                }
                // Components are packed as azimuth, roll, pitch, which differs from the callback's
                // parameter order.
                getFocusPointData().setValue(new Vector3(azimuth, roll, pitch));
            }

            @Override
            public void onRotationChanged(int light) {
                // The reported level is cached for getLightLevel and also published to observers.
                lightLevel = light;
                getAmbientLightData().setValue(light);
            }
        });
        // The listener is enabled only when the device has the sensor; otherwise no readings
        // arrive.
        if (orientationSensor.hasSensor()) {
            orientationSensor.enable();
        }
    }

    private void startBackgroundThread() {
        // Device callbacks, session creation, closing and the repeating-request callbacks run on
        // this one thread, so they run one at a time.
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    @Override
    public void startPreview() {
        // This is the teardown path: sensor off, camera closed, shutter sound released, background
        // thread stopped and surface config cleared. With surfaceConfig null, startCaptureIfReady
        // reports an error until setSizeChangeListener runs again.
        CameraStateLog.logMessage("======================相机释放。======================");
        orientationSensor.disable();
        takePicture();
        shutterSound.release();
        stopBackgroundThread();
        surfaceConfig = null;
    }

    void stopBackgroundThread() {
        HandlerThread thread = backgroundThread;
        if (thread == null) {
            return;
        }
        // 停止子线程
        thread.quitSafely();
    }

    /**
     * 提交重复请求以刷新预览。
     */
    public void refreshPreview() {
        // A new repeating request replaces the previous one, so every builder edit made through
        // the setters is picked up here. Results arrive on backgroundHandler through
        // captureCallback. Exceptions, such as one from a closed session, are logged and
        // swallowed.
        if (!isPreviewReady()) {
            return;
        }
        try {
            CameraStateLog.logMessage("======================刷新预览配置。======================");
            // 重复发起请求以保持刷新
            captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换效果或拍照进行中时视为忙碌。
     */
    public boolean isBusy() {
        return overlayView.isBusy() || imageCapture.isBusy();
    }

    /**
     * 计算快门时间，注意返回时间是纳秒为单位。快门值x表示1/x秒。
     */
    private long exposureTimeNanos() {
        // Shutter values below 10 are treated as 10, so the longest manual exposure is 100,000,000
        // ns (1/10 s); x = 500 gives 2,000,000 ns. The setters use this same value as the frame
        // duration.
        return 1000000000L / Math.max(10, cameraConfig.getShutterSpeed());
    }

    /**
     * 相机参数设置后，需要验证当前设备是处于可设置的状态。
     */
    public boolean isPreviewReady() {
        // CLOSING and IDLE make this false, so zoom changes and refreshes stop once a close has
        // begun.
        return cameraDevice != null
                && captureSession != null
                && requestBuilder != null
                && (cameraState == CameraState.OPENING || cameraState == CameraState.OPENED);
    }

    /**
     * 设备、子线程与Surface都就绪后才创建会话，否则回调错误。
     */
    private void startCaptureIfReady() {
        // Called from both onOpened and setSizeChangeListener under the lock. The first caller
        // usually finds the other half missing and posts error 0; the second call posts session
        // creation.
        if (cameraDevice == null || backgroundHandler == null || surfaceConfig == null || previewSurface == null) {
            getErrorData().postValue(0);
            return;
        }
        // 开启捕获流程
        backgroundHandler.post(this::createCaptureSession);
    }

    @Override
    public void setOrientation(int iso) {
        if (requestBuilder == null) {
            return;
        }
        // A non-auto ISO is clamped by clampInt to the sensor's sensitivity bounds. Without a
        // reported range, the call returns before storing anything.
        if (iso != CameraConfig.autoValue) {
            Range<Integer> range = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
            if (range == null) {
                return;
            }
            iso = MathUtils.clampInt(iso, range.getLower(), range.getUpper());
        }
        cameraConfig.setIso(iso);
        if (iso == CameraConfig.autoValue) {
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        } else if (cameraConfig.getShutterSpeed() != CameraConfig.autoValue) {
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
            requestBuilder.set(CaptureRequest.SENSOR_SENSITIVITY, cameraConfig.getIso());
            requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, null);
            requestBuilder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, exposureTimeNanos());
            requestBuilder.set(CaptureRequest.SENSOR_FRAME_DURATION, exposureTimeNanos());
            CameraStateLog.logMessage("手动设置：[ISO：" + cameraConfig.getIso() + "，曝光时间(1/x)：" + cameraConfig.getShutterSpeed() + "]");
        }
    }

    /**
     * 更新连续变焦时的缩放倍数。
     *
     * @param scale 缩放基数
     * @param save  是否保存到zoomScale基本值中
     */
    void updateZoomScale(float scale, boolean save) {
        // scale is relative to the saved base zoomScale, not the last applied value. With base 2,
        // max 5 and save false, factors 1.5 then 2 give 3 then 4, not 6, and factor 3 gives 5.
        // With save true, the base becomes the result, so the next gesture starts from it.
        if (!isPreviewReady()) {
            return;
        }
        Float max = maxZoomData.getValue();
        if (max == null || max == 1f) {
            return;
        }
        float s = Math.max(1f, Math.min(max, zoomScale * scale));
        // 人工设定是否需要重置基本值
        if (save) {
            zoomScale = s;
        }
        applyCropRegion(s);
        getZoomData().postValue(s);
    }

    /**
     * True only when both ISO and shutter speed in config are non-auto, the same condition under
     * which the setters turn AE off.
     */
    public boolean isFullyManual() {
        return getCameraConfig().getIso() != CameraConfig.autoValue
                && getCameraConfig().getShutterSpeed() != CameraConfig.autoValue;
    }

    public int getLightLevel() {
        return lightLevel;
    }

    public int getHardwareLevel() {
        return hardwareLevel;
    }

    public CameraDevice getCameraDevice() {
        return cameraDevice;
    }

    public CameraCaptureSession getCaptureSession() {
        return captureSession;
    }

    public CameraCaptureSession.CaptureCallback getCaptureCallback() {
        return captureCallback;
    }

    public CaptureRequest.Builder getRequestBuilder() {
        return requestBuilder;
    }

    public Handler getBackgroundHandler() {
        return backgroundHandler;
    }

    public CameraApi.SizeSelector getStateCallback() {
        return stateCallback;
    }

    public long getIso() {
        // The last ISO read in captureCallback, or 0 before the first completed frame of a
        // session.
        return iso;
    }

    public long getExposureTime() {
        return exposureTime;
    }

    public MediaActionSound getShutterSound() {
        return shutterSound;
    }

    public SparseBooleanArray getCapabilities() {
        // Null until readCameraCharacteristics has run. captureCallback reads it on every frame.
        return capabilities;
    }

    public CameraPreviewView getPreviewView() {
        return previewView;
    }

    public View getMaskView() {
        return maskView;
    }

    public CameraSettings getCameraConfig() {
        return cameraConfig;
    }

    public CameraFocusLayout getFocusLayout() {
        return focusLayout;
    }

    public MutableLiveData<Integer> getAmbientLightData() {
        return ambientLightData;
    }

    public MutableLiveData<Vector3> getFocusPointData() {
        return focusPointData;
    }

    public MutableLiveData<Float> getFocusDistanceData() {
        return focusDistanceData;
    }

    public MutableLiveData<SparseBooleanArray> getCapabilitiesData() {
        return capabilitiesData;
    }

    public MutableLiveData<Integer> getErrorData() {
        return errorData;
    }

    public MutableLiveData<Range<Integer>> getAeRangeData() {
        return aeRangeData;
    }

    public MutableLiveData<Range<Long>> getExposureRangeData() {
        return exposureRangeData;
    }

    public MutableLiveData<Float> getZoomData() {
        return zoomData;
    }

    public MutableLiveData<Float> getMaxZoomData() {
        return maxZoomData;
    }

    public MutableLiveData<Point> getPreviewSizeData() {
        return previewSizeData;
    }

}

/*
 * Turns a tap on the preview into an autofocus and metering region and tracks the focus state that
 * follows. onTouchFocus checks a capability flag and preview readiness, shows the focus box, and
 * maps the touch into a normalized box. That box is rotated by the sensor orientation and scaled
 * into the current crop region. AF mode, AF regions and, unless fully manual, AE regions are then
 * set on the shared request builder before a one-shot AF trigger fires and the state resets to
 * inactive. onAfStateChanged, fed with capture results, advances the state to scanning and then to
 * focused or failed, playing a sound and scheduling the box to hide on success.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.callbacks;

import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.view.MotionEvent;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.camera2.CameraController;
import com.norsato.pomelo.filters.photo.ui.camera2.support.CameraConfig;
import com.norsato.pomelo.filters.photo.ui.camera2.support.CameraStateLog;
import com.norsato.pomelo.filters.photo.ui.camera2.view.CameraFocusLayout;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.MathUtils;
import com.norsato.pomelo.filters.photo.utils.SoundPlayer;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

/**
 * 对焦控制器。
 */
public class FocusController {

	/** 相机控制器。 */
	private CameraController controller;
	/** 对焦视图。 */
	private CameraFocusLayout focusLayout;

	/**
	 * 对焦状态。
	 */
	@IntDef({FocusState.STATE_INACTIVE, FocusState.STATE_SCANNING, FocusState.STATE_FOCUSED, FocusState.STATE_FAILED})
	@interface FocusState {
		/** 没有对焦。 */
		int STATE_INACTIVE = 0;
		/** 正在对焦。 */
		int STATE_SCANNING = 1;
		/** 对焦成功。 */
		int STATE_FOCUSED = 2;
		/** 对焦失败、挫败（Frustrated）。 */
		int STATE_FAILED = 3;
	}

	/** 当前的对焦状态。 */
	private int focusState = FocusState.STATE_FOCUSED;

	/** 对焦成功的声音播放器。 */
	private SoundPlayer focusSound;

	public FocusController(CameraController controller, CameraFocusLayout focusLayout) {
		this.controller = controller;
		this.focusLayout = focusLayout;
		// The focus sound is loaded once here and replayed on each successful lock.
		focusSound = new SoundPlayer(BaseApplication.getApplication(), 1);
		focusSound.loadSound(R.raw.focus_sound);
	}

	/**
	 * 将触摸视图坐标系的位置转换为对应传感器的[0,1]坐标系的区域。
	 *
	 * @param event 触摸事件。
	 * @return 映射后的矩形，且矩形所有的坐标也映射到了传感器的[0，1]坐标系上。
	 */
	private RectF touchToRectF(MotionEvent event) {
		// 对焦框的边长，单位：像素。
		int focusRectangleSize = DeviceUtils.dpToPx(80f);
		// Each edge lies focusRectangleSize pixels from the touch, so the box is twice that wide
		// before it is divided by the view size and clamped to [0,1]. Example: with 200 px, a 1000
		// px wide view and x = 100, left is (100-200)/1000 = -0.1, clamped to 0, and right is 0.3,
		// so boxes near an edge come out smaller.
		RectF rectF = new RectF();
		// 映射框框的位置，并防止越界。
		rectF.left = MathUtils.clampFloat(
				(event.getX() - focusRectangleSize) / controller.getPreviewView().getWidth(),
				0,
				1
		);
		rectF.right = MathUtils.clampFloat(
				(event.getX() + focusRectangleSize) / controller.getPreviewView().getWidth(),
				0,
				1
		);
		rectF.top = MathUtils.clampFloat(
				(event.getY() - focusRectangleSize) / controller.getPreviewView().getHeight(),
				0,
				1
		);
		rectF.bottom = MathUtils.clampFloat(
				(event.getY() + focusRectangleSize) / controller.getPreviewView().getHeight(),
				0,
				1
		);
		return rectF;
	}

	/**
	 * 将REC转换成传感器的坐标系（可能是逆向）。
	 *
	 * @param rectF 传感器[0,1]坐标系上的矩形。
	 * @return 传感器的坐标系上的矩形。无法映射时返回{@code null}。
	 */
	private Rect mapToSensorRect(RectF rectF) {
		// 如果没有相机特征或者给出的矩形为空则返回空。
		if (controller.getCameraCharacteristics() == null || rectF == null) {
			return null;
		}

		// 获取传感器的方向。
		int viewOrientation = controller.getCameraCharacteristics().get(CameraCharacteristics.SENSOR_ORIENTATION);

		// 拿不到传感器区域时无法映射，返回空。
		Rect mSensorRect = controller.getCameraCharacteristics().get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
		if (mSensorRect == null) {
			return null;
		}
		// 获取当前的缩放区域。
		Rect zoom = controller.getRequestBuilder().get(CaptureRequest.SCALER_CROP_REGION);
		// When a crop region is set, the box is scaled into that region instead of the full active
		// array, so the tap maps onto the zoomed area the preview shows.
		if (zoom != null) {
			mSensorRect.set(zoom);
		}

		RectF previewRectF = new RectF();

		// 根据传感器方向旋转触摸区域。
		switch ((viewOrientation + 360) % 360) {
			// Example for 90: a box with left 0.1, top 0.2, right 0.3, bottom 0.4 becomes left
			// 0.2, right 0.4, top 0.7, bottom 0.9; with a crop region of 0,0,4000,3000 the sensor
			// rect below is 800, 2100, 1600, 2700.
			case 90:
				previewRectF.left = rectF.top;
				previewRectF.right = rectF.bottom;
				previewRectF.top = 1 - rectF.right;
				previewRectF.bottom = 1 - rectF.left;
				break;
			case 180:
				previewRectF.left = 1 - rectF.right;
				previewRectF.right = 1 - rectF.left;
				previewRectF.top = 1 - rectF.bottom;
				previewRectF.bottom = 1 - rectF.top;
				break;
			case 270:
				previewRectF.top = rectF.left;
				previewRectF.bottom = rectF.right;
				previewRectF.left = 1 - rectF.bottom;
				previewRectF.right = 1 - rectF.top;
				break;
			case 0:
			default:
				// Any orientation other than 90, 180 or 270 leaves the box unrotated.
				previewRectF.set(rectF);
		}

		// 将RectF转换为传感器坐标系矩形。
		Rect rectSensorZoom = new Rect(
				Math.round(previewRectF.left * mSensorRect.width() + mSensorRect.left),
				Math.round(previewRectF.top * mSensorRect.height() + mSensorRect.top),
				Math.round(previewRectF.right * mSensorRect.width() + mSensorRect.left),
				Math.round(previewRectF.bottom * mSensorRect.height() + mSensorRect.top)
		);
		return rectSensorZoom;
	}

	/** 触发自动对焦。 */
	private void triggerAutoFocus() {
		if (controller.isPreviewReady()) {
			try {
				CaptureRequest.Builder builder = controller.getRequestBuilder();
				// 自动对焦变化为开始。
				builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
				// 提交修改到相机。
				controller.getCaptureSession().capture(
						builder.build(),
						controller.getCaptureCallback(),
						controller.getBackgroundHandler()
				);
				// The trigger goes back to idle right after the single capture, so the repeating
				// preview request built from the same builder does not restart the AF scan on
				// every frame.
				builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
				controller.refreshPreview();
			} catch (Exception e) {
				Debug.logException(e);
			}
		}
	}

	/**
	 * 自动对焦状态改变。
	 */
	public void onAfStateChanged(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
		// 获取具体的对焦状态。
		int afState = MathUtils.unboxInt(result.get(CaptureResult.CONTROL_AF_STATE));
		// The switch is on this class's own state, and only the listed AF states move it; any
		// other combination leaves it unchanged.
		switch (focusState) {
			case FocusState.STATE_INACTIVE:
				// After a touch sets inactive, the first result showing inactive or active scan
				// moves the state to scanning.
				if (afState == CaptureResult.CONTROL_AF_STATE_INACTIVE ||
						afState == CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN) {
					CameraStateLog.logMessage("开始触发对焦。");
					focusState = FocusState.STATE_SCANNING;
				}
				break;
			case FocusState.STATE_SCANNING:
				if (afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED) {
					CameraStateLog.logMessage("对焦成功。");
					focusState = FocusState.STATE_FOCUSED;
					focusSound.playSound(R.raw.focus_sound);
					focusLayout.scheduleHide();
					// On this device only, AF mode is switched off after a lock and the preview
					// refreshed, so autofocus no longer drives the lens until the next touch sets
					// auto mode again.
					if (CameraConfig.isSamsungG925V()) {
						// 关闭自动对焦模式。
						controller.getRequestBuilder().set(
								CaptureRequest.CONTROL_AF_MODE,
								CaptureRequest.CONTROL_AF_MODE_OFF
						);
						controller.refreshPreview();
					}
				} else if (afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
					CameraStateLog.logMessage("对焦失败。");
					focusState = FocusState.STATE_FAILED;
				}
				break;
			case FocusState.STATE_FOCUSED:
				// Focused stays put until the next touch resets the state; the field starts here,
				// so no sound plays before the first tap.
				break;
			case FocusState.STATE_FAILED:
				// SamsungG925V对焦失败后重新进入对焦中状态。
				if (CameraConfig.isSamsungG925V() && (afState == CaptureResult.CONTROL_AF_STATE_INACTIVE ||
						afState == CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN ||
						afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED)) {
					CameraStateLog.logMessage("失败重试对焦。");
					// 重试对焦。
					focusState = FocusState.STATE_SCANNING;
				}
				break;
		}
	}

	/**
	 * 触摸对焦。
	 */
	public void onTouchFocus(MotionEvent event) {
		if (!controller.getCapabilities().get(6)) {
			// 不可用。
			return;
		}

		if (!controller.isPreviewReady()) {
			// 不支持。
			return;
		}

		CameraStateLog.logMessage("点击对焦：" + event.getX() + "," + event.getY());

		// 唤起对焦框。
		focusLayout.showFocusAt(event);

		// 将位置转换成矩形。
		RectF rectF = touchToRectF(event);
		// 将矩形的坐标位置转换成传感器或相机的坐标系。
		Rect sensorRect = mapToSensorRect(rectF);
		// 设置度量区域。
		MeteringRectangle[] afArray = new MeteringRectangle[]{
				new MeteringRectangle(sensorRect, MeteringRectangle.METERING_WEIGHT_MAX - 500)
		};
		// Auto mode makes the trigger below run a single focus scan; the weight given above is
		// METERING_WEIGHT_MAX (1000) minus 500, that is 500.
		controller.getRequestBuilder().set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
		controller.getRequestBuilder().set(CaptureRequest.CONTROL_AF_REGIONS, afArray);
		// 设置测光区域。
		if (!controller.isFullyManual()) {
			// In fully manual mode the exposure regions are left alone, so only focus follows the
			// tap.
			controller.getRequestBuilder().set(CaptureRequest.CONTROL_AE_REGIONS, afArray);
		}
		controller.refreshPreview();
		// The trigger capture is built from the same builder, so it already carries the mode and
		// regions set above.
		triggerAutoFocus();

		// Set after the trigger, so onAfStateChanged starts a fresh cycle from inactive on the
		// next results.
		focusState = FocusState.STATE_INACTIVE;
	}

}

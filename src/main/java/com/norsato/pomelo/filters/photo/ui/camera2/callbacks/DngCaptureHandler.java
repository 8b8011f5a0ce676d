/*
 * Takes a single RAW still through the camera session and writes it to a new DNG file. setupReader
 * builds a one-image RAW reader at the largest sensor size, and must run before getSurface or
 * captureRaw. captureRaw stores the callback and issues a still request after stopping the
 * repeating preview. The capture result and the image reach saveDng separately; it keeps whichever
 * came first and writes the file once both are present. The preview is refreshed after completion,
 * failure or an access error, and the callback receives the path only when writing succeeded.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.callbacks;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.DngCreator;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.media.ImageReader;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.ui.camera2.CameraController;
import com.norsato.pomelo.filters.photo.ui.camera2.support.CameraStateLog;
import com.norsato.pomelo.filters.photo.utils.AppStoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

/**
 * Dng拍摄处理类。
 */
public class DngCaptureHandler implements ImageReader.OnImageAvailableListener {

	/** 相机控制器。 */
	private CameraController controller;

	/** 图像读取器。 */
	private ImageReader imageReader;

	/**
	 * Raw的尺寸。
	 *
	 * @see #setupReader()
	 */
	private Size rawSize;

	/** 保存对应的回调。 */
	private ValueConsumer<String> saveCallback;

	/**
	 * Hold whichever half of the image/result pair arrived first; saveDng clears both after each
	 * write attempt.
	 */
	private Image latestImage;
	private CaptureResult latestResult;

	public DngCaptureHandler(CameraController controller) {
		this.controller = controller;
	}

	/**
	 * 拍摄照片。
	 */
	private void captureStill() {
		try {
			CaptureRequest.Builder builder = controller.getCameraDevice().createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
			builder.addTarget(imageReader.getSurface());
			builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
			CameraCaptureSession session = controller.getCaptureSession();
			// Stopping the repeating request and aborting pending ones leaves this still capture
			// as the only work on the session; each outcome below calls refreshPreview to bring
			// the preview back.
			session.stopRepeating();
			session.abortCaptures();
			session.capture(builder.build(), new CameraCaptureSession.CaptureCallback() {
				@Override
				public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
					super.onCaptureCompleted(session, request, result);
					// The result may arrive before or after the image, so it is passed alone and
					// saveDng waits for the other half.
					saveDng(result, null);
					controller.refreshPreview();
				}

				@Override
				public void onCaptureFailed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureFailure failure) {
					super.onCaptureFailed(session, request, failure);
					controller.refreshPreview();
				}
			}, controller.getBackgroundHandler());
		} catch (CameraAccessException e) {
			e.printStackTrace();
			controller.refreshPreview();
		}
	}

	/**
	 * 获取JPEG的方向。
	 *
	 * @return 返回JPEG的方向参数，已经考虑了屏幕方向，且不小于0。
	 */
	private int getJpegOrientation() {
		int jpegOrientation = controller.getCameraCharacteristics().get(CameraCharacteristics.SENSOR_ORIENTATION);
		// 加上屏幕方向值计算JPEG方向。
		jpegOrientation += controller.getLightLevel();
		jpegOrientation += 360;
		jpegOrientation %= 360;
		return jpegOrientation;
	}

	/**
	 * 保存DNG图片。图片和拍摄结果都到达后才会保存。
	 */
	private void saveDng(CaptureResult result, Image image) {
		if (image != null) {
			this.latestImage = image;
		}
		if (result != null) {
			this.latestResult = result;
		}

		// Example: if onImageAvailable fires first, latestImage is kept and this returns; when
		// onCaptureCompleted later passes the result, both are set and the file is written.
		if (latestImage == null || latestResult == null) {
			return;
		}

		String filePath = AppStoragePaths.newRawPath();
		DngCreator dngCreator = new DngCreator(controller.getCameraCharacteristics(), latestResult);
		FileOutputStream imageOutput = null;
		try {
			imageOutput = new FileOutputStream(new File(filePath));
			dngCreator.writeImage(imageOutput, latestImage);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		} finally {
			// The image is closed and both halves are cleared even when writing failed, because
			// the reader holds only one image and cannot deliver another until this one is closed.
			latestImage.close();
			latestImage = null;
			latestResult = null;
			try {
				if (imageOutput != null) {
					imageOutput.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Reached only when writing succeeded, since the IOException path returns earlier;
		// saveCallback must already have been set by captureRaw.
		saveCallback.accept(filePath);
	}

	/**
	 * 创建读取器。
	 */
	void setupReader() {
		// 获取能拍摄的最大RAW照片尺寸。
		rawSize = Collections.max(
				Arrays.asList(
						controller.getCameraCharacteristics().get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
								.getOutputSizes(ImageFormat.RAW_SENSOR)
				),
				// 按面积比较尺寸。
				(size1, size2) -> Long.signum((long) size1.getWidth() * size1.getHeight()
						- (long) size2.getWidth() * size2.getHeight())
		);
		CameraStateLog.logMessage("相机RAW尺寸：" + rawSize);
		// 创建接收相机RAW帧的读取器。
		imageReader = ImageReader.newInstance(
				rawSize.getWidth(),
				rawSize.getHeight(),
				ImageFormat.RAW_SENSOR,
				// 同一时间只给它留一个图片。
				1
		);
		// The listener runs on the controller's background handler, the same handler the
		// still-capture callback is given.
		imageReader.setOnImageAvailableListener(this, controller.getBackgroundHandler());
	}

	Surface getSurface() {
		return imageReader.getSurface();
	}

	/**
	 * 关闭读取器。
	 */
	void closeReader() {
		// A second call finds the field null and does nothing.
		if (imageReader != null) {
			imageReader.close();
			imageReader = null;
		}
	}

	/**
	 * 触发拍摄RAW，拍摄完成后调用回调。
	 */
	void captureRaw(ValueConsumer<String> callback) {
		// The callback is stored before capturing because saveDng reads it only once both halves
		// have arrived.
		this.saveCallback = callback;
		captureStill();
	}

	@Override
	public void onImageAvailable(ImageReader reader) {
		// acquireNextImage takes the single image the reader holds; saveDng keeps it and closes it
		// after the write.
		saveDng(null, reader.acquireNextImage());
	}

}

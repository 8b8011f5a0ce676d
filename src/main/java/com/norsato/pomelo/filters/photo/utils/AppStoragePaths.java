/*
 * Builds file paths for images the app writes, without creating the files. Camera, preset and raw
 * outputs go in the public DCIM/Camera folder. Edited and upload images go in an EditedImage
 * folder under the external files directory, and temporary and share images go in the external
 * cache directory. Names join a fixed prefix with TimeUtils.formatTimestamp of the current time.
 * The directory helpers fall back to a fixed path under external storage when the Context gives
 * none.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.content.Context;
import android.os.Environment;

import com.renvozo.library.application.BaseApplication;

import java.io.File;

/**
 * 此类中应 只存在 路径信息处理
 */
public class AppStoragePaths {

	private static final String FILES_DIR_SUFFIX = "/Android/data/com.norsato.pomelo/files";
	private static final String CACHE_DIR_SUFFIX = "/Android/data/com.norsato.pomelo/cache";
	public static final String EDITED_IMAGE_DIR_NAME = "EditedImage";
	private static final String SHARE_IMAGE_TEMP_DIR_NAME = "ShareImageTemp";
	public static final String DCIM_CAMERA_DIR;

	static {
		// Computed once at class load and ends with a slash, so callers append file names directly
		// without File.separator.
		DCIM_CAMERA_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";
	}

	/**
	 * Only marks int parameters and does not restrict their values; newPhotoFileName treats
	 * anything other than FORMAT_PNG (0) as JPG.
	 */
	public @interface ImageFormat {
		int FORMAT_PNG = 0;
		int FORMAT_JPG = 1;
	}

	/**
	 * @return 编辑后图片地址，EditedImage 目录下的 Pomelo{时间}_edited.jpg
	 */
	public static String newEditedImagePath() {
		return getEditedImageDir() + File.separator + "Pomelo" + TimeUtils.formatTimestamp(System.currentTimeMillis()) + "_edited.jpg";
	}

	public static String newEraserEditedPath() {
		return getEditedImageDir() + File.separator + "Pomelo" + TimeUtils.formatTimestamp(System.currentTimeMillis())
				+ "_eraser_edited.png";
	}

	/**
	 * 新增 拍照存储路径
	 */
	public static String newCameraJpgPath() {
		return DCIM_CAMERA_DIR + newPhotoFileName(ImageFormat.FORMAT_JPG);
	}

	/**
	 * 新增拍照存储路径
	 *
	 * @param format 格式 FORMAT_PNG / FORMAT_JPG
	 * @return 路径
	 */
	public static String newCameraPath(@ImageFormat int format) {
		return DCIM_CAMERA_DIR + newPhotoFileName(format);
	}

	/**
	 * 根据存储格式来生成照片文件名称
	 *
	 * @param format 存储格式 FORMAT_PNG / FORMAT_JPG
	 * @return 文件名
	 */
	public static String newPhotoFileName(@ImageFormat int format) {
		return "Pomelo" + TimeUtils.formatTimestamp(System.currentTimeMillis()) + (format == ImageFormat.FORMAT_PNG ? ".png"
				: ".jpg");
	}

	/**
	 * 新建 预设 path
	 *
	 * @return DCIM/Camera/Pomelo{时间}_preset.jpg
	 */
	public static String newPresetPath() {
		return DCIM_CAMERA_DIR + "Pomelo" + TimeUtils.formatTimestamp(System.currentTimeMillis()) + "_preset.jpg";
	}

	/**
	 * 新建发布备份地址
	 *
	 * @return EditedImage 目录下的 UploadImageEntity/Pomelo{时间}_publish_edited.jpg
	 */
	public static String newUploadPublishPath() {
		// getEditedImageDir creates the EditedImage folder if needed, but nothing here creates the
		// UploadImageEntity subfolder.
		return getEditedImageDir() + File.separator + "UploadImageEntity" + File.separator + "Pomelo"
				+ TimeUtils.formatTimestamp(System.currentTimeMillis()) + "_publish_edited.jpg";
	}

	/**
	 * 新建Raw地址（dng file）
	 *
	 * @return DCIM/Camera/Pomelo_Raw_{时间}.dng
	 */
	public static String newRawPath() {
		return DCIM_CAMERA_DIR + "Pomelo_Raw_" + TimeUtils.formatTimestamp(System.currentTimeMillis()) + ".dng";
	}

	/**
	 * 创建一个缓存目录下的临时照片路径
	 *
	 * @return 缓存目录下的 Pomelo{时间}.jpg
	 */
	public static String newCachePhotoPath() {
		return getExternalCacheDirPath(BaseApplication.getApplication()) + File.separator + "Pomelo" + TimeUtils.formatTimestamp(System.currentTimeMillis())
				+ ".jpg";
	}

	/**
	 * @return 外部缓存目录，取不到时使用 /Android/data/com.norsato.pomelo/cache
	 */
	public static String getExternalCacheDirPath(final Context context) {
		if(context == null) {
			return null;
		}
		File externalCacheDir = context.getExternalCacheDir();
		// Unlike the two helpers below, neither this path nor its fallback is created on disk.
		if(externalCacheDir == null) {
			externalCacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + CACHE_DIR_SUFFIX);
		}
		return externalCacheDir.getAbsolutePath();
	}

	/**
	 * 查询新的照片存储位置
	 *
	 * @return 外部缓存目录，取不到时使用 /Android/data/com.norsato.pomelo/files
	 */
	public static String getFilesDirPath() {
		File baseDirFile = null;
		Context context = BaseApplication.getApplication();
		if(context != null) {
			// Asks for the external cache directory, not the files directory; only the fallback,
			// used when that is null, points at the files suffix.
			baseDirFile = context.getExternalCacheDir();
		}
		if(baseDirFile == null) {
			baseDirFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + FILES_DIR_SUFFIX);
		}
		// mkdirs also creates missing parent folders before the path is returned.
		if(!baseDirFile.exists()) {
			baseDirFile.mkdirs();
		}
		return baseDirFile.getAbsolutePath();
	}

	/**
	 * 查询新的照片存储位置
	 *
	 * @param type 外部文件目录下的子目录名
	 * @return 外部文件目录下 type 对应的路径
	 */
	public static String getExternalFilesDirPath(final String type) {
		File baseDirFile = null;
		Context context = BaseApplication.getApplication();
		if(context != null) {
			// Asks the Context for the type subfolder of its external files directory; if that is
			// null, the same layout is built from FILES_DIR_SUFFIX.
			baseDirFile = context.getExternalFilesDir(type);
		}
		if(baseDirFile == null) {
			baseDirFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + FILES_DIR_SUFFIX + File.separator + type);
		}
		if(!baseDirFile.exists()) {
			baseDirFile.mkdirs();
		}
		return baseDirFile.getAbsolutePath();
	}

	public static String getEditedImageDir() {
		return getExternalFilesDirPath(EDITED_IMAGE_DIR_NAME);
	}

	public static String getUploadImageDir() {
		// The folder newUploadPublishPath writes into.
		return getEditedImageDir() + File.separator + "UploadImageEntity";
	}

	/**
	 * @return 用于分享预设
	 */
	public static String newSharePresetPath() {
		return getExternalCacheDirPath(BaseApplication.getApplication()) + File.separator + "Pomelo_preset_share.jpg";
	}

}

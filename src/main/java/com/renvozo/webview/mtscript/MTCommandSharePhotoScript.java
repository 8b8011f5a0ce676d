/*
 * Shares an image chosen by page script and can also save it to the device album. For any type
 * other than 2, handleModel calls shareImage directly. For type 2 it asks the page through
 * window.postImageData() to send the image as base64, and keeps this instance in the static
 * pendingInstance. saveBase64Image then decodes that data to a JPEG file on a worker thread and
 * shares the path as type 3. The loading indicator that type 2 turns on goes off when sharing
 * starts or the save fails, and each outcome is reported to the page with the handler id.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.renvozo.webview.listener.CommandScriptListener;
import com.renvozo.library.util.bitmap.BitmapUtils;
import com.renvozo.library.util.io.FileUtils;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.download.DownloadHelper;
import com.renvozo.webview.utils.WebFileUtils;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebViewUtils;

import java.io.File;

public class MTCommandSharePhotoScript extends BaseCommandScript {

	public static final String SHARE_PHOTO = "sharePhoto";
	public static final int TYPE_DOWNLOAD = 1;// 分享网络图片
	private static final int TYPE_WEBVIEW_UNUSED = 2;//分享webview图片
	public static final int TYPE_SAVE_BASE64 = 3;// 将Base64 图片保存相册
	private static final int ERROR_CODE = 110;

	public static final String SAVE_IMAGE_JS = "MTJs:saveShareImage";
	/**
	 * Runs the decode and save steps of concurrent saveBase64Image calls one at a time.
	 */
	private static final Object LOCK = new Object();
	/**
	 * The instance waiting for base64 data, guarded by the class monitor; handleModel sets it for
	 * type 2, and saveBase64Image or clearPending takes and clears it, so a newer type 2 request
	 * replaces an older one.
	 */
	private static MTCommandSharePhotoScript pendingInstance;

	private String shareTitle;
	private boolean saveToAlbum;
	/**
	 * True only while this instance has turned loading on for type 2, so only then do shareImage
	 * and notifySaveFailed turn it off.
	 */
	private boolean awaitingImageData = false;

	public MTCommandSharePhotoScript() {
		super(null, null, null);
	}

	public MTCommandSharePhotoScript(Activity activity, CommonWebView webView, Uri uri) {
		super(activity, webView, uri);
	}

	@Override
	public boolean needsCallback() {
		return true;
	}

	/**
	 * Runs on the UI thread; a success posts {type:'...'} with the returned type, a failure posts
	 * code 110 and a cancel posts the plain message.
	 */
	private void shareImage(final String imgUrl, final int type) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (commandHandler != null) {
					if (awaitingImageData) {
						commandHandler.toggleLoading(getActivity(), false);
					}
					WebViewUtils.logDebug("MTScript", "onWebViewSharePhoto [title]" + shareTitle + " [img]" + imgUrl + " [type]" + type);
					final Activity activity = getActivity();
					if (activity != null) {
						commandHandler.sharePhoto(activity, shareTitle, imgUrl, type, new CommandScriptListener.ShareResultListener() {
							@Override
							public void onSuccess(String type) {
								loadUrl(JsScripts.successScript(getHandlerId(), "{type:'" + type + "'}"));
							}

							@Override
							public void onFailure() {
								loadUrl(JsScripts.errorScript(getHandlerId(), ERROR_CODE));
							}

							@Override
							public void onCancel() {
								loadUrl(getPostMessageScript());
							}
						});
					}
				}

				// Runs even when commandHandler or the activity is null, so the album copy does
				// not depend on sharing.
				if (saveToAlbum) {// 是否保存到相册
					MTCommandSharePhotoScript.this.saveImage(imgUrl, type);
				}
			}
		});
	}

	public static void clearPending() {
		synchronized (MTCommandSharePhotoScript.class) {
			pendingInstance = null;
		}
	}

	private void notifySaveFailed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (commandHandler != null && awaitingImageData) {
					commandHandler.toggleLoading(getActivity(), false);
				}
				loadUrl(JsScripts.errorScript(getHandlerId(), ERROR_CODE));
			}
		});
	}

	/**
	 * pendingInstance is taken and cleared under the monitor first, so a second call for the same
	 * request finds null; it then saves the file but neither shares it nor reports.
	 */
	public static void saveBase64Image(final String base64) {
		final MTCommandSharePhotoScript instance;
		synchronized (MTCommandSharePhotoScript.class) {
			instance = pendingInstance;
			pendingInstance = null;
		}
		//将base64 图片保存到相册然后分享出去
		if (!TextUtils.isEmpty(base64)) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized (LOCK) {
						boolean shared = false;
						try {
							// Invalid base64 throws here, and undecodable bytes give an unusable
							// bitmap; both leave shared false.
							byte[] byteArray = Base64.decode(base64, Base64.NO_WRAP);
							Bitmap b = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
							if (BitmapUtils.isAvailableBitmap(b)) {
								String path = WebFileUtils.createImagePath();
								BitmapUtils.saveBitmap(b, path, Bitmap.CompressFormat.JPEG);
								WebViewUtils.scanMediaFile(path);
								if (instance != null) {
									instance.shareImage(path, TYPE_SAVE_BASE64);
									shared = true;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// Covers both an exception and an unusable bitmap, so a waiting
							// instance always hears of the failure.
							if (!shared && instance != null) {
								instance.notifySaveFailed();
							}
						}
					}
				}
			}, "CommonWebView-MTCommandSharePhotoScript-saveShareImage");
			thread.start();
		} else if (instance != null) {
			instance.notifySaveFailed();
		}
	}

	@Override
	public boolean execute() {
		handleParams(new SharePhotoCallback(this, Model.class));
		return true;
	}

	/**
	 * Resets the per-request state, since the same fields are read later by shareImage and
	 * saveImage.
	 */
	protected void handleModel(Model model) {
		shareTitle = model.title;
		saveToAlbum = model.saveAlbum;
		awaitingImageData = false;
		String imgUrl = model.image;
		int sharePhotoType = model.type;
		if (sharePhotoType == TYPE_WEBVIEW_UNUSED) {//当图片为 inline 图片时，需要通知H5，发送给我们图片的base64格式
			if (commandHandler != null) {
				awaitingImageData = true;
				commandHandler.toggleLoading(getActivity(), true);
			}
			synchronized (MTCommandSharePhotoScript.class) {
				pendingInstance = this;
			}
			loadUrl("javascript:window.postImageData()");
		} else {
			// Album saving is kept for network downloads, and for local paths only when the file
			// sits in the folder createImagePath uses, such as a file written by saveBase64Image;
			// any other local path turns saveToAlbum off.
			saveToAlbum = saveToAlbum && (sharePhotoType == TYPE_DOWNLOAD || isWebImagePath(imgUrl));//本地路径仅允许内部生成的图片保存到相册
			shareImage(imgUrl, sharePhotoType);
		}
	}

	/**
	 * Compares canonical parent folders, so ".." or links in the path resolve before the match;
	 * any error, including a missing parent, gives false.
	 */
	private static boolean isWebImagePath(String path) {
		try {
			File dir = new File(WebFileUtils.createImagePath()).getParentFile().getCanonicalFile();
			return !TextUtils.isEmpty(path) && dir.equals(new File(path).getCanonicalFile().getParentFile());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Type 1 hands the URL to DownloadHelper; any other type copies the local file to a new
	 * createPhotoPath on a worker thread and scans it, and failures are only printed.
	 */
	protected void saveImage(final String imgUrl, final int type) {
		WebViewUtils.logDebug("MTScript", "saveImageAlbum type:" + type);
		if (type == TYPE_DOWNLOAD) {//imgUrl是带http的图片URL
			DownloadHelper.saveImage(imgUrl);
		} else {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String path = WebFileUtils.createPhotoPath();//将要保存图片的路径
						FileUtils.copyFile(imgUrl, path);
						WebViewUtils.scanMediaFile(path);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, "CommonWebView-MTCommandSharePhotoScript-saveImageAlbum");
			thread.start();
		}
	}

	/**
	 * type selects the flow: 1 for a network image, 2 for image data requested from the page, and
	 * 3 for the file saved from base64.
	 */
	public static class Model implements UnProguard {
		public String title;
		public String image;
		public int type;
		public boolean saveAlbum;
	}
}

/*
 * Handles uploads: posting a custom preset together with profile fields, fetching a storage token,
 * and PUTting an image file to storage. The token and image methods are marked for worker threads.
 * uploadImage sends its token string as a bearer credential, blocks until the server replies, and
 * reports either the stored URL or an error to the callback.
 */
package com.norsato.pomelo.filters.photo.request.api;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.norsato.pomelo.filters.photo.http.entity.upload.Token;
import com.norsato.pomelo.filters.photo.request.ApiManager;
import com.norsato.pomelo.filters.photo.request.ResponseCallback;
import com.norsato.pomelo.filters.photo.ui.upload.CommunityProfile;
import com.norsato.pomelo.filters.photo.utils.FileUtils;
import com.renvozo.library.util.io.FileExistsUtils;
import com.nordadex.apm.trace.BlockTrace;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadApi {
    protected UploadApi() {
    }

    /**
     * 上传云端自定义Preset
     */
    public void uploadEffectPreset(CommunityProfile uploader,ResponseCallback<Object> callback){
        try {
            BlockTrace.begin(22);
            // UploadParamsFiller merges the profile's fields into the parameters first, and the
            // app id list and language are added after them.
            ApiManager.getInstance().newPostRequest("/v1/effect_preset/upload")
                    .addParams(new UploadParamsFiller(uploader))
                    .addParam("app_id", "YOUR_APP_ID,YOUR_OTHER_APP_ID")
                    .addParam("language","en")
                    .runOnMainThread()
                    .useDefaultConfig()
                    .enqueue(callback);
        } finally {
            BlockTrace.end(22);
        }
    }

    /**
     * 获取上传用的存储令牌
     */
    @WorkerThread
    public void fetchStorageToken(ResponseCallback<Token> callback) {
        try {
            BlockTrace.begin(23);
            // Built from ApiManager.INTL_BASE_URL with no parameters and delivered with
            // runOnCaller, which matches the worker-thread annotation.
            ApiManager.getInstance().newGetRequest(ApiManager.INTL_BASE_URL + "/v1/storage_token")
                    .useDefaultConfig()
                    .runOnCaller()
                    .enqueue(callback);
        } finally {
            BlockTrace.end(23);
        }
    }

    @WorkerThread
    public void uploadImage(@NonNull final String filePath, @NonNull String userEmail, @NonNull String token,
                            ResponseCallback<String> callback) {
        try {
            BlockTrace.begin(24);
            // Reads the whole file into memory before any network work. A read failure is caught
            // by the outer catch below.
            byte[] fileBytes = com.renvozo.webview.utils.FileUtils.readFileBytes(filePath);
            // The stored name is the user email, a dot, then the extension of the local path.
            // Repeated uploads by one user with the same extension therefore target the same URL.
            String fileName = userEmail + "." + FileExistsUtils.getFileExtension(filePath);
            // The host comes from the pomelo.server system property, and the default is used when
            // the property is unset.
            String uploadUrl=System.getProperty("pomelo.server", "https://storage.example") + "/" + fileName;
            MediaType mediaType = MediaType.parse("image/jpeg; charset=utf-8");
            // A PUT of the raw bytes with a bearer token and an image/jpeg content type.
            Request request = new Request.Builder()
                    .url(uploadUrl)
                    .put(RequestBody.create(mediaType,  fileBytes))
                    .addHeader("Authorization", "Bearer " + token)
                    .addHeader("Content-Type", "image/jpeg")
                    .build();
            try {
                Call call=ApiManager.getInstance().getOkHttpClient().newCall(request);
                // execute blocks until the response arrives, which is why the method is limited to
                // worker threads.
                Response response=call.execute();
                try {
                // Only status 200 counts as success and returns the upload URL. Any other status,
                // including other 2xx codes, becomes an IllegalArgumentException carrying the
                // code.
                if (response.code()==200){
                    callback.onNext(uploadUrl);
                }else {
                    callback.onError(new IllegalArgumentException("上传失败！上传结果码为:"+response.code()));
                }
                } finally {
                    // Closing in finally releases the response on both the success and the error
                    // branch.
                    response.close();
                }
            }catch (Exception e){
                // Failures from execute or from the status handling above are reported here.
                callback.onError(e);
            }
        } catch (Exception e) {
            // The file couldn't be read.
            callback.onError(e);
        } finally {
            BlockTrace.end(24);
        }
    }
}

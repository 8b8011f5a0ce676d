/*
 * Collects the parts of an HTTP request (method, URL, query pairs, headers and four kinds of body
 * parameters) in concurrent maps and turns them into an OkHttp request in buildRequest. The add
 * methods and setters only store values. buildRequest then sets the URL with query pairs appended,
 * replaces the builder's headers, and picks GET or POST, shaping the body by which parameter maps
 * are filled. One requestBuilder is shared by every build, so a tag set earlier stays on it. Each
 * non-empty body is wrapped in a ProgressBody with the listener, and the Call stored by setCall
 * backs cancel and isCanceled.
 */
package net.jalvovia;

import android.content.Context;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.jalvovia.core.Request;
import net.jalvovia.core.body.ProgressBody;
import net.jalvovia.util.LogHelper;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpRequest implements Request {

    private static final String TAG = "d";

    private Context context;
    private ProgressBody.Listener listener;

    /**
     * Stays null unless the constructor got GET or POST, in any case and with surrounding spaces
     * allowed; while it is null, buildRequest chooses GET or POST by whether any body parameter
     * exists.
     */
    private String method = null;
    /**
     * Holds the normalized form produced by setUrl, or the empty string when nothing was set or
     * the URL could not be parsed.
     */
    private String url = "";

    /**
     * ConcurrentHashMap rejects null keys and values, so each add method, and the constructor's
     * copying loops, throw NullPointerException on either; a repeated key replaces the earlier
     * value.
     */
    private ConcurrentHashMap<String, String> queryParams = new ConcurrentHashMap<String, String>();

    private ConcurrentHashMap<String, String> headers = new ConcurrentHashMap<String, String>();

    private ConcurrentHashMap<String, String> formParams = new ConcurrentHashMap<String, String>();

    /**
     * Fields become multipart form-data parts, except that a lone field becomes the whole raw
     * body.
     */
    private ConcurrentHashMap<String, String> fieldParams = new ConcurrentHashMap<String, String>();

    private ConcurrentHashMap<String, File> fileParams = new ConcurrentHashMap<String, File>();

    private ConcurrentHashMap<String, byte[]> byteParams = new ConcurrentHashMap<String, byte[]>();

    private Call call = null;

    private Object tag = null;

    /**
     * Reused by every buildRequest call; setTag writes to it at once, while URL, headers and body
     * are applied only at build time.
     */
    private okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();

    public HttpRequest(String method, String url, Map<String, String> headers, Map<String, String> formParams) {
        if (method != null && method.length() > 0) {
            // Any other method, such as PUT, is dropped without notice and leaves method null.
            if (method.trim().equalsIgnoreCase("GET") || method.trim().equalsIgnoreCase("POST")) {
                this.method = method;
            }
        }

        if (url != null && url.length() > 0) {
            // Goes through setUrl, so the stored value is normalized or emptied.
            setUrl(url);
        }

        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                addHeader(entry.getKey(), entry.getValue());
            }
        }

        if (formParams != null && !formParams.isEmpty()) {
            for (Map.Entry<String, String> entry : formParams.entrySet()) {
                addForm(entry.getKey(), entry.getValue());
            }
        }
    }

    public HttpRequest(String method, String url, Map<String, String> headers) {
        this(method, url, headers, null);
    }

    public HttpRequest(String method, String url) {
        this(method, url, null);
    }

    public HttpRequest(String method) {
        this(method, null);
    }

    /**
     * Leaves method null and url empty until setUrl or the add methods are called.
     */
    public HttpRequest() {

    }

    private Headers buildHeaders() {
        // Headers.of builds a new Headers from the map and rejects names or values with characters
        // not allowed in headers.
        return Headers.of(headers);
    }

    /**
     * Body parameters are not used for GET.
     */
    private okhttp3.Request buildGetRequest() {
        return requestBuilder.build();
    }

    private okhttp3.Request buildPostRequest() {
        if (isBodyEmpty()) {
            // With no body parameters, an empty octet-stream body is posted, and it is not wrapped
            // in ProgressBody.
            requestBuilder.post(RequestBody.create(MediaType.parse("application/octet-stream"), ""));
        } else if (!formParams.isEmpty() && fieldParams.isEmpty() && fileParams.isEmpty() && byteParams.isEmpty()) {
            // Only form parameters are set, so they are sent as one URL-encoded FormBody.
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : formParams.entrySet()) {
                formBodyBuilder.add(entry.getKey(), entry.getValue());
            }
            requestBuilder.post(wrapBody(formBodyBuilder.build()));
        } else if (formParams.isEmpty() && !fieldParams.isEmpty() && fileParams.isEmpty() && byteParams.isEmpty()) {
            // Two or more fields become multipart/form-data. ConcurrentHashMap iteration does not
            // follow insertion order, so parts can appear in a different order than the addField
            // calls.
            if (fieldParams.size() > 1) {
                MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
                multipartBodyBuilder.setType(MultipartBody.FORM);
                for (Map.Entry<String, String> entry : fieldParams.entrySet()) {
                    multipartBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
                requestBuilder.post(wrapBody(multipartBodyBuilder.build()));
            } else {
                Iterator<Map.Entry<String, String>> iterator = fieldParams.entrySet().iterator();

                // a single field is sent as a raw body, its key being the media type
                Map.Entry<String, String> entry = null;
                if (iterator.hasNext()) {
                    entry = iterator.next();
                    // For example, addField("text/plain", "hi") posts the body hi with
                    // Content-Type text/plain. A key that MediaType.parse cannot read gives null
                    // and so no content type.
                    requestBuilder.post(wrapBody(RequestBody.create(MediaType.parse(entry.getKey()), entry.getValue())));
                }
            }
        } else if (formParams.isEmpty() && fieldParams.isEmpty() && !fileParams.isEmpty() && byteParams.isEmpty()) {
            // Several files become form-data parts named by their keys, each carrying the file's
            // own name as its filename.
            if (fileParams.size() > 1) {
                MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
                multipartBodyBuilder.setType(MultipartBody.FORM);
                for (Map.Entry<String, File> entry : fileParams.entrySet()) {
                    File file = entry.getValue();
                    multipartBodyBuilder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
                requestBuilder.post(wrapBody(multipartBodyBuilder.build()));
            } else {
                Iterator<Map.Entry<String, File>> iterator = fileParams.entrySet().iterator();

                Map.Entry<String, File> entry = null;
                if (iterator.hasNext()) {
                    entry = iterator.next();
                    // A single file is posted raw as octet-stream, and its key is not sent.
                    requestBuilder.post(wrapBody(RequestBody.create(MediaType.parse("application/octet-stream"), entry.getValue())));
                }
            }
        } else if (formParams.isEmpty() && fieldParams.isEmpty() && fileParams.isEmpty() && !byteParams.isEmpty()) {
            if (byteParams.size() > 1) {
                MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
                multipartBodyBuilder.setType(MultipartBody.FORM);
                for (Map.Entry<String, byte[]> entry : byteParams.entrySet()) {
                    String key = entry.getKey();
                    byte[] value = entry.getValue();

                    // Byte arrays have no file name, so the key doubles as the part's filename.
                    multipartBodyBuilder.addFormDataPart(entry.getKey(), key, RequestBody.create(MediaType.parse("application/octet-stream"), value));
                }
                requestBuilder.post(wrapBody(multipartBodyBuilder.build()));
            } else {
                Iterator<Map.Entry<String, byte[]>> iterator = byteParams.entrySet().iterator();

                Map.Entry<String, byte[]> entry = null;
                if (iterator.hasNext()) {
                    entry = iterator.next();
                    // A single byte array is posted raw, and its key is not sent.
                    requestBuilder.post(wrapBody(RequestBody.create(MediaType.parse("application/octet-stream"), entry.getValue())));
                }
            }
        } else {
            // Reached when two or more kinds of parameters are filled; for example, one form pair
            // plus one file all go into one multipart/form-data body.
            MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();

            multipartBodyBuilder.setType(MultipartBody.FORM);

            if (!formParams.isEmpty()) {
                FormBody.Builder formBodyBuilder = new FormBody.Builder();

                for (Map.Entry<String, String> entry : formParams.entrySet()) {
                    formBodyBuilder.add(entry.getKey(), entry.getValue());
                }

                // All form pairs are packed together as one URL-encoded part inside the multipart
                // body, not as separate form-data fields.
                multipartBodyBuilder.addPart(formBodyBuilder.build());
            }

            if (!fieldParams.isEmpty()) {
                for (Map.Entry<String, String> entry : fieldParams.entrySet()) {
                    multipartBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }

            if (!fileParams.isEmpty()) {
                for (Map.Entry<String, File> entry : fileParams.entrySet()) {
                    String key = entry.getKey();
                    File file = entry.getValue();

                    multipartBodyBuilder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
            }

            if (!byteParams.isEmpty()) {
                for (Map.Entry<String, byte[]> entry : byteParams.entrySet()) {
                    String key = entry.getKey();
                    byte[] value = entry.getValue();

                    multipartBodyBuilder.addFormDataPart(key, key, RequestBody.create(MediaType.parse("application/octet-stream"), value));
                }
            }

            requestBuilder.post(wrapBody(multipartBodyBuilder.build()));
        }
        return requestBuilder.build();
    }

    private String buildUrl() {
        // Without query pairs, the stored URL is returned unchanged, even when it is empty.
        if (queryParams == null || queryParams.isEmpty()) {
            return url;
        }

        HttpUrl httpUrl = HttpUrl.parse(url);

        // An empty or unparseable url makes HttpUrl.parse return null, and the query pairs are
        // then dropped.
        if (httpUrl == null) {
            return url;
        }

        HttpUrl.Builder builder = httpUrl.newBuilder();

        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            // Each pair is encoded and appended after any query already present in the URL.
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }

        return builder.build().toString();
    }

    private RequestBody wrapBody(RequestBody body) {
        // The listener is read at build time, so setListener must come before buildRequest; it is
        // null if never set.
        return new ProgressBody(body, listener);
    }

    private boolean isBodyEmpty() {
        return formParams.isEmpty() && fieldParams.isEmpty() && fileParams.isEmpty() && byteParams.isEmpty();
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public void setContext(Context context) {
        // The header is stored along with the context, so it is sent from the next build on.
        addHeader("RFBP", "enable");
        this.context = context;
    }

    @Override
    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    @Override
    public void addField(String key, String value) {
        fieldParams.put(key, value);
    }

    @Override
    public void addFile(String key, File file) {
        fileParams.put(key, file);
    }

    @Override
    public void cancel() {
        // Does nothing until setCall has stored a Call.
        if (call != null) {
            LogHelper.logger.debug(TAG, "cancel in httprequest.");
            call.cancel();
        }
    }

    @Override
    public void addForm(String key, String value) {
        formParams.put(key, value);
    }

    @Override
    public void setUrl(String url) {
        HttpUrl httpUrl = null;
        try {
            // HttpUrl.parse returns null for text it cannot parse, and any exception it throws is
            // caught; both cases leave the URL empty.
            httpUrl = HttpUrl.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (httpUrl == null) {
            this.url = "";
        } else {
            this.url = httpUrl.toString();
        }
    }

    @Override
    public void addBytes(String key, byte[] bytes) {
        byteParams.put(key, bytes);
    }

    @Override
    public void addQuery(String key, String value) {
        queryParams.put(key, value);
    }

    public void setListener(ProgressBody.Listener listener) {
        this.listener = listener;
    }

    public void setTag(Object tag) {
        this.tag = tag;
        // Applied to the shared builder at once, so the tag sticks to every later request built
        // here.
        requestBuilder.tag(tag);
    }

    public okhttp3.Request buildRequest() {
        // URL and headers are set again on every call, so changes made since the last build take
        // effect. An empty url makes Request.Builder.url throw IllegalArgumentException.
        requestBuilder.url(buildUrl());

        // Replaces all headers already on the builder rather than adding to them.
        requestBuilder.headers(buildHeaders());

        if (method != null) {
            if (method.trim().equalsIgnoreCase("GET")) {
                return buildGetRequest();
            } else if (method.trim().equalsIgnoreCase("POST")) {
                return buildPostRequest();
            }
        }

        // With no usable method, any body parameter makes the request a POST; otherwise it is a
        // GET.
        return isBodyEmpty() ? buildGetRequest() : buildPostRequest();
    }

    public Context getContext() {
        return context;
    }

    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCanceled() {
        // Returns false when no Call has been stored.
        return call != null ? call.isCanceled() : false;
    }

    /**
     * These getters return the live maps, so changes made through them affect the next build.
     */
    public ConcurrentHashMap getByteParams() {
        return byteParams;
    }

    public ConcurrentHashMap getFileParams() {
        return fileParams;
    }

    public ConcurrentHashMap getFormParams() {
        return formParams;
    }

    public ConcurrentHashMap getHeaders() {
        return headers;
    }

    public ConcurrentHashMap getFieldParams() {
        return fieldParams;
    }

    public ConcurrentHashMap getQueryParams() {
        return queryParams;
    }
}

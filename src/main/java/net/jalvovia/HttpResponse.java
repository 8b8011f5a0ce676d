/*
 * Wraps an OkHttp response together with the HttpRequest that produced it, returning -1, null or
 * an empty URL when either is absent. The body accessors use OkHttp's ResponseBody, which can be
 * read only once. A caller should therefore use just one of getBytes, getStream or getString, then
 * call close.
 */
package net.jalvovia;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import net.jalvovia.core.Response;

public class HttpResponse implements Response {

    private HttpRequest request;
    private okhttp3.Response response;

    public HttpResponse(HttpRequest request, okhttp3.Response response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public int getStatusCode() {
        return response != null ? response.code() : -1;
    }

    @Override
    public Map<String, List<String>> getHeaders() {
        return response != null ? response.headers().toMultimap() : null;
    }

    @Override
    public String getHeader(String name) {
        return response != null ? response.header(name) : null;
    }

    public byte[] getBytes() {
        if (response != null) {
            try {
                // bytes() and string() read the whole body; on an IOException the trace is printed
                // and null is returned.
                return response.body().bytes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public InputStream getStream() {
        return response != null ? response.body().byteStream() : null;
    }

    public String getString() {
        if (response != null) {
            try {
                return response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void close() {
        try {
            if (response != null) {
                response.close();
            }
        } catch (Exception ignore) {}
    }

    public HttpRequest getRequest() {
        return request;
    }

    public okhttp3.Response getResponse() {
        return response;
    }

    public String getUrl() {
        return request == null ? "" : request.getUrl();
    }
}

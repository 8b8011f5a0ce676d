package app.billing.core.network.http.interceptor;

import com.nordadex.purchases.net.PurchaseContext;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common headers every SDK request carries: the platform, the app's api key and its
 * application id (the headers PurchaseRequestInterceptor adds to the form requests).
 */
public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("platform", "Android")
                .header("apiKey", PurchaseContext.getInstance().getAppKey())
                .header("applicationId", PurchaseContext.getInstance().getVersionName())
                .build();
        return chain.proceed(request);
    }
}

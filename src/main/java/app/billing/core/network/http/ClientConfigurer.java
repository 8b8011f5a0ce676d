package app.billing.core.network.http;

import app.billing.Logger;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The last step before an SDK client is built: requests and answers are logged (method, URL,
 * status and timing) into Logger's buffer, which keeps them only while logging is enabled.
 */
public class ClientConfigurer {

    public static void configure(OkHttpClient.Builder builder) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(Logger::logToBuffer);
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(logging);
    }
}

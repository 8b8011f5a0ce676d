/*
 * Builds one OkHttpClient lazily and shares it across every HttpClient the factory hands out, so
 * all callers reuse its connection pool and settings. Both create methods wrap that same instance
 * in an OkHttpClientImpl. The client gets ten-second connect, read and write timeouts and retries
 * failed connections. Its TLS setup is replaced when the analytics context reports a debug or
 * internal test build at the moment of first creation. Settings are fixed at that first build, so
 * later changes to the context do not reach the client.
 */
package com.renvozo.library.a.s.http;

import androidx.annotation.NonNull;

import com.renvozo.library.analytics.sdk.content.AnalyticsContext;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class HttpClientFactory {
    private static OkHttpClient sharedClient;

    /**
     * Every call returns a new wrapper around the same shared client, whatever the url.
     */
    public static HttpClient createForEndpoint(@NonNull String url) {
        return new OkHttpClientImpl(getSharedClient());
    }

    public static HttpClient createFromContext(AnalyticsContext context) {
        return new OkHttpClientImpl(getSharedClient());
    }

    /**
     * The second check inside the lock makes a thread that waited on it return the client built by
     * the thread ahead of it, rather than building another.
     */
    public static OkHttpClient getSharedClient() {
        if (sharedClient != null) {
            return sharedClient;
        }
        synchronized (HttpClientFactory.class) {
            if (sharedClient != null) {
                return sharedClient;
            }
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(HttpClient.CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(HttpClient.CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .writeTimeout(HttpClient.CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true);

            AnalyticsContext applicationContext = AnalyticsContext.getInstance();
            // Debug and internal test builds accept any certificate and host name.
            if (applicationContext != null && (applicationContext.isImmediateDebug() || applicationContext.isInternalTest())) {
                TrustAllManager trustManager = new TrustAllManager();
                SSLContext sslContext = createSslContext(trustManager);
                // createSslContext returns null when TLS setup throws; the builder then keeps its
                // default socket factory and host name checks.
                if (sslContext != null) {
                    builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                            .hostnameVerifier(new AcceptAllHostnameVerifier());
                }
            }
            sharedClient = builder.build();
            return sharedClient;
        }
    }

    /**
     * Returns null rather than throwing when the TLS algorithm is unavailable or init fails, after
     * printing the stack trace.
     */
    static SSLContext createSslContext(TrustManager manager) {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{manager}, new SecureRandom());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sslContext;
    }

    private static class TrustAllManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {

            return new X509Certificate[0];
        }
    }

    private static class AcceptAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return true;
        }
    }
}

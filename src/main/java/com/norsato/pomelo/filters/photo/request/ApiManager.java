/*
 * Holds process-wide HTTP setup for the request classes. init stores a ClientBuilder on the lazily
 * created singleton, and GetRequest and PostRequest take their OkHttpClient, base url and default
 * RequestConfigurer from it. The builder must be built before init, because isInitialized needs
 * its OkHttpClient, and until then every accessor that calls checkInit reports through
 * NullChecks.checkState. create hands service interfaces to ServiceCache, and getBaseUrl picks a
 * host from SystemInfoUtils without needing init. Every method wraps its body in BlockTrace.begin
 * and end with the same id inside try/finally, so the end call runs on both return and exception.
 */
package com.norsato.pomelo.filters.photo.request;

import android.annotation.SuppressLint;

import java.util.ArrayList;

import com.norsato.pomelo.filters.photo.request.api.ServiceCache;
import com.norsato.pomelo.filters.photo.utils.network.SystemInfoUtils;
import com.nordadex.apm.trace.BlockTrace;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class ApiManager {

    private static volatile ApiManager instance;

    /**
     * This constant and BETA_BASE_URL read the same system property, so when pomelo.server is set
     * the two are equal and getBaseUrl returns that value either way.
     */
    public static final String INTL_BASE_URL = System.getProperty("pomelo.server", "https://api-intl.example");

    public static final String BETA_BASE_URL = System.getProperty("pomelo.server", "https://api-beta.example");

    /**
     * Null until init runs, and read by every accessor below.
     */
    private ClientBuilder config;

    public static ApiManager getInstance() {
        try {
            BlockTrace.begin(1);
            // The lock is taken on every call, not only the first, so at most one instance is ever
            // created.
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
            return instance;
        } finally {
            BlockTrace.end(1);
        }
    }

    public static <T> T create(Class<T> service) {
        try {
            BlockTrace.begin(5);
            return ServiceCache.getInstance().getOrCreate(service);
        } finally {
            BlockTrace.end(5);
        }
    }

    @SuppressLint("RestrictedApi")
    public static void init(ClientBuilder config) {
        try {
            BlockTrace.begin(8);
            NullChecks.checkNotNull(config);
            // Calling init again replaces the stored builder, and requests created afterwards use
            // the new one.
            getInstance().config = config;
        } finally {
            BlockTrace.end(8);
        }
    }

    private void checkInit() {
        try {
            BlockTrace.begin(10);
            // Needs both the builder and its built client, so a ClientBuilder passed to init
            // without build() still counts as uninitialised.
            if (!isInitialized()) {
                NullChecks.checkState("check has init before use it!");
            }
        } finally {
            BlockTrace.end(10);
        }
    }

    public GetRequest newGetRequest(String url) {
        try {
            BlockTrace.begin(6);
            checkInit();
            return new GetRequest(url);
        } finally {
            BlockTrace.end(6);
        }
    }

    public PostRequest newPostRequest(String url) {
        try {
            BlockTrace.begin(7);
            checkInit();
            return new PostRequest(url);
        } finally {
            BlockTrace.end(7);
        }
    }

    public ClientBuilder getConfig() {
        try {
            BlockTrace.begin(3);
            checkInit();
            return config;
        } finally {
            BlockTrace.end(3);
        }
    }

    public OkHttpClient getOkHttpClient() {
        try {
            BlockTrace.begin(2);
            checkInit();
            return config.okHttpClient;
        } finally {
            BlockTrace.end(2);
        }
    }

    public boolean isInitialized() {
        try {
            BlockTrace.begin(9);
            // okHttpClient is only set by ClientBuilder.build, so this is the check that build
            // ran.
            return config != null && config.okHttpClient != null;
        } finally {
            BlockTrace.end(9);
        }
    }

    public String getBaseUrl() {
        try {
            BlockTrace.begin(4);
            // Does not call checkInit, so it works before init.
            return SystemInfoUtils.isTraceEnabled() ? BETA_BASE_URL : INTL_BASE_URL;
        } finally {
            BlockTrace.end(4);
        }
    }

    /**
     * Collects interceptors, a base url and a default RequestConfigurer. build then turns the
     * collected interceptors into the OkHttpClient that ApiManager hands to every request.
     */
    public static class ClientBuilder {

        private OkHttpClient.Builder clientBuilder;
        private OkHttpClient okHttpClient;
        private ArrayList<Interceptor> interceptors;
        private String url;

        private BaseRequest.RequestConfigurer configurer;

        public ClientBuilder() {
            clientBuilder = new OkHttpClient.Builder();
        }

        public ClientBuilder setConfigurer(BaseRequest.RequestConfigurer configurer) {
            try {
                BlockTrace.begin(156);
                this.configurer = configurer;
            } finally {
                BlockTrace.end(156);
            }
            return this;
        }

        public BaseRequest.RequestConfigurer getConfigurer() {
            try {
                BlockTrace.begin(158);
                return configurer;
            } finally {
                BlockTrace.end(158);
            }
        }

        public ClientBuilder addInterceptor(Interceptor netInterceptor) {
            try {
                BlockTrace.begin(157);
                // Null interceptors are ignored, and the list is only allocated once a non-null
                // one arrives.
                if (netInterceptor != null) {
                    if (interceptors == null) {
                        interceptors = new ArrayList<>();
                    }
                    interceptors.add(netInterceptor);
                }
            } finally {
                BlockTrace.end(157);
            }
            return this;
        }

        public String getUrl() {
            try {
                BlockTrace.begin(159);
                return url;
            } finally {
                BlockTrace.end(159);
            }
        }

        public ClientBuilder setUrl(String url) {
            try {
                BlockTrace.begin(155);
                this.url = url;
            } finally {
                BlockTrace.end(155);
            }
            return this;
        }

        public ClientBuilder build() {
            try {
                BlockTrace.begin(160);
                // Each call re-adds every collected interceptor to the same OkHttp builder, so a
                // second build registers each one twice in the new client.
                if (interceptors != null) {
                    for (Interceptor interceptor : interceptors) {
                        NullChecks.logDebug("add interceptor -> " + interceptor.getClass().getSimpleName());
                        clientBuilder.addInterceptor(interceptor);
                    }
                }
                okHttpClient = clientBuilder.build();
            } finally {
                BlockTrace.end(160);
            }
            return this;
        }
    }
}

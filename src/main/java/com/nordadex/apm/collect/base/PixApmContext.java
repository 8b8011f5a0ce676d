package com.nordadex.apm.collect.base;

import android.app.Application;
import android.content.Context;

import com.nordadex.apm.collect.base.lifecycle.ActivityLifecycleObserver;
import com.nordadex.apm.collect.base.report.ApmReportSupervisor;
import com.nordadex.apm.collect.base.report.IApmCollector;
import com.nordadex.apm.report.ReportConfig;
import com.nordadex.apm.report.error.NetworkUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The APM's shared state: the application, the report supervisor, the keys read from the
 * manifest, and the collectors registered by type. Activity lifecycle callbacks go to every
 * registered collector.
 */
public class PixApmContext {

    /** The kinds of collector; one of each may be registered. */
    public enum ApmCollectorTypeEnum {
        CRASH, BLOCK, STARTUP, OKHTTP, DISK_SPACE, LEAK
    }

    private static volatile boolean debug;

    private static volatile Application sApplication;

    private final Application application;
    private final ApmReportSupervisor reportSupervisor;
    private final Map<ApmCollectorTypeEnum, IApmCollector> collectors = new ConcurrentHashMap<>();
    private final ActivityLifecycleObserver lifecycleObserver;
    private InitConfig initConfig;

    public PixApmContext(Application application, ApmReportSupervisor reportSupervisor) {
        this.application = application;
        this.reportSupervisor = reportSupervisor;
        sApplication = application;
        reportSupervisor.setContext(this);
        lifecycleObserver = new ActivityLifecycleObserver(new DefaultActivityStateChangeListener(this));
        application.registerActivityLifecycleCallbacks(lifecycleObserver);
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /** The current network type ("wifi", "4g", ...), or "" before the context exists. */
    public static String getNetworkType() {
        String type = NetworkUtils.INSTANCE.getNetworkType(sApplication, "");
        return type == null ? "" : type;
    }

    public Application application() {
        return application;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public ApmReportSupervisor getReportSupervisor() {
        return reportSupervisor;
    }

    /** The report supervisor as the collectors trigger reporting on it. */
    public ApmReportSupervisor getReportManager() {
        return reportSupervisor;
    }

    /** The keys and versions from the manifest meta-data, read on first use. */
    public synchronized InitConfig getInitConfig() {
        if (initConfig == null) {
            initConfig = new InitConfig(ReportConfig.Companion.createDefaultConfig(application));
        }
        return initConfig;
    }

    /** Registers (or replaces) the collector of a type and initialises it at once. */
    public void registerCollector(ApmCollectorTypeEnum type, IApmCollector collector) {
        collectors.put(type, collector);
        collector.onInit(application);
    }

    public IApmCollector getCollector(ApmCollectorTypeEnum type) {
        return collectors.get(type);
    }

    public Map<ApmCollectorTypeEnum, IApmCollector> getCollectorMap() {
        return collectors;
    }

    public Map<ApmCollectorTypeEnum, IApmCollector> getCollectors() {
        return collectors;
    }

    /** All collectors are registered: what they have ready is reported. */
    public void notifyInitFinished() {
        reportSupervisor.reportReadyData();
    }

    public void release() {
        application.unregisterActivityLifecycleCallbacks(lifecycleObserver);
        collectors.clear();
    }

    /** The configuration the collectors start from. */
    public static final class InitConfig {
        private final CommonConfig commonConfig;

        InitConfig(ReportConfig config) {
            commonConfig = new CommonConfig(config);
        }

        public CommonConfig getCommonConfig() {
            return commonConfig;
        }
    }

    /** The app's APM keys, channel and version. */
    public static final class CommonConfig {
        private final ReportConfig config;

        CommonConfig(ReportConfig config) {
            this.config = config;
        }

        public String getAccessKey() {
            return config.getAccessKey();
        }

        public String getAppSecret() {
            return config.getSecretKey();
        }

        public String getAppKey() {
            return config.getAppKey();
        }

        public String getChannel() {
            return config.getChannel();
        }

        public String getAppVersion() {
            return config.getAppVersion();
        }
    }
}

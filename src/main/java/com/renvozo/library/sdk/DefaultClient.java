/*
 * The non-setup client: extra parameters are not applied, the builder runs with debug off, and the
 * start hook does nothing.
 */
package com.renvozo.library.sdk;

import com.renvozo.library.analytics.sdk.content.AnalyticsContext;

final class DefaultClient extends BaseClient {
    DefaultClient(AnalyticsFacade.ConfigBuilder config) {
        super(config);
    }

    @Override
    protected boolean isSetupMode() {
        return false;
    }

    @Override
    void onSdkStarted(AnalyticsContext analytics) {

    }

    @Override
    void configureBuilder(AnalyticsContext.ContextBuilder builder) {
        builder.setDebug(false);
    }
}

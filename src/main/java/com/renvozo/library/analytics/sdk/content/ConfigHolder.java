/*
 * Lets an object be handed an AnalyticsContext configuration and return it later.
 */
package com.renvozo.library.analytics.sdk.content;

public interface ConfigHolder {

    void setConfig(AnalyticsContext context);

    AnalyticsContext getConfig();

}

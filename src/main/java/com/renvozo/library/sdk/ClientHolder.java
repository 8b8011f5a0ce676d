/*
 * Extends the config holder contract so one object carries both the built AnalyticsContext and the
 * client. BaseClient keeps its holder statically, and getInstance reads the client back from it.
 */
package com.renvozo.library.sdk;

import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.sdk.content.ConfigHolder;
import com.renvozo.library.cloudcontrol.TeemoControl;

public interface ClientHolder extends ConfigHolder {
    void setClient(TeemoControl client);

    TeemoControl getClient();

    /**
     * Plain field storage with no synchronization or checks; both fields accept null.
     */
    class DefaultClientHolder implements ClientHolder {
        protected TeemoControl client;
        protected AnalyticsContext analytics;

        @Override
        public void setConfig(AnalyticsContext analytics) {
            this.analytics = analytics;
        }

        @Override
        public AnalyticsContext getConfig() {
            return analytics;
        }

        @Override
        public void setClient(TeemoControl client) {
            this.client = client;
        }

        @Override
        public TeemoControl getClient() {
            return this.client;
        }
    }
}

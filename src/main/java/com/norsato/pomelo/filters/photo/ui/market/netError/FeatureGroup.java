/*
 * Plain holder for a named list of FeatureBean items, used as the data of a feature banner row.
 */
package com.norsato.pomelo.filters.photo.ui.market.netError;

import com.nordadex.apm.core.trace.PerformanceTrace;

import java.util.List;

public class FeatureGroup {
    private String name;

    private List<FeatureBean> features;

    /**
     * Leaves both the name and the list null until the setters are called.
     */
    public FeatureGroup() {
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list show through
     * getFeatures.
     */
    public FeatureGroup(String name, List<FeatureBean> features) {
        this.name = name;
        this.features = features;
    }

    /**
     * Leaves the name null, so a banner bound from such a group passes null to its title view.
     */
    public FeatureGroup(List<FeatureBean> features) {
        this.features = features;
    }

    public List<FeatureBean> getFeatures() {
        try {
            PerformanceTrace.enterMethod(4854);
            return this.features;
        } finally {
            PerformanceTrace.exitMethod(4854);
        }
    }

    public String getName() {
        try {
            PerformanceTrace.enterMethod(4852);
            return this.name;
        } finally {
            PerformanceTrace.exitMethod(4852);
        }
    }

    public void setFeatures(List<FeatureBean> list) {
        try {
            PerformanceTrace.enterMethod(4855);
            this.features = list;
        } finally {
            PerformanceTrace.exitMethod(4855);
        }
    }

    public void setName(String str) {
        try {
            PerformanceTrace.enterMethod(4853);
            this.name = str;
        } finally {
            PerformanceTrace.exitMethod(4853);
        }
    }
}

// Stand-in for the A/B experiment SDK's experiment key: reads one experiment value from ExperimentManager.
package com.bytedance.dataplatform.config;

import com.bytedance.dataplatform.ExperimentManager;

import java.lang.reflect.Type;

public class ExperimentKey {
    public final String key;
    public final Type type;
    public final Object defaultValue;
    public boolean sticky = true;

    public ExperimentKey(String key, Type type, Object defaultValue) {
        this.key = key;
        this.type = type;
        this.defaultValue = defaultValue;
    }

    public ExperimentKey setSticky(boolean sticky) {
        this.sticky = sticky;
        return this;
    }

    /**
     * Exposure is not reported here: there is no AB report service.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(boolean isExposure) {
        return (T) ExperimentManager.getExperimentValue(key, type, defaultValue, true, sticky, false, false, null);
    }
}

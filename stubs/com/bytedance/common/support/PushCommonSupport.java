// Stand-in for the push SDK's service hub: one configuration service, filled with the configuration the app sets;
// work queued with runAfterInit runs once it is set.
package com.bytedance.common.support;

import com.bytedance.common.model.PushCommonConfiguration;

import java.util.ArrayList;
import java.util.List;

public class PushCommonSupport {
    private static final PushCommonSupport INSTANCE = new PushCommonSupport();
    private volatile PushCommonConfiguration configuration;
    private final List<Runnable> pending = new ArrayList<>();
    private final PushConfigurationService configurationService = new PushConfigurationService() {
        @Override
        public PushCommonConfiguration getPushCommonConfiguration() {
            return configuration;
        }

        @Override
        public void runAfterInit(Runnable runnable) {
            synchronized (pending) {
                if (configuration == null) {
                    pending.add(runnable);
                    return;
                }
            }
            runnable.run();
        }

        @Override
        public boolean keepOldInitTimeCost() {
            return false;
        }
    };
    public static PushCommonSupport getInstance() {
        return INSTANCE;
    }
    public void setPushCommonConfiguration(PushCommonConfiguration configuration) {
        List<Runnable> ready;
        synchronized (pending) {
            this.configuration = configuration;
            ready = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable runnable : ready) {
            runnable.run();
        }
    }
    public PushConfigurationService getPushConfigurationService() {
        return configurationService;
    }
    public PushCommonParamService getPushCommonParamService() {
        return null;
    }
}

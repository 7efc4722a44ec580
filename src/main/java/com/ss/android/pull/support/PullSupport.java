/*
 * Provides the single IPullSupport instance and creates each of the five pull services lazily on
 * first request. Every getter uses double-checked locking on the instance, and the services live
 * in static volatile fields, so each one is built once and then reused. The settings service needs
 * the application from the common push configuration, so that configuration must be available
 * before getPullSettingsService is first called.
 */
package com.ss.android.pull.support;

import com.bytedance.common.support.PushCommonSupport;
import com.ss.android.pull.support.impl.ClientIntelligenceLocalPushServiceImpl;
import com.ss.android.pull.support.impl.PullEventServiceImpl;
import com.ss.android.pull.support.impl.PullRequestServiceImpl;
import com.ss.android.pull.support.impl.PullServiceImpl;
import com.ss.android.pull.support.impl.PullSettingsService;
import com.ss.android.pull.support.service.IClientIntelligenceLocalPushService;
import com.ss.android.pull.support.service.IPullEventService;
import com.ss.android.pull.support.service.IPullRequestService;
import com.ss.android.pull.support.service.IPullService;
import com.ss.android.pull.support.service.IPullSettingsService;

public class PullSupport implements IPullSupport {

    /**
     * Created on the first getInstance call under the class lock; the constructor is private, so
     * this is the only instance.
     */
    private static IPullSupport pullSupport;


    //下面就是用来保存各种服务的接口实现的subClass引用
    private volatile static IClientIntelligenceLocalPushService iClientIntelligenceLocalPushService;
    /**
     * These fields are static, so the services are shared across the process; volatile makes a
     * fully built service visible to threads that skip the lock.
     */
    private volatile static IPullEventService iPullEventService;
    private volatile static IPullRequestService iPullRequestService;
    private volatile static IPullService iPullService;
    private volatile static IPullSettingsService iPullSettingsService;


    public static IPullSupport getInstance() {
        if (pullSupport == null) {
            synchronized (PullSupport.class) {
                if (pullSupport == null) {
                    pullSupport = new PullSupport();
                }
            }
        }
        return pullSupport;
    }

    private PullSupport() {

    }

    @Override
    public IClientIntelligenceLocalPushService getClientIntelligenceLocalPushService() {
        if (iClientIntelligenceLocalPushService == null) {
            // Locks on the singleton itself, so all five getters share one lock. A thread that
            // waited re-checks the field and reuses the service built by the thread before it.
            synchronized (this) {
                if (iClientIntelligenceLocalPushService == null) {
                    iClientIntelligenceLocalPushService = new ClientIntelligenceLocalPushServiceImpl();
                }
            }
        }
        return iClientIntelligenceLocalPushService;
    }

    @Override
    public IPullEventService getPullEventService() {
        if (iPullEventService == null) {
            synchronized (this) {
                if (iPullEventService == null) {
                    iPullEventService = new PullEventServiceImpl();
                }
            }
        }
        return iPullEventService;
    }

    @Override
    public IPullRequestService getPullRequestService() {
        if (iPullRequestService == null) {
            synchronized (this) {
                if (iPullRequestService == null) {
                    iPullRequestService = new PullRequestServiceImpl();
                }
            }
        }
        return iPullRequestService;
    }

    @Override
    public IPullService getPullService() {
        if (iPullService == null) {
            synchronized (this) {
                if (iPullService == null) {
                    iPullService = new PullServiceImpl();
                }
            }
        }
        return iPullService;
    }

    @Override
    public IPullSettingsService getPullSettingsService() {
        if (iPullSettingsService == null) {
            synchronized (this) {
                if (iPullSettingsService == null) {
                    // Reads mApplication through PushCommonSupport at creation time, which depends
                    // on the common push configuration already being set up.
                    iPullSettingsService = new PullSettingsService(PushCommonSupport.getInstance().getPushConfigurationService().getPushCommonConfiguration().mApplication);
                }
            }
        }
        return iPullSettingsService;
    }
}

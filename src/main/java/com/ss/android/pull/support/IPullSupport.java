/*
 * Declares the entry point that hands out the five pull service interfaces: local push, events,
 * requests, the pull service itself and settings. PullSupport implements it.
 */
package com.ss.android.pull.support;

import com.ss.android.pull.support.service.IClientIntelligenceLocalPushService;
import com.ss.android.pull.support.service.IPullEventService;
import com.ss.android.pull.support.service.IPullRequestService;
import com.ss.android.pull.support.service.IPullService;
import com.ss.android.pull.support.service.IPullSettingsService;

/**
 * 对外暴露的内容
 */
public interface IPullSupport {
    IClientIntelligenceLocalPushService getClientIntelligenceLocalPushService();

    IPullEventService getPullEventService();

    IPullRequestService getPullRequestService();

    IPullService getPullService();

    IPullSettingsService getPullSettingsService();
}

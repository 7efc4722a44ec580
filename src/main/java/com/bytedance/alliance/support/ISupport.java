package com.bytedance.alliance.support;

import android.content.Context;

import com.bytedance.alliance.pass.through.IPassThroughService;
import com.bytedance.alliance.services.interfaze.IActivityWakeupService;
import com.bytedance.alliance.services.interfaze.IBasicConfigService;
import com.bytedance.alliance.services.interfaze.IComposeService;
import com.bytedance.alliance.services.interfaze.ICrossAppService;
import com.bytedance.alliance.services.interfaze.IEventSenderService;
import com.bytedance.alliance.services.interfaze.IInstrumentationService;
import com.bytedance.alliance.services.interfaze.ISettingService;
import com.bytedance.alliance.services.interfaze.IWakeUpService;

/**
 * Gives access to the lazily created alliance services.
 */
public interface ISupport {
    void initContext(Context context);

    void init();

    boolean hasInitEd();

    IActivityWakeupService getActivityWakeupService();

    IBasicConfigService getBasicConfigService();

    IComposeService getComposeService();

    ICrossAppService getCrossAppService();

    IEventSenderService getEventSenderService();

    IInstrumentationService getInstrumentationService();

    IPassThroughService getPassThroughService();

    ISettingService getSettingService();

    IWakeUpService getWakeUpService();
}

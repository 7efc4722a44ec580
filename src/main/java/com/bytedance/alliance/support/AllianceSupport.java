package com.bytedance.alliance.support;

import android.app.Application;
import android.content.Context;

import com.bytedance.alliance.helper.ActivityWakeUpHelper;
import com.bytedance.alliance.pass.through.IPassThroughService;
import com.bytedance.alliance.pass.through.PassThroughService;
import com.bytedance.alliance.services.impl.ActivityWakeupService;
import com.bytedance.alliance.services.impl.BasicConfigService;
import com.bytedance.alliance.services.impl.ComposeService;
import com.bytedance.alliance.services.impl.CrossAppService;
import com.bytedance.alliance.services.impl.EventSenderService;
import com.bytedance.alliance.services.impl.InstrumentationServiceImpl;
import com.bytedance.alliance.services.impl.SettingService;
import com.bytedance.alliance.services.impl.WakeUpService;
import com.bytedance.alliance.services.interfaze.IActivityWakeupService;
import com.bytedance.alliance.services.interfaze.IBasicConfigService;
import com.bytedance.alliance.services.interfaze.IComposeService;
import com.bytedance.alliance.services.interfaze.ICrossAppService;
import com.bytedance.alliance.services.interfaze.IEventSenderService;
import com.bytedance.alliance.services.interfaze.IInstrumentationService;
import com.bytedance.alliance.services.interfaze.ISettingService;
import com.bytedance.alliance.services.interfaze.IWakeUpService;
import com.bytedance.alliance.utils.Utils;
import com.bytedance.common.model.PushCommonConfiguration;
import com.ss.android.message.AppProvider;

import app.util.text.TextHelper;

public class AllianceSupport implements ISupport {

    private Context mContext = null;
    private Application mApplication = null;
    private boolean mInitEd = false;
    private static volatile IActivityWakeupService iActivityWakeupService;
    private static volatile IBasicConfigService iBasicConfigService;
    private static volatile IComposeService iComposeService;
    private static volatile ICrossAppService iCrossAppService;
    private static volatile IEventSenderService iEventSenderService;
    private static volatile IInstrumentationService iInstrumentationService;
    private static volatile IPassThroughService iPassThroughService;
    private static volatile ISettingService iSettingService;
    private static volatile IWakeUpService iWakeUpService;

    public static ISupport getSupport() {
        return InstanceHolder.sSupport;
    }

    @Override
    public IActivityWakeupService getActivityWakeupService() {
        if (iActivityWakeupService == null) {
            synchronized (this) {
                if (iActivityWakeupService == null) {
                    iActivityWakeupService = new ActivityWakeupService(mContext);
                }
            }
        }
        return iActivityWakeupService;
    }

    @Override
    public IBasicConfigService getBasicConfigService() {
        if (iBasicConfigService == null) {
            synchronized (this) {
                if (iBasicConfigService == null) {
                    iBasicConfigService = new BasicConfigService();
                    iBasicConfigService.initContext(mContext);
                }
            }
        }
        return iBasicConfigService;
    }

    @Override
    public IComposeService getComposeService() {
        if (iComposeService == null) {
            synchronized (this) {
                if (iComposeService == null) {
                    iComposeService = new ComposeService(mContext);
                }
            }
        }
        return iComposeService;
    }

    @Override
    public ICrossAppService getCrossAppService() {
        if (iCrossAppService == null) {
            synchronized (this) {
                if (iCrossAppService == null) {
                    iCrossAppService = new CrossAppService();
                }
            }
        }
        return iCrossAppService;
    }

    @Override
    public IEventSenderService getEventSenderService() {
        if (iEventSenderService == null) {
            synchronized (this) {
                if (iEventSenderService == null) {
                    iEventSenderService = new EventSenderService(mContext);
                }
            }
        }
        return iEventSenderService;
    }

    @Override
    public IInstrumentationService getInstrumentationService() {
        if (iInstrumentationService == null) {
            synchronized (this) {
                if (iInstrumentationService == null) {
                    iInstrumentationService = new InstrumentationServiceImpl();
                }
            }
        }
        return iInstrumentationService;
    }

    @Override
    public IPassThroughService getPassThroughService() {
        if (iPassThroughService == null) {
            synchronized (this) {
                if (iPassThroughService == null) {
                    iPassThroughService = new PassThroughService();
                }
            }
        }
        return iPassThroughService;
    }

    @Override
    public ISettingService getSettingService() {
        if (iSettingService == null) {
            synchronized (this) {
                if (iSettingService == null) {
                    iSettingService = new SettingService(mContext);
                }
            }
        }
        return iSettingService;
    }

    @Override
    public IWakeUpService getWakeUpService() {
        if (iWakeUpService == null) {
            synchronized (this) {
                if (iWakeUpService == null) {
                    iWakeUpService = new WakeUpService(mContext);
                }
            }
        }
        return iWakeUpService;
    }

    @Override
    public boolean hasInitEd() {
        return mInitEd;
    }

    @Override
    public void init() {
        PushCommonConfiguration config = TextHelper.getPushCommonConfiguration();
        mInitEd = true;
        initContext(config.mApplication);
        getBasicConfigService().init();
        getCrossAppService().init(mContext);

        ActivityWakeUpHelper.getInstance().init(config.mApplication,
                Utils.isMainProcess(config.mApplication));

        getActivityWakeupService();
    }

    @Override
    public void initContext(Context context) {
        if (mContext == null && context != null) {
            mContext = context;
        }
        if (mContext != null && mApplication == null) {
            mApplication = (Application) mContext.getApplicationContext();
            if (mApplication != null) {
                AppProvider.initApp(mApplication);
            }
        }
    }

    public static class InstanceHolder {
        private static ISupport sSupport = new AllianceSupport();

        private InstanceHolder() {

        }
    }
}

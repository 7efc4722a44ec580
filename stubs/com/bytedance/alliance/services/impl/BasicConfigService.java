// Stand-in for the alliance SDK's basic config: this app's ids, versions and name from the push configuration,
// the device id, whether other processes may be started, and the network (the shared NetworkClient).
package com.bytedance.alliance.services.impl;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.alliance.bean.Partner;
import com.bytedance.alliance.keep.INetwork;
import com.bytedance.alliance.services.interfaze.IBasicConfigService;
import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.common.model.PushCommonConfiguration;
import com.bytedance.common.support.PushCommonSupport;
import com.bytedance.common.utility.NetworkClient;
import com.ss.android.pushmanager.setting.PushCommonSetting;

import java.util.Map;

public class BasicConfigService implements IBasicConfigService {
    private Context mContext;
    private String mSelfAid;
    private volatile boolean mAllowStartOthersProcess = true;

    private final INetwork mNetwork = new INetwork() {
        @Override
        public String get(String url) throws Throwable {
            return NetworkClient.getDefault().get(url);
        }

        @Override
        public String post(String url, byte[] input, Map<String, String> headerMap) throws Throwable {
            return NetworkClient.getDefault().post(url, input, headerMap);
        }
    };

    private PushCommonConfiguration config() {
        PushCommonConfiguration config = PushCommonSupport.getInstance().getPushConfigurationService().getPushCommonConfiguration();
        return config == null ? new PushCommonConfiguration() : config;
    }

    @Override
    public void init() {
        if (TextUtils.isEmpty(mSelfAid)) {
            mSelfAid = config().mAid;
        }
    }

    @Override
    public void initContext(Context context) {
        mContext = context;
    }

    @Override
    public String getVersionCode() {
        return config().mVersionCode;
    }

    @Override
    public String getUpdateVersionCode() {
        return config().mUpdateVersionCode;
    }

    @Override
    public String getChannel() {
        return config().mChannel;
    }

    @Override
    public String getSelfAid() {
        return TextUtils.isEmpty(mSelfAid) ? config().mAid : mSelfAid;
    }

    @Override
    public void setSelfAid(String aid) {
        mSelfAid = aid;
    }

    @Override
    public void trySetSelfAppName(Partner app) {
        if (app != null && mContext != null && TextUtils.equals(app.pkg, mContext.getPackageName()) && !TextUtils.isEmpty(app.partnerName)) {
            AllianceSupport.getSupport().getSettingService().getLocalSettings(mContext).setSelfPartnerName(app.partnerName);
        }
    }

    @Override
    public String getSelfAppName() {
        String name = mContext == null ? null : AllianceSupport.getSupport().getSettingService().getLocalSettings(mContext).getSelfPartnerName();
        return TextUtils.isEmpty(name) ? config().mAppName : name;
    }

    @Override
    public String getDeviceId() {
        return PushCommonSetting.getInstance().getDeviceId();
    }

    @Override
    public boolean allowStartOthersProcess() {
        return mAllowStartOthersProcess;
    }

    @Override
    public void setAllowStartOthersProcess(boolean allowStartOthersProcess) {
        mAllowStartOthersProcess = allowStartOthersProcess;
    }

    @Override
    public boolean isEnableNetReport() {
        return mContext != null && AllianceSupport.getSupport().getSettingService().getOnlineSettings(mContext).isEnableNetReport();
    }

    @Override
    public INetwork getNetwork() {
        return mNetwork;
    }

    @Override
    public boolean isDebugMode() {
        return config().mIsDebugMode;
    }
}

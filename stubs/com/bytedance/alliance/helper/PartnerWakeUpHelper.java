// Stand-in for the alliance SDK's partner wake-up driver: asks the alliance server for the partner list
// (kept in the local setting "wake_up_partners_v2"), drops this app and black-listed packages, and hands
// the partners to the conservative (strategy 2) or flexible (strategy 3) wake-up strategy.
package com.bytedance.alliance.helper;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.alliance.bean.Partner;
import com.bytedance.alliance.core.ApiConstants;
import com.bytedance.alliance.services.interfaze.IBasicConfigService;
import com.bytedance.alliance.settings.AllianceLocalSetting;
import com.bytedance.alliance.strategy.ConservativeStrategy;
import com.bytedance.alliance.strategy.FlexibleStrategy;
import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.alliance.utils.Utils;
import com.ss.android.message.util.ToolUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PartnerWakeUpHelper {
    private static final String TAG = "PartnerWakeUpHelper";
    private final Context mContext;

    public PartnerWakeUpHelper(Context context) {
        mContext = context;
    }

    public interface OnUpdatePartnerListener {
        void updatePartner(Partner partner);
    }

    private String requestPartners() {
        try {
            String url = ToolUtils.addUrlParam(ApiConstants.buildUrl("/cloudpush/alliance/partners/"),
                    Utils.getHttpCommonParams(mContext, 1));
            String response = AllianceSupport.getSupport().getBasicConfigService().getNetwork().get(url);
            JSONObject object = new JSONObject(response);
            return object.optJSONArray("partners") == null ? null : object.optJSONArray("partners").toString();
        } catch (Throwable e) {
            LoggerHelper.e(TAG, "request partners failed", e);
            return null;
        }
    }

    public void doStartWakeup() {
        AllianceLocalSetting local = AllianceSupport.getSupport().getSettingService().getLocalSettings(mContext);
        String partners = local.getWakeUpPartners();
        if (TextUtils.isEmpty(partners) || AllianceSupport.getSupport().getSettingService().getOnlineSettings(mContext).isEnableCheckConfigEveryTime()) {
            String fresh = requestPartners();
            if (fresh != null) {
                partners = fresh;
                local.setWakeUpPartners(fresh);
            }
        }
        if (TextUtils.isEmpty(partners)) {
            LoggerHelper.d(TAG, "no partners to wake up");
            return;
        }
        List<String> blackList = Utils.stringDividedByCommaToList(local.getWakeupBlackList());
        List<Partner> conservative = new ArrayList<>();
        List<Partner> flexible = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(partners);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Partner partner = new Partner(object);
                if (TextUtils.isEmpty(partner.pkg) || partner.pkg.equals(mContext.getPackageName()) || blackList.contains(partner.pkg)) {
                    continue;
                }
                (object.optInt("strategy", 2) == 3 ? flexible : conservative).add(partner);
            }
        } catch (Throwable e) {
            LoggerHelper.e(TAG, "bad partner list", e);
            return;
        }
        IBasicConfigService config = AllianceSupport.getSupport().getBasicConfigService();
        if (!conservative.isEmpty()) {
            ConservativeStrategy strategy = new ConservativeStrategy(mContext, config.getSelfAppName(), config.getSelfAid(), config.getDeviceId(),
                    new OnUpdatePartnerListener() {
                        @Override
                        public void updatePartner(Partner partner) {
                            saveWakeUpTime(partner);
                        }
                    });
            strategy.setPartner(conservative);
            strategy.start();
        }
        if (!flexible.isEmpty()) {
            FlexibleStrategy strategy = FlexibleStrategy.getInstance(mContext, config.getSelfAppName(), config.getSelfAid(), config.getDeviceId());
            strategy.setPartners(flexible);
            strategy.start();
        }
    }

    /** Writes the partner's last wake-up time back into the stored partner list. */
    private synchronized void saveWakeUpTime(Partner partner) {
        AllianceLocalSetting local = AllianceSupport.getSupport().getSettingService().getLocalSettings(mContext);
        try {
            JSONArray array = new JSONArray(local.getWakeUpPartners());
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                if (TextUtils.equals(object.optString("pkg"), partner.pkg)) {
                    object.put("last_wake_up_time", partner.lastWakeUpTimeInMillis);
                }
            }
            local.setWakeUpPartners(array.toString());
        } catch (Throwable e) {
            LoggerHelper.e(TAG, "save wake-up time failed", e);
        }
    }
}

// Stand-in for the init hook of the carrier one-tap service. The carrier's part is played by the phone's own
// SIM: its number (TelephonyManager) and operator; the carrier token stands for that number at the passport.
package com.bytedance.sdk.account.platform.onekey;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bytedance.sdk.account.impl.PassportServer;
import com.bytedance.sdk.account.platform.api.IOnekeyLoginService;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeFramework;
import com.bytedance.sdk.account.platform.base.AuthorizeIniter;
import com.bytedance.sdk.account.platform.onekey.carrier.IServiceContainer;

public class OnekeyLoginServiceIniter implements AuthorizeIniter<IOnekeyLoginService> {
    private final OnekeyLoginConfig mConfig;

    public OnekeyLoginServiceIniter(OnekeyLoginConfig config) {
        this.mConfig = config;
    }

    @Override
    public void init(Context context) {
        AuthorizeFramework.registerService(IOnekeyLoginService.class, new SimOnekeyService(context.getApplicationContext(), mConfig));
    }

    static final class SimOnekeyService implements IOnekeyLoginService, IServiceContainer {
        private final Context context;
        private final OnekeyLoginConfig config;
        private volatile String maskPhone;
        private volatile String carrier;

        SimOnekeyService(Context context, OnekeyLoginConfig config) {
            this.context = context;
            this.config = config;
        }

        @Override
        public OnekeyLoginConfig getConfig() {
            return config;
        }

        /** "mobile", "unicom" or "telecom" from the SIM operator (MCC+MNC); null for others. */
        private static String carrierOf(String operator) {
            if (operator == null || !operator.startsWith("460")) {
                return null;
            }
            switch (operator.substring(3)) {
                case "00": case "02": case "04": case "07": case "08":
                    return "mobile";
                case "01": case "06": case "09":
                    return "unicom";
                case "03": case "05": case "11":
                    return "telecom";
                default:
                    return null;
            }
        }

        @SuppressLint({"MissingPermission", "HardwareIds"})
        private String[] sim(AuthorizeCallback callback) {
            // The phone of the running app (the account SDK's context): the service outlives an app's start in tests.
            TelephonyManager tm = (TelephonyManager) com.ss.android.account.TTAccountInit.getConfig().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            String number;
            String net;
            try {
                number = tm == null ? null : tm.getLine1Number();
                net = tm == null ? null : carrierOf(tm.getSimOperator());
            } catch (SecurityException e) {
                callback.onError(new AuthorizeErrorResponse(-2, "no permission to read the phone number"));
                return null;
            }
            if (TextUtils.isEmpty(number) || net == null) {
                callback.onError(new AuthorizeErrorResponse(-1, "no carrier SIM with a phone number"));
                return null;
            }
            String digits = number.replace("+86", "");
            maskPhone = digits.length() >= 7 ? digits.substring(0, 3) + "****" + digits.substring(digits.length() - 4) : digits;
            carrier = net;
            return new String[]{number, net};
        }

        @Override
        public void getPhoneInfo(AuthorizeCallback callback) {
            String[] sim = sim(callback);
            if (sim != null) {
                Bundle data = new Bundle();
                data.putString("security_phone", maskPhone);
                data.putString("net_type", sim[1]);
                callback.onSuccess(data);
            }
        }

        @Override
        public void getAuthToken(AuthorizeCallback callback) {
            String[] sim = sim(callback);
            if (sim != null) {
                Bundle data = new Bundle();
                data.putString("access_token", PassportServer.issueTicket(sim[0], "carrier"));
                data.putString("net_type", sim[1]);
                callback.onSuccess(data);
            }
        }

        @Override
        public String getCacheMaskPhone() {
            return maskPhone;
        }

        @Override
        public String getCarrier() {
            return carrier;
        }
    }
}

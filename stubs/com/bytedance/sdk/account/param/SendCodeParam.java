// Stand-in for the account SDK's send-code request: the phone number, the code type and extra fields.
package com.bytedance.sdk.account.param;

import java.util.Map;

public class SendCodeParam {
    private static volatile boolean sIs6Digits;

    public final String mobile;
    public final int type;
    public final Map<String, String> extraInfo;
    public final boolean is6Digits;

    private SendCodeParam(Builder builder) {
        this.mobile = builder.mobile;
        this.type = builder.type;
        this.extraInfo = builder.extraInfo;
        this.is6Digits = sIs6Digits;
    }

    public static void setIs6Digits(boolean is6Digits) {
        sIs6Digits = is6Digits;
    }

    public static class Builder {
        private final String mobile;
        private final int type;
        private Map<String, String> extraInfo;

        public Builder(String mobile, int type) {
            this.mobile = mobile;
            this.type = type;
        }

        public Builder setExtraInfo(Map<String, String> extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public SendCodeParam build() {
            return new SendCodeParam(this);
        }
    }
}

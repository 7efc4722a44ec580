/*
 * Gson model for a response carrying a return code and a message, both strings, plus a data block
 * with a list of Device entries and sign and timestamp strings. Fields absent from the JSON stay
 * null, and the getters return them as they are.
 */
package com.quasavex.assistantphone.connect.bean;

import com.google.gson.annotations.SerializedName;
import com.quasavex.assistantphone.usercenter.bean.Device;

import java.util.List;

public class BindDevicesBean {
    @SerializedName("data")
    private DataBean data;
    /**
     * ret_code is kept as a String, so compare it as text rather than as a number.
     */
    @SerializedName("ret_code")
    private String retCode;
    @SerializedName("ret_msg")
    private String retMsg;

    public DataBean getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    /**
     * Nested payload; iot is not defaulted, so a missing array leaves getIot() returning null.
     */
    public static class DataBean {
        @SerializedName("iot")
        private List<Device> iot;
        @SerializedName("sign")
        private String sign;
        @SerializedName("timestamp")
        private String timestamp;

        public List<Device> getIot() {
            return iot;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setIot(List<Device> iot) {
            this.iot = iot;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}

/*
 * Maps a device-binding response onto objects, with @SerializedName giving the exact JSON key for
 * each field. The top level holds data, retCode and retMsg. Data holds a list of Iot devices plus
 * sign and timestamp, and each Iot carries one device's properties. Gson fills the fields directly
 * through reflection, so the setters matter only to code that builds or edits these objects by
 * hand. Unlike the other beans, the getters return the raw field values and never turn null into a
 * default.
 */
package com.quasavex.assistantphone.usercenter.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BindHmdDevice {

    /**
     * The Java field names differ from the keys ("ret_code" becomes retCode), so renaming a field
     * is safe but changing an annotation value breaks the mapping.
     */
    @SerializedName("data")
    private Data data;
    @SerializedName("ret_code")
    private String retCode;
    @SerializedName("ret_msg")
    private String retMsg;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }


    /**
     * Holds the payload: the device list together with the sign and timestamp values that came
     * with it, both kept as strings.
     */
    public static class Data {

        @SerializedName("iot")
        private List<Iot> iot;
        @SerializedName("sign")
        private String sign;
        @SerializedName("timestamp")
        private String timestamp;

        public List<Iot> getIot() {
            return iot;
        }

        /**
         * The parameter is written with its fully qualified nested name, but it is the same type
         * that getIot returns.
         */
        public void setIot(List<BindHmdDevice.Data.Iot> iot) {
            this.iot = iot;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Describes one device entry. It has the same fields as Device except that assistantSecret
         * is here and enableHttps is not, and battery is kept as a string.
         */
        public static class Iot {

            @SerializedName("assistantSecret")
            private String assistantSecret;
            @SerializedName("battery")
            private String battery;
            /**
             * createTime is a boxed Long, so a missing key leaves it null, and unboxing it into a
             * long throws NullPointerException.
             */
            @SerializedName("createTime")
            private Long createTime;
            @SerializedName("ip")
            private String ip;
            @SerializedName("product")
            private String product;
            @SerializedName("sn")
            private String sn;
            /**
             * status is kept as sent, with no conversion to a display label as Device.getStatus
             * does.
             */
            @SerializedName("status")
            private String status;
            @SerializedName("productName")
            private String productName;
            @SerializedName("productUrl")
            private String productUrl;

            public String getAssistantSecret() {
                return assistantSecret;
            }

            public void setAssistantSecret(String assistantSecret) {
                this.assistantSecret = assistantSecret;
            }

            public String getBattery() {
                return battery;
            }

            public void setBattery(String battery) {
                this.battery = battery;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public String getIp() {
                return ip;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public String getProduct() {
                return product;
            }

            public void setProduct(String product) {
                this.product = product;
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductUrl() {
                return productUrl;
            }

            public void setProductUrl(String productUrl) {
                this.productUrl = productUrl;
            }

        }


    }
}

/*
 * One bundle list row with raw string prices, a time window, an app count, purchase state and the
 * devices the bundle targets. getPrice is the only getter that formats a value, and isPay reads
 * pay_status.
 */
package com.quasavex.assistantphone.store.bean;

import com.quasavex.assistantphone.store.util.CommonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable entry in the bundle list; nested DeviceListBean is Serializable as well.
 */
public class BundlesListDataBean
        implements Serializable {

    private int binding_id;
    private String short_image;
    private String start_time;
    private String end_time;
    private int app_count;
    private String name;
    private String orgin_price;
    private String discount_percent;

    private String currency;
    private String price;
    private int pay_status;
    private List<DeviceListBean> device_list;

    /**
     * Must stay Serializable, because serializing a row also serializes every element of its
     * device_list.
     */
    public static class DeviceListBean implements Serializable {
        private int id;
        private String deviceName;
        private String serialNumber;

        public int getId() {
            return id;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getSerialNumber() {
            return serialNumber;
        }
    }

    public int getBinding_id() {
        return binding_id;
    }

    public String getShort_image() {
        return short_image;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getApp_count() {
        return app_count;
    }

    public String getName() {
        return name;
    }

    public String getOrgin_price() {
        return orgin_price;
    }

    public String getDiscount_percent() {
        return discount_percent;
    }

    public String getCurrency() {
        return currency;
    }

    public int getPay_status() {
        return pay_status;
    }
    public String getPrice() {
        try {
            // Any value that parses to zero shows 免费 and any other number goes to getRMB; null or
            // non-numeric text is caught and returns "error".
            if (Float.parseFloat(price) == 0) {
                return "免费";
            } else {
                return CommonUtils.getRMB(price, currency);
            }
        } catch (Exception e) {
            return "error";
        }
    }
    public boolean isPay(){
        return pay_status  == 1;
    }
    /**
     * Returned as is and may be null; this getter does not replace it with an empty list.
     */
    public List<DeviceListBean> getDevice_list() {
        return device_list;
    }
}

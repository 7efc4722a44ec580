/*
 * Holds one bundle's detail: name, texts, prices, remaining days, purchase state, the devices it
 * targets and the apps it groups. Prices stay raw strings, and getPrice alone formats one, turning
 * a value that parses to zero into 免费 and any other number into CommonUtils.getRMB output with the
 * bundle currency. getDeviceList stores an empty list in place of null, so later calls return that
 * same list, while getAppGroupList returns its field as is, possibly null.
 */
package com.quasavex.assistantphone.store.bean;

import com.quasavex.assistantphone.store.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BundlesDetailDataBean {
    private String name;
    private String introduce;
    private String details;
    private String originPrice;
    private String discountPrice;
    private String discountPercent;
    private int endDays;
    private int payStatus;
    private String shortImage;
    private List<DeviceListForBundles> device_list;

    private List<AppGroup> appGroup;

    public String getCurrency() {
        return currency;
    }

    private String currency;

    public String getName() {
        return name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getDetails() {
        return details;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getDiscountPercent() {
        return discountPercent;
    }

    public int getEndDays() {
        return endDays;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getShortImage() {
        return shortImage;
    }

    public List<DeviceListForBundles> getDeviceList() {
        // The new list is kept in the field, so items a caller adds are seen on the next call.
        if (device_list == null) {
            device_list = new ArrayList<>();
        }
        return device_list;
    }

    public List<AppGroup> getAppGroupList() {
        return appGroup;
    }

    public static class DeviceListForBundles {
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

    /**
     * One app inside the bundle, with its own price, currency, rank, binding id and purchase
     * state; isPay treats payStatus 1 as bought.
     */
    public static class AppGroup {
        private String appIcon;
        private int appId;
        private String appName;
        private String originPrice;
        private int payStatus;
        public float getRank() {
            return rank;
        }

        private float rank;

        public String getCurrency() {
            return currency;
        }

        private String currency;

        public int getBindingId() {
            return bindingId;
        }

        private int bindingId;

        public int getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public boolean isPay() {
            return payStatus == 1;
        }
    }

    public String getPrice() {
        try {
            // Float parsing makes "0", "0.0" and "0.00" all count as free; a null price throws
            // NullPointerException and non-numeric text throws NumberFormatException, and both
            // return "error".
            if (Float.parseFloat(price) == 0) {
                return "免费";
            } else {
                return CommonUtils.getRMB(price, currency);
            }
        } catch (Exception e) {
            return "error";
        }
    }

    private String price;

    /**
     * payStatus 1 means bought; any other value, including the default 0, means not bought.
     */
    public boolean isPay() {
        return payStatus == 1;
    }
}

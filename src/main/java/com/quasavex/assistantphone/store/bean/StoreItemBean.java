/*
 * Represents one store card, either an app or a bundle, for a multi-type adapter list: getItemType
 * returns the type field, which StoreBean sets from its section and which the constants below
 * name. It can travel as a Parcelable, with writeToParcel and the Parcel constructor handling the
 * same fields in the same order, or as Serializable. Price getters format raw string amounts
 * through CommonUtils with the item's currency, and the bundle-only fields share the class with
 * the app fields.
 */
package com.quasavex.assistantphone.store.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quasavex.assistantphone.store.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreItemBean implements MultiItemEntity, Parcelable, Serializable {

    public static final int STORE_ITEM_TYPE_VER_BIG = 0;//垂直大
    public static final int STORE_ITEM_TYPE_VER_SMALL = 1;//垂直小
    public static final int STORE_ITEM_TYPE_HOR_BIG = 2;//水平大
    public static final int STORE_ITEM_TYPE_HOR_MIDDLE = 3;//水平中
    public static final int STORE_ITEM_TYPE_HOR_SMALL = 4;//水平小
    public static final int STORE_ITEM_TYPE_HOR_BUNDLES = 5;//bundles 水平大

    /**
     * Stays STORE_ITEM_TYPE_VER_BIG (0) until setType is called.
     */
    private int type = 0;
    private String currency;
    /**
     * 1 means paid; isPay compares with 1, while getPay and setPay expose the raw value.
     */
    private int pay;
    private String id;
    private String featured_poster;
    private String icon;
    private String introduce;
    private String appName;
    private String price;
    private String discountBefore;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values carry no names, so this write order must match the read order in the
        // Parcel constructor field by field; a new field has to be added at the same place in
        // both.
        dest.writeInt(this.type);
        dest.writeString(this.currency);
        dest.writeInt(this.pay);
        dest.writeString(this.id);
        dest.writeString(this.featured_poster);
        dest.writeString(this.icon);
        dest.writeString(this.introduce);
        dest.writeString(this.appName);
        dest.writeString(this.price);
        dest.writeString(this.discountBefore);
        // A null list is written as a marker, and createTypedArrayList then reads back null, which
        // getDevices turns into an empty list.
        dest.writeTypedList(this.device_list);
        dest.writeInt(this.end_day);
        dest.writeInt(this.app_count);
        dest.writeString(this.name);
        dest.writeString(this.customer_price);
        dest.writeString(this.binding_id);
    }

    protected StoreItemBean(Parcel in) {
        this.type = in.readInt();
        this.currency = in.readString();
        this.pay = in.readInt();
        this.id = in.readString();
        this.featured_poster = in.readString();
        this.icon = in.readString();
        this.introduce = in.readString();
        this.appName = in.readString();
        this.price = in.readString();
        this.discountBefore = in.readString();
        // Each device entry is rebuilt through the nested type's CREATOR.
        this.device_list = in.createTypedArrayList(DeviceListForBundles.CREATOR);
        this.end_day = in.readInt();
        this.app_count = in.readInt();
        this.name = in.readString();
        this.customer_price = in.readString();
        this.binding_id = in.readString();
    }

    /**
     * Required by Parcelable so Android can rebuild single items and arrays of items from a
     * Parcel.
     */
    public static final Creator<StoreItemBean> CREATOR = new Creator<StoreItemBean>() {
        @Override
        public StoreItemBean createFromParcel(Parcel source) {
            return new StoreItemBean(source);
        }

        @Override
        public StoreItemBean[] newArray(int size) {
            return new StoreItemBean[size];
        }
    };

    /**
     * Builds an app card from flat values, as StoreItemDownload and StoreItemTemp do; type stays 0
     * and the bundle-only fields stay unset.
     */
    public StoreItemBean(String price, int pay, String currency, String discount_before, String name, String detail_id, String app_info, String icon) {
        this.price = price;
        this.pay = pay;
        this.currency = currency;
        this.discountBefore = discount_before;
        this.appName = name;
        this.id = detail_id;
        this.introduce = app_info;
        this.icon = icon;
    }

    public void setType(int type){
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public boolean isPay() {
        return pay == 1;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getPoster() {
        return featured_poster == null ? "" : featured_poster;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public String getIntroduce() {
        return introduce == null ? "" : introduce;
    }

    public String getAppName() {
        return appName == null ? "" : appName;
    }

    public String getPrice() {
        try {
            // Any value that parses to zero gives 免费; a null or non-numeric price is caught and
            // returns "error" instead of throwing.
            if (Float.parseFloat(price) == 0) {
                return "免费";
            } else {
                return CommonUtils.getRMB(price, currency);
            }
        } catch (Exception e) {
            return "error";
        }
    }

    /**
     * Parses the price text without a currency symbol from getRMBNoSymbol; e.g. "1.5" gives 15.
     */
    public int getPcoinPrice() {
        // No catch here, so text that Float cannot parse throws NumberFormatException to the
        // caller; the int cast drops any fraction, so "1.55" gives 15.
        float v = Float.parseFloat(CommonUtils.getRMBNoSymbol(price, currency));
        return (int) (v * 10);
    }

    public String getBundlesPrice() {
        // No zero check, so a zero bundle price is still shown through getRMB rather than as 免费.
        return CommonUtils.getRMB(price, currency);
    }

    public int getPay() {
        return pay;
    }

    public String getDiscountBefore() {
        // Null or empty gives "", the exact text "0" gives the fixed text "0.00", and anything
        // else goes to getRMB.
        if (TextUtils.isEmpty(discountBefore)) {
            return "";
        }
        if (discountBefore.equals("0")) {
            return "0.00";
        } else {
            return CommonUtils.getRMB(discountBefore, currency);
        }
    }

    /**
     * Device entry of a bundle card; it is Parcelable for writeTypedList in the parent and
     * Serializable so the parent's list can be serialized.
     */
    public static class DeviceListForBundles implements Parcelable, Serializable {
        private int id;
        private String deviceName;
        private String serialNumber;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor below reads these three values back in this same order.
            dest.writeInt(this.id);
            dest.writeString(this.deviceName);
            dest.writeString(this.serialNumber);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected DeviceListForBundles(Parcel in) {
            this.id = in.readInt();
            this.deviceName = in.readString();
            this.serialNumber = in.readString();
        }

        public static final Creator<DeviceListForBundles> CREATOR = new Creator<DeviceListForBundles>() {
            @Override
            public DeviceListForBundles createFromParcel(Parcel source) {
                return new DeviceListForBundles(source);
            }

            @Override
            public DeviceListForBundles[] newArray(int size) {
                return new DeviceListForBundles[size];
            }
        };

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

    public ArrayList<DeviceListForBundles> getDevices() {
        // A new empty list stands in for null, which includes a null list read back from a Parcel.
        return device_list == null ? new ArrayList<DeviceListForBundles>() : device_list;
    }

    private ArrayList<DeviceListForBundles> device_list;//Bundles特有的
    private int end_day;//Bundles特有的
    private int app_count;//Bundles特有的

    /**
     * Writes the raw flag that isPay compares with 1.
     */
    public void setPay(int pay) {
        this.pay = pay;
    }

    public int getEnd_day() {
        return end_day;
    }

    public int getApp_count() {
        return app_count;

    }

    public String getCurrency() {
        return currency;
    }

    private String name;
    private String binding_id;

    public String getName() {
        return name;
    }

    public String getBinding_id() {
        return binding_id;
    }

    private String customer_price;//折扣活动价格

    public String getCustomer_price() {
        // Appends 元 after the getRMB text, passing customer_price as is.
        return CommonUtils.getRMB(customer_price, currency) + "元";
    }

    public String getCustomer_price_no_edit() {
        // Same amount through getRMBNoSymbol with no unit added, the helper getPcoinPrice uses on
        // price.
        return CommonUtils.getRMBNoSymbol(customer_price, currency);
    }
}

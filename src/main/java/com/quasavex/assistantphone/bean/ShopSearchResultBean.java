/*
 * Represents one store search result both as a list row and as a Parcelable. The public
 * constructor takes prices as text plus a currency. The price getters turn these into display
 * strings through CommonUtils: zero gives a free label, and a price that cannot be parsed gives
 * "error". writeToParcel and the Parcel constructor must handle the same fields in the same order,
 * because Parcel values carry no names. getItemType returns whatever setType last stored.
 */
package com.quasavex.assistantphone.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quasavex.assistantphone.store.bean.StoreItemBean;
import com.quasavex.assistantphone.store.util.CommonUtils;

import java.util.ArrayList;

public class ShopSearchResultBean implements MultiItemEntity, Parcelable {

    /**
     * Starts as STORE_ITEM_TYPE_VER_BIG; the public constructor leaves it alone, so only setType
     * or unparcelling changes it.
     */
    private int type = STORE_ITEM_TYPE_VER_BIG;//item类型
    private String id;//id主键
    private String featured_poster;//海报图片
    private String icon;//icon
    private String introduce;//介绍
    private String appName;//名称
    private String price;//现价
    private String discountBefore;//原价
    private ArrayList<StoreItemBean.DeviceListForBundles> device_list;//套装内应用基本信息
    private int pay;//是否购买(0：未购买，1：已购买)
    private int end_day;
    private int app_count;
    private String name;
    private String currency;
    private String customer_price;
    private String binding_id;

    public static final int STORE_ITEM_TYPE_VER_BIG = 0;//纵向的item
    public static final int STORE_ITEM_TYPE_VER_SMALL = 1;//纵向的item
    public static final int STORE_ITEM_TYPE_HOR_BIG = 2;//横向的Item
    public static final int STORE_ITEM_TYPE_HOR_MIDDLE = 3;//横向的Item
    public static final int STORE_ITEM_TYPE_HOR_SMALL = 4;//横向的小Item
    public static final int STORE_ITEM_TYPE_HOR_BUNDLES = 5;//横向的套装Item


    /**
     * Sets only price, pay, currency, original price, app name, id, introduction and icon. The
     * poster, device_list, end_day, app_count, name, customer_price and binding_id keep their
     * defaults, so getDevices is empty and getName is null. getShopSearchResultBean passes the
     * price already formatted, such as "12.00" or "0".
     */
    public ShopSearchResultBean(String price, int pay, String currency, String discount_before,
                                String name, String detail_id, String app_info,
                                String icon_url) {
        this.price = price;
        this.pay = pay;
        this.currency = currency;
        this.discountBefore = discount_before;
        this.appName = name;
        this.id = detail_id;
        this.introduce = app_info;
        this.icon = icon_url;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field means
     * changing both methods the same way.
     */
    protected ShopSearchResultBean(Parcel in) {
        type = in.readInt();
        currency = in.readString();
        pay = in.readInt();
        id = in.readString();
        featured_poster = in.readString();
        icon = in.readString();
        introduce = in.readString();
        appName = in.readString();
        price = in.readString();
        discountBefore = in.readString();
        // Rebuilds the list with the StoreItemBean.DeviceListForBundles creator, matching the
        // writeTypedList call in writeToParcel.
        device_list = in.createTypedArrayList(StoreItemBean.DeviceListForBundles.CREATOR);
        end_day = in.readInt();
        app_count = in.readInt();
        name = in.readString();
        customer_price = in.readString();
        binding_id = in.readString();
    }

    public static final Creator<ShopSearchResultBean> CREATOR = new Creator<ShopSearchResultBean>() {
        @Override
        public ShopSearchResultBean createFromParcel(Parcel in) {
            return new ShopSearchResultBean(in);
        }

        @Override
        public ShopSearchResultBean[] newArray(int size) {
            return new ShopSearchResultBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(currency);
        dest.writeInt(pay);
        dest.writeString(id);
        dest.writeString(featured_poster);
        dest.writeString(icon);
        dest.writeString(introduce);
        dest.writeString(appName);
        dest.writeString(price);
        dest.writeString(discountBefore);
        dest.writeTypedList(device_list);
        dest.writeInt(end_day);
        dest.writeInt(app_count);
        dest.writeString(name);
        dest.writeString(customer_price);
        dest.writeString(binding_id);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Only pay equal to 1 counts as bought; 0 or any other value gives false.
     */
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
        return (introduce == null) ? "" : introduce;
    }

    public String getAppName() {
        return appName == null ? "" : appName;
    }

    public String getPrice() {
        try {
            // A null price throws NullPointerException and non-numeric text throws
            // NumberFormatException; both are caught and give "error". Any value equal to zero,
            // such as "0" or "0.00", gives "免费".
            float valueCurrency = Float.parseFloat(price);
            if (valueCurrency == 0) {
                return "免费";
            } else {
                return CommonUtils.getRMB(price, currency);
            }
        } catch (Exception e) {
            return "error";
        }
    }

    /**
     * This parses the price text without a currency symbol from getRMBNoSymbol. The value is
     * multiplied by 10 and truncated: 2.55 gives 25.
     */
    public int getPcoinPrice() {
        // Unlike getPrice, nothing is caught here, so text that does not parse as a float throws
        // NumberFormatException to the caller.
        float originPrice = Float.parseFloat(CommonUtils.getRMBNoSymbol(price, currency));
        return (int) (originPrice * 10);
    }


    public String getBundlesPrice() {
        return CommonUtils.getRMB(price, currency);
    }


    public int getPay() {
        return pay;
    }

    public String getDiscountBefore() {
        // Null or empty gives "". Exactly "0" gives "0.00" without calling CommonUtils, while
        // other values, including "0.0", go through getRMB.
        if (TextUtils.isEmpty(discountBefore)) {
            return "";
        }
        if (discountBefore.equals("0")) {
            return "0.00";
        } else {
            return CommonUtils.getRMB(discountBefore, currency);
        }
    }

    public ArrayList<StoreItemBean.DeviceListForBundles> getDevices() {
        // Returns a new empty list when no device list was set, for example after the public
        // constructor; changes made to that list are not kept.
        return this.device_list == null ? new ArrayList<>() : device_list;
    }

    public void setPay(int i) {
        this.pay = i;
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

    public String getName() {
        return name;
    }

    public String getBinding_id() {
        return binding_id;
    }

    public String getCustomer_price() {
        return CommonUtils.getRMB(customer_price, currency) + "元";
    }

    public String getCustomer_price_no_edit() {
        return CommonUtils.getRMBNoSymbol(customer_price, currency);
    }

    /**
     * Parcelable holder of a device id, name and serial number. Its Parcel constructor and
     * writeToParcel must keep the same order: id, deviceName, serialNumber.
     */
    public static class DeviceListForBundles implements Parcelable {
        private int id;
        private String deviceName;
        private String serialNumber;

        protected DeviceListForBundles(Parcel in) {
            id = in.readInt();
            deviceName = in.readString();
            serialNumber = in.readString();
        }

        public static final Creator<DeviceListForBundles> CREATOR =
                new Creator<DeviceListForBundles>() {
                    @Override
                    public DeviceListForBundles createFromParcel(Parcel in) {
                        return new DeviceListForBundles(in);
                    }

                    @Override
                    public DeviceListForBundles[] newArray(int size) {
                        return new DeviceListForBundles[size];
                    }
                };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(deviceName);
            dest.writeString(serialNumber);
        }

        @Override
        public int describeContents() {
            return 0;
        }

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

}

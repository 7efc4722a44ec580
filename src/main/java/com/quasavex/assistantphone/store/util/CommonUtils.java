/*
 * Static helpers for the store screens. They format prices, converting the Pcoin or PICO unit at
 * 10 coins per yuan, and read the chosen device's code or name from saved preferences. Payment is
 * started only for logged-in users, and routing helpers open detail pages. The device lookups join
 * two stores: the saved position in the SP_CACHE preferences and the device list JSON in the
 * default preferences. The pay helpers send a guest to login and report failure straight away.
 * Otherwise they wrap the caller's callback and pass it to StorePayManager.
 */
package com.quasavex.assistantphone.store.util;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.base.RouterCenter;
import com.quasavex.assistantphone.base.bean.Device;
import com.quasavex.assistantphone.store.IPayCallback;
import com.quasavex.assistantphone.store.PurchaseBroadcast;
import com.quasavex.assistantphone.store.StorePayManager;
import com.quasavex.assistantphone.store.bean.BaseJson;
import com.quasavex.assistantphone.usercenter.UserManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CommonUtils {
    private static final String COIN_UNIT_PICO_1 = "Pcoin";
    private static final String COIN_UNIT_PICO_2 = "PICO";

    /**
     * 显示人民币金额，币种为Pcoin/PICO时按1元=10币换算
     */
    public static String getRMB(String content, String coinUnit) {
        // Empty content or unit gives "". Otherwise content must parse as a float, e.g. "25" with
        // unit "pico" (case-insensitive) becomes "¥2.50", and "25" with any other unit becomes
        // "¥25.00". The decimal separator follows the default locale.
        if (TextUtils.isEmpty(coinUnit) || TextUtils.isEmpty(content)) {
            return "";
        }
        float temp = Float.valueOf(content);
        String price;
        if (COIN_UNIT_PICO_1.equalsIgnoreCase(coinUnit) || COIN_UNIT_PICO_2.equalsIgnoreCase(coinUnit)) {
            price = String.format(Locale.getDefault(), "%.2f", temp / 10);
        } else {
            price = String.format(Locale.getDefault(), "%.2f", temp);
        }
        final String symbol = "¥";
        return symbol + price;
    }

    //人民币没有符号
    public static String getRMBNoSymbol(String content, String coinUnit) {
        // Same conversion and two-decimal rounding as getRMB, e.g. "25" with "Pcoin" gives "2.50",
        // only without the "¥" prefix.
        if (TextUtils.isEmpty(coinUnit) || TextUtils.isEmpty(content)) {
            return "";
        }
        float temp = Float.valueOf(content);
        String price;
        if (COIN_UNIT_PICO_1.equalsIgnoreCase(coinUnit) || COIN_UNIT_PICO_2.equalsIgnoreCase(coinUnit)) {
            price = String.format(Locale.getDefault(), "%.2f", temp / 10);
        } else {
            price = String.format(Locale.getDefault(), "%.2f", temp);
        }
        return price;
    }

    private static final Integer[] sDevicesArray = new Integer[]{5, 6, 18, 19, 21, 25};

    /**
     * Arrays.asList returns a fixed-size list backed by sDevicesArray, so callers cannot add or
     * remove entries, and a set call writes through to the array.
     */
    public static List<Integer> getAllDevice() {
        return Arrays.asList(sDevicesArray);
    }

    /**
     * 获取已选的设备类型
     */
    public static String getSelectDevice() {
        final String defaultCode = "A7510";
        // 设置设备列表页面获取设备类型
        int pos = SPUtils.getInstance(Constants.SP_CACHE).getInt("deviceType", -1);
        // The device list comes from the default preferences file, while the position above comes
        // from SP_CACHE.
        String json = SPUtils.getInstance().getString("device_list", "");
        if (!TextUtils.isEmpty(json)) {
            BaseJson<List<Device>> baseBean = GsonUtils.fromJson(json, new TypeToken<BaseJson<List<Device>>>() {
            }.getType());
            if (baseBean.isSuccess()) {
                List<Device> list = baseBean.getData();
                if (null != list && list.size() > 0) {
                    // With no saved position the first device is used; a saved position past the
                    // end of the list falls back to the default code.
                    int index = pos == -1 ? 0 : pos;
                    return index < list.size() ? list.get(index).getDeviceCode() : defaultCode;
                }
            }
        }
        return defaultCode;
    }

    /**
     * 获取设备类型
     */
    public static String getDeviceType() {
        // Uses the same lookup as getSelectDevice but returns the device name, and "" where that
        // method falls back to its default code.
        int pos = SPUtils.getInstance(Constants.SP_CACHE).getInt("deviceType", -1);
        String json = SPUtils.getInstance().getString("device_list", "");
        if (!TextUtils.isEmpty(json)) {
            BaseJson<List<Device>> baseBean = GsonUtils.fromJson(json, new TypeToken<BaseJson<List<Device>>>() {
            }.getType());
            if (baseBean.isSuccess()) {
                List<Device> list = baseBean.getData();
                if (null != list && list.size() > 0) {
                    int index = pos == -1 ? 0 : pos;
                    return index < list.size() ? list.get(index).getDeviceName() : "";
                }
            }
        }
        return "";
    }

    /**
     * 购买
     * <p>
     * 单品购买
     *
     * @param context  上下文
     * @param appId    appId
     * @param callback 回调
     */
    public static void startPay(final Context context, final String appId, final IPayCallback callback) {
        // A guest is routed to login and the caller's onFailure runs at once; no purchase is
        // attempted.
        if (!UserManager.getInstance().isUserLogin()) {
            // 没有登录
            RouterCenter.skipLogin(context);
            callback.onFailure();
        } else {
            // The context must resolve to a FragmentActivity for this cast to succeed.
            FragmentActivity activity = (FragmentActivity) ActivityUtils.getActivityByContext(context);

            // Wraps the caller's callback so that a successful single purchase also broadcasts
            // appId, after the caller's onSuccess has run.
            IPayCallback iPayCallback = new IPayCallback() {
                @Override
                public void onSuccess() {
                    callback.onSuccess();
                    PurchaseBroadcast.sendBroadcast(context, appId);
                }

                @Override
                public void onFailure() {
                    callback.onFailure();
                }
            };
            // buy is called on the object that init returns, so the activity and wrapper callback
            // are set before the purchase starts.
            StorePayManager.getInstance().init(activity, iPayCallback).buy(appId);
        }
    }

    /**
     * 组合购买
     *
     * @param context                             上下文
     * @param appId                               appId
     * @param bundlesName                         组合名称（就是App名字）
     * @param price                               组合购买价格
     * @param deviceListForBundlesString          组合里边被选中的设备id
     * @param deviceListForBundleStringCanNotPay 组合里边没选中的设备id
     * @param bundlesIcon                         组合购买的图标
     * @param isBundles                           是否组合（区别单品购买）
     * @param callback                            回调
     */
    public static void startBundlesPay(final Context context, final String appId, String bundlesName, String price
            , String deviceListForBundlesString, String deviceListForBundleStringCanNotPay, String bundlesIcon
            , boolean isBundles, final IPayCallback callback) {
        if (!UserManager.getInstance().isUserLogin()) {
            // 没有登录
            RouterCenter.skipLogin(context);
            callback.onFailure();
        } else {
            FragmentActivity activity = (FragmentActivity) ActivityUtils.getActivityByContext(context);

            // Unlike startPay, a successful bundle purchase only forwards to the caller and sends
            // no purchase broadcast.
            IPayCallback iPayCallback = new IPayCallback() {
                @Override
                public void onSuccess() {
                    callback.onSuccess();

                }

                @Override
                public void onFailure() {
                    callback.onFailure();
                }
            };
            StorePayManager.getInstance().init(activity, iPayCallback).buyBundles(appId, bundlesName, price, deviceListForBundlesString, deviceListForBundleStringCanNotPay, bundlesIcon, isBundles);
        }
    }

    /**
     * 进入应用详情
     */
    public static void go2AppDetail(Context context, String id) {
        RouterCenter.skipStoreDetail(context, id);
    }

    /**
     * 进入组合详情
     */
    public static void go2BundlesDetails(Context context, String appId) {
        RouterCenter.skipBundlesDetail(context, appId);
    }

    /**
     * 去掉金钱标识
     *
     * @param price 原金额
     * @return 去掉标识后的金额
     */
    public static String removeMoneyFlag(String price) {
        // Empty text or "免费" gives "0". Any other text loses its first character, e.g. "¥3.00"
        // becomes "3.00".
        if (TextUtils.isEmpty(price) || price.equals("免费")) {
            return "0";
        } else {
            return price.substring(1);
        }
    }

    /**
     * 判空返回
     *
     * @param string 待检验字符串
     * @return 原字符串，为空时返回空串
     */
    public static String setTextCheckEmpty(String string) {
        return TextUtils.isEmpty(string) ? "" : string;
    }
}

/*
 * Binds purchasable app bundles and starts their purchase. Each row shows the image, name, app
 * count, remaining days, discount and original price, plus a pay button whose state follows the
 * item's paid flag. Tapping the button builds two device strings from the cached device list and
 * the bundle's own device list, then passes them with the price to CommonUtils.startBundlesPay.
 * Tapping the row opens the bundle detail page when online. The clickFlag field is shared by every
 * row and blocks further pay taps until the pay callback reports success or failure.
 */
package com.quasavex.assistantphone.store.adapter;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.base.bean.Device;
import com.quasavex.assistantphone.store.IPayCallback;
import com.quasavex.assistantphone.store.R;
import com.quasavex.assistantphone.store.bean.BaseJson;
import com.quasavex.assistantphone.store.bean.BundlesListDataBean;
import com.quasavex.assistantphone.store.util.CommonUtils;
import com.quasavex.assistantphone.store.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BundlesListAdapter extends BaseQuickAdapter<BundlesListDataBean, BaseViewHolder> {

    /**
     * There is one flag for the whole adapter: while any bundle purchase is pending, taps on every
     * row's pay button are ignored.
     */
    private boolean clickFlag = false; //快速点击标志

    public BundlesListAdapter(@Nullable List<BundlesListDataBean> data) {
        super(R.layout.item_bundles_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BundlesListDataBean item) {
        ImageView iv_game_icon = helper.getView(R.id.iv_game_icon);
        ImageLoader.load(mContext, iv_game_icon, item.getShort_image());
        helper.setText(R.id.tv_content_title, item.getName());
        helper.setText(R.id.tv_content_app_num, String.format("内含%s款应用", item.getApp_count()));
        RelativeLayout rl_game_detail = helper.getView(R.id.rl_game_detail);
        // The remaining-days text is only set when both start and end are present; otherwise it
        // is cleared.
        if (!TextUtils.isEmpty(item.getStart_time()) && !TextUtils.isEmpty(item.getEnd_time())) {
            // Remaining days are counted from now, formatted by formatDataToYMDHMM, to the item's
            // end time. The start time only decides whether the text is shown.
            Calendar cal = Calendar.getInstance();
            helper.setText(R.id.tv_over_time,
                    String.format("结束时间%s天后", TimeUtils.getDifferDay(mContext, TimeUtils.formatDataToYMDHMM(cal.getTimeInMillis()), item.getEnd_time())));
        } else {
            helper.setText(R.id.tv_over_time, "");
        }
        final Button bt_money = helper.getView(R.id.bt_money);
        // Paid bundles get a disabled button, so the click listener below can only run for unpaid
        // ones. Both branches set colour, enabled state and text because rows are recycled.
        if (item.isPay()) {
            bt_money.setTextColor(mContext.getResources().getColor(R.color.white));
            bt_money.setEnabled(false);
            bt_money.setText("已购买");
        } else {
            bt_money.setTextColor(mContext.getResources().getColor(R.color.main_color));
            bt_money.setEnabled(true);
            bt_money.setText(item.getPrice());
        }
        bt_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price comes from the button's current text with the money sign stripped by
                // removeMoneyFlag, not from the bean, so the amount passed follows what the row
                // displays. The device strings are rebuilt from the cache on every tap.
                startPay(String.valueOf(item.getBinding_id()), item.getName(), CommonUtils.removeMoneyFlag(bt_money.getText().toString().trim()),
                        getDeviceListString(item.getDevice_list()), getDeviceListStringCanNotPay(item.getDevice_list()), true, item.getShort_image());
            }
        });

        rl_game_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    CommonUtils.go2BundlesDetails(mContext, String.valueOf(item.getBinding_id()));
                } else {
                    ToastUtils.showShort("网络似乎出现了问题");
                }
            }
        });

        helper.setText(R.id.tv_discount_rate, item.getDiscount_percent());
        helper.setText(R.id.tv_deprecated, CommonUtils.getRMB(item.getOrgin_price(), item.getCurrency()));
    }

    /**
     * Sets clickFlag before starting the purchase and clears it in both callbacks. If neither
     * callback runs, the flag stays set and later pay taps on this adapter return at once.
     */
    private void startPay(String appId, String name, String price, String string, String stringCanNotPay, boolean isBundles, String short_image) {
        if (clickFlag)
            return;
        clickFlag = true;
        CommonUtils.startBundlesPay(mContext, appId, name, price, string, stringCanNotPay, short_image, isBundles,new IPayCallback(){
            @Override
            public void onSuccess() {
                LogUtils.d("捆绑包购买成功");
               clickFlag = false;
            }

            @Override
            public void onFailure() {
                LogUtils.d("捆绑包购买失败");
                clickFlag = false;
            }
        });
    }

    /**
     * 显示已关联的设备
     */
    private String getDeviceListString(List<BundlesListDataBean.DeviceListBean> deviceListForBundles) {
        // Returns serial numbers joined by "、". The cached list is read from the "device_list"
        // preference as a BaseJson and used only when isSuccess is true. If both lists are
        // non-empty, each bundle serial that matches a cached device code, ignoring case, is kept;
        // for example, bundle [A1, B2] and cache [a1, C3] give "A1". With only the cache, all
        // cached codes are returned. With only the bundle list, all its serials are returned. With
        // neither, the result is the empty string.
        List<Device> list = null;
        List<String> resultDeviceCode = new ArrayList<>();
        String deviceListJson = SPUtils.getInstance().getString("device_list");
        if (!TextUtils.isEmpty(deviceListJson)) {
            BaseJson<List<Device>> deviceListBean = GsonUtils.fromJson(deviceListJson, new TypeToken<BaseJson<List<Device>>>() {
            }.getType());
            if (deviceListBean.isSuccess()) {
                list = deviceListBean.getData();
            }
        }

        if (list != null && list.size() > 0) {
            if (deviceListForBundles != null && deviceListForBundles.size() > 0) {
                for (int j = 0; j < deviceListForBundles.size(); j++) {
                    for (int i = 0; i < list.size(); i++) {
                        // Every match adds an entry, so a serial that matches two cached devices
                        // appears twice.
                        if (deviceListForBundles.get(j).getSerialNumber().equalsIgnoreCase(list.get(i).getDeviceCode())) {
                            resultDeviceCode.add(deviceListForBundles.get(j).getSerialNumber());
                        }
                    }
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    resultDeviceCode.add(list.get(i).getDeviceCode());
                }
            }
        } else {
            if (deviceListForBundles != null && deviceListForBundles.size() > 0) {
                for (BundlesListDataBean.DeviceListBean deviceListBean : deviceListForBundles) {
                    resultDeviceCode.add(deviceListBean.getSerialNumber());
                }
            }
        }

        // Separators go between entries only; for example, [X, Y] becomes "X、Y".
        if (resultDeviceCode.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < resultDeviceCode.size(); i++) {
                builder.append(resultDeviceCode.get(i));
                if (i != resultDeviceCode.size() - 1) {
                    builder.append("、");
                }
            }
            return builder.toString();
        }
        return "";

    }

    /**
     * 显示已关联的设备--不可购买
     */

    private String getDeviceListStringCanNotPay(List<BundlesListDataBean.DeviceListBean> deviceListForBundles) {
        // Mirrors getDeviceListString with the same case analysis and loop order, but collects
        // device names instead of serials, so the i-th name here belongs to the i-th code there.
        // In the matching case the name comes from the bundle's entry. When only the cache exists,
        // it comes from the cached Device.
        List<Device> list = null;
        List<String> resultDeviceName = new ArrayList<>();
        String deviceListJson = SPUtils.getInstance().getString("device_list");
        if (!TextUtils.isEmpty(deviceListJson)) {
            BaseJson<List<Device>> deviceListBean = GsonUtils.fromJson(deviceListJson, new TypeToken<BaseJson<List<Device>>>() {
            }.getType());
            if (deviceListBean.isSuccess()) {
                list = deviceListBean.getData();
            }
        }

        if (list != null && list.size() > 0) {
            if (deviceListForBundles != null && deviceListForBundles.size() > 0) {
                for (int j = 0; j < deviceListForBundles.size(); j++) {
                    for (int i = 0; i < list.size(); i++) {
                        if (deviceListForBundles.get(j).getSerialNumber().equalsIgnoreCase(list.get(i).getDeviceCode())) {
                            resultDeviceName.add(deviceListForBundles.get(j).getDeviceName());
                        }
                    }
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    resultDeviceName.add(list.get(i).getDeviceName());
                }
            }
        } else {
            if (deviceListForBundles != null && deviceListForBundles.size() > 0) {
                for (BundlesListDataBean.DeviceListBean deviceListBean : deviceListForBundles) {
                    resultDeviceName.add(deviceListBean.getDeviceName());
                }
            }
        }

        if (resultDeviceName.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int j = 0; j < resultDeviceName.size(); j++) {
                builder.append(resultDeviceName.get(j));
                if (j != resultDeviceName.size() - 1) {
                    builder.append("、");
                }
            }
            return builder.toString();
        }
        return "";
    }
}

/*
 * Binds store items into RecyclerView rows of six layouts, chosen by each item's type. `convert`
 * hands each row to a per-type setter built from shared poster, icon, text and price-button
 * helpers. `setMoney` wires the price button either to a single-app purchase or to a bundle
 * purchase, both through `CommonUtils`. The shared `clickFlag` drops further taps until a payment
 * callback reports success or failure. On success the item is marked paid and its row is redrawn
 * at its data index plus the header count. For bundle payments, device codes and names come from
 * the cached "device_list" JSON in `SPUtils`, matched against the bundle's own device list.
 */
package com.quasavex.assistantphone.store.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.cyvarel.loginpaysdk.utils.LogUtils;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.base.bean.Device;
import com.quasavex.assistantphone.store.IPayCallback;
import com.quasavex.assistantphone.store.R;
import com.quasavex.assistantphone.store.bean.BaseJson;
import com.quasavex.assistantphone.store.bean.StoreItemBean;
import com.quasavex.assistantphone.store.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreItemAdapter extends BaseMultiItemQuickAdapter<StoreItemBean, BaseViewHolder> {

  /**
   * Item type that selects the bundle layout; the click handlers also check it to pick the bundle
   * detail page and the bundle payment path over the single-app ones.
   */
  public static final int BUNDLES_TYPE = 5;
  /**
   * One flag shared by every row of this adapter: set when a payment starts and cleared only in
   * `onSuccess` or `onFailure`, so while one payment is pending, taps on any price button are
   * ignored.
   */
  private boolean clickFlag = false;

  /**
   * Each item's `getItemType` value picks one of these layouts: 0 to 4 are the app layouts,
   * `BUNDLES_TYPE` is the bundle layout.
   */
  public StoreItemAdapter(List<StoreItemBean> data) {
    super(data);
    addItemType(0, R.layout.item_store_vertical_big);
    addItemType(1, R.layout.item_store_vertical_small);
    addItemType(2, R.layout.item_store_horizontal_big);
    addItemType(3, R.layout.item_store_horizontal_middle);
    addItemType(4, R.layout.item_store_horizontal_small);
    addItemType(BUNDLES_TYPE, R.layout.item_store_horizontal_big_bundles);
  }

  /**
   * The title is set from the app name first; for bundle rows `setBundlesName` later overwrites
   * the same view with the bundle name. Any view type other than 0 to 4 falls through to the
   * bundle setter.
   */
  @Override protected void convert(final BaseViewHolder helper, final StoreItemBean item) {
    helper.setText(R.id.tv_content_title, item.getAppName());

    if (helper.getItemViewType() == 0) {
      setTypeOne(helper, item);
    } else if (helper.getItemViewType() == 1) {
      setTypeTwo(helper, item);
    } else if (helper.getItemViewType() == 2) {
      setTypeThree(helper, item);
    } else if (helper.getItemViewType() == 3) {
      setTypeFour(helper, item);
    } else if (helper.getItemViewType() == 4) {
      setTypeFive(helper, item);
    } else {
      setTypeSix(helper, item);
    }

    // The detail page opens only when a network connection is reported; bundles go to the bundle
    // details screen and all other types to the app detail screen.
    RelativeLayout rl_game_detail = helper.getView(R.id.rl_game_detail);
    final String appId = item.getId();
    rl_game_detail.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (NetworkUtils.isConnected()) {
          if (item.getItemType() != BUNDLES_TYPE) {
            CommonUtils.go2AppDetail(mContext, appId);
          } else {
            CommonUtils.go2BundlesDetails(mContext, appId);
          }
        } else {
          // Short toast saying the network seems to have a problem.
          ToastUtils.showShort("网络似乎出现了问题");
        }
      }
    });
  }

  /**
   * Bundle row: poster, bundle name, app count, days until the offer ends, the bundle-labelled
   * price button and the customer price.
   */
  private void setTypeSix(BaseViewHolder helper, StoreItemBean item) {
    setPoster(helper, item);
    setBundlesName(helper, item);
    setBundlesAppNum(helper, item);
    setBundlesEndDay(helper, item);
    setMoney(helper, item);
    setBundlesDiscountPrice(helper, item);
  }

  private void setTypeFive(BaseViewHolder helper, StoreItemBean item) {
    setIcon(helper, item);
    setMoney(helper, item);
  }

  private void setTypeFour(BaseViewHolder helper, StoreItemBean item) {
    setPoster(helper, item);
    helper.setText(R.id.tv_content, item.getIntroduce());
  }

  private void setTypeThree(BaseViewHolder helper, StoreItemBean item) {
    setPoster(helper, item);
    setIcon(helper, item);
    helper.setText(R.id.tv_content, item.getIntroduce());
    setMoney(helper, item);
  }

  private void setTypeTwo(BaseViewHolder helper, StoreItemBean item) {
    // The divider is hidden only for the row at adapter position 0 and shown for every other row.
    helper.setVisible(R.id.iv_line, helper.getAdapterPosition() != 0);
    setIcon(helper, item);
    helper.setText(R.id.tv_content, item.getIntroduce());
    setMoney(helper, item);
  }

  private void setTypeOne(final BaseViewHolder helper, StoreItemBean item) {
    helper.setVisible(R.id.iv_line, helper.getAdapterPosition() != 0);
    setPoster(helper, item);
    helper.setText(R.id.tv_content, item.getIntroduce());
    setMoney(helper, item);
  }

  private void setIcon(BaseViewHolder helper, StoreItemBean item) {
    ImageView iv_game_icon = helper.getView(R.id.iv_game_icon);
    ImageLoader.load(mContext, iv_game_icon, item.getIcon());
  }

  private void setPoster(BaseViewHolder helper, StoreItemBean item) {
    ImageView iv_game_poster = helper.getView(R.id.iv_game_poster);
    ImageLoader.load(mContext, iv_game_poster, item.getPoster());
  }

  private void setBundlesAppNum(BaseViewHolder helper, StoreItemBean item) {
    TextView tv_content_app_num = helper.getView(R.id.tv_content_app_num);
    // Fills the count into a Chinese "contains N apps" label, e.g. an app count of 3 gives the
    // text for "contains 3 apps".
    tv_content_app_num.setText(String.format("内含%s款应用", item.getApp_count()));
  }

  private void setBundlesEndDay(BaseViewHolder helper, StoreItemBean item) {
    TextView tv_over_time = helper.getView(R.id.tv_over_time);
    // Fills the value into a Chinese "ends in N days" label, e.g. an end_day of 7 gives the text
    // for "ends in 7 days".
    tv_over_time.setText(String.format("结束时间%s天后", item.getEnd_day()));
  }

  private void setBundlesName(BaseViewHolder helper, StoreItemBean item) {
    TextView tv_content_title = helper.getView(R.id.tv_content_title);
    tv_content_title.setText(item.getName());
  }

  private void setBundlesDiscountPrice(BaseViewHolder helper, StoreItemBean item) {
    TextView tv_discount_price = helper.getView(R.id.tv_discount_price);
    tv_discount_price.setText(item.getCustomer_price());
  }

  /**
   * Sets the price button and the secondary price text, then attaches the purchase click handler.
   * Paid apps get a disabled button reading "purchased"; unpaid apps get an enabled button showing
   * the price. Bundles get a disabled button reading "bundle", with the bundle price in the
   * secondary text.
   */
  private void setMoney(BaseViewHolder helper, final StoreItemBean item) {
    final Button bt_money = helper.getView(R.id.bt_money);
    // Hidden first because row views are reused; it is shown again below only when a non-empty
    // earlier price or bundle price exists.
    helper.setVisible(R.id.tv_deprecated, false);
    final List<StoreItemBean.DeviceListForBundles> devices = item.getDevices();
    if (item.getItemType() != BUNDLES_TYPE) {
      if (item.isPay()) {
        bt_money.setEnabled(false);
        bt_money.setTextColor(mContext.getResources().getColor(R.color.white));
        bt_money.setText("已购买");
      } else {
        bt_money.setEnabled(true);
        bt_money.setText(item.getPrice());
        String discountBefore = item.getDiscountBefore();
        if (!TextUtils.isEmpty(discountBefore)) {
          helper.setText(R.id.tv_deprecated, discountBefore);
        }
        if (!TextUtils.isEmpty(discountBefore)) {
          helper.setVisible(R.id.tv_deprecated, true);
        }
      }
    } else {
      bt_money.setEnabled(false);
      bt_money.setText("捆绑包");

      // For bundles the secondary text shows the bundle price rather than a pre-discount app
      // price.
      String discountBefore = item.getBundlesPrice();
      if (!TextUtils.isEmpty(discountBefore)) {
        helper.setText(R.id.tv_deprecated, discountBefore);
      }
      if (!TextUtils.isEmpty(discountBefore)) {
        helper.setVisible(R.id.tv_deprecated, true);
      }
    }

    final String appId = item.getId();
    bt_money.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        LogUtils.d("appId=", appId);
        if (item.getItemType() != BUNDLES_TYPE) {
          startPay(item, appId);
        } else {
          // A no-edit customer price of exactly "0.00" is sent as "0", while e.g. "12.50" passes
          // unchanged. Both device strings are built at tap time from the device list captured at
          // bind time.
          startBundlesPay(item, appId, item.getName(),
              item.getCustomer_price_no_edit().equals("0.00") ? "0"
                  : item.getCustomer_price_no_edit(), getDeviceListString(devices),
              getDeviceListStringCanNotPay(devices), item.getIcon(), true);
        }
      }
    });
  }

  /**
   * The tap is ignored while another payment is pending. On success the same bean object is marked
   * paid and found again with `indexOf`. If the list no longer holds it (index -1), no row is
   * redrawn, but the flag is still cleared.
   */
  private void startPay(final StoreItemBean bean, String appId) {
    if (clickFlag) {
      return;
    }
    clickFlag = true;
    CommonUtils.startPay(mContext, appId, new IPayCallback() {
      @Override public void onSuccess() {
        bean.setPay(1);
        int index = getData().indexOf(bean);
        if (index >= 0) {
          // The data index is shifted past any header views, e.g. one header and the bean at index
          // 2 means adapter position 3.
          notifyItemChanged(index + getHeaderLayoutCount());
        }
        clickFlag = false;
      }

      @Override public void onFailure() {
        clickFlag = false;
      }
    });
  }

  /**
   * Same guard and success handling as `startPay`, with the bundle's id, name, price, device
   * strings and icon passed through unchanged to the bundle payment call.
   */
  private void startBundlesPay(final StoreItemBean bean, String id, String name, String price,
      String deviceString, String deviceCanNotPayString, String bundlesIcon, boolean isBundles) {
    if (clickFlag) {
      return;
    }
    clickFlag = true;
    CommonUtils.startBundlesPay(mContext, id, name, price, deviceString, deviceCanNotPayString,
        bundlesIcon, isBundles, new IPayCallback() {
          @Override public void onSuccess() {
            bean.setPay(1);
            int index = getData().indexOf(bean);
            if (index >= 0) {
              notifyItemChanged(index + getHeaderLayoutCount());
            }
            clickFlag = false;
          }

          @Override public void onFailure() {
            clickFlag = false;
          }
        });
  }

  /**
   * Builds a list of device codes joined by "、". If the cached device list parses as successful
   * and is non-empty, and the bundle lists devices, it keeps bundle serial numbers that equal a
   * cached device code, ignoring case. If the bundle lists none, it takes every cached code. With
   * no cached data it takes every bundle serial number. Empty results give "".
   */
  private String getDeviceListString(List<StoreItemBean.DeviceListForBundles> deviceListForBundles) {
    List<Device> data = null;
    List<String> resultDeviceCode = new ArrayList<>();
    String deviceListJson = SPUtils.getInstance().getString("device_list");
    if (!TextUtils.isEmpty(deviceListJson)) {
      BaseJson<List<Device>> deviceListBean =
          GsonUtils.fromJson(deviceListJson, new TypeToken<BaseJson<List<Device>>>() {
          }.getType());
      if (deviceListBean.isSuccess()) {
        data = deviceListBean.getData();
      }
    }

    if (data != null && data.size() > 0) {
      if (deviceListForBundles != null && deviceListForBundles.size() > 0) {
        for (int j = 0; j < deviceListForBundles.size(); j++) {
          for (int i = 0; i < data.size(); i++) {
            // Each cached entry is checked for each bundle device, so a serial matching two cached
            // codes is added twice. For example, bundle [A1, B2] against cached [a1, C3] yields
            // only A1, and in the bundle's spelling.
            if (deviceListForBundles.get(j).getSerialNumber().equalsIgnoreCase(data.get(i).getDeviceCode())) {
              resultDeviceCode.add(deviceListForBundles.get(j).getSerialNumber());
            }
          }
        }
      } else {
        for (int i = 0; i < data.size(); i++) {
          resultDeviceCode.add(data.get(i).getDeviceCode());
        }
      }
    } else {
      if (deviceListForBundles != null && deviceListForBundles.size() > 0) {
        for (StoreItemBean.DeviceListForBundles deviceListBean : deviceListForBundles) {
          resultDeviceCode.add(deviceListBean.getSerialNumber());
        }
      }
    }
    // Joins with the Chinese enumeration comma and none after the last item, e.g. [A1, B2] becomes
    // "A1、B2".
    if (resultDeviceCode.size() > 0) {
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < resultDeviceCode.size(); i++) {
        builder.append(resultDeviceCode.get(i));
        if (i != resultDeviceCode.size() - 1) {
          builder.append("、");
        }
      }
      return builder.toString();
    } else {
      return "";
    }
  }

  /**
   * Selects devices by the same three cases as `getDeviceListString` but returns device names
   * instead of codes, joined with "、" or "" when nothing is selected.
   */
  private String getDeviceListStringCanNotPay(
      List<StoreItemBean.DeviceListForBundles> deviceListForBundles) {
    List<Device> data = null;
    List<String> resultDeviceName = new ArrayList<>();

    String deviceListJson = SPUtils.getInstance().getString("device_list");
    if (!TextUtils.isEmpty(deviceListJson)) {
      BaseJson<List<Device>> deviceListBean =
          GsonUtils.fromJson(deviceListJson, new TypeToken<BaseJson<List<Device>>>() {
          }.getType());
      if (deviceListBean.isSuccess()) {
        data = deviceListBean.getData();
      }
    }

    if (data != null && data.size() > 0) {
      if (deviceListForBundles != null && deviceListForBundles.size() > 0) {
        for (int j = 0; j < deviceListForBundles.size(); j++) {
          for (int i = 0; i < data.size(); i++) {
            if (deviceListForBundles.get(j).getSerialNumber().equalsIgnoreCase(data.get(i).getDeviceCode())) {
              // In the matched case the name comes from the bundle's entry; in the
              // no-bundle-devices case it comes from the cached device.
              resultDeviceName.add(deviceListForBundles.get(j).getDeviceName());
            }
          }
        }
      } else {
        for (int i = 0; i < data.size(); i++) {
          resultDeviceName.add(data.get(i).getDeviceName());
        }
      }
    } else {
      if (deviceListForBundles != null && deviceListForBundles.size() > 0) {
        for (StoreItemBean.DeviceListForBundles deviceListBean : deviceListForBundles) {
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
    } else {
      return "";
    }
  }
}

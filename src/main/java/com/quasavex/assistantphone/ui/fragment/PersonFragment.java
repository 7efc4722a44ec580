/*
 * Builds the personal page of the main activity. It shows a profile header, a card for the bound
 * device with its action rows, and rows that open account web pages. A weekly sport summary is
 * added only when the stored debug flag is set. Every resume runs refreshViews, which reloads the
 * login state, fetches the bound devices and the unread count, and, in debug mode, the week's
 * sport data. Device state lives in devices and mDevice; setDeviceView keeps the card and the
 * enabled action rows in step with them, and saves the chosen serial number under "device" in the
 * "sp_cache" preferences so that device leads the list next time. Server replies arrive through
 * FokHttpClient callbacks, and unread counts and login changes arrive as EventBus events on the
 * main thread.
 */
package com.quasavex.assistantphone.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.JsonCallback;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.listener.DisposeDataListener;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.account.LoginActivity;
import com.quasavex.assistantphone.account.UserInfoActivity;
import com.quasavex.assistantphone.adapter.SportDataOfWeekAdapter;
import com.quasavex.assistantphone.adapter.decoration.ReycleViewItemSpace;
import com.quasavex.assistantphone.base.BaseFragment;
import com.quasavex.mrc.business.utils.IpV4Utils;
import com.quasavex.assistantphone.base.MyApplication;
import com.quasavex.assistantphone.base.RouterCenter;
import com.quasavex.assistantphone.base.bean.Device;
import com.quasavex.assistantphone.base.callback.SportNetCallback;
import com.quasavex.assistantphone.bean.BaseEntity;
import com.quasavex.assistantphone.bean.ForumBaseBean;
import com.quasavex.assistantphone.bean.LoginEvent;
import com.quasavex.assistantphone.bean.ScoreShopBeforeLoginUrlBean;
import com.quasavex.assistantphone.bean.SportBaseBean;
import com.quasavex.assistantphone.bean.SportBean;
import com.quasavex.assistantphone.connect.ConnectBleProxy;
import com.quasavex.assistantphone.connect.util.CheckVideoEditPermission;
import com.quasavex.assistantphone.connect.util.DeviceUtils;
import com.quasavex.assistantphone.ui.DevicesPopup;
import com.quasavex.assistantphone.ui.FeedbackActivity;
import com.quasavex.assistantphone.ui.MainActivity;
import com.quasavex.assistantphone.ui.QRCodeActivity;
import com.quasavex.assistantphone.ui.WalletActivity;
import com.quasavex.assistantphone.ui.WebActivity;
import com.quasavex.assistantphone.ui.WebForMapActivity;
import com.quasavex.assistantphone.ui.view.BatteryView;
import com.quasavex.assistantphone.ui.view.FirstTipDialog;
import com.quasavex.assistantphone.ui.view.OnDialogClickListener;
import com.quasavex.assistantphone.ui.view.PasswordDialog;
import com.quasavex.assistantphone.ui.view.RedRelativeLayout;
import com.quasavex.assistantphone.ui.view.RemoveDeviceDialog;
import com.quasavex.assistantphone.usercenter.LoginHelper;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.usercenter.bean.DeviceWrapper;
import com.quasavex.assistantphone.usercenter.bean.UnReadMsg;
import com.quasavex.assistantphone.connect.util.RequestConstructor;
import com.quasavex.assistantphone.utils.APKVersionCodeUtils;
import com.quasavex.assistantphone.utils.ImageLoad;
import com.quasavex.assistantphone.utils.StatisticUtils;
import com.quasavex.assistantphone.utils.TimeUtils;
import com.quasavex.assistantphone.utils.ToastUtil;
import com.quasavex.assistantphone.utils.UIUtils;
import com.quasavex.assistantphone.utils.UrlUtils;
import com.quasavex.assistantphone.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonFragment extends BaseFragment<MainActivity> implements View.OnClickListener {

    /**
     * Request code handed to the system Bluetooth enable screen by setWifi. onActivityResult goes
     * on to the Wi-Fi setup flow only when this code comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE = 999;
    private TextView tv_version;
    private ImageView iv_user_avatar;
    private TextView tv_user_name;
    private ImageView iv_right;
    private RelativeLayout rl_avatar;
    private RelativeLayout rl_device;
    private RelativeLayout rl_update;
    private RelativeLayout rl_customer;
    private RelativeLayout rl_my_wallet;
    private RedRelativeLayout rl_my_message;
    private RelativeLayout rl_my_collection;
    private RelativeLayout rl_my_post;
    private TextView hint;
    private RelativeLayout rl_feedback;
    private RelativeLayout rl_my_score;
    private RelativeLayout rl_my_black_list;
    private RelativeLayout rl_switch_debug;
    /**
     * Blocking dialog for the manual update check. It is shown from the update row and closed only
     * through cancelProgress.
     */
    private ProgressDialog progressDialog;
    private RelativeLayout rl_offline_store_address;

    private ImageView iv_new_device;
    private TextView tv_device_name;
    private TextView tv_line_state;
    private TextView tv_battery;
    private ImageView iv_dot_pip;

    private TextView tv_switch_device;
    private ImageView iv_anchor;
    private ProgressBar pb_connect;
    private BatteryView bv_battery;
    private RelativeLayout rl_set_wifi;
    private RelativeLayout rl_luping;
    private RelativeLayout rl_pinp;
    private RelativeLayout rl_send;
    private RelativeLayout rl_remove_device;
    private TextView tv_remove_device;
    private TextView tv_send_url;
    private TextView tv_picture;
    private TextView tv_set_wifi;
    private ImageView iv_remove_device;
    private ImageView iv_send_url;
    private ImageView iv_picture;
    private ImageView iv_set_wifi;
    private List<Device> list;
    private ImageView iv_my_message;
    private RelativeLayout rl_my_score_shop;
    private RelativeLayout rl_my_test;
    /**
     * Bound devices from the last successful device request. Online devices come first, and the
     * last selected device is moved to the front and marked checked. The front entry is the one
     * the card shows.
     */
    private List<com.quasavex.assistantphone.usercenter.bean.Device> devices = new ArrayList<>();
    /**
     * Re-entry guard for showSetWifiDialog. It stays set while the delayed BLE connect is pending,
     * so further taps within the 500 ms delay start nothing new.
     */
    private boolean repeat = false;
    /**
     * Device shown in the card and used by every action row. It is null when logged out, when
     * there is no token, or when no device is bound.
     */
    private com.quasavex.assistantphone.usercenter.bean.Device mDevice;
    /**
     * True while no device-status request is in flight. Both device requests clear it before
     * sending and restore it in their callbacks, so a second refresh during a running request is
     * dropped, not queued.
     */
    private boolean mLock = true;
    /**
     * Number passed to the dialer by the customer-service row.
     */
    public static String customer_service_phone = "4000-000-000";
    public static boolean updating = false;
    /**
     * Kept in a field so onActivityResult can run the same permission check again after a system
     * screen returns.
     */
    private CheckVideoEditPermission checkPinp;
    private RecyclerView sport_weeks_data_rv;
    private SportDataOfWeekAdapter sportDataOfWeekAdapter;
    /**
     * The seven day entries of the current week that back the sport adapter. initSportData refills
     * it with empty placeholders and resetData swaps server entries in at the same positions.
     */
    private List<SportBean> sportBeanList = new ArrayList<>();
    private TextView current_consume_calorie, current_activity_time;
    private TextView total_week_time, total_consume_calorie;
    private ImageView circle_view;
    /**
     * First day of the current week. refreshSportView sets it; it is the parameter of the sport
     * request and the start of the seven placeholder dates.
     */
    private String date;
    private RelativeLayout no_login_sport_data_hint_layout;
    private TextView no_login_hint_1, no_login_hint_2;
    private ProgressBar loading_progress;
    private RelativeLayout tui_guang_layout, sport_center_layout;
    private TextView sport_center_tab_name;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_person;
    }

    /**
     * Looks up every view and registers this fragment on the clickable ones. The device card
     * starts hidden and the connect spinner gone until a device request or setDeviceView changes
     * them.
     */
    @Override
    protected void findViewsById(View rootView) {
        tv_version = (TextView) findViewById(R.id.tv_version);

        iv_user_avatar = (ImageView) findViewById(R.id.iv_user_avatar);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_name.setOnClickListener(this);
        rl_avatar = (RelativeLayout) findViewById(R.id.rl_avatar);
        rl_avatar.setOnClickListener(this);
        rl_device = (RelativeLayout) findViewById(R.id.rl_device);
        rl_device.setOnClickListener(this);
        rl_device.setVisibility(View.GONE);
        hint = (TextView) findViewById(R.id.hint);
        rl_update = (RelativeLayout) findViewById(R.id.rl_update);
        rl_update.setOnClickListener(this);
        rl_customer = (RelativeLayout) findViewById(R.id.rl_customer);
        rl_customer.setOnClickListener(this);
        rl_my_wallet = (RelativeLayout) findViewById(R.id.rl_my_wallet);
        rl_my_wallet.setOnClickListener(this);
        rl_my_post = (RelativeLayout) findViewById(R.id.rl_my_post);
        rl_my_post.setOnClickListener(this);
        rl_my_message = (RedRelativeLayout) findViewById(R.id.rl_my_message);
        rl_my_message.setOnClickListener(this);
        rl_my_collection = (RelativeLayout) findViewById(R.id.rl_my_collection);
        rl_my_collection.setOnClickListener(this);
        rl_my_score = (RelativeLayout) findViewById(R.id.rl_my_score);
        rl_my_score.setOnClickListener(this);
        rl_my_score_shop = (RelativeLayout) findViewById(R.id.rl_my_score_shop);
        rl_my_score_shop.setOnClickListener(this);
        rl_my_black_list = (RelativeLayout) findViewById(R.id.rl_my_black_list);
        rl_my_black_list.setOnClickListener(this);

        rl_switch_debug = (RelativeLayout) findViewById(R.id.rl_switch_debug);
        rl_switch_debug.setOnClickListener(this);

        rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        rl_feedback.setOnClickListener(this);

        //线下门店地址
        rl_offline_store_address = (RelativeLayout) findViewById(R.id.rl_offline_store_address);
        rl_offline_store_address.setOnClickListener(this);

        iv_new_device = (ImageView) findViewById(R.id.iv_new_device);
        pb_connect = (ProgressBar) findViewById(R.id.pb_connect);
        pb_connect.setVisibility(View.GONE);
        tv_device_name = (TextView) findViewById(R.id.tv_device_name);
        tv_line_state = (TextView) findViewById(R.id.tv_line_state);
        tv_battery = (TextView) findViewById(R.id.tv_battery);
        iv_dot_pip = (ImageView) findViewById(R.id.iv_dot_pip);

        bv_battery = (BatteryView) findViewById(R.id.bv_battery);
        tv_switch_device = (TextView) findViewById(R.id.tv_switch_device);
        tv_switch_device.setOnClickListener(this);
        iv_anchor = (ImageView) findViewById(R.id.iv_anchor);
        rl_set_wifi = (RelativeLayout) findViewById(R.id.rl_set_wifi);
        rl_set_wifi.setOnClickListener(this);
        rl_luping = (RelativeLayout) findViewById(R.id.rl_luping);
        rl_luping.setOnClickListener(this);
        rl_pinp = (RelativeLayout) findViewById(R.id.rl_pinp);
        rl_pinp.setOnClickListener(this);
        rl_send = (RelativeLayout) findViewById(R.id.rl_send);
        rl_send.setOnClickListener(this);
        rl_remove_device = (RelativeLayout) findViewById(R.id.rl_remove_device);
        rl_remove_device.setOnClickListener(this);

        tv_remove_device = (TextView) findViewById(R.id.tv_remove_device);
        tv_send_url = (TextView) findViewById(R.id.tv_send_url);
        tv_picture = (TextView) findViewById(R.id.tv_picture);
        tv_set_wifi = (TextView) findViewById(R.id.tv_set_wifi);

        iv_remove_device = (ImageView) findViewById(R.id.iv_remove_device);
        iv_send_url = (ImageView) findViewById(R.id.iv_send_url);
        iv_picture = (ImageView) findViewById(R.id.iv_picture);
        iv_set_wifi = (ImageView) findViewById(R.id.iv_set_wifi);
        iv_my_message = (ImageView) findViewById(R.id.iv_my_message);

        rl_my_test = (RelativeLayout) findViewById(R.id.rl_my_test);
        rl_my_test.setOnClickListener(this);

        sport_weeks_data_rv = (RecyclerView) findViewById(R.id.sport_weeks_data_rv);
        current_consume_calorie = (TextView) findViewById(R.id.current_consume_calorie);
        current_activity_time = (TextView) findViewById(R.id.current_activity_time);
        total_week_time = (TextView) findViewById(R.id.total_week_time);
        total_consume_calorie = (TextView) findViewById(R.id.total_consume_calorie);
        circle_view = (ImageView) findViewById(R.id.circle_view);
        no_login_sport_data_hint_layout = (RelativeLayout) findViewById(R.id.no_login_sport_data_hint_layout);
        no_login_hint_1 = (TextView) findViewById(R.id.no_login_hint_1);
        no_login_hint_2 = (TextView) findViewById(R.id.no_login_hint_2);
        loading_progress = (ProgressBar) findViewById(R.id.loading_progress);

        tui_guang_layout = (RelativeLayout) findViewById(R.id.tui_guang_layout);
        tui_guang_layout.setOnClickListener(this);

        sport_center_tab_name = (TextView) findViewById(R.id.sport_center_tab_name);
        sport_center_layout = (RelativeLayout) findViewById(R.id.sport_center_layout);

    }

    @Override
    protected void initViews() {
        // A null listener drops any custom inset handling on the root view, leaving the view's
        // default inset dispatch.
        mRootView.setOnApplyWindowInsetsListener(null);
        checkFirstUsePip();
        // The dialog cannot be cancelled by back or outside touches. Only cancelProgress closes it
        // once the update check started from onClick is done.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.fragment_person_checkup));
        progressDialog.setCancelable(false);
        tv_version.setText(String.format("当前版本：%s", APKVersionCodeUtils.getVerName(mContext)));

        // Whether the sport section exists is decided once, here. If the debug flag changes later,
        // sportDataOfWeekAdapter stays null until the views are rebuilt, which is why refreshViews
        // checks it before refreshing sport data.
        showSportViewByCondition();
    }

    /**
     * With the debug flag set, the tab title and section are shown and the list and adapter are
     * built. Otherwise both are removed from layout and the adapter is never created.
     */
    private void showSportViewByCondition() {
        if (isDebug()) {
            sport_center_tab_name.setVisibility(View.VISIBLE);
            sport_center_layout.setVisibility(View.VISIBLE);
            initSportView();
        } else {
            sport_center_tab_name.setVisibility(View.GONE);
            sport_center_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Reads the server switch that changeWebSetting toggles. It is false when nothing was stored.
     */
    private boolean isDebug() {
        return SPUtils.getInstance("sp_cache").getBoolean("is_debug", false);
    }

    private void initSportView() {
        // Days of the week scroll sideways in one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sport_weeks_data_rv.setLayoutManager(layoutManager);
        // The gap is 6 dp converted to pixels. With no attached context a raw 26 is used instead.
        sport_weeks_data_rv.addItemDecoration(new ReycleViewItemSpace(0, getContext() == null ? 26 : (UIUtils.dp2px(getContext(), 6f)), 0, 0));
        sportDataOfWeekAdapter = new SportDataOfWeekAdapter(sportBeanList);
        // The adapter reports today's duration and calorie text back here, so the large summary
        // above the list shows the entry flagged as today.
        sportDataOfWeekAdapter.setOnDataOfTodayCallBackListener(new SportDataOfWeekAdapter.CallBackDataOfToday() {
            @Override
            public void showTodayData(String durationTime, SpannableString calorie) {
                Log.e("durationTime==", durationTime);
                current_activity_time.setText(durationTime);
                current_consume_calorie.setText(calorie);
            }
        });
        sportDataOfWeekAdapter.bindToRecyclerView(sport_weeks_data_rv);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void refreshViews() {
        // Runs on every resume. The profile header updates at once, then the device and unread
        // requests run in the background. The sport refresh runs only when the debug section was
        // built at view setup.
        refreshUserState();
        requestBindDevices();
        refreshWebUnread();
        if (isDebug() && sportDataOfWeekAdapter != null) {
            refreshSportView();
        }
    }

    private void refreshSportView() {
        // Logged out: show the empty circle and zeroed today figures, clear the today highlight,
        // hide the totals and list, and show the login prompt. No request is sent.
        if (!UserManager.getInstance().isUserLogin()) {
            circle_view.setBackground(mContext.getDrawable(R.drawable.no_sport_data_big_circle));
            setTodayDataToZero();
            hideTodayString();
            showSportMainData(View.GONE);
            showErrorHint(R.string.sport_account_no_login_hint_1, R.string.sport_account_no_login_hint_2);
        } else {
            hideErrorHint();
            // Anchors the week on its first day; initSportData later expands this into the seven
            // dates that are shown.
            date = TimeUtils.getFirstDayOfWeek();
            showLoadingProgress();
            requestSportData();
        }
    }

    private void showLoadingProgress() {
        // The spinner appears only when the totals and the day list are all hidden, as on the
        // first load or after an error. A refresh over data already on screen keeps the data
        // visible without a spinner.
        if (!(total_week_time.getVisibility() == View.VISIBLE) && !(total_consume_calorie.getVisibility() == View.VISIBLE) && !(sport_weeks_data_rv.getVisibility() == View.VISIBLE)) {
            loading_progress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes two string resource ids and shows them in the shared hint layout. It serves both the
     * logged-out message and the not-activated message.
     */
    private void showErrorHint(int hint1, int hint2) {
        no_login_hint_1.setText(hint1);
        no_login_hint_2.setText(hint2);
        no_login_sport_data_hint_layout.setVisibility(View.VISIBLE);
    }

    private void requestSportData() {
        Request request = UrlUtils.sportDataRequest(date);
        FokHttpClient.sendRequest(request, new SportNetCallback() {
            @Override
            public void onSucceed(String json) {
                Log.e("sportData=", json);
                // Order matters here. The views are shown and placeholders rebuilt before parsing,
                // so every day of the week has an entry even when the server returns fewer days.
                // resetData then overwrites the matching days.
                showSportMainData(View.VISIBLE);
                loading_progress.setVisibility(View.GONE);
                sportDataOfWeekAdapter.setActive(true);
                circle_view.setBackground(mContext.getDrawable(R.drawable.sport_big_circle));
                initSportData();
                // Parsed with Gson into a list of SportBean. A null or empty data list keeps all
                // seven zero placeholders, so the totals read 0 minutes and 0 kcal.
                SportBaseBean<List<SportBean>> baseBean = GsonUtils.fromJson(json, new TypeToken<SportBaseBean<List<SportBean>>>() {
                }.getType());
                if (baseBean.getData() != null && baseBean.getData().size() > 0) {
                    List<SportBean> list = baseBean.getData();
                    resetData(list);

                }
                showTotalDataOfWeek();
            }

            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onFailed(OkHttpException exception) {

                // A 403 is treated as the account not being active for sport data. The adapter is
                // set inactive, the totals and list are hidden, the not-active hint is shown, and
                // today's figures are reset to zero.
                if (exception.getErrorCode() == 403) {
                    Log.e("onFailed==", "a");
                    sportDataOfWeekAdapter.setActive(false);
                    sportDataOfWeekAdapter.notifyDataSetChanged();
                    showSportMainData(View.GONE);
                    showErrorHint(R.string.sport_no_active_hint_1, R.string.sport_no_active_hint_2);
                    circle_view.setBackground(mContext.getDrawable(R.drawable.no_sport_data_big_circle));
                    setTodayDataToZero();

                } else {
                    // Any other failure keeps the section visible with whatever the list already
                    // holds. Placeholders are built only when the list is empty, and any earlier
                    // error hint is hidden.
                    showSportMainData(View.VISIBLE);
                    circle_view.setBackground(mContext.getDrawable(R.drawable.sport_big_circle));
                    if (sportBeanList.size() <= 0) {
                        initSportData();
                    }
                    sportDataOfWeekAdapter.setActive(true);
                    sportDataOfWeekAdapter.notifyDataSetChanged();
                    hideErrorHint();
                }
                loading_progress.setVisibility(View.GONE);
            }
        });
    }

    private void setTodayDataToZero() {
        // Uses the same TimeUtils formatter as real data, so the zero duration looks like other
        // durations.
        String durationTime = TimeUtils.getTime(0);
        SpannableString spannableString1 = new SpannableString("消耗 " + 0 + " 千卡");
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        // Bolds only the number, starting after the prefix and covering its digits: one character
        // for 0. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        spannableString1.setSpan(span, "消耗 ".length(), "消耗 ".length() + String.valueOf(0).length(), 33);
        current_activity_time.setText(durationTime);
        current_consume_calorie.setText(spannableString1);
    }

    private void hideErrorHint() {
        no_login_sport_data_hint_layout.setVisibility(View.GONE);
    }

    /**
     * @param visibility View.VISIBLE  View.GONE
     */
    private void showSportMainData(int visibility) {
        // showLoadingProgress reads the visibility of these three views to tell whether data is
        // already on screen.
        total_week_time.setVisibility(visibility);
        total_consume_calorie.setVisibility(visibility);
        sport_weeks_data_rv.setVisibility(visibility);
    }

    private void hideTodayString() {
        // Clears the today flag on the first flagged entry only and refreshes the list. The
        // logged-out path uses it so no day stays highlighted.
        if (sportBeanList != null && sportBeanList.size() > 0) {
            for (int i = 0; i < sportBeanList.size(); i++) {
                if (sportBeanList.get(i).isToday()) {
                    sportBeanList.get(i).setToday(false);
                    sportDataOfWeekAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    private void initSportData() {
        // Builds one SportBean for each date returned from the week start, with its weekday label.
        // The entry whose date string equals today's formatted date gets the today flag.
        List<String> dateList = TimeUtils.get7date(date);
        sportBeanList.clear();
        for (int i = 0; i < dateList.size(); i++) {
            SportBean sportBean = new SportBean();
            sportBean.setDate(dateList.get(i));
            sportBean.setWeek(TimeUtils.getWeek(sportBean.getDate()));
            if (TimeUtils.getYMD(TimeUtils.getDateOfToday()).equals(sportBean.getDate())) {
                sportBean.setToday(true);
            }
            sportBeanList.add(sportBean);
        }
        sportDataOfWeekAdapter.setNewData(sportBeanList);
    }

    private void resetData(List<SportBean> list) {
        // For each placeholder day, the first server entry with the same date string takes its
        // place and inherits the placeholder's weekday label and today flag. Server entries dated
        // outside the week are ignored, and days the server omits stay as zero placeholders. If
        // the server returns a single day, only that day's position changes and the other six
        // remain empty.
        for (int i = 0; i < sportBeanList.size(); ++i) {
            for (int j = 0; j < list.size(); ++j) {
                if (sportBeanList.get(i).getDate().equals(list.get(j).getDate())) {
                    list.get(j).setWeek(sportBeanList.get(i).getWeek());
                    list.get(j).setToday(sportBeanList.get(i).isToday());
                    // Removing and then adding at the same index keeps the list size and day order
                    // intact.
                    sportBeanList.remove(i);
                    sportBeanList.add(i, list.get(j));
                    break;
                }
            }
        }
        sportDataOfWeekAdapter.notifyDataSetChanged();
    }

    private void showTotalDataOfWeek() {
        // Sums duration and calorie over all entries, then divides duration by 60 with integer
        // division. Durations of 1800 and 1500 total 3300 and show as 55 minutes; a total of 59
        // shows as 0.
        int totalWeekTime = 0;
        int totalWeekCalorie = 0;
        for (int i = 0; i < sportBeanList.size(); i++) {
            totalWeekTime += sportBeanList.get(i).getDuration();
            totalWeekCalorie += sportBeanList.get(i).getCalorie();
        }
        totalWeekTime = totalWeekTime / 60;
        //分钟
        SpannableString spannableString1 = new SpannableString("本周运动：" + totalWeekTime + " 分钟");
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        // The bold span starts after the five-character prefix and covers the digits: for 55 it
        // spans characters 5 to 7. The calorie string below uses the same rule with its own digit
        // count.
        spannableString1.setSpan(span, "本周运动：".length(), "本周运动：".length() + String.valueOf(totalWeekTime).length(), 33);
        //卡路里
        SpannableString spannableString2 = new SpannableString("本周消耗：" + totalWeekCalorie + " 千卡");
        spannableString2.setSpan(span, "本周消耗：".length(), "本周消耗：".length() + String.valueOf(totalWeekCalorie).length(), 33);
        total_week_time.setText(spannableString1);
        total_consume_calorie.setText(spannableString2);

    }

    private void refreshWebUnread() {
        // Only starts the unread-count request. The message badge here changes only when an
        // UnReadMsg event reaches onEvent.
        LoginHelper.getUnReadMsg();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs refreshViews on every resume, so coming back from login, the device flows or web
        // pages reloads all shown state.
        refreshViews();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports view creation and destruction to StatisticUtils under the page name
        // "PersonFragment".
        StatisticUtils.onViewCreated(mContext, "PersonFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StatisticUtils.onDestroyView(mContext, "PersonFragment");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 999 with RESULT_OK follows the Bluetooth enable screen started by setWifi,
        // so the Wi-Fi setup continues. If the user declines, nothing happens.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            showSetWifiDialog();
        }
        // 777 is handled regardless of the result code: the permission check runs again on the
        // checker that pinp created.
        if (requestCode == 777) {
            checkPinp.checkPermissions();
        }
    }

    /**
     * Delivered on the main thread, so the badge view can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnReadMsg<Integer> event) {
        setWebUnRead(event);
    }

    private void setWebUnRead(UnReadMsg<Integer> webUnRead) {
        // A null, zero or negative count hides the badge. Counts above 99 are capped: 150 shows
        // "99+" while 7 shows "7".
        Integer num = webUnRead.getData();
        if (num == null) {
            rl_my_message.setShowNumberDot(false);
            return;
        }
        if (num <= 0) {
            rl_my_message.setShowNumberDot(false);
        } else {
            rl_my_message.setShowNumberDot(true);
            rl_my_message.setDotNumber(num > 99 ? "99+" : String.valueOf(num));
        }
    }

    private void showSetWifiDialog() {
        // Initializes the BLE proxy and starts its service first. The connect to the current
        // device's serial number is posted 500 ms later on a Handler bound to the calling thread's
        // looper, and the guard is released only after that connect call.
        if (repeat) return;
        repeat = true;
        ConnectBleProxy proxy = ((ConnectBleProxy) RouterCenter.getConnectBleProvider());
        proxy.init(getContext());
        proxy.startBleService();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                proxy.connectBle(mDevice.getSn());
                repeat = false;
            }
        }, 500);
    }

    private void showPasswordDialog() {
        // Fixed at 280 by 160 and not dismissible by touching outside, so the user must confirm or
        // cancel.
        final PasswordDialog passwordDialog = (PasswordDialog) new PasswordDialog()
                .setSize(280, 160)
                .setCanceledOnTouchOutside(false)
                .show(getActivity());
        passwordDialog.setOnDialogClickListener(new OnDialogClickListener<String>() {
            @Override
            public void confirm(String psd) {
                // Sends the unbind request for the current device's serial number together with
                // the typed password.
                Request request = RequestConstructor.getUnbindDevice(mDevice.getSn(), psd);
                FokHttpClient.sendRequest(request, new NetCallBack() {
                    @Override
                    public void onSucceed(String json) {
                        try {
                            // Only two result codes act. A wrong password marks the field as wrong
                            // and keeps the dialog open. Success hides the keyboard, closes the
                            // dialog and reloads the device list; that reload is skipped if a
                            // device request is already running. Other codes and unparsable JSON
                            // change nothing on screen.
                            String ret_code = new JSONObject(json).optString("ret_code");
                            if (ret_code.equals("parameter_invalid_pwd")) {
                                passwordDialog.setPsdError(true);
                            } else if (ret_code.equals("success")) {
                                KeyboardUtils.hideSoftInput(getActivity());
                                passwordDialog.dismiss();
                                requestBindDevices();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void isShowDialog(boolean isShow) {

                    }

                    @Override
                    public void onFailed(OkHttpException exception) {
                        // Network failures are only logged; the dialog stays open.
                        LogUtils.e(exception.getMessage());
                    }
                });
            }

            @Override
            public void cancel(String s) {

            }
        });
    }

    /**
     * Returns true only when the phone has a Bluetooth adapter, supports BLE and has Bluetooth
     * switched on. Without BLE support it shows a toast. When Bluetooth is off, it starts the
     * system enable screen with the given request code and returns false, and the flow resumes in
     * onActivityResult.
     */
    private boolean checkAndEnableBluetooth(int requestCode) {
        BluetoothManager mBluetoothManager = (BluetoothManager) getContext()
                .getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBlueToothAdapter = mBluetoothManager.getAdapter();
        boolean support = mBlueToothAdapter != null
                && getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);

        if (!support) {
            Toast.makeText(getContext(), "该设备不支持BLE蓝牙", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!mBlueToothAdapter.isEnabled()) {
            Intent enableBle = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBle, requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Receives the outcome of checkWifi. It is called synchronously, before checkWifi returns.
     */
    public interface OnWifiCheckCallback {
        void onWifiCheck(boolean ok);
    }

    /**
     * sb is the device's IP. The result is true when the phone's Wi-Fi IP is in the same segment
     * as sb; otherwise the phone's broadcast address is compared with sb and that result is passed
     * on. An empty Wi-Fi IP always gives false. With a null callback no comparison is made.
     */
    private void checkWifi(String sb, OnWifiCheckCallback callback) {
        String my_ip = NetworkUtils.getIpAddressByWifi();
        Log.e("MyIp=", my_ip);
        if (TextUtils.isEmpty(my_ip)) {
            if (callback != null) {
                callback.onWifiCheck(false);
            }
        } else {
            if (callback != null) {
                boolean sameSegment = new IpV4Utils().checkSameSegment(my_ip, sb);
                if (sameSegment) {
                    callback.onWifiCheck(true);
                } else {
                    String ap_ip = NetworkUtils.getBroadcastIpAddress();
                    boolean ss = new IpV4Utils().checkSameSegment(ap_ip, sb);
                    callback.onWifiCheck(ss);
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        // The avatar, the arrow and the name share one case: each opens the profile when logged in
        // and login otherwise.
        switch (view.getId()) {
            case R.id.rl_avatar:
            case R.id.iv_right:
            case R.id.tv_user_name:
                boolean b = UserInfoUtils.isUserLogin();
                if (b) {
                    go2UserInfoActivity();
                } else {
                    go2Login();
                }
                break;
            case R.id.rl_feedback:
                Intent feedback = new Intent(getContext(), FeedbackActivity.class);
                startActivity(feedback);
                break;
            case R.id.rl_luping:
                luping();
                break;
            //线下门店地址
            case R.id.rl_offline_store_address:
                // The store map page opens only with a network connection; without one a network
                // error toast is shown.
                if (NetworkUtils.isConnected()) {
                    Intent intent = new Intent(mContext, WebForMapActivity.class);
                    intent.putExtra("CURRENT_URL", "https://www.vendor.example/cn/dealers.html");
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(getString(R.string.net_work_error));
                }
                break;
            case R.id.rl_pinp:
                pinp();
                break;
            case R.id.rl_remove_device:
                removeDevice();
                break;
            case R.id.rl_send:
                sendLink();
                break;
            case R.id.rl_update:
                // Without a connection only a toast appears. With one, the host activity runs the
                // update check with argument 3 and the blocking dialog is shown until
                // cancelProgress closes it.
                if (NetworkUtils.isConnected()) {
                    ((MainActivity) getActivity()).checkUpdate(3);
                    progressDialog.show();
                } else {
                    ToastUtils.showShort(getString(R.string.net_work_error));
                }
                break;
            case R.id.rl_customer:
                openCallPhonePage(customer_service_phone);
                break;
            case R.id.tv_switch_device:
                showDevicesList();
                break;
            case R.id.rl_device:
                // Tapping the card re-fetches the device list, with the spinner in place of the
                // status while the request runs.
                if (NetworkUtils.isConnected()) {
                    requestBindDevice();
                } else {
                    ToastUtils.showShort(getString(R.string.net_work_error));
                }
                break;
            case R.id.rl_my_wallet:
                boolean userLogin = UserInfoUtils.isUserLogin();
                if (userLogin) {
                    Intent wallet = new Intent(getContext(), WalletActivity.class);
                    startActivity(wallet);
                } else {
                    go2Login();
                }
                break;
            case R.id.rl_set_wifi:
                setWifi();
                break;
            case R.id.rl_my_message:
                openMessage();
                break;
            case R.id.rl_my_post:
                if (UserInfoUtils.isUserLogin()) {
                    Intent post = new Intent(mContext, WebActivity.class);
                    // Account web pages are UrlUtils.H5_ELLEN_BASE_URL plus a page path, and each
                    // requires login.
                    post.putExtra("CURRENT_URL", UrlUtils.H5_ELLEN_BASE_URL + "mypost");
                    startActivity(post);
                } else {
                    go2Login();
                }
                break;
            case R.id.rl_my_collection:
                openCollection();
                break;
            case R.id.rl_my_score_shop:
                // An empty url asks the server for the score shop's default address.
                requestShowDuiba("");
                break;
            case R.id.rl_my_score:
                openScore();
                break;
            case R.id.rl_my_black_list:
                openBlacklist();
                break;
            case R.id.rl_my_test:
                Intent post = new Intent(mContext, WebActivity.class);
                // Opens a page bundled in the app's assets in the same web activity.
                post.putExtra("CURRENT_URL", "file:///android_asset/index.html");
                startActivity(post);
                break;

            // Hidden row: eight taps within two seconds switch the server, as counted in
            // changeWebSetting.
            case R.id.rl_switch_debug:
                changeWebSetting();
                break;
            case R.id.tui_guang_layout:
                // Requires login; otherwise it goes to the login screen.
                if(UserInfoUtils.isUserLogin()){
                    Intent i = new Intent(mContext, QRCodeActivity.class);
                    startActivity(i);
                }else {
                    go2Login();
                }
                break;
        }
    }

    /**
     * Asks the server for a score shop address. The login token is sent as the user id (empty when
     * logged out) along with the target url. A successful reply with a non-empty address opens it
     * through openScoreShop, which does no login check. An unsuccessful reply, null data or a
     * network failure shows an error toast, and a successful reply with an empty string does
     * nothing.
     */
    private void requestShowDuiba(String url) {
        String user_id = "";
        if (UserInfoUtils.isUserLogin()) {
            user_id = UserManager.getInstance().getToken();
        }
        Request request = UrlUtils.requestDuibaLogin(user_id, url);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void onSucceed(String json) {
                Log.e("requestDuibaLogin==", json);
                ForumBaseBean<String> baseBean = GsonUtils.fromJson(json, new TypeToken<ForumBaseBean<String>>() {
                }.getType());
                if (baseBean.isSuccess() && baseBean.getData() != null) {
                    String shopUrl = baseBean.getData();
                    if (!TextUtils.isEmpty(shopUrl)) {
                        Log.e("openScoreShop", "true");
                        openScoreShop(shopUrl);
                    }
                } else {
                    ToastUtils.showShort("商城访问出错");
                }
            }

            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onFailed(OkHttpException exception) {
                ToastUtils.showShort("商城访问出错");
            }
        });
    }

    private void openBlacklist() {
        openBorwser(UrlUtils.H5_ELLEN_BASE_URL + "myblacklist");
    }

    private void openScore() {
        openBorwser(UrlUtils.H5_ELLEN_BASE_URL + "gold");
    }

    private void openScoreShop(String shopUrl) {
        openBorwserForScoreShop(shopUrl);
    }

    private void openCollection() {
        openBorwser(UrlUtils.H5_ELLEN_BASE_URL + "mycollection");
    }

    private void openMessage() {
        openBorwser(UrlUtils.H5_ELLEN_BASE_URL + "mynews");
    }

    /**
     * Opens url in WebActivity when logged in, otherwise sends the user to login. Messages,
     * collection, score and blacklist all use it.
     */
    private void openBorwser(String url) {
        if (UserInfoUtils.isUserLogin()) {
            Intent post = new Intent(mContext, WebActivity.class);
            post.putExtra("CURRENT_URL", url);
            startActivity(post);
        } else {
            go2Login();
        }
    }

    /**
     * Unlike openBorwser there is no login check, so the address returned by requestShowDuiba
     * opens for logged-out users too.
     */
    private void openBorwserForScoreShop(String url) {
        Intent post = new Intent(mContext, WebActivity.class);
        post.putExtra("CURRENT_URL", url);
        startActivity(post);
    }

    /**
     * The flag defaults to true, so the first-use dot stays visible until pinp stores false.
     */
    private void checkFirstUsePip() {
        boolean first = SPUtils.getInstance("sp_cache").getBoolean("first_use_pip", true);
        iv_dot_pip.setVisibility(first ? View.VISIBLE : View.GONE);
    }

    private void pinp() {
        // Clears the first-use flag and refreshes the dot both here and on the host activity
        // before the permission check starts.
        SPUtils.getInstance("sp_cache").put("first_use_pip", false);
        checkFirstUsePip();
        mActivity.checkFirstUsePip();

        // Once permissions pass, next opens the editor with the current device's serial number, or
        // an empty string when no device is selected. The checker stays in checkPinp so
        // onActivityResult can run it again.
        checkPinp = new CheckVideoEditPermission(mActivity) {
            @Override
            protected void next() {
                if (mDevice != null) {
                    RouterCenter.skipRecordEdit(getContext(), mDevice.getSn());
                } else {
                    RouterCenter.skipRecordEdit(getContext(), "");
                }
            }
        };
        checkPinp.checkPermissions();
    }

    private void setWifi() {
        // The Wi-Fi setup dialog starts at once only when Bluetooth is already on; otherwise it
        // continues after the enable screen returns RESULT_OK.
        boolean ble = checkAndEnableBluetooth(REQUEST_CODE);
        if (ble) {
            showSetWifiDialog();
        }
    }

    private void luping() {
        // Needs the device to report an IP, since an empty IP means it is offline, and needs the
        // phone on the same network segment before opening the preview for that IP.
        final String _ip = mDevice.getIp();
        if (TextUtils.isEmpty(_ip)) {
            ToastUtils.showShort("一体机已离线");
            return;
        }
        checkWifi(_ip, new OnWifiCheckCallback() {
            @Override
            public void onWifiCheck(boolean ok) {
                if (ok) {
                    RouterCenter.skipPhotoPreview(getContext(), _ip);
                } else {
                    ToastUtils.showShort("请将手机与一体机连接到同一Wi-Fi");
                }
            }
        });
    }

    private void removeDevice() {
        // Refused while the device reports no IP. Confirming the dialog moves on to the password
        // step, which does the actual unbind.
        if (TextUtils.isEmpty(mDevice.getIp())) {
            ToastUtils.showShort("一体机已离线");
            return;
        }
        RemoveDeviceDialog dialog = new RemoveDeviceDialog(getContext());
        dialog.setPopupGravity(Gravity.CENTER);
        dialog.show();
        dialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void confirm(Object o) {
                showPasswordDialog();
            }

            @Override
            public void cancel(Object o) {

            }
        });
    }

    private void sendLink() {
        // Same checks as luping, but on success it opens the screen that sends a link to the
        // device at that IP.
        final String _ip = mDevice.getIp();
        if (TextUtils.isEmpty(_ip)) {
            ToastUtils.showShort("一体机已离线");
            return;
        }
        checkWifi(_ip, new OnWifiCheckCallback() {
            @Override
            public void onWifiCheck(boolean ok) {
                if (ok) {
                    RouterCenter.skipSendUrl(getContext(), _ip);
                } else {
                    ToastUtils.showShort("请将手机与一体机连接到同一Wi-Fi");
                }
            }
        });
    }

    /**
     * Same request and parsing as requestBindDevices, but the status labels are swapped for the
     * spinner while it runs. Without a token the list is cleared and the card shows the empty
     * hint, and no request is sent.
     */
    private void requestBindDevice() {
        if (!mLock) return;
        final String token = UserManager.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            devices.clear();
            setDeviceView(null);
            return;
        }
        showBindDeviceProgress(true);
        Request request = RequestConstructor.getDeviceStatus(token);
        // Cleared only after the token check, so an early return does not leave the lock closed.
        mLock = false;
        FokHttpClient.sendRequest(request, new JsonCallback(new DisposeDataListener() {
            @Override
            public void onSuccess(String json) {
                // Called with false before parsing, so setDeviceView can afterwards hide the
                // battery views for an offline device.
                showBindDeviceProgress(false);
                try {
                    BaseEntity<DeviceWrapper> baseEntity = GsonUtils.fromJson(json, new TypeToken<BaseEntity<DeviceWrapper>>() {
                    }.getType());
                    String ret_code = baseEntity.getCode();
                    // The view changes only on a "success" code with non-null data and a non-null
                    // device list. Any other reply, or a Gson syntax error, is logged and leaves
                    // the current devices and card as they were.
                    if (!TextUtils.isEmpty(ret_code) && ret_code.equals("success")) {
                        DeviceWrapper wrapper = baseEntity.getData();
                        if (wrapper != null) {
                            ArrayList<com.quasavex.assistantphone.usercenter.bean.Device> list = wrapper.getDevices();
                            if (list != null) {
                                addAllDevice(list);
                            } else {
                                LogUtils.e("解析错误：" + json);
                            }
                        } else {
                            LogUtils.e("解析错误：" + json);
                        }
                    } else {
                        LogUtils.e("解析错误：" + json);
                    }
                } catch (JsonSyntaxException e) {
                    LogUtils.e(e.getMessage());
                }
                // Restored after every parsing outcome, so later refreshes are not blocked.
                mLock = true;
            }

            @Override
            public void onFailure(OkHttpException e) {
                showBindDeviceProgress(false);
                mLock = true;
                LogUtils.e(e.getMessage());
            }
        }));
    }

    /**
     * true shows the spinner in place of the status, the battery text and the battery bar. false
     * hides the spinner as INVISIBLE, not GONE, so the card's layout keeps its space.
     */
    private void showBindDeviceProgress(boolean b) {
        pb_connect.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        tv_line_state.setVisibility(b ? View.INVISIBLE : View.VISIBLE);
        tv_battery.setVisibility(b ? View.INVISIBLE : View.VISIBLE);
        bv_battery.setVisibility(b ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Silent variant with no spinner, used by refreshViews and after a successful unbind.
     */
    private void requestBindDevices() {
        if (!mLock) return;
        final String token = UserManager.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            devices.clear();
            setDeviceView(null);
            return;
        }
        Request request = RequestConstructor.getDeviceStatus(token);
        mLock = false;
        FokHttpClient.sendRequest(request, new JsonCallback(new DisposeDataListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    BaseEntity<DeviceWrapper> baseEntity = GsonUtils.fromJson(json, new TypeToken<BaseEntity<DeviceWrapper>>() {
                    }.getType());
                    String ret_code = baseEntity.getCode();
                    if (!TextUtils.isEmpty(ret_code) && ret_code.equals("success")) {
                        DeviceWrapper wrapper = baseEntity.getData();
                        if (wrapper != null) {
                            ArrayList<com.quasavex.assistantphone.usercenter.bean.Device> list = wrapper.getDevices();
                            if (list != null) {
                                addAllDevice(list);
                            } else {
                                LogUtils.e("解析错误：" + json);
                            }
                        } else {
                            LogUtils.e("解析错误：" + json);
                        }
                    } else {
                        LogUtils.e("解析错误：" + json);
                    }
                } catch (JsonSyntaxException e) {
                    LogUtils.e(e.getMessage());
                }
                mLock = true;
            }

            @Override
            public void onFailure(OkHttpException e) {
                mLock = true;
                LogUtils.e(e.getMessage());
            }
        }));
    }

    private void showDevicesList() {
        // Lists only the devices that are not checked, as a transparent popup at the bottom
        // anchored to iv_anchor. Picking a device marks it checked and shows it in the card; the
        // add entry goes through checkTipAndGo.
        DevicesPopup popup = new DevicesPopup(getActivity(), getUnCheckedDevices());
        popup.setPopupGravity(Gravity.BOTTOM);
        popup.setBackgroundColor(Color.TRANSPARENT);
        popup.showPopupWindow(iv_anchor);
        popup.setOnDeviceSelectListener(new DevicesPopup.OnDeviceSelectListener() {
            @Override
            public void onAddDevice() {
                checkTipAndGo();
            }

            @Override
            public void onSelectDevice(com.quasavex.assistantphone.usercenter.bean.Device device) {
                if (device != null) {
                    changeDevicesChecked(device);
                    setDeviceView(device);
                }
            }
        });
    }

    /**
     * Compares with equals: each entry equal to the chosen device becomes checked and all others
     * unchecked. getUnCheckedDevices then leaves the newly shown device out of the next popup.
     */
    private void changeDevicesChecked(com.quasavex.assistantphone.usercenter.bean.Device device) {
        for (int i = 0; i < devices.size(); i++) {
            final boolean b = devices.get(i).equals(device);
            devices.get(i).setChecked(b);
        }
    }

    /**
     * Builds a new list, so the popup cannot reorder devices.
     */
    private List<com.quasavex.assistantphone.usercenter.bean.Device> getUnCheckedDevices() {
        List<com.quasavex.assistantphone.usercenter.bean.Device> result = new ArrayList<>();
        for (int i = 0; i < devices.size(); i++) {
            if (!devices.get(i).isChecked()) {
                result.add(devices.get(i));
            }
        }
        return result;
    }

    /**
     * Rebuilds devices from a fresh server list. The list is reversed, online devices are moved
     * first, the last selected device goes to the front, and that front device is shown. For
     * example, server order [A off, B on, C on] becomes [C, B, A]; with B stored as last it ends
     * as [B, C, A]. An empty list shows the no-device hint.
     */
    private void addAllDevice(ArrayList<com.quasavex.assistantphone.usercenter.bean.Device> list) {
        devices.clear();
        if (list.size() != 0) {
            // 倒序排列
            Collections.reverse(list);
            // 设备列表排序：在线在前不在后
            Collections.sort(list, new Comparator<com.quasavex.assistantphone.usercenter.bean.Device>() {
                // Online before offline, otherwise equal. Collections.sort is stable, so each
                // group keeps the reversed server order.
                @Override
                public int compare(com.quasavex.assistantphone.usercenter.bean.Device o1, com.quasavex.assistantphone.usercenter.bean.Device o2) {
                    if (!o1.online() && o2.online()) {
                        return 1;
                    }
                    if (o1.online() && !o2.online()) {
                        return -1;
                    }
                    return 0;
                }
            });
            devices.addAll(transform(list));
            // Showing the front device also saves its serial number as the new last selection.
            setDeviceView(devices.get(0));
        } else {
            setDeviceView(null);
        }
    }

    /**
     * Moves the device whose serial number matches the stored last selection to the front; with
     * several matches the last one wins. The rest follow in their current order, and the front
     * device is marked checked. It removes from the passed list and expects that list to be
     * non-empty, which addAllDevice ensures.
     */
    private List<com.quasavex.assistantphone.usercenter.bean.Device> transform(ArrayList<com.quasavex.assistantphone.usercenter.bean.Device> list) {
        List<com.quasavex.assistantphone.usercenter.bean.Device> result = new ArrayList<>();
        final String lastSn = SPUtils.getInstance("sp_cache").getString("device", "");
        int j = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equal(lastSn)) {
                j = i;
            }
        }
        if (j != -1) {
            result.add(list.get(j));
            list.remove(j);
        }
        result.addAll(list);
        result.get(0).setChecked(true);
        return result;
    }

    /**
     * Stores item as mDevice and redraws the card. A device enables its action rows according to
     * online(), saves its serial number, and fills the name, status and battery. null disables
     * every action row, hides the card and the switch button, and shows the hint. Every device
     * selection path goes through here.
     */
    private void setDeviceView(com.quasavex.assistantphone.usercenter.bean.Device item) {
        mDevice = item;
        if (item != null) {
            SPUtils.getInstance("sp_cache").put("device", mDevice.getSn());
            if (item.online()) {
                setDeviceMenuView(1);
            } else {
                setDeviceMenuView(0);
            }
            tv_switch_device.setVisibility(View.VISIBLE);
            rl_device.setVisibility(View.VISIBLE);
            hint.setVisibility(View.GONE);
            // The label is the device type, looked up from the application's device list by serial
            // number, then a space and the serial number.
            String dn = DeviceUtils.getDeviceTypeForPersonFragment(item.getSn(), MyApplication.getDeviceList()) + " " + item.getSn();
            tv_device_name.setText(dn);
            tv_line_state.setText(item.getStatus());
            tv_battery.setText(item.getBattery() + "%");
            bv_battery.setProgress(item.getBattery());
            iv_new_device.setImageResource(item.isChecked() ? R.drawable.mine_device_press : R.drawable.mine_device);
            // An offline device keeps its battery text and bar invisible but still takes up their
            // space.
            bv_battery.setVisibility(item.online() ? View.VISIBLE : View.INVISIBLE);
            tv_battery.setVisibility(item.online() ? View.VISIBLE : View.INVISIBLE);
        } else {
            setDeviceMenuView(-1);
            tv_switch_device.setVisibility(View.GONE);
            rl_device.setVisibility(View.GONE);
            hint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * State 1 (online) enables all four action rows with their active icons. State 0 (offline)
     * enables only Wi-Fi setup. Any other value, used when there is no device, disables all four
     * and shows the plain Wi-Fi icon. c0 colours the text of disabled rows and c1 that of enabled
     * ones.
     */
    private void setDeviceMenuView(int state) {
        final int c0 = Color.parseColor("#ffcccccc");
        final int c1 = Color.parseColor("#ff333333");
        if (state == 0) {
            rl_set_wifi.setEnabled(true);
            rl_luping.setEnabled(false);
            rl_send.setEnabled(false);
            rl_remove_device.setEnabled(false);
            iv_set_wifi.setImageResource(R.drawable.mine_wifi1);
            iv_picture.setImageResource(R.drawable.mine_luping);
            iv_send_url.setImageResource(R.drawable.mine_send);
            iv_remove_device.setImageResource(R.drawable.mine_remove_device);

            tv_set_wifi.setTextColor(c1);
            tv_picture.setTextColor(c0);
            tv_send_url.setTextColor(c0);
            tv_remove_device.setTextColor(c0);
        } else if (state == 1) {
            rl_set_wifi.setEnabled(true);
            rl_luping.setEnabled(true);
            rl_send.setEnabled(true);
            rl_remove_device.setEnabled(true);
            iv_set_wifi.setImageResource(R.drawable.mine_wifi1);
            iv_picture.setImageResource(R.drawable.mine_luping1);
            iv_send_url.setImageResource(R.drawable.mine_send1);
            iv_remove_device.setImageResource(R.drawable.mine_remove_device1);

            tv_set_wifi.setTextColor(c1);
            tv_picture.setTextColor(c1);
            tv_send_url.setTextColor(c1);
            tv_remove_device.setTextColor(c1);
        } else {
            rl_set_wifi.setEnabled(false);
            rl_luping.setEnabled(false);
            rl_send.setEnabled(false);
            rl_remove_device.setEnabled(false);
            iv_set_wifi.setImageResource(R.drawable.mine_wifi);
            iv_picture.setImageResource(R.drawable.mine_luping);
            iv_send_url.setImageResource(R.drawable.mine_send);
            iv_remove_device.setImageResource(R.drawable.mine_remove_device);

            tv_set_wifi.setTextColor(c0);
            tv_picture.setTextColor(c0);
            tv_send_url.setTextColor(c0);
            tv_remove_device.setTextColor(c0);
        }
    }

    private void checkTipAndGo() {
        // The first_tip flag is only read here and never cleared. While it reads true the tip
        // dialog shows instead of the connect page.
        boolean first = SPUtils.getInstance("sp_cache").getBoolean("first_tip", true);
        if (first) {
            new FirstTipDialog()
                    .setSize(280, 164)
                    .setCanceledOnTouchOutside(false)
                    .show(getActivity());
        } else {
            RouterCenter.skipConnectDevice(getContext());
        }
    }

    /**
     * When logged in, the avatar and nickname are updated only when non-empty; otherwise the
     * previous values stay. When logged out, the login prompt replaces the name and the avatar
     * image is cleared.
     */
    private void refreshUserState() {
        boolean b = UserManager.getInstance().isUserLogin();
        if (b) {
            final String avatar = UserManager.getInstance().getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                ImageLoad.loadRoundImage(mContext, UserManager.getInstance().getAvatar(), iv_user_avatar);
            }
            final String name = UserManager.getInstance().getNickname();
            if (!TextUtils.isEmpty(name)) {
                tv_user_name.setText(name);
            }
        } else {
            tv_user_name.setText(R.string.click_login);
            ImageLoad.clear(mContext, iv_user_avatar);
        }
    }

    private void go2Login() {
        final Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
        // The login screen slides up from the bottom, and the current page stays in place.
        getActivity().overridePendingTransition(R.anim.page_push_bottom_in, 0);
    }

    private void openCallPhonePage(String phone) {
        // ACTION_DIAL only fills in the number in the dialer, so no call permission is needed.
        // NEW_TASK runs the dialer in its own task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void go2UserInfoActivity() {
        final Intent intent = new Intent(mContext, UserInfoActivity.class);
        startActivity(intent);
    }

    /**
     * Window and timestamp buffer for the hidden server switch. mHits is static, so taps count
     * across instances of this fragment.
     */
    private static final long DURATION = 2000;
    private static long[] mHits;

    /**
     * Shifts the eight stored uptimes left and appends the current one, so the first slot holds
     * the tap from seven taps ago. It fires when that tap is at most 2000 ms old: taps at 0, 200
     * and so on up to 1400 ms give 1400 - 0 = 1400, which fires. Until eight taps exist the first
     * slot is 0, so the difference is the whole uptime and it will not fire.
     */
    public void changeWebSetting() {
        if (mHits == null) {
            mHits = new long[8];
        }
        // 数组整体左移一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        // 获得当前系统已经启动的时间
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // 判断2秒内是否连续点击8次
        if (SystemClock.uptimeMillis() - mHits[0] <= DURATION) {
            // Clearing the buffer makes the count start over, so a ninth quick tap does not flip
            // the flag back.
            mHits = null;
            // 切换测试服/正式服
            boolean isDebug = SPUtils.getInstance("sp_cache").getBoolean("is_debug", false);
            // Flips is_debug and asks for a restart with a toast. The stored login is cleared in
            // both directions.
            if (!isDebug) {
                SPUtils.getInstance("sp_cache").put("is_debug", true);
                ToastUtil.showSafe2(mContext, "切换为测试服，请重启");
            } else {
                SPUtils.getInstance("sp_cache").put("is_debug", false);
                ToastUtil.showSafe2(mContext, "切换为正式服，请重启");
            }
            //清空登录信息
            UserManager.getInstance().clear();
        }
    }

    /**
     * Closes the update dialog only if it exists and is showing, so extra calls do nothing.
     */
    public void cancelProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A score shop event carrying a before-login address runs the same server lookup with that
     * address as the target.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestAvoidLoginFromScoreShop(ScoreShopBeforeLoginUrlBean bean) {
        requestShowDuiba(bean.getBeforeLoginUrl());
    }

    /**
     * A login event with status 1 hides the message badge; other statuses leave it as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (event.getStatus() == 1) {
            rl_my_message.setShowNumberDot(false);
        }
    }
}

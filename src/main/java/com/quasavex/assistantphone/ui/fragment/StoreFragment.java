/*
 * Runs the app-store home screen: it fills a list of store rows from one home request, lets the
 * user pick a device type, and opens ranking, category, search, purchased and "more" screens.
 * initViews builds the list with a header and footer, then copies devices from MyApplication,
 * polling once a second while none are there. It then either opens the device dialog when no type
 * is saved under "deviceType" in "sp_cache", or shows the saved type's label. requestData is the
 * single loader: swipe-to-refresh, reload, device choice and login events all call it, and
 * isRefresh plus the swipe spinner track an open request.
 */
package com.quasavex.assistantphone.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.account.LoginActivity;
import com.quasavex.assistantphone.base.MyApplication;
import com.quasavex.assistantphone.base.RouterCenter;
import com.quasavex.assistantphone.base.bean.Device;
import com.quasavex.assistantphone.bean.LoginEvent;
import com.quasavex.assistantphone.store.activity.BundlesListActivity;
import com.quasavex.assistantphone.store.activity.CategoryActivity;
import com.quasavex.assistantphone.store.activity.RankingActivity;
import com.quasavex.assistantphone.store.activity.StoreListActivity;
import com.quasavex.assistantphone.store.adapter.StoreAdapter;
import com.quasavex.assistantphone.store.bean.BaseJson;
import com.quasavex.assistantphone.store.bean.StoreBean;
import com.quasavex.assistantphone.store.bean.StoreItemBean;
import com.quasavex.assistantphone.store.util.CommonUtils;
import com.quasavex.assistantphone.store.util.UrlUtils;
import com.quasavex.assistantphone.store.widget.SelectDeviceDialog;
import com.quasavex.assistantphone.ui.ShopSearchActivity;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.StatisticUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreFragment extends BaseFragment {
    @BindView(R.id.iv_device_type)
    ImageView iv_device_type;
    @BindView(R.id.tv_device_type)
    TextView tv_device_type;
    @BindView(R.id.search)
    ImageView search;

    @BindView(R.id.srl_container)
    SwipeRefreshLayout srl_container;
    @BindView(R.id.rv_container)
    RecyclerView rv_container;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rl_empty_view;

    /**
     * Backs the adapter: requestData clears and refills this same list instance rather than
     * creating a new one.
     */
    private List<StoreBean> storeBeanList;
    private ImageView iv_boutique_ranking, iv_all_categories;
    private RelativeLayout rl_look_all_categories;
    private StoreAdapter mStoreAdapter;
    /**
     * True from the moment requestData starts until its callback ends; only the swipe listener
     * checks it, so reload, device choice and login events can still start a second request.
     */
    private boolean isRefresh = false;

    /**
     * Local copy of the devices from MyApplication; empty until initDeviceList finds some, and
     * both the first-entry check and the device-type click skip the dialog while it is empty.
     */
    private List<Device> deviceList = new ArrayList<>();
    /**
     * Counts delayed retries of initDeviceList; nothing resets it, so the retry budget spans this
     * fragment instance's whole life, across re-created views.
     */
    private int getDeviceListCount = 0;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_store;
    }

    @Override
    protected void initViews() {
        // onDestroyView nulls handler, so a view re-created on the same fragment instance needs a
        // new one before initDeviceList can post to it.
        if (handler == null) {
            handler = new Handler();
        }
        // Runs before the first-entry check below, which sees only what this synchronous call
        // copied; devices found later by the polling do not open the dialog.
        initDeviceList();

        mRootView.setOnApplyWindowInsetsListener(null);
        MyClickListener myClickListener = new MyClickListener();

        rv_container.setLayoutManager(new LinearLayoutManager(getContext()));
        storeBeanList = new ArrayList<>();
        mStoreAdapter = new StoreAdapter(storeBeanList);
        mStoreAdapter.setOnMoreListener(new StoreAdapter.OnMoreListener() {
            @Override
            public void go2More(String title, ArrayList<StoreItemBean> list) {
                moreClick(title,list);
            }

            @Override
            public void go2BundlesMore(String featuredId, String title) {
                moreBundlesClick(featuredId,title);
            }
        });

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_store, null);
        iv_boutique_ranking = headerView.findViewById(R.id.iv_boutique_ranking);
        iv_all_categories = headerView.findViewById(R.id.iv_all_categories);
        iv_boutique_ranking.setOnClickListener(myClickListener);
        iv_all_categories.setOnClickListener(myClickListener);
        search.setOnClickListener(myClickListener);
        mStoreAdapter.addHeaderView(headerView);

        //设置底部More
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.footer_store, null);
        rl_look_all_categories = footerView.findViewById(R.id.rl_look_all_categories);
        rl_look_all_categories.setOnClickListener(myClickListener);
        mStoreAdapter.addFooterView(footerView);

        mStoreAdapter.bindToRecyclerView(rv_container);

        // -1 means no device type has been saved yet; a saved value is the position the user
        // picked in SelectDeviceDialog.
        int deviceType = SPUtils.getInstance("sp_cache").getInt("deviceType", -1);
        if (deviceType == -1) {
            //首次进来
            if (deviceList != null && deviceList.size() > 0) {
                showSelectDeviceDialog(-1);
            }
        } else {
            //当前选中的设备类型
            tv_device_type.setText(CommonUtils.getDeviceType());
        }

        // Connectivity is checked once here; afterwards the empty view is hidden again only
        // through the reload button.
        rl_empty_view.setVisibility(NetworkUtils.isConnected() ? View.GONE : View.VISIBLE);
        srl_container.setColorSchemeResources(R.color.main_color);
        srl_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Skips a swipe while a request is open; the spinner then stays until that open
                // request's callback clears it.
                if (!isRefresh) {
                    requestData();
                }
            }
        });

        // The first load runs with the spinner shown even when the empty view reports no
        // connection.
        setRefreshing(true);
        requestData();
    }

    Handler handler = new Handler();
    /**
     * Each run spends one retry: with getDeviceListCount at 0, 1 and 2 it increments and calls
     * initDeviceList again, which reposts while still empty; at 3 it removes itself, so a device
     * list that never arrives gets four attempts a second apart.
     */
    Runnable getDeviceListRunnable = new Runnable() {
        @Override
        public void run() {
            if (getDeviceListCount <= 2) {
                getDeviceListCount++;
                initDeviceList();
            } else {
                clearGetDeviceListRunnable();
            }
        }
    };

    private void initDeviceList() {
        List<Device> devices = MyApplication.getDeviceList();
        if (devices != null && devices.size() > 0) {
            // Replaces rather than appends, so a repeated call does not add the devices again; only
            // the first success stops the polling.
            this.deviceList.clear();
            this.deviceList.addAll(devices);
            clearGetDeviceListRunnable();
        }else {
            // Each empty result schedules one retry a second later; getDeviceListRunnable decides
            // whether another may follow.
            handler.postDelayed(getDeviceListRunnable, 1000);
        }
    }

    private void clearGetDeviceListRunnable() {
        handler.removeCallbacks(getDeviceListRunnable);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatisticUtils.onViewCreated(mContext, "StoreFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the callback must come before handler is nulled below; in the other order
        // clearGetDeviceListRunnable would throw on a null handler.
        clearGetDeviceListRunnable();
        StatisticUtils.onDestroyView(mContext, "StoreFragment");
        handler = null;
    }

    /**
     * tv_reload and tv_purchased are bound here rather than through MyClickListener; both device
     * views open the dialog preselected on the saved type.
     */
    @OnClick({R.id.iv_device_type, R.id.tv_device_type, R.id.tv_reload, R.id.tv_purchased})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_device_type:
            case R.id.tv_device_type:
                // Passing the saved value, possibly -1, lets an outside tap cancel the dialog only
                // once a type exists.
                int deviceType = SPUtils.getInstance("sp_cache").getInt("deviceType", -1);
                if (deviceList != null && deviceList.size() > 0) {
                    showSelectDeviceDialog(deviceType);
                }
                break;
            case R.id.tv_purchased:
                if (!UserManager.getInstance().isUserLogin()) {
                    go2Login();
                } else {
                    go2DownloadApp();
                }
                break;
            case R.id.tv_reload:
                // Offline, the tap does nothing and the empty view stays.
                if (NetworkUtils.isConnected()) {
                    rl_empty_view.setVisibility(View.GONE);
                    setRefreshing(true);
                    requestData();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // Only statuses 0 and 1 reload the store; any other LoginEvent status is ignored.
        if (loginEvent.getStatus() == 1 || loginEvent.getStatus() == 0) {
            LogUtils.d("登陆状态改变");
            setRefreshing(true);
            requestData();
        }
    }

    private void go2DownloadApp() {
        RouterCenter.skipStoreList(getContext(), "已购");
    }

    private void go2Login() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
        // Slides the login screen in from the bottom; the 0 gives the current screen no exit
        // animation.
        getActivity().overridePendingTransition(R.anim.page_push_bottom_in, 0);
    }

    /**
     * deviceType -1 marks the first entry: the dialog starts at position 0 and cannot be closed by
     * tapping outside it.
     */
    private void showSelectDeviceDialog(int deviceType) {
        rotateUp(iv_device_type);
        SelectDeviceDialog mSelectDeviceDialog = (SelectDeviceDialog) new SelectDeviceDialog().setSize(270, 0);
        mSelectDeviceDialog.setCurrPosition(deviceType == -1 ? 0 : deviceType);
        mSelectDeviceDialog.setDeviceListJson(deviceList);
        mSelectDeviceDialog.setCanceledOnTouchOutside(deviceType != -1);
        mSelectDeviceDialog.setOnDialogClickListener(new SelectDeviceDialog.OnDialogClickListener() {
            @Override
            public void onResume() {
            }

            @Override
            public void onSelect(int position) {
                // The chosen position is stored under the same key initViews and onViewClicked
                // read, then the label and the store data are refreshed.
                SPUtils.getInstance("sp_cache").put("deviceType", position);
                tv_device_type.setText(CommonUtils.getDeviceType());
                setRefreshing(true);
                requestData();
            }

            @Override
            public void onDismiss() {
                rotateDown(iv_device_type);
            }
        });
        mSelectDeviceDialog.show(getActivity());

    }

    private void rotateUp(ImageView imageView) {
        // Animates to an absolute angle rather than by an offset, so repeated opens and closes
        // keep the arrow between 0 and -180 degrees.
        ObjectAnimator deviceNamePop = ObjectAnimator.ofFloat(imageView, "rotation", -180f);
        deviceNamePop.setDuration(300);
        deviceNamePop.start();
    }

    private void rotateDown(ImageView imageView) {
        ObjectAnimator deviceNamePop = ObjectAnimator.ofFloat(imageView, "rotation", 0f);
        deviceNamePop.setDuration(300);
        deviceNamePop.start();
    }

    private void requestData() {
        // Set before sending so a swipe during the request is ignored; every callback path below
        // clears it along with the spinner.
        isRefresh = true;
        Request request = UrlUtils.getStoreHomeRequest();
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void onSucceed(String s) {
                Log.e("storeData==",s);
                try {
                    BaseJson<List<StoreBean>> baseBean = GsonUtils.fromJson(s, new TypeToken<BaseJson<List<StoreBean>>>() {
                    }.getType());
                    // An unsuccessful reply, or a successful one with null or empty data, leaves
                    // the current rows on screen; a null parse result throws here and is handled
                    // by the catch.
                    if (baseBean.isSuccess()) {
                        List<StoreBean> storeBean = baseBean.getData();
                        if (storeBean != null && storeBean.size() > 0) {
                            // Replaces rather than appends, so each reload shows only the latest
                            // rows.
                            storeBeanList.clear();
                            storeBeanList.addAll(storeBean);
                            mStoreAdapter.setNewData(storeBeanList);
                        }
                    }
                    isRefresh = false;
                    setRefreshing(false);
                } catch (Exception e) {
                    LogUtils.d("store解析出错");
                    isRefresh = false;
                    setRefreshing(false);
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                LogUtils.e(e.getMessage());
                isRefresh =false;
                setRefreshing(false);
            }

            @Override
            public void isShowDialog(boolean b) {
            }
        });
    }

    /**
     * Null-checked so the network callbacks and the login event can call it whenever srl_container
     * is null.
     */
    private void setRefreshing(boolean refreshing){
        if(srl_container != null){
            srl_container.setRefreshing(refreshing);
        }
    }

    /**
     * Opens a store route of the older home rows: "router://store/detail" is an app's page,
     * "router://store/top" the ranking (request_type 1 or 4) or a category's list (5).
     */
    public static void navigate(String route, Bundle args) {
        // The detail route passes request_params read as an int and sent on as text.
        if ("router://store/detail".equals(route)) {
            RouterCenter.skipStoreDetail(Utils.getApp(), String.valueOf(args.getInt("request_params")));
        } else if (args.getInt("request_type") == 5) {
            ActivityUtils.startActivity(new Intent(Utils.getApp(), StoreListActivity.class)
                    .putExtra("title", args.getString("request_params"))
                    .putExtra("tagId", Integer.parseInt(args.getString("request_params_other")))
                    .putExtra("type", Integer.parseInt(args.getString("request_params_category_type"))));
        } else {
            // Every other route or type, not just 1 and 4, lands on the ranking screen.
            ActivityUtils.startActivity(new Intent(Utils.getApp(), RankingActivity.class));
        }
    }

    private void moreClick(String title, ArrayList<StoreItemBean> list) {
        Intent intent = new Intent(mContext, StoreListActivity.class);
        intent.putExtra("title", title);
        // An ArrayList goes in through the Serializable overload of putExtra, so each
        // StoreItemBean must serialize as well.
        intent.putExtra("list", list);
        startActivity(intent);
    }

    private void moreBundlesClick(String featuredId, String title) {
        Intent intent = new Intent(mContext, BundlesListActivity.class);
        // BundlesListActivity gets the featured id under "id" and the title, not an item list as
        // in moreClick.
        intent.putExtra("id", featuredId);
        intent.putExtra("title", title);
        startActivity(intent);
    }


    /**
     * One listener shared by the two header images, the footer row and the search icon; it picks
     * the screen by view id, and the all-categories image and footer row both open
     * CategoryActivity.
     */
    class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_boutique_ranking) {
                Intent intent = new Intent(mContext, RankingActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.iv_all_categories || v.getId() == R.id.rl_look_all_categories) {
                Intent intent = new Intent(mContext, CategoryActivity.class);
                startActivity(intent);
            }else if (v.getId() == R.id.search){
                Intent intent = new Intent(mContext, ShopSearchActivity.class);
                startActivity(intent);
            }
        }
    }
}

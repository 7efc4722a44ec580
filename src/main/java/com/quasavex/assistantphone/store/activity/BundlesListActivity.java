package com.quasavex.assistantphone.store.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.store.R;
import com.quasavex.assistantphone.store.adapter.BundlesListAdapter;
import com.quasavex.assistantphone.store.bean.BaseJson;
import com.quasavex.assistantphone.store.bean.BundlesListDataBean;
import com.quasavex.assistantphone.store.util.UrlUtils;
import com.quasavex.assistantphone.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The bundles of one featured store section (extras "id" and "title").
 */
public class BundlesListActivity extends BaseActivity {
    private BundlesListAdapter mAdapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_category;
    }

    @Override
    protected void initViews() {
        setTitle(getIntent().getStringExtra("title"));
        RecyclerView rv_container = findViewById(R.id.rv_container);
        rv_container.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BundlesListAdapter(new ArrayList<BundlesListDataBean>());
        mAdapter.bindToRecyclerView(rv_container);
        FokHttpClient.sendRequest(UrlUtils.getBundlesListRequest(getIntent().getStringExtra("id")), new NetCallBack() {
            @Override
            public void isShowDialog(boolean b) {
            }

            @Override
            public void onSucceed(String msg) {
                BaseJson<List<BundlesListDataBean>> baseJson = GsonUtils.fromJson(msg, new TypeToken<BaseJson<List<BundlesListDataBean>>>() {}.getType());
                if (baseJson.isSuccess() && baseJson.getData() != null) {
                    mAdapter.setNewData(baseJson.getData());
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                LogUtils.e(e.getMessage());
            }
        });
    }
}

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
import com.quasavex.assistantphone.store.adapter.CategoryAdapter;
import com.quasavex.assistantphone.store.bean.BaseJson;
import com.quasavex.assistantphone.store.bean.CategoryBean;
import com.quasavex.assistantphone.store.util.UrlUtils;
import com.quasavex.assistantphone.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * All store categories, each with its tags; a tag opens the store list of that category and tag.
 */
public class CategoryActivity extends BaseActivity {
    private CategoryAdapter mAdapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_category;
    }

    @Override
    protected void initViews() {
        RecyclerView rv_container = findViewById(R.id.rv_container);
        rv_container.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CategoryAdapter(new ArrayList<CategoryBean>());
        mAdapter.bindToRecyclerView(rv_container);
        FokHttpClient.sendRequest(UrlUtils.getCategoryRequest(), new NetCallBack() {
            @Override
            public void isShowDialog(boolean b) {
            }

            @Override
            public void onSucceed(String msg) {
                BaseJson<List<CategoryBean>> baseJson = GsonUtils.fromJson(msg, new TypeToken<BaseJson<List<CategoryBean>>>() {}.getType());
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

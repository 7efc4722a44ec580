/*
 * Runs a shop search when the keyboard's search action is pressed and shows every result from one
 * reply in a single list, without paging. The editor listener checks connectivity, shows the
 * spinner and passes the typed text to requestDataByKeyWords. Each element of the reply's contents
 * is itself a JSON string, decoded one at a time into a result bean. The list shared with the
 * adapter is then replaced, or cleared with the no-content hint shown when the reply holds nothing
 * usable.
 */
package com.quasavex.assistantphone.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.adapter.ShopSearchItemListAdapter;
import com.quasavex.assistantphone.bean.BaseEntity;
import com.quasavex.assistantphone.bean.ShopSearchRealBean;
import com.quasavex.assistantphone.bean.ShopSearchResultBean;
import com.quasavex.assistantphone.bean.ShopSearchResultListInner;
import com.quasavex.assistantphone.store.util.UrlUtils;
import com.quasavex.assistant.ui.widget.EditTextClear;
import com.quasavex.assistantphone.widget.SearchView;
import com.prilevik.bugreport.BugUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ShopSearchActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.search_view)
    SearchView searchView;

    @BindView(R.id.rv_container)
    RecyclerView recyclerView;
    @BindView(R.id.srl_container)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_content_hint)
    TextView no_content_hint;


    private EditTextClear editTextClear;
    private ShopSearchItemListAdapter shopSearchItemListAdapter;
    /**
     * Shared with the adapter; onSucceed and showNoContentHint change it in place.
     */
    private List<ShopSearchResultBean> list;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_shop_search;
    }

    @Override
    protected void initViews() {
        searchView.setEditTextAutoFoucs();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        list = new ArrayList<>();
        shopSearchItemListAdapter = new ShopSearchItemListAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        shopSearchItemListAdapter.bindToRecyclerView(recyclerView);
        // Pull-to-refresh is turned off; the layout is only used to show a spinner while a search
        // started from the keyboard is running.
        refreshLayout.setEnabled(false);

        refreshLayout.setColorSchemeResources(R.color.main_color);

        //设置搜索监听
        editTextClear = searchView.getEditTextInstance();
        editTextClear.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a request; other editor actions fall through to
                // the return below.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort(getString(R.string.net_work_error));
                    } else {
                        //设置刷新控件为正在刷新
                        refreshLayout.setRefreshing(true);
                        Editable editable = editTextClear.getText();
                        // A null Editable becomes an empty string, so the request always gets a
                        // non-null keyword.
                        requestDataByKeyWords(editable == null ? "" : editable.toString());
                    }
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // for it still runs.
                return false;
            }
        });
    }

    @Override
    protected void initFindViewById() {
    }

    @Override
    protected boolean statusBarTextColorIsBlack() {
        return false;
    }

    private void requestDataByKeyWords(String keyWords) {
        // The same fixed arguments go with every search and no follow-up request is made, so the
        // list holds only what this one reply returns.
        Request request = UrlUtils.getSearchByKeyWordsRequest(keyWords, 1, 1000);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void onSucceed(String json) {
                LogUtils.i(json);
                BaseEntity<ShopSearchRealBean> baseBean = GsonUtils.fromJson(json, new TypeToken<BaseEntity<ShopSearchRealBean>>() {
                }.getType());
                if (baseBean.getCode().equals("success")) {
                    ShopSearchRealBean bean = baseBean.getData();
                    if (bean != null) {
                        List<String> myList = bean.getContents();
                        if(myList!=null&&myList.size()>0){
                            ArrayList<ShopSearchResultBean>result=new ArrayList<>();
                            for(int i=0;i<myList.size();i++){
                                String contentJsonString=myList.get(i);
                                // Each content string is parsed as its own JSON document, and
                                // results keep the order of the contents list.
                                ShopSearchResultListInner shopSearchResultListInner=GsonUtils.fromJson(contentJsonString,new TypeToken<ShopSearchResultListInner>() {
                                }.getType());
                                result.add(shopSearchResultListInner.getShopSearchResultBean());
                            }
                            // The old results are replaced only after every entry has been
                            // decoded, so they stay on screen until the new set is built.
                            list.clear();
                            list.addAll(result);
                            // setNewData receives the same list object that was just refilled.
                            shopSearchItemListAdapter.setNewData(list);
                            no_content_hint.setVisibility(View.GONE);
                        }else {
                            // Empty or missing contents clears the list and shows the hint, as
                            // does a null data object or a non-success code.
                            shopSearchItemListAdapter.loadMoreFail();
                            showNoContentHint();
                        }
                    }else {
                        showNoContentHint();
                    }

                } else {
                     showNoContentHint();
                }
                // Stops the spinner after each success branch; onFailed does the same for
                // failures.
                refreshLayout.setRefreshing(false);
            }
            @Override
            public void onFailed(OkHttpException Excep) {
                LogUtils.e(Excep.getMessage());
                refreshLayout.setRefreshing(false);
                showNoContentHint();
            }

            @Override
            public void isShowDialog(boolean isShow) {
            }
        });

    }

    /**
     * Clears the old results before showing the hint so it never appears above rows from an
     * earlier search.
     */
    private void showNoContentHint(){
        list.clear();
        shopSearchItemListAdapter.notifyDataSetChanged();
        no_content_hint.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BugUtils.onResume();
    }
}

/*
 * Drives a forum-post search screen. Typing loads the saved search history into a three-column
 * grid. Pressing the keyboard search key or tapping a history entry saves the keyword first, and
 * only a successful save starts a ten-per-page result query. The shared fields mPage, list_normal,
 * list_history and newForumAuth carry state between these asynchronous callbacks. initSearchStatus
 * switches among the empty, history, results and no-results layouts.
 */
package com.quasavex.assistantphone.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.adapter.SearchPostHistoryListAdapter;
import com.quasavex.assistantphone.adapter.SearchPostNormalListAdapter;
import com.quasavex.assistantphone.bean.ForumBaseBean;
import com.quasavex.assistantphone.usercenter.bean.NewForumAuth;
import com.quasavex.assistantphone.bean.SearchHistoryBeanList;
import com.quasavex.assistantphone.bean.SearchPostNormalBean;
import com.quasavex.assistantphone.bean.SearchRecordSaveBean;
import com.quasavex.assistantphone.ui.BaseActivity;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.UrlUtils;
import com.quasavex.assistant.ui.widget.EditTextClear;
import com.quasavex.assistantphone.widget.SearchView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

public class SearchActivity extends BaseActivity {

    /**
     * Not bound by annotation: initViews takes it from searchView, so it stays null until then.
     */
    EditTextClear et_sv_search;
    @BindView(R.id.iv_back_search_post)
    ImageView iv_back_search_post;
    @BindView(R.id.tv_search_post_cancel)
    TextView tv_search_post_cancel;
    @BindView(R.id.rc_search_post)
    RecyclerView rc_search_post;
    SearchPostHistoryListAdapter searchPostHistoryListAdapter;
    SearchPostNormalListAdapter searchPostNormalListAdapter;
    @BindView(R.id.rc_search_post_normal)
    RecyclerView rc_search_post_normal;
    @BindView(R.id.rl_search_result)
    RelativeLayout rl_search_result;
    @BindView(R.id.sv_search)
    SearchView searchView;
    @BindView(R.id.tv_search_history)
    TextView tv_search_history;
    @BindView(R.id.iv_delete_search_post)
    ImageView iv_delete_search_post;
    @BindView(R.id.iv_empty_search)
    ImageView iv_empty_search;
    /**
     * Never assigned in the shown code; the total page count shown to the user comes straight from
     * the server response.
     */
    private int mTotalPage;//总页码
    @BindView(R.id.tv_title_empty_search)
    TextView tv_title_empty_search;
    @BindView(R.id.ll_indicate_pages_button_search_history)
    LinearLayout ll_indicate_pages_button_search_history;
    @BindView(R.id.tv_current_page_search_history)
    TextView tv_current_page_search_history;
    @BindView(R.id.tv_total_pages_search_history)
    TextView tv_total_pages_search_history;
    /**
     * Next result page to request. Each fresh search resets it to 1, and each successful result
     * response increments it, so load-more asks for the following page.
     */
    private int mPage = 1;
    /**
     * Page the result list is scrolled to, derived from the first visible item in the scroll
     * listener.
     */
    private int mCurrentPage = 1;
    /**
     * Backing list of the result adapter. It is cleared only when page 1 arrives and is appended
     * to for later pages.
     */
    private List<SearchPostNormalBean.ListBean> list_normal = new ArrayList<>();
    private List<SearchHistoryBeanList.SearchHistoryBean> list_history = new ArrayList<>();
    /**
     * Re-parsed from UserManager on every requestForumAuthorization call; null means no usable
     * authorization, and save, search and delete are then skipped.
     */
    NewForumAuth newForumAuth = null;
    /**
     * One instance is reused for every save; only its search record is overwritten before each
     * request.
     */
    SearchRecordSaveBean searchRecordSaveBean = new SearchRecordSaveBean();
    /**
     * Set from typed text and again from the keyword that produced results; only written in the
     * shown code.
     */
    private String searchKey = null;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_layout_search;
    }

    @Override
    protected void initViews() {
        // Passing true takes the light-status-bar branch on Android M and above.
        setStatusBarImmersive(true);
        searchView.setEditTextAutoFoucs();
        et_sv_search = searchView.getEditTextInstance();
        // Keeps the clear icon hidden for good; the cancel text button clears the field instead.
        et_sv_search.setForeverInvisibleClearDrawable(true);
        // Caps input at 100 characters, including pasted text, which is trimmed rather than
        // rejected.
        et_sv_search.setFilters(new InputFilter[]{new MaxTextLengthFilter(100)});
        // Loads the history once at startup with an empty keyword, before the user has typed
        // anything.
        requestForumAuthorization("");
        iv_back_search_post = findViewById(R.id.iv_back_search_post);
        iv_back_search_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRecycleView();
        // Starts on the empty image; a successful history response later switches to status 1.
        initSearchStatus(0);
        et_sv_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-blank text refreshes the authorization and history list. Whitespace-only
                // text shows a hint. Fully empty text, such as after cancel, does nothing.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    requestForumAuthorization(s.toString());
                    searchKey = s.toString();
                    LogUtils.e("et_sv_search searchKey:" + searchKey);
                } else if (TextUtils.isEmpty(s.toString().trim()) && s.toString().length() > 0) {
                    ToastUtils.showShort("请输入正确关键词");
                }
            }
        });

        //取消
        tv_search_post_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text hits neither branch of afterTextChanged, so clearing neither reloads
                // history nor shows a toast.
                et_sv_search.setText("");
            }
        });
        //删除搜索历史记录
        iv_delete_search_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newForumAuth != null) {
                    // Sends the fixed id "0"; on success the local history list is emptied and the
                    // screen returns to status 0.
                    delSearchHistory(newForumAuth.getAuthorization(), "0");
                }
            }
        });
        //键盘搜索键：保存搜索记录后执行搜索
        et_sv_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LogUtils.e("edit  actionId:" + "  " + actionId);
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Resets paging before the save, because the save callback searches with the
                    // current mPage.
                    mPage = 1;
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort(getString(R.string.net_work_error));
                    } else {
                        LogUtils.e("save actionId: " + actionId);
                        Editable editable = et_sv_search.getText();
                        if (newForumAuth != null) {
                            // A null Editable saves an empty record instead of failing.
                            searchRecordSaveBean.setSearchRecord(getKeyWord(editable == null ? false : true, editable));
                            requestSaveHistoryKeyWord(searchRecordSaveBean, newForumAuth.getAuthorization());
                        } else {
                            ToastUtils.showShort("Authorization似乎出现了问题");
                        }
                    }
                    KeyboardUtils.hideSoftInput(SearchActivity.this);
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs after this listener.
                return false;
            }
        });
        ll_indicate_pages_button_search_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps back to the first result and resets the page label; it does not change
                // mPage, so load-more continues from the last fetched page.
                rc_search_post_normal.scrollToPosition(0);
                tv_current_page_search_history.setText("1");
            }
        });
    }

    @Override
    protected void setStatusBarImmersive(boolean isBlack) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isBlack) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void requestForumAuthorization(String keyword) {
        // The stored authorization is a JSON string; parsing it yields null when nothing usable is
        // stored.
        String tempGson = UserManager.getInstance().getAuthorization();
        newForumAuth = GsonUtils.fromJson(tempGson, NewForumAuth.class);
        if (newForumAuth != null) {
            Log.e("size====", "" + mPage);
            // The keyword is passed along, but the history request is built from the authorization
            // alone.
            requestSearchHistory(keyword, newForumAuth.getAuthorization());
        } else {
            // Called only when the authorization is missing. initViews creates the history adapter
            // later, in initRecycleView, so on the first call here it may not exist yet.
            if (searchPostHistoryListAdapter != null) {
                searchPostHistoryListAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Formats the current time as year-month-day hour:minute:second in the device's default locale
     * and time zone; a new formatter is created on every call.
     */
    String getTimeFormat() {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = new Date(time);
        String t1 = format.format(d1);
        return t1;
    }

    /**
     * 保存搜索关键字，成功后查询搜索结果
     */
    private void requestSaveHistoryKeyWord(SearchRecordSaveBean saveBean, final String authorization) {
        // The saved keyword comes from saveBean, which callers fill just before calling.
        Request request = UrlUtils.postSearchRecordRequest(saveBean, authorization);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShowDialog) {

            }

            @Override
            public void onSucceed(String response) {
                ForumBaseBean<String> baseBean = GsonUtils.fromJson(response, new TypeToken<ForumBaseBean<String>>() {
                }.getType());
                if (baseBean.isSuccess()) {
                    // The search uses the field's current text instead of the saved record; a null
                    // field or empty text searches with "". It requests page mPage with size "10"
                    // and type "h5".
                    requestSearchPostNormalList(et_sv_search != null && et_sv_search.getText() != null && !TextUtils.isEmpty(et_sv_search.getText().toString()) ?
                                    et_sv_search.getText().toString() : "", String.valueOf(mPage),
                            "10", "h5", authorization);
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                // A failed save also skips the search, so the user sees only the toast.
                ToastUtils.showShort(getString(R.string.net_work_error));
            }
        });
    }

    /**
     * The first parameter is not used in the request; only the authorization decides what is
     * returned.
     */
    private void requestSearchHistory(String toString, final String authorization) {
        //查询搜索历史接口
        Request request = UrlUtils.getSearchRecordRequest(authorization);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShowDialog) {

            }

            @Override
            public void onSucceed(String response) {
                Log.e("查询搜索历史接口==", response);
                ForumBaseBean<List<SearchHistoryBeanList.SearchHistoryBean>> baseBean = GsonUtils.fromJson(response, new TypeToken<ForumBaseBean<List<SearchHistoryBeanList.SearchHistoryBean>>>() {
                }.getType());
                if (baseBean.isSuccess()) {
                    List<SearchHistoryBeanList.SearchHistoryBean> list = baseBean.getData();
                    // Only a non-empty list replaces the history and switches to status 1; an
                    // empty list leaves the current layout as it is.
                    if (list.size() > 0) {
                        List<SearchHistoryBeanList.SearchHistoryBean> temp;
                        temp = list;
                        list_history.clear();
                        list_history.addAll(temp);
                        searchPostHistoryListAdapter.setNewData(list_history);
                        initSearchStatus(1);
                    } else {
                        searchPostHistoryListAdapter.loadMoreFail();
                    }
                } else {
                    searchPostHistoryListAdapter.loadMoreFail();
                }
                // Runs after every successful response, so the history grid never offers more
                // pages.
                searchPostHistoryListAdapter.loadMoreEnd(true);
            }

            @Override
            public void onFailed(OkHttpException e) {

            }
        });
    }

    /**
     * 状态控制
     *
     * @param status 0 初始状态   1 搜索历史帖子    2 搜索展示结果    3 搜索无结果
     */
    private void initSearchStatus(int status) {
        switch (status) {
            case 0:
                iv_empty_search.setVisibility(View.VISIBLE);
                tv_title_empty_search.setVisibility(View.GONE);
                rc_search_post.setVisibility(View.GONE);
                rc_search_post_normal.setVisibility(View.GONE);
                ll_indicate_pages_button_search_history.setVisibility(View.GONE);
                tv_search_history.setVisibility(View.GONE);
                iv_delete_search_post.setVisibility(View.GONE);
                break;
            case 1:
                iv_empty_search.setVisibility(View.GONE);
                tv_title_empty_search.setVisibility(View.GONE);
                rc_search_post.setVisibility(View.VISIBLE);
                rc_search_post_normal.setVisibility(View.GONE);
                ll_indicate_pages_button_search_history.setVisibility(View.GONE);
                tv_search_history.setVisibility(View.VISIBLE);
                iv_delete_search_post.setVisibility(View.VISIBLE);
                break;
            case 2:
                iv_empty_search.setVisibility(View.GONE);
                tv_title_empty_search.setVisibility(View.GONE);
                rc_search_post.setVisibility(View.GONE);
                rc_search_post_normal.setVisibility(View.VISIBLE);
                ll_indicate_pages_button_search_history.setVisibility(View.VISIBLE);
                tv_search_history.setVisibility(View.GONE);
                iv_delete_search_post.setVisibility(View.GONE);
                // Hides the keyboard whenever results are shown, including on load-more pages.
                hideSoftKeyboard(SearchActivity.this);
                break;
            case 3:
                iv_empty_search.setVisibility(View.VISIBLE);
                // Builds the no-result message from the field's current text, using "" when the
                // field or its text is null.
                tv_title_empty_search.setText(String.format("未搜索到 “ %s ” 相关内容，请尝试其他搜索词", getKeyWord(et_sv_search != null && et_sv_search.getText() != null ? true : false, et_sv_search.getText())));
                tv_title_empty_search.setVisibility(View.VISIBLE);
                rc_search_post.setVisibility(View.GONE);
                rc_search_post_normal.setVisibility(View.GONE);
                ll_indicate_pages_button_search_history.setVisibility(View.GONE);
                tv_search_history.setVisibility(View.GONE);
                iv_delete_search_post.setVisibility(View.GONE);
                break;
        }
    }

    @NonNull
    private String getKeyWord(boolean b, Editable text) {
        return b ? text.toString() : "";
    }

    @Override
    protected void initFindViewById() {
    }

    @Override
    protected boolean statusBarTextColorIsBlack() {
        return false;
    }

    public void hideSoftKeyboard(Activity activity) {
        // Without a focused view there is no window token to hand over, so nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initRecycleView() {
        // History entries are laid out three per row.
        rc_search_post.setLayoutManager(new GridLayoutManager(this, 3));
        searchPostHistoryListAdapter = new SearchPostHistoryListAdapter(list_history);
        searchPostHistoryListAdapter.bindToRecyclerView(rc_search_post);
        searchPostHistoryListAdapter.setListener(new SearchPostHistoryListAdapter.SearchPostHistoryListAdabterListener() {
            @Override
            public void onClickItem(String str) {
                // Setting the text also fires afterTextChanged, which reloads the history
                // alongside the save and search below.
                et_sv_search.setText(str);
                // Puts the cursor after the inserted text, so further typing appends.
                et_sv_search.setSelection(str.length());
                // A tapped history entry always starts a fresh search from page 1.
                mPage = 1;
                if (newForumAuth != null) {
                    searchRecordSaveBean.setSearchRecord(str);
                    LogUtils.e("searchRecordSaveBean " + str);
                    requestSaveHistoryKeyWord(searchRecordSaveBean, newForumAuth.getAuthorization());
                } else {
                    ToastUtils.showShort("Authorization似乎出现了问题");
                }
                KeyboardUtils.hideSoftInput(SearchActivity.this);
            }
        });
        // Left empty: the history is loaded in one request, and loadMoreEnd(true) ends paging
        // after each response.
        searchPostHistoryListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        });
        //搜索结果列表
        rc_search_post_normal.setLayoutManager(new LinearLayoutManager(this));
        searchPostNormalListAdapter = new SearchPostNormalListAdapter(list_normal);
        searchPostNormalListAdapter.bindToRecyclerView(rc_search_post_normal);
        searchPostNormalListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more sends mPage, which the previous successful response already moved
                // forward, and the current field text as the keyword.
                if (newForumAuth != null && newForumAuth.getAuthorization() != null) {
                    requestSearchPostNormalList(getKeyWord(et_sv_search != null && et_sv_search.getText() != null ? true : false, et_sv_search.getText()), String.valueOf(mPage),
                            "10", "h5", newForumAuth.getAuthorization());
                }
            }
        });
        rc_search_post_normal.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With no child views there is no visible item to map to a page, so the label is
                // left unchanged.
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    try {
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) (recyclerView.getChildAt(0).getLayoutParams());
                        int currentPosition = layoutParams.getViewAdapterPosition();
                        Log.e("=====currentPosition", "" + currentPosition);
                        // 每页10条，换算为当前页码
                        mCurrentPage = currentPosition / 10 + 1;
                        tv_current_page_search_history.setText(String.valueOf(mCurrentPage));
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    private void requestSearchPostNormalList(final String keyword, final String pageNum, final String pageSize, final String type, final String Authorization) {
        // Authorization is not part of this request; it is only handed to the result adapter on
        // success.
        Request normalListRequest = UrlUtils.getSearchListRequest(keyword, pageNum, pageSize, type);
        FokHttpClient.sendRequest(normalListRequest, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShowDialog) {

            }

            @Override
            public void onSucceed(String response) {
                Log.e("SearchPostNormal接口==", response);
                ForumBaseBean<SearchPostNormalBean> baseBean = GsonUtils.fromJson(response, new TypeToken<ForumBaseBean<SearchPostNormalBean>>() {
                }.getType());
                if (baseBean.isSuccess()) {
                    SearchPostNormalBean searchPostNormalBean = baseBean.getData();
                    if (searchPostNormalBean != null && searchPostNormalBean.getList() != null && searchPostNormalBean.getList().size() > 0) {
                        List<SearchPostNormalBean.ListBean> temp;
                        temp = searchPostNormalBean.getList();
                        // Page 1 replaces the results and resets the page label; later pages are
                        // appended.
                        if (mPage == 1) {
                            list_normal.clear();
                            tv_current_page_search_history.setText("1");
                        }
                        list_normal.addAll(temp);
                        searchPostNormalListAdapter.setAuthorization(Authorization);
                        searchPostNormalListAdapter.setNewData(list_normal);
                        // Passes the keyword to the adapter together with the new data.
                        searchPostNormalListAdapter.setSearchKey(keyword);
                        searchKey = keyword;
                        initSearchStatus(2);
                    } else {
                        // Any response with a null or empty list shows the no-result state, on
                        // whatever page it arrives.
                        initSearchStatus(3);
                        searchPostNormalListAdapter.loadMoreFail();
                    }
                    if (searchPostNormalBean != null && searchPostNormalBean.getPages() != null) {
                        // With 3 pages in total: after page 1 or 2, mPage < 3, so more can load;
                        // after page 3 loading ends.
                        if (mPage < searchPostNormalBean.getPages()) {
                            searchPostNormalListAdapter.loadMoreComplete();
                        } else {
                            searchPostNormalListAdapter.loadMoreEnd();
                        }
                        tv_total_pages_search_history.setText(String.valueOf(searchPostNormalBean.getPages()));
                    }
                    // Increments after every successful response, even one without items, so the
                    // next load-more asks for the following page.
                    mPage++;
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                Log.e("搜索Normal接口失败==", e.getMessage());
                searchPostNormalListAdapter.loadMoreFail();
                // Only a failed first page shows the no-result state; a failed later page keeps
                // the results shown and marks load-more as failed.
                if (mPage == 1) {
                    initSearchStatus(3);
                }
            }
        });
    }

    private void delSearchHistory(String Authorization, String id) {
        Request normalListRequest = UrlUtils.deleteSearchRecordRequest(Authorization, id);
        FokHttpClient.sendRequest(normalListRequest, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShowDialog) {

            }

            @Override
            public void onSucceed(String response) {
                Log.e("delSearchHistory接口==", response);
                ForumBaseBean<Integer> baseBean = GsonUtils.fromJson(response, new TypeToken<ForumBaseBean<Integer>>() {
                }.getType());
                if (baseBean.isSuccess()) {
                    // The local list is emptied only after the server confirms the delete.
                    list_history.clear();
                    searchPostHistoryListAdapter.setNewData(list_history);
                    initSearchStatus(0);
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                Log.e("delSearchHistory接口失败==", e.getMessage());
                // A failed delete leaves the history list and layout unchanged.
                searchPostNormalListAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Limits the total length to mMaxLength, cutting oversized input down to what still fits
     * instead of rejecting all of it.
     */
    public class MaxTextLengthFilter implements InputFilter {
        private int mMaxLength;

        public MaxTextLengthFilter(int max) {
            mMaxLength = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // keep is the room left once the replaced range is removed. With max 100, 98 existing
            // characters and nothing selected, keep = 2, so a 5-character paste keeps its first 2.
            // Replacing 3 selected characters out of 100 gives keep = 3.
            int keep = mMaxLength - (dest.length() - (dend - dstart)); //进行字符串中间插入判断和字符串末插入逻辑一致
            if (keep <= 0) {
                // A full field accepts nothing: returning "" drops the whole insertion.
                return "";
            } else if (keep >= end - start) {
                // Under the InputFilter contract, returning null accepts the input unchanged
                // because it fits entirely.
                return null; // keep original
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    }
}

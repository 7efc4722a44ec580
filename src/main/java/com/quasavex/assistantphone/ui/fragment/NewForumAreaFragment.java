/*
 * Shows forum sections as a row of radio-button tabs above a three-column grid of sub-sections,
 * with an image banner on top. initViews sets up the tab listener and the banner, then sends two
 * requests. requestAreaData fills the banner. requestData fills hashMap, which maps each section
 * name to its sub-section list, and then calls initData to rebuild the tabs and show the first
 * tab's list. Every tab switch copies the matching map list into the shared data list that the
 * adapter renders. A Boolean posted on the event bus reloads the sections, and the reload button
 * repeats both requests while the network is connected.
 */
package com.quasavex.assistantphone.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.adapter.NewForumAreaListAdapter;
import com.quasavex.assistant.ui.widget.divider.GridDividerItemDecoration;
import com.quasavex.assistantphone.bean.ArticleDetailBean;
import com.quasavex.assistantphone.bean.ForumBaseBean;
import com.quasavex.assistantphone.bean.NewForumAreaBean;
import com.quasavex.assistantphone.bean.NewForumRecommendBannerBean;
import com.quasavex.assistantphone.ui.ArticleDetailActivity;
import com.quasavex.assistantphone.ui.WebActivity;
import com.quasavex.assistantphone.utils.Logs;
import com.quasavex.assistantphone.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewForumAreaFragment extends BaseFragment {
    @BindView(R.id.rv_container)
    RecyclerView rv_container;
    @BindView(R.id.title_layout)
    RadioGroup title_layout;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rl_empty_view;
    @BindView(R.id.tv_reload)
    TextView tv_reload;
    /**
     * Keys are section names exactly as the server sends them, in insertion order because
     * initViews creates a LinkedHashMap, so the tab order follows the response order. Each refresh
     * overwrites entries by name and never removes any, so a section missing from a later response
     * keeps its tab and its old list.
     */
    private Map<String, List<NewForumAreaBean.SonListBean>> hashMap;
    /**
     * This is the adapter's backing list. Tab switches clear and refill this same instance and
     * pass it back to setNewData, so the adapter keeps working on one list.
     */
    private List<NewForumAreaBean.SonListBean> data;
    /**
     * Holds the last non-empty banner list. The hide checks after an empty or failed refresh test
     * this list, so a banner that was already shown stays visible.
     */
    private List<NewForumRecommendBannerBean.RecommendBannerBean> bannerBeanList;
    private NewForumAreaListAdapter newForumAreaListAdapter;
    private boolean isRefresh = false;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.new_forum_area_fragment_layout;
    }

    @Override
    protected void initViews() {
        hashMap = new LinkedHashMap<>();
        data = new ArrayList<>();
        bannerBeanList = new ArrayList<>();
        // Three columns: sub-sections flow left to right and wrap every third item.
        rv_container.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_container.addItemDecoration(new GridDividerItemDecoration(5, 25, getResources().getColor(R.color.color_gray_bg, null)));
        newForumAreaListAdapter = new NewForumAreaListAdapter(data, null);
        newForumAreaListAdapter.bindToRecyclerView(rv_container);
        title_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Tab ids are the entry hash codes set in initData, so the button is found by id.
                // When initData calls clearCheck, this listener receives -1, finds no view and
                // returns early.
                RadioButton radioButton = radioGroup.findViewById(checkedId);
                if (radioButton == null) {
                    return;
                }
                // The button text is the map key. If no entry has that name, the grid keeps its
                // current items.
                List<NewForumAreaBean.SonListBean> list = hashMap.get(radioButton.getText().toString());
                if (list != null) {
                    data.clear();
                    data.addAll(list);
                    newForumAreaListAdapter.setNewData(data);
                }
            }
        });

        initBGABanner();

        requestAreaData();
        requestData();
        // The empty view depends only on connectivity at startup. Both requests above are sent
        // whether or not the device is online.
        rl_empty_view.setVisibility(NetworkUtils.isConnected()?View.GONE:View.VISIBLE);
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While offline, a tap does nothing and the empty view stays visible.
                if (NetworkUtils.isConnected())
                {
                    rl_empty_view.setVisibility(View.GONE);
                    requestAreaData();
                    requestData();
                }
            }
        });
    }

    private void initBGABanner() {
        banner.setAdapter(new BGABanner.Adapter<ImageView, NewForumRecommendBannerBean.RecommendBannerBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable NewForumRecommendBannerBean.RecommendBannerBean model, int position) {
                // Glide needs an attached activity, so items filled while the fragment is
                // detached, or with no model, stay blank.
                if (getActivity() == null || model == null) return;
                Glide.with(getActivity()).load(model.getApppictureurl()).into(itemView);
            }
        });
        banner.setDelegate(new BGABanner.Delegate<ImageView, NewForumRecommendBannerBean.RecommendBannerBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable NewForumRecommendBannerBean.RecommendBannerBean model, int position) {
                // Offline clicks only show a toast and open nothing.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(getString(R.string.net_work_error));
                    return;
                }
                if (model != null && !TextUtils.isEmpty(model.getPictureapplink())) {
                    // Type 0 fetches the thread details and opens the in-app article screen. Type
                    // 1 opens the link in WebActivity. Any other value does nothing.
                    if (model.getOpen_type() == 0)
                    {
                        String url = model.getPictureapplink();
                        // The article id is everything after the last "id=". For example,
                        // "...?fid=2&id=123" gives "123". Anything after the leading digits is ignored.
                        int index = url.lastIndexOf("id=");
                        if (index == -1) {
                            return;
                        }
                        String tid = url.substring(index + 3);
                        int end = 0;
                        // Counts only the leading digits. For "...id=abc", end stays 0, the
                        // substring is empty, parseInt throws, and the catch below turns the click
                        // into a no-op.
                        while (end < tid.length() && Character.isDigit(tid.charAt(end))) {
                            end++;
                        }
                        try {
                            requestArticleInfoData(Integer.parseInt(tid.substring(0, end)), url);
                        } catch (NumberFormatException e) {
                            return;
                        }
                    } else if (model.getOpen_type() == 1) {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", model.getPictureapplink());
                        startActivity(intent);
                    }
                }
            }
        });
        // The banner height is set to 16:9 of the screen width. For example, 1080 px wide gives
        // 1080 * 9 / 16 = 607 px after integer division.
        int sceenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int imageSizeWidth = sceenWidth;
        //计算banner高度
        banner.getLayoutParams().height = imageSizeWidth * 9 / 16;
    }

    /**
     * Looks up the thread by tid and opens ArticleDetailActivity with its fields. A failed request
     * is ignored, so the click then has no visible effect. The original url is passed along as
     * detail_url.
     */
    private void requestArticleInfoData(int tid, String url) {
        //获取文章详情
        final Request request = UrlUtils.getArticleInfoRequest(String.valueOf(tid));
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String response) {
                Log.e("getArticleInfoRequest=",response);
                ForumBaseBean<ArticleDetailBean> articleDetailBaseBeans = GsonUtils.fromJson(response, new TypeToken<ForumBaseBean<ArticleDetailBean>>(){}.getType());
                if (articleDetailBaseBeans.isSuccess()) {
                    final ArticleDetailBean articleDetailBean = articleDetailBaseBeans.getData();
                    final List<ArticleDetailBean.ListBean> list = articleDetailBean.getList();
                    final ArticleDetailBean.ForumThread forumThread = articleDetailBean.getForumThread();
                    String des = "";
                    int pid = 0;
                    // The first post supplies the description and pid. If there are no posts, they
                    // stay "" and 0.
                    if (list != null && list.size() > 0) {
                        ArticleDetailBean.ListBean listBean = list.get(0);
                        des = TextUtils.isEmpty(listBean.getContent()) ? "" : listBean.getContent();
                        pid = listBean.getPid();
                    }
                    Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("detail_url", url);
                    // Each thread field falls back to "" or 0 when the thread object or value is
                    // missing. The detail screen therefore gets every key except thumbnail, which
                    // is added only when a picture exists.
                    bundle.putString("title", forumThread != null && !TextUtils.isEmpty(forumThread.getSubject()) ? forumThread.getSubject() : "");
                    bundle.putString("des", des);
                    bundle.putInt("tid", tid);
                    bundle.putInt("fid", forumThread != null ? forumThread.getFid() : 0);
                    bundle.putInt("pid", pid);
                    bundle.putString("topsStartTime", forumThread != null && !TextUtils.isEmpty(forumThread.getTopstarttime()) ? forumThread.getTopstarttime() : "");
                    bundle.putString("topsEndTime", forumThread != null && !TextUtils.isEmpty(forumThread.getTopendtime()) ? forumThread.getTopendtime() : "");
                    bundle.putString("topReason", forumThread != null && !TextUtils.isEmpty(forumThread.getTopreason()) ? forumThread.getTopreason() : "");
                    bundle.putInt("digest", forumThread != null ? forumThread.getDigest() : 0);
                    bundle.putInt("recommend", forumThread != null ? forumThread.getRecommend() : 0);
                    bundle.putInt("displayorder", forumThread != null ? forumThread.getDisplayorder() : 0);
                    bundle.putString("digestreason", forumThread != null && !TextUtils.isEmpty(forumThread.getDigestreason()) ? forumThread.getDigestreason() : "");
                    bundle.putString("recommendreason", forumThread != null && !TextUtils.isEmpty(forumThread.getRecommendreason()) ? forumThread.getRecommendreason() : "");
                    if (forumThread != null && !TextUtils.isEmpty(forumThread.getPictureurl())) {
                        // A comma-separated picture list keeps only its first entry. For example,
                        // "a.jpg,b.jpg" gives "a.jpg".
                        if (forumThread.getPictureurl().contains(",")) {
                            bundle.putString("thumbnail", forumThread.getPictureurl().split(",")[0]);
                        } else {
                            bundle.putString("thumbnail", forumThread.getPictureurl());
                        }
                    }
                    bundle.putInt("isFrom", 4);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailed(final OkHttpException e) {

            }
        });
    }

    /**
     * Any Boolean posted on the bus, true or false, reloads the section list, because the value is
     * never read. It is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Boolean change) {
        LogUtils.e("AticleUpateSucceed change comes in bPostSuccess");
        requestData();
    }

    private void requestAreaData() {
        Request request = UrlUtils.getForumRecommendBannerRequest("3");
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String response) {
                Log.e("版块banner接口==",response);
                ForumBaseBean<NewForumRecommendBannerBean> forumBaseBean = GsonUtils.fromJson(response, new TypeToken<ForumBaseBean<NewForumRecommendBannerBean>>() {
                }.getType());
                // Nothing changes if the call reports no success or has no data.
                if (forumBaseBean.isSuccess()) {
                    NewForumRecommendBannerBean newForumRecommendBannerBean = forumBaseBean.getData();
                    if (newForumRecommendBannerBean == null) return;
                    List<NewForumRecommendBannerBean.RecommendBannerBean> list = newForumRecommendBannerBean.getList();
                    // A non-empty list replaces the banner contents. With exactly one item
                    // autoplay is turned off; with two or more it is on. An empty list hides the
                    // banner only if nothing was shown before.
                    if (list != null && list.size() > 0) {
                        banner.setVisibility(View.VISIBLE);
                        bannerBeanList.clear();
                        bannerBeanList.addAll(list);
                        banner.setData(bannerBeanList, null);
                        if (bannerBeanList.size() == 1) {
                            banner.setAutoPlayAble(false);
                        } else {
                            banner.setAutoPlayAble(true);
                        }
                        banner.startAutoPlay();
                    } else if (bannerBeanList.size() <= 0) {
                        banner.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(final OkHttpException e) {
                LogUtils.e(e.getMessage());
                // On failure, a banner that already has items stays visible. It is hidden only if
                // it never received any.
                if (bannerBeanList.size() <= 0) {
                    banner.setVisibility(View.GONE);
                }
            }
        });
    }

    private void requestData() {
        isRefresh = true;
        Request request = UrlUtils.getForumAreaListRequest();
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(final String response) {
                Logs.debugLarge("AticleUpateSucceed debugLarge:",response);
                try {
                    // Parsing and map updates run inside the try block. Any exception is printed
                    // and skips initData, so the tabs stay as they were.
                    ForumBaseBean<List<NewForumAreaBean>> newsBaseBean = GsonUtils.fromJson(response, new TypeToken<ForumBaseBean<List<NewForumAreaBean>>>() {
                    }.getType());
                    if (newsBaseBean.isSuccess()) {
                        List<NewForumAreaBean> list = newsBaseBean.getData();
                        if (list != null && list.size() > 0) {
                            for (NewForumAreaBean newForumAreaBean : list) {
                                // put replaces the entry for a repeated name. If two sections in
                                // one response share a name, the later one's sub-list wins and
                                // only one tab is made.
                                hashMap.put(newForumAreaBean.getName(), newForumAreaBean.getSonListBeanList());
                            }
                        }
                    }
                    // This runs even when the response reports no success. The tabs are then
                    // rebuilt from whatever the map already holds.
                    initData();
                    isRefresh = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(final OkHttpException e) {
                LogUtils.e("AticleUpateSucceed  failed"+e.getMessage());
                isRefresh = false;
            }
        });
    }

    private void initData() {
        LogUtils.e("AticleUpateSucceed initData in");
        // Adds one tab for each map entry, replacing any tabs already in the group.
        if (hashMap.size() > 0) {
            LogUtils.e("AticleUpateSucceed initData hashMap.size() > 0");
            // The old tabs are replaced on every refresh. clearCheck runs first, so the listener
            // sees -1 and leaves the grid alone while the buttons are removed.
            title_layout.clearCheck();
            title_layout.removeAllViews();
            Iterator<Map.Entry<String, List<NewForumAreaBean.SonListBean>>> iterator = hashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<NewForumAreaBean.SonListBean>> entry = iterator.next();
                RadioButton radioButton = new RadioButton(mContext);
                radioButton.setPadding(28,0,28,0);
                radioButton.setText(entry.getKey());
                // A map entry's hash combines the key hash and the list hash. The id can therefore
                // change between refreshes when a section's sub-list changes, even if its name
                // stays the same.
                radioButton.setId(entry.hashCode());
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setBackground(getResources().getDrawable(R.drawable.new_forum_area_scroll_view_title_selector));
                // Passing 0 removes the radio circle, so only the selector background and text
                // color mark the checked tab.
                radioButton.setButtonDrawable(0);
                radioButton.setMaxLines(1);
                radioButton.setMaxEms(20);
                radioButton.setEllipsize(TextUtils.TruncateAt.END);
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                radioButton.setTextColor(getResources().getColorStateList(R.color.new_forum_area_title_text_selector,null));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // A margin of 5 px after each tab separates neighbours; the last tab also gets
                // this margin.
                lp.setMarginEnd(5);
                radioButton.setLayoutParams(lp);

                title_layout.addView(radioButton);
            }
            // The first child matches the first map entry. Its list is loaded directly, then the
            // tab is checked, and checking makes the listener load the same list again.
            RadioButton firstButton = (RadioButton) title_layout.getChildAt(0);
            if (!TextUtils.isEmpty(firstButton.getText().toString().trim())) {
                List<NewForumAreaBean.SonListBean> list = hashMap.get(firstButton.getText().toString().trim());
                LogUtils.e("AticleUpateSucceed  subList size:"+(list == null ? 0 : list.size()));
                // The first tab is checked only when its name has a list. Otherwise no tab is
                // selected and the grid keeps its previous items.
                if (list != null) {
                    data.clear();
                    data.addAll(list);
                    newForumAreaListAdapter.setNewData(data);
                    ((RadioButton) title_layout.getChildAt(0)).setChecked(true);
                }
            }
        }
    }
}

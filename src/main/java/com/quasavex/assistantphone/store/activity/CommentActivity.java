/*
 * Shows an app's ratings and comments: a header with the average score, a paged comment list, a
 * star bar for the user's own score and a button that opens a comment dialog. The launching Intent
 * supplies the app id, the user's credentials, the initial totals and whether the bottom bar and
 * star bar are visible. requestData fills the shared comments list behind CommentAdapter page by
 * page, and each successful page also refreshes the header totals. A star tap passes through a
 * TimeCounter gate before clickComment submits it, and queryScore restores the server's score
 * after any failed submission. preComment fetches the user's existing comment before CommentDialog
 * opens, and a successful dialog reloads page one.
 */
package com.quasavex.assistantphone.store.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.JsonCallback;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.listener.DisposeDataListener;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.ui.BaseActivity;
import app.ui.loading.CustomLoadMoreView;
import com.quasavex.assistantphone.store.R;
import com.quasavex.assistantphone.store.adapter.CommentAdapter;
import com.quasavex.assistantphone.store.bean.BaseJson;
import com.quasavex.assistantphone.store.bean.Comment;
import com.quasavex.assistantphone.store.bean.CommentList;
import com.quasavex.assistantphone.store.util.TimeCounter;
import com.quasavex.assistantphone.store.util.UrlUtils;
import com.quasavex.assistantphone.store.widget.CommentDialog;
import com.quasavex.assistantphone.store.widget.RatingBar;
import com.prilevik.bugreport.BugUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page size sent with every comment-list request; the server's page count comes back in
     * CommentList.getPageTotal.
     */
    private static final int PAGE_LIMIT = 10;
    private RecyclerView rv_comment;
    private SwipeRefreshLayout srl_comment;
    private CommentAdapter mCommentAdapter;
    /**
     * Last page requested: load-more increments it before calling requestData, requestData
     * overwrites it with the page it was given, and a failed request for a page above 1 rolls it
     * back by one.
     */
    private int current_page = 1;
    private List<Comment> comments;
    private String mAppId;
    private String mToken;
    private String mUniqueId;
    private String mUsername;
    private String mIconUrl;
    private Button bt_send_comment;
    private RelativeLayout rl_bottom;
    private ImageView iv_back;
    private TextView tv_title;
    // header
    private View header_comment;
    private TextView tv_score_header;
    private TextView tv_score_count_header;
    private RatingBar rb_score_header;
    private RatingBar rb_score_click;
    private RelativeLayout rl_click_score;
    /**
     * Star value last confirmed by the server (queryScore) or by a successful submission
     * (clickComment); a tap rejected by the time gate puts the star bar back to this value.
     */
    private int mScore = 0;

    private TimeCounter mTimeCounter;
    /**
     * Starts true so the first tap is submitted; after that it holds whatever the TimeCounter
     * callbacks last reported, and onRatingChange reads it right after calling minute().
     */
    private boolean mTimeCounterFlag = true;

    @Override
    protected boolean statusBarTextColorIsBlack() {
        return true;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_comment;
    }

    @Override
    protected void findViewsById() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        bt_send_comment = (Button) findViewById(R.id.bt_send_comment);
        iv_back.setOnClickListener(this);
        bt_send_comment.setOnClickListener(this);
        srl_comment = (SwipeRefreshLayout) findViewById(R.id.srl_comment);
        rv_comment = (RecyclerView) findViewById(R.id.rv_comment);
        // Layout exceptions of type IndexOutOfBoundsException are printed instead of being thrown.
        // requestData(1) empties the shared comments list as soon as it starts, and the adapter is
        // only notified when the response arrives.
        rv_comment.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        // Inflated against rv_comment without attaching, so it gets RecyclerView layout params.
        // initViews adds it as the adapter header and styles its views, so it relies on this
        // method having run first.
        header_comment = LayoutInflater.from(this).inflate(R.layout.header_comment, rv_comment, false);
        tv_score_header = header_comment.findViewById(R.id.tv_score);
        tv_score_count_header = header_comment.findViewById(R.id.tv_score_count);
        rb_score_header = header_comment.findViewById(R.id.rb_score);
        rb_score_click = header_comment.findViewById(R.id.rb_score_click);
        rl_click_score = header_comment.findViewById(R.id.rl_click_score);
    }

    @Override
    protected void initViews() {
        srl_comment.setColorSchemeColors(Color.parseColor("#6445e2"), Color.parseColor("#806445e2"));
        srl_comment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always restarts from page 1, which clears the list and resets
                // current_page inside requestData.
                requestData(1);
            }
        });
        comments = new ArrayList<>();
        mCommentAdapter = new CommentAdapter(comments);
        mCommentAdapter.addHeaderView(header_comment);
        mCommentAdapter.bindToRecyclerView(rv_comment);
        mCommentAdapter.disableLoadMoreIfNotFullPage();
        mCommentAdapter.setLoadMoreView(new CustomLoadMoreView(2));
        mCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; requestData steps it back on failure so
                // the next load-more asks for the same page again.
                current_page++;
                requestData(current_page);
            }
        }, rv_comment);
        // typeface
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN-Bold.otf");
        tv_score_header.setTypeface(typeface);

        // Gate for star taps. Its callbacks only toggle mTimeCounterFlag.
        mTimeCounter = new TimeCounter(5, new TimeCounter.ICallback() {
            @Override
            public void onSuccess() {
                mTimeCounterFlag = true;
            }

            @Override
            public void onFailure() {
                mTimeCounterFlag = false;
            }
        });

        // Runs last because it reads the Intent into the header and star-bar views set up above
        // and starts the first page request.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        mAppId = intent.getStringExtra("app_id");
        mToken = intent.getStringExtra("token");
        mUniqueId = intent.getStringExtra("unique_id");
        mUsername = intent.getStringExtra("username");
        mIconUrl = intent.getStringExtra("icon_url");
        int score_count = intent.getIntExtra("score_count", 0);
        float star_avg = intent.getFloatExtra("stars_avg", 0);
        // Missing extra defaults to false, which hides both the send-comment bar and the star bar;
        // only a true value shows them.
        boolean is_paid = intent.getBooleanExtra("is_paid", false);
        if (is_paid) {
            rl_bottom.setVisibility(View.VISIBLE);
            rb_score_click.setVisibility(View.VISIBLE);
        } else {
            rl_bottom.setVisibility(View.GONE);
            rb_score_click.setVisibility(View.GONE);
        }
        initHeader(score_count, star_avg);
        // query user comment score
        if (TextUtils.isEmpty(mUniqueId)) {
            rb_score_click.setClickable(false);
            rb_score_click.setStar(0);
        } else {
            rb_score_click.setClickable(true);
            queryScore();
        }
        rb_score_click.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(boolean touch_login, float RatingCount) {
                // Only changes reported with touch_login true are handled, so stars set in code
                // here do not trigger a submission.
                if (touch_login) {
                    mTimeCounter.minute();
                    if (mTimeCounterFlag) {
                        clickComment((int) RatingCount);
                    } else {
                        // Posting defers the reset until the current rating-change callback has
                        // returned, then the bar shows mScore again instead of the rejected tap.
                        rb_score_click.post(new Runnable() {
                            @Override
                            public void run() {
                                rb_score_click.setStar(mScore);
                            }
                        });
                        ToastUtils.showShort("点击太快了休息一会儿吧");
                    }
                }
            }
        });
        requestData(1);
    }

    /**
     * The count is formatted as is, and the average goes through String.valueOf, so 4.5f shows as
     * "4.5" and 4f shows as "4.0".
     */
    private void initHeader(int score_count, float sa) {
        tv_title.setText(String.format("评分及评论（%s）", score_count));
        tv_score_count_header.setText(String.format("%s个评分", score_count));
        String star_avg = String.valueOf(sa);
        tv_score_header.setText(star_avg);
        rb_score_header.setStar(sa);
    }

    private void requestData(final int page) {
        // Page 1 empties the list immediately, before the response, so a refresh or a reload after
        // commenting never appends to old rows.
        if (page == 1) {
            comments.clear();
        }
        current_page = page;
        Request request = UrlUtils.getCommentsRequest(mAppId, page, PAGE_LIMIT);
        FokHttpClient.sendRequest(request, new JsonCallback(new DisposeDataListener() {
            @Override
            public void onSuccess(String json) {
                if (srl_comment.isRefreshing()) {
                    srl_comment.setRefreshing(false);
                }
                // Errors are logged and load-more is marked failed, so the footer offers a retry
                // of the same page.
                BaseJson<CommentList> baseJson = GsonUtils.fromJson(json, new TypeToken<BaseJson<CommentList>>(){}.getType());
                if (baseJson.getErrNo() == 0) {
                    CommentList commentList = baseJson.getData();
                    if (commentList != null) {
                        // The header is refreshed from server totals on every successful page,
                        // replacing the Intent values passed in initData.
                        initHeader(commentList.getScoreCount(), commentList.getScoreAvg());
                        ArrayList<Comment> list = commentList.getContent();
                        int total_page = commentList.getPageTotal();
                        if (list.size() > 0) {
                            comments.addAll(list);
                            mCommentAdapter.notifyDataSetChanged();
                            // With total_page 3, pages 1 and 2 call loadMoreComplete so the footer
                            // can ask again, and page 3 calls loadMoreEnd to stop further
                            // requests.
                            if (current_page >= total_page) {
                                // no more data
                                mCommentAdapter.loadMoreEnd();
                            } else {
                                mCommentAdapter.loadMoreComplete();
                            }
                        } else {
                            // An empty content list also ends load-more, whatever the page count
                            // says.
                            mCommentAdapter.loadMoreEnd();
                        }
                    }
                } else {
                    LogUtils.e(baseJson.getErrMsg());
                    // For example, if a load-more for page 4 fails, current_page drops back to 3,
                    // and the next load-more increments it to 4 again.
                    if (page > 1) {
                        current_page = page - 1;
                    }
                    mCommentAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                LogUtils.e(e.getMessage());
                if (srl_comment.isRefreshing()) {
                    srl_comment.setRefreshing(false);
                }
                if (page > 1) {
                    current_page = page - 1;
                }
                mCommentAdapter.loadMoreFail();
            }
        }));
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.bt_send_comment) {
            preComment();
        }
    }

    /**
     * Fetches the user's own comment and shows its stars. A null data field or parse error is
     * caught and logged, which leaves mScore and the bar unchanged.
     */
    private void queryScore() {
        if (TextUtils.isEmpty(mUniqueId)) {
            return;
        }
        Request request = UrlUtils.getCommentRequest(mAppId, mUniqueId);
        FokHttpClient.sendRequest(request, new JsonCallback(new DisposeDataListener() {
            @Override
            public void onSuccess(String json) {
                LogUtils.d(json);
                try {
                    BaseJson<Comment> baseJson = GsonUtils.fromJson(json, new TypeToken<BaseJson<Comment>>(){}.getType());
                    Comment comment = baseJson.getData();
                    mScore = comment.getStars();
                    rb_score_click.setStar(mScore);
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                LogUtils.e(e.getMessage());
            }
        }));
    }

    /**
     * Submits the tapped star count with the user's credentials. On errno 0 the count becomes
     * mScore; a non-zero errno, an unparseable body or a network failure all call queryScore so
     * the bar returns to the server's value.
     */
    private void clickComment(final int stars) {
        Request request = UrlUtils.getAddScoreRequest(mAppId, stars, mToken, mUniqueId, mUsername, mIconUrl);
        FokHttpClient.sendRequest(request, new JsonCallback(new DisposeDataListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optInt yields 0 when "errno" is absent, so a reply without that key is
                    // treated as a success.
                    int errCode = jsonObject.optInt("errno");
                    if (errCode == 0) {
                        // 提交成功
                        ToastUtils.showShort("已成功提交评分");
                        mScore = stars;
                    } else {
                        queryScore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    queryScore();
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                LogUtils.e(e.getMessage());
                queryScore();
            }
        }));
    }

    /**
     * Looks up the user's existing comment first so the dialog can open either empty or pre-filled
     * for editing.
     */
    private void preComment() {
        // 查询历史评论
        Request request = UrlUtils.getCommentRequest(mAppId, mUniqueId);
        FokHttpClient.sendRequest(request, new JsonCallback(new DisposeDataListener() {
            @Override
            public void onSuccess(String json) {
                LogUtils.d(json);

                BaseJson<Comment> baseJson = GsonUtils.fromJson(json, new TypeToken<BaseJson<Comment>>(){}.getType());
                int errNo = baseJson.getErrNo();
                if (errNo == 0) {
                    Comment comment = baseJson.getData();
                    // A null comment or a commentId of -1 means none exists yet, so the empty
                    // dialog opens.
                    if (comment == null || comment.getCommentId() == -1) {
                        showCommentDialog();
                    } else {
                        showCommentDialog(comment.getContent(), comment.getStars(), comment.getCommentId());
                    }
                } else if (errNo == 6) {
                    ToastUtils.showShort("今天不可以再修改评论了");
                } else if (errNo == 7) {
                    ToastUtils.showShort("您已被管理员禁言");
                } else {
                    LogUtils.e(baseJson.getErrMsg());
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                LogUtils.e(e.getMessage());
            }
        }));
    }

    private void showCommentDialog() {
        // Passes the same -1 id that preComment treats as "no comment", with no stars and empty
        // text.
        showCommentDialog("", -1, -1);
    }

    private void showCommentDialog(String content, final float stars, final int commentId) {
        final CommentDialog dialog = new CommentDialog();
        dialog.setOnCommentStateListener(new CommentDialog.OnCommentStateListener() {
            @Override
            public void onSucceed() {
                // Reloading page 1 clears and refetches the list so the new or edited comment and
                // the updated totals appear.
                requestData(1);
            }

            @Override
            public void onFailed(int e_code, String e_msg) {
                LogUtils.e("e_code: " + e_code + "\ne_msg: " + e_msg);
            }
        });
        dialog.setParams(mAppId, mToken, mUniqueId, mUsername, mIconUrl);
        dialog.setInitData(commentId, stars, content);
        dialog.show(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BugUtils.onResume();
    }
}

/*
 * Shows one forum post in an embedded web view and runs the native bar beneath it: comments and
 * replies, likes, favorites, sharing, reports and moderator actions. On start it reads the post's
 * ids and state from the launch intent, loads the page, reads the stored forum auth and sends
 * requests for the detail, the counters, the area list and the post types; their callbacks fill
 * fields that later clicks read. Each comment path posts a PostArticleCommentBean and, on success,
 * pushes the new comment into the page by running a JavaScript function with escaped, comma-joined
 * fields. Picture comments upload the image first and post when the upload event arrives, with
 * isSendingComment held across both steps. Leaving posts the like count back on the EventBus, and
 * moderator changes end the page with a result chosen by where.
 */
package com.quasavex.assistantphone.ui;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.MyApplication;
import com.quasavex.assistantphone.base.RouterCenter;
import com.quasavex.assistantphone.bean.AreaListAllClickLikesBean;
import com.quasavex.assistantphone.bean.AreaListEssenceClickLikesBean;
import com.quasavex.assistantphone.bean.ArticleDetailBean;
import com.quasavex.assistantphone.bean.ArticleDetailFileUpdateCallbackBean;
import com.quasavex.assistantphone.bean.ArticleDetailReplyToSomebodyBean;
import com.quasavex.assistantphone.bean.ArticleDetailSimpleBean;
import com.quasavex.assistantphone.bean.ComplainUpdateBean;
import com.quasavex.assistantphone.bean.DeleteArticleBean;
import com.quasavex.assistantphone.bean.DynamicClickLikesBean;
import com.quasavex.assistantphone.bean.ForumBaseBean;
import com.quasavex.assistantphone.bean.NewForumAreaBean;
import com.quasavex.assistantphone.usercenter.bean.NewForumAuth;
import com.quasavex.assistantphone.bean.PostArticleCommentBean;
import com.quasavex.assistantphone.bean.PostArticleCommentCallbackBean;
import com.quasavex.assistantphone.bean.PostChooseAreaDataSerializableMap;
import com.quasavex.assistantphone.bean.PostTypeBean;
import com.quasavex.assistantphone.bean.RecommendClickLikesBean;
import com.quasavex.assistantphone.bean.ReportCommentBean;
import com.quasavex.assistantphone.bean.TopEssenceBean;
import com.quasavex.assistantphone.ui.dialog.AdminOperationDialog;
import com.quasavex.assistantphone.ui.dialog.ArticleDeleteDialog;
import com.quasavex.assistantphone.ui.dialog.ArticleMoreDialog;
import com.quasavex.assistantphone.ui.dialog.EssenceRecommendDialog;
import com.quasavex.assistantphone.ui.dialog.NewForumShareDialog;
import com.quasavex.assistantphone.ui.dialog.TopDialog;
import com.quasavex.assistantphone.ui.view.ArticleComplainReasonSelectDialog;
import com.quasavex.assistantphone.ui.view.ArticleMoreComplainDialog;
import com.quasavex.assistantphone.ui.view.ArticleWriteCommentDialog;
import com.quasavex.assistantphone.ui.view.ArticleWriteCommentDialog2;
import com.quasavex.assistantphone.ui.view.NewForumPostChooseTypeDialog;
import com.quasavex.assistantphone.ui.view.NewForumPostErrorDialog;
import com.quasavex.assistantphone.ui.view.PicoWebView;
import com.quasavex.assistantphone.ui.view.PostChooseAreaDialog;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.AndroidBugsSolution;
import com.quasavex.assistantphone.utils.OSSPresenter;
import com.quasavex.assistantphone.utils.OSSUtil;
import com.quasavex.assistantphone.utils.UrlUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the keyboard listener so onKeyboardChanged can close the text comment dialog;
 * initViews passes this activity as the listener to AndroidBugsSolution.assistActivity.
 */
public class ArticleDetailActivity extends BaseActivity implements AndroidBugsSolution.OnKeyboardListener {
    /**
     * Page address from the "detail_url" extra; it is loaded into the web view and also used as
     * the share link. When it is empty the share button does nothing.
     */
    private String detailUrl;

    /**
     * Built in code, not bound, and added to forum_fragment_container to fill it; every accepted
     * comment is pushed into its page.
     */
    private PicoWebView foregroundWeb;

    @BindView(R.id.forum_fragment_container)
    LinearLayout forum_fragment_container;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * 0 means unknown; the detail response fills it in then. The parsed userId is compared with it
     * to decide own-post rights for members.
     */
    private int authorId;
    /**
     * Thread id from the intent; it keys every thread-level request here: like, favorite, detail,
     * counters, area move, type change, top, essence and recommend.
     */
    private int tid;
    /**
     * Post id that comments are attached under and that a delete request sends; stays 0 until
     * given by the intent or filled from the detail list.
     */
    private int pid;
    /**
     * Forum user id kept as a string; it starts at "0" so Integer.parseInt on it yields 0 for a
     * guest.
     */
    private String userId = "0";
    /**
     * Forum role from the stored auth. MEMBER narrows the admin rights to the member's own
     * editable post; any other value, empty included, shows the admin button to a logged-in user.
     */
    private String role = "";
    private String title = "";
    private String des = "";
    private String thumbnail = "";
    /**
     * Picks the result code in finishByCondition: 0 and 1 are returned as they are, and the
     * default -1 sets no result.
     */
    private int where;
    /**
     * Current top period and reason, used only to prefill the top dialog when turning top on.
     */
    private String topsStartTime;
    private String topsEndTime;
    /**
     * Current essence, recommend and top states, handed unchanged to AdminOperationDialog when it
     * opens.
     */
    private int digest;
    private int recommend;
    private int displayorder;
    private String topReason = "";
    /**
     * Which list opened the page; 0 to 3 pick the like-event class in sendBackLikes, and 0 (also
     * when the extra is absent) sets isFromRecommend.
     */
    private int isFrom;

    /**
     * Whether the user likes the post; set from the counters response and flipped only when a like
     * or unlike request succeeds. The like button reads it to choose between the two requests.
     */
    private boolean isClickLike = false;

    private NewForumShareDialog newForumShareDialog;
    /**
     * Kept in fields so later code can reach the open dialog: closeTopDialog closes topDialog
     * after a successful top, and the listeners close their own dialog on action 0. Each opening
     * replaces the previous instance.
     */
    private TopDialog topDialog;
    private EssenceRecommendDialog essenceRecommendDialog;
    /**
     * Forum token; empty until initAuthInfo finds one. likeRequest and cancelLikeRequest return at
     * once while it is empty.
     */
    private String authorization = "";

    @BindView(R.id.like_num)
    TextView like_num;
    @BindView(R.id.reply_num)
    TextView reply_num;

    @BindView(R.id.bottom_toolbar)
    LinearLayout bottom_toolbar;
    @BindView(R.id.bottom_share)
    ImageView bottom_share;
    @BindView(R.id.bottom_more)
    ImageView bottom_more;
    @BindView(R.id.bottom_good)
    ImageView bottom_good;
    @BindView(R.id.good_layout)
    RelativeLayout good_layout;
    /**
     * Text-only and picture comment dialogs. Each opening path dismisses the other first, and both
     * share the draft in commentContent.
     */
    private ArticleWriteCommentDialog articleWriteCommentDialog;
    private ArticleWriteCommentDialog2 articleWriteCommentDialog2;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.write_comment)
    TextView write_comment;

    @BindView(R.id.iv_collect_post_detail)
    ImageView iv_collect_post_detail;

    /**
     * Chooses the report target in uploadComplainData: false means the post (reset by the more
     * button), true means a comment (set with reportCommentBean by the reportComment event).
     */
    private boolean isReportComment = false;
    private ReportCommentBean reportCommentBean;

    /**
     * Once true, the favorite button returns at once; only a fresh counters response can set it
     * back to false.
     */
    private boolean isFavorite = false;
    /**
     * Draft shared by every comment dialog: each dialog's commentContent callback writes it and
     * mirrors it into write_comment, and each onResume puts it back, so the text survives closing
     * and reopening or moving to the picture dialog.
     */
    private String commentContent;

    @BindView(R.id.admin_btn)
    ImageView admin_btn;

    /**
     * True when isFrom is 0; passed to AdminOperationDialog with the other states.
     */
    private boolean isFromRecommend = false;
    /**
     * Area name to its child areas, filled by requestData; the move-area dialog receives it
     * wrapped in PostChooseAreaDataSerializableMap.
     */
    private Map<String, List<NewForumAreaBean.SonListBean>> hashMap;

    /**
     * Current area id; replaced by updateFid after a move request gets a parsed response.
     */
    private int fid;
    private String digestreason = "";
    private String recommendreason = "";
    /**
     * Type codes sent as TopEssenceBean's type and as the cancel request's type string; they also
     * choose which dialog opens and which toast shows.
     */
    public static final int ESSENCE = 1;
    public static final int TOP = 2;
    public static final int RECOMMEND = 3;

    /**
     * Read from the detail response; it gates the admin button for members and is passed to
     * AdminOperationDialog.
     */
    private boolean isEditStatus = false;

    /**
     * When it equals SIGN the bottom bar is hidden, the admin button never shows, and leaving sets
     * RESULT_CODE_FOR_SIGN.
     */
    private String come_from = "";
    public static final String SIGN = "sign";
    public static final String MEMBER = "member";
    public static final String NULL_STRING = "";
    /**
     * Row index in the opening list, sent back unchanged inside the like event from sendBackLikes.
     */
    private int item_position;
    public static final int RESULT_CODE_FOR_SIGN = 3;

    /**
     * Path of the last picked picture. The picture dialog's upload reads this field when send is
     * tapped, so a later pick changes what an earlier dialog uploads.
     */
    private String imagePath;

    /**
     * Uploader for comment pictures; its outcome arrives later through fileUpdateEvent.
     */
    private OSSPresenter ossImageUtil;

    /**
     * The comment being replied to, stored by showReplyToSomebodyDialog. The reply picture pick
     * (request 2) and reply uploads in fileUpdateEvent read it, so a reply dialog must have been
     * opened first.
     */
    private ArticleDetailReplyToSomebodyBean articleDetailReplyToSomebodyBean;

    /**
     * Set when a send starts and cleared on each outcome; while true every sendComment callback
     * returns at once, dropping double taps. For picture comments it stays set through the upload
     * until fileUpdateEvent clears it.
     */
    private boolean isSendingComment = false;

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return super.registerReceiver(receiver, filter);
    }

    @Override
    protected int attachLayoutRes() {
        // Layout holding the web view container, the bottom bar and the header buttons bound
        // above.
        return R.layout.old_article_detail_activity;
    }

    @Override
    protected void initFindViewById() {
    }

    @Override
    protected boolean statusBarTextColorIsBlack() {
        // Asks the base class for light status-bar text.
        return false;
    }

    /** The page hears its comment pictures' upload results (fileUpdateEvent), replies, reports and stored forum sign-ins on the EventBus. */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Order matters: initData must run before initWebView, which loads detailUrl, and before
     * initAuthInfo, whose requests use tid. hashMap is created before requestData because that
     * callback puts into it, and requestPostTypeList runs after initAuthInfo so role is already
     * set when the type list is handed to the dialog.
     */
    @Override
    protected void initViews() {
        setStatusBarImmersive(true);

        AndroidBugsSolution.assistActivity(this, this);
        useEventBus();
        initData();
        initWebView();
        initClickListener();
        initOss();
        initAuthInfo();
        hashMap = new LinkedHashMap<>();
        requestData();
        requestPostTypeList();
    }

    private void initOss() {
        // The picture base address from MyApplication is both the uploader's target and, in
        // fileUpdateEvent, the prefix of an uploaded picture's URL.
        OSSUtil ossUtil = new OSSUtil(MyApplication.getOssPicture());
        ossUtil.setCallbackAddress("http://forum-staging.example/api/ossServlet/post");
        ossImageUtil = new OSSPresenter(ossUtil);
    }

    private void initWebView() {
        // The web view is sized to match its parent and added to the bound container before any
        // page is loaded.
        foregroundWeb = new PicoWebView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        foregroundWeb.getView().setLayoutParams(lp);
        forum_fragment_container.addView(foregroundWeb.getView(), lp);
        // Comment-reply clicks reported here are ignored; replies this activity handles come as
        // ArticleDetailReplyToSomebodyBean events in replyToSomebody.
        foregroundWeb.setArticleDetailCallbackListener(new PicoWebView.ArticleDetailCallback() {
            @Override
            public void clickCommentReply() {
            }
        });
        // When the page asks for the user's info, the auth is read fresh from UserManager rather
        // than from the fields, so a sign-in stored after start is reflected.
        foregroundWeb.setOnParamsForPersonFragmentMyListener(new PicoWebView.ParamsForPersonFragmentMyInterface() {
            @Override
            public void callBack() {
                String tempGson = UserManager.getInstance().getAuthorization();
                NewForumAuth newForumAuth = GsonUtils.fromJson(tempGson, NewForumAuth.class);
                String auth = "";
                String role = "";
                // If the stored auth does not parse to an object, both parts stay empty and only
                // the open id fills the third field.
                if (newForumAuth != null) {
                    auth = newForumAuth.getAuthorization();
                    role = newForumAuth.getRole();
                }

                String userId = UserManager.getInstance().getOpenId();

                String finalAuth = auth;
                String finalRole = role;
                // The JavaScript call is posted to the UI thread. Example: auth "ab12", role
                // "member", open id "7" gives sendMyInfo('ab12,member,7'), where no character
                // needs escaping.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        foregroundWeb.evaluateJavascript("javascript:sendMyInfo('" + escapeJsString(finalAuth + "," + finalRole + "," +
                                userId) + "')");
                    }
                });
            }
        });
        LogUtils.e("comment : " + detailUrl);
        // detailUrl is null when the intent had no extras.
        foregroundWeb.load(detailUrl);
    }

    private static String escapeJsString(String value) {
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == ',' || c == '.' || c == '_' || c == '-' || c == ':' || c == '/') {
                builder.append(c);
            } else {
                String hex = Integer.toHexString(c);
                builder.append("\\u").append("0000".substring(hex.length())).append(hex);
            }
        }
        return builder.toString();
    }

    /**
     * Copies the launch extras into fields. With no extras every field keeps its default, so
     * detailUrl stays null and tid stays 0.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            detailUrl = bundle.getString("detail_url");
            title = bundle.getString("title");
            des = bundle.getString("des");
            thumbnail = bundle.getString("thumbnail");
            tid = bundle.getInt("tid", 0);
            fid = bundle.getInt("fid", 0);
            authorId = bundle.getInt("authorId", 0);
            pid = bundle.getInt("pid", 0);
            where = bundle.getInt("where", -1);
            topsStartTime = bundle.getString("topsStartTime");
            topsEndTime = bundle.getString("topsEndTime");
            digest = bundle.getInt("digest", 0);
            recommend = bundle.getInt("recommend", 0);
            displayorder = bundle.getInt("displayorder", 0);
            // getString returns null for an absent key, so these replace the empty-string defaults
            // with null.
            topReason = bundle.getString("topReason");
            isFrom = bundle.getInt("isFrom", 0);
            digestreason = bundle.getString("digestreason");
            recommendreason = bundle.getString("recommendreason");
            come_from = bundle.getString("come_from");
            item_position = bundle.getInt("item_position", 0);

            // Pages opened from sign hide the whole bottom bar, so no comment, like, share or more
            // button is reachable there.
            if (SIGN.equals(come_from)) {
                bottom_toolbar.setVisibility(View.GONE);
            } else {
                bottom_toolbar.setVisibility(View.VISIBLE);
            }

            // An absent isFrom also reads as 0 here.
            if (isFrom == 0) {
                isFromRecommend = true;
            }

            Log.e("isFrom=", "" + isFrom);

            Log.e("isFromRecommend=", "" + isFromRecommend);
        }
    }

    /**
     * Wires the bottom bar and header buttons. Each handler reads the activity fields when tapped,
     * so values filled later by the async requests are the ones used.
     */
    private void initClickListener() {
        write_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guests are sent to login instead of seeing the dialog; an offline user gets a
                // toast and no dialog.
                if (UserManager.getInstance().isUserLogin()) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort(getString(R.string.net_work_error));
                        return;
                    }

                    // Only one comment dialog at a time: a leftover picture dialog is closed
                    // before the text dialog opens.
                    if (articleWriteCommentDialog2 != null) {
                        articleWriteCommentDialog2.dismiss();
                    }

                    articleWriteCommentDialog = new ArticleWriteCommentDialog();
                    // Type 0 with no reply name marks a comment on the post; the reply path uses
                    // type 1 with the replied name.
                    articleWriteCommentDialog.setType(0);
                    articleWriteCommentDialog.bindActivity(ArticleDetailActivity.this);
                    articleWriteCommentDialog
                            .setAnimStyle(R.style.BottomDialogStyle)
                            .setShowInBottom(true)
                            .setCanceledOnTouchOutside(true);
                    articleWriteCommentDialog.setCallbackListener(new ArticleWriteCommentDialog.CallBack() {
                        @Override
                        public void commentContent(String content) {
                            commentContent = content;
                            write_comment.setText(commentContent);
                        }

                        @Override
                        public void onResume() {
                            articleWriteCommentDialog.setCommentContent(commentContent);
                        }

                        @Override
                        public void sendComment() {
                            // A second tap while a request is in flight is dropped here.
                            if (isSendingComment) {
                                return;
                            }

                            isSendingComment = true;

                            // A comment on the post itself: parent, target and pid are all the
                            // post's pid, and type is 2 as in every comment request here.
                            PostArticleCommentBean postArticleCommentBean = new PostArticleCommentBean();
                            postArticleCommentBean.setMessage(commentContent);
                            postArticleCommentBean.setParentPid(pid);
                            postArticleCommentBean.setPid(pid);
                            postArticleCommentBean.setTargetPid(pid);
                            postArticleCommentBean.setType(2);
                            Request request = UrlUtils.postArticleComment(authorization, postArticleCommentBean);
                            FokHttpClient.sendRequest(request, new NetCallBack() {
                                @Override
                                public void isShowDialog(boolean isShow) {
                                }

                                @Override
                                public void onSucceed(String json) {
                                    Log.e("postArticleComment==", json);
                                    ForumBaseBean<PostArticleCommentCallbackBean> baseBean = GsonUtils.fromJson(json,
                                            new TypeToken<ForumBaseBean<PostArticleCommentCallbackBean>>() {
                                            }.getType());

                                    if (baseBean.isSuccess()) {
                                        PostArticleCommentCallbackBean postArticleCommentCallbackBean = baseBean
                                                .getData();
                                        if (postArticleCommentCallbackBean != null) {
                                            String tempMessage = postArticleCommentCallbackBean.getMessage();
                                            String handleMessage = "";
                                            // A null or empty message from the server is sent to
                                            // the page as an empty field.
                                            if (!TextUtils.isEmpty(tempMessage)) {
                                                handleMessage = tempMessage;
                                            }

                                            // Pushes the new comment into the page as sendComment
                                            // with seven comma-joined fields in this order:
                                            // avatar, author, author id, message, picture URL,
                                            // date, pid.
                                            foregroundWeb.load("javascript:sendComment('" + escapeJsString(postArticleCommentCallbackBean
                                                    .getAvatar() + "," + postArticleCommentCallbackBean.getAuthor() +
                                                    "," + postArticleCommentCallbackBean
                                                    .getAuthorid() + "," + handleMessage + "," + postArticleCommentCallbackBean
                                                    .getCommentPictureUrl() + "," + postArticleCommentCallbackBean
                                                    .getDateline() + "," + postArticleCommentCallbackBean.getPid()) + "')");
                                            articleWriteCommentDialog.clearEditText();

                                            // Clears the draft mirror in the bottom bar once the
                                            // comment is accepted.
                                            if (!TextUtils.isEmpty(write_comment.getText().toString())) {
                                                write_comment.setText("");
                                            }
                                            ToastUtils.showShort(getString(R.string.comment_success));
                                            articleWriteCommentDialog.dismiss();
                                        }
                                    } else {
                                        ToastUtils.showShort(baseBean.getMsg());
                                    }

                                    // Reached on both acceptance and refusal, so a refused comment
                                    // can be sent again.
                                    isSendingComment = false;
                                }

                                @Override
                                public void onFailed(OkHttpException exception) {
                                    ToastUtils.showShort(getString(R.string.comment_fail));
                                    isSendingComment = false;
                                }
                            });
                        }
                    });
                    articleWriteCommentDialog.show();
                } else {
                    RouterCenter.skipLogin(ArticleDetailActivity.this);
                }
            }
        });

        bottom_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(detailUrl)) {
                    return;
                }

                // A new share dialog each tap, given the page address, title, description (null
                // turned into empty) and thumbnail as is, plus shareListener for the result
                // toasts.
                newForumShareDialog = new NewForumShareDialog();
                newForumShareDialog.setContent(detailUrl, TextUtils.isEmpty(title) ? "" : title, TextUtils.isEmpty(des) ?
                        "" : des, thumbnail);
                newForumShareDialog.setShareCallback(shareListener);
                newForumShareDialog
                        .setAnimStyle(R.style.BottomDialogStyle)
                        .setShowInBottom(true)
                        .setCanceledOnTouchOutside(true);
                newForumShareDialog.bindActivity(ArticleDetailActivity.this);

                newForumShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });

                newForumShareDialog.show();
            }
        });

        // The icon flips at once, before the request; the count and isClickLike change only when
        // the server accepts, and isClickLike decides which request the next tap sends.
        good_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getInstance().isUserLogin()) {
                    if (isClickLike) {
                        bottom_good.setImageResource(R.mipmap.article_detail_good_unlike_btn);
                        cancelLikeRequest();
                    } else {
                        bottom_good.setImageResource(R.mipmap.article_detail_good_like_btn);
                        likeRequest();
                    }
                } else {
                    RouterCenter.skipLogin(ArticleDetailActivity.this);
                }
            }
        });

        // Same exit steps as onBackPressed: likes are posted back first, then the sign result
        // code, then the page finishes.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendBackLikes();

                if (SIGN.equals(come_from)) {
                    setResult(RESULT_CODE_FOR_SIGN);
                }
                ArticleDetailActivity.this.finish();
            }
        });

        bottom_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getInstance().isUserLogin()) {
                    // Reset so a report started from this menu targets the post, not a comment
                    // left over from an earlier reportComment event.
                    isReportComment = false;
                    showMoreDialog();
                } else {
                    RouterCenter.skipLogin(ArticleDetailActivity.this);
                }
            }
        });

        admin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isUserLogin()) {
                    // Own article means a MEMBER whose parsed id equals authorId, e.g. userId "7"
                    // with authorId 7.
                    boolean isCurrentUserArticle = false;

                    if (role.equals(MEMBER) && (Integer.parseInt(userId) == authorId)) {
                        isCurrentUserArticle = true;
                    }

                    final AdminOperationDialog adminOperationDialog = new AdminOperationDialog();
                    adminOperationDialog.setData(ArticleDetailActivity.this, displayorder, digest, recommend,
                            isFromRecommend, isCurrentUserArticle, isEditStatus);
                    adminOperationDialog
                            .setAnimStyle(R.style.BottomDialogStyle)
                            .setShowInBottom(true)
                            .setCanceledOnTouchOutside(true)
                            .show(ArticleDetailActivity.this);

                    adminOperationDialog.setOnClickListener(new AdminOperationDialog.MyOnClickListener() {
                        @Override
                        public void onClick(int action, int status) {
                            // Action 0 moves the post to another area. For a member, the one area
                            // whose name equals the literal key is taken out of hashMap; the
                            // removal lasts for the activity's life, so that area stays absent on
                            // later opens.
                            if (action == 0) {
                                if (!TextUtils.isEmpty(role) && role.equals(MEMBER)) {
                                    List<NewForumAreaBean.SonListBean> list = hashMap.get("官方区");
                                    if (list != null) {
                                        hashMap.remove("官方区");
                                    }
                                }

                                final PostChooseAreaDialog postChooseAreaDialog = new PostChooseAreaDialog();
                                Bundle bundle = new Bundle();
                                // The area map travels to the picker as a Serializable in its
                                // arguments.
                                bundle.putSerializable("data", new PostChooseAreaDataSerializableMap(hashMap));
                                postChooseAreaDialog.setArguments(bundle);
                                postChooseAreaDialog.setAnimStyle(R.style.BottomDialogStyle);
                                postChooseAreaDialog.setShowInBottom(true);
                                postChooseAreaDialog.setCanceledOnTouchOutside(true);
                                postChooseAreaDialog.bindActivity(ArticleDetailActivity.this);
                                postChooseAreaDialog.show();

                                postChooseAreaDialog.setOnDialogClickListener(new PostChooseAreaDialog
                                        .OnDialogClickListener() {
                                    @Override
                                    public void onClick(String name, String fid) {
                                        // This fid is the picked area's id as a string and shadows
                                        // the field; modifyArticleArea parses it back into the
                                        // field.
                                        modifyArticleArea(postChooseAreaDialog, fid);
                                    }
                                });
                                adminOperationDialog.dismiss();
                            } else if (action == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putString("role", role);
                                newForumPostChooseTypeDialog.setArguments(bundle);
                                newForumPostChooseTypeDialog
                                        .setAnimStyle(R.style.BottomDialogStyle)
                                        .setShowInBottom(true)
                                        .setCanceledOnTouchOutside(true)
                                        .show(ArticleDetailActivity.this);
                                newForumPostChooseTypeDialog.setOnClickListener(new NewForumPostChooseTypeDialog
                                        .MyOnClickListener() {
                                    @Override
                                    public void onClick(int action) {

                                    }

                                    @Override
                                    public void onClickType(PostTypeBean bean) {
                                        LogUtils.e("getForumThreadclassName modifyArticleType name:" + bean.getName()
                                                + "getTypeid:" + bean.getTypeid());
                                        // Sends the field tid with the chosen type id.
                                        modifyArticleType(newForumPostChooseTypeDialog, bean, tid, bean.getTypeid());
                                    }
                                });

                                adminOperationDialog.dismiss();
                            } else if (action == 2) {
                                // Actions 2, 3 and 4 map to TOP, ESSENCE and RECOMMEND; the status
                                // reported by the dialog picks opening (0) or closing dialogs in
                                // handleEssenceTopRecommend.
                                handleEssenceTopRecommend(status, adminOperationDialog, TOP);
                            } else if (action == 3) {
                                handleEssenceTopRecommend(status, adminOperationDialog, ESSENCE);
                            } else if (action == 4) {
                                handleEssenceTopRecommend(status, adminOperationDialog, RECOMMEND);
                            } else if (action == 5) {
                                // Action 5 deletes after a confirmation; action 6 opens the
                                // editor.
                                deleteArticle(adminOperationDialog);
                            } else if (action == 6) {
                                reedit();
                                adminOperationDialog.dismiss();
                            }
                        }
                    });
                } else {
                    RouterCenter.skipLogin(ArticleDetailActivity.this);
                }
            }
        });

        iv_collect_post_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isUserLogin()) {
                    // No unfavorite here: once the post is favored the button does nothing.
                    if (isFavorite) {
                        return;
                    }

                    Request request;

                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort(getString(R.string.net_work_error));
                        return;
                    }

                    // Favors thread tid for userId with the forum token.
                    request = UrlUtils.getFavoritePostRequest(String.valueOf(tid), userId, authorization);

                    FokHttpClient.sendRequest(request, new NetCallBack() {
                        @Override
                        public void isShowDialog(boolean isShow) {
                        }

                        @Override
                        public void onSucceed(String json) {
                            ForumBaseBean<Integer> baseBean = GsonUtils.fromJson(json,
                                    new TypeToken<ForumBaseBean<Integer>>() {
                                    }.getType());
                            // A refused request resets the icon to not-favored and shows the
                            // server message, or an empty toast when there is none.
                            if (baseBean.isSuccess()) {
                                ToastUtils.showShort(getString(R.string.collect_ok));
                                iv_collect_post_detail.setImageResource(R.drawable.collect);
                                isFavorite = true;
                            } else {
                                iv_collect_post_detail.setImageResource(R.drawable.un_collect);
                                ToastUtils.showShort(TextUtils.isEmpty(baseBean.getMsg()) ? "" : baseBean.getMsg());
                            }
                        }

                        // A network failure changes nothing and shows nothing.
                        @Override
                        public void onFailed(OkHttpException exception) {
                        }
                    });

                } else {
                    RouterCenter.skipLogin(ArticleDetailActivity.this);
                }
            }
        });
    }

    /**
     * Opens the editor for this thread with a flag naming this page as the source; this activity
     * stays open beneath it.
     */
    private void reedit() {
        Intent intent = new Intent(this, PostActivity.class);
        intent.putExtra("isFromArticleDetail", true);
        intent.putExtra("tid", tid);
        startActivity(intent);
    }

    /**
     * Created with the activity so requestPostTypeList can fill it before any click; every
     * change-type action reopens this same instance.
     */
    final NewForumPostChooseTypeDialog newForumPostChooseTypeDialog = new NewForumPostChooseTypeDialog();

    /**
     * Loads the post types once at start and hands them, with the current role, to the shared type
     * dialog.
     */
    private void requestPostTypeList() {
        Request request = UrlUtils.getPostType();

        LogUtils.e("requestPostTypeList---");

        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String json) {
                Log.e("PostTypeSucceed==", json);
                ForumBaseBean<List<PostTypeBean>> baseBean = GsonUtils.fromJson(json, new TypeToken<ForumBaseBean<List<PostTypeBean>>>() {
                }.getType());
                if (baseBean.isSuccess()) {
                    // On success getData must be non-null for size(); an empty list leaves the
                    // dialog unfilled.
                    if (baseBean.getData().size() > 0) {
                        newForumPostChooseTypeDialog.setPostTypeBeanList(baseBean.getData(), role, "ArticleDetailActivity");
                    }
                } else {
                    ToastUtils.showShort(TextUtils.isEmpty(baseBean.getMsg()) ? "" : baseBean.getMsg());
                }
            }

            @Override
            public void onFailed(OkHttpException exception) {
                Log.e("PostTypeOnFailed==", exception.getMessage());
                // A message equal to the literal is replaced with the app's network-error string;
                // any other message is shown as it is.
                ToastUtils.showShort("您的网络不太给力".equals(exception.getMessage()) ? getString(R.string.net_work_error) : exception.getMessage());
            }
        });
    }

    /**
     * Skipped entirely when offline, which leaves hashMap empty for the move-area dialog.
     */
    private void requestData() {
        if (!NetworkUtils.isConnected()) {
            return;
        }

        Request request = UrlUtils.getForumAreaListRequest();
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String json) {
                Log.e("板块接口==", json);
                ForumBaseBean<List<NewForumAreaBean>> baseBean = GsonUtils.fromJson(json,
                        new TypeToken<ForumBaseBean<List<NewForumAreaBean>>>() {
                        }.getType());
                if (baseBean.isSuccess()) {
                    List<NewForumAreaBean> list = baseBean.getData();
                    if (list != null && list.size() > 0) {
                        for (NewForumAreaBean newForumAreaBean : list) {
                            // LinkedHashMap keeps the server's order; an area whose name repeats
                            // replaces the earlier entry's child list.
                            hashMap.put(newForumAreaBean.getName(), newForumAreaBean.getSonListBeanList());
                        }
                    }
                }
            }

            @Override
            public void onFailed(OkHttpException exception) {
                LogUtils.e(exception.getMessage());
            }
        });
    }

    /**
     * Shows the delete confirmation and closes the admin dialog at once. Action 0 closes both;
     * action 1 sends the typed reason with pid.
     */
    private void deleteArticle(final AdminOperationDialog mAdminOperationDialog) {
        final ArticleDeleteDialog articleDeleteDialog = new ArticleDeleteDialog();
        articleDeleteDialog
                .setAnimStyle(R.style.BottomDialogStyle)
                .setCanceledOnTouchOutside(true)
                .show(ArticleDetailActivity.this);
        articleDeleteDialog.setOnClickListener(new ArticleDeleteDialog.OnClickListener() {
            @Override
            public void onClick(int action, String reason) {
                if (action == 0) {
                    articleDeleteDialog.dismiss();
                    mAdminOperationDialog.dismiss();
                } else if (action == 1) {
                    DeleteArticleBean mDeleteArticleBean = new DeleteArticleBean();
                    mDeleteArticleBean.setDeletedreason(reason);
                    // Deletes by pid, the post id, not by tid.
                    mDeleteArticleBean.setPid(pid);
                    Request request = UrlUtils.deleteArticleRequest(authorization, mDeleteArticleBean);
                    FokHttpClient.sendRequest(request, new NetCallBack() {
                        @Override
                        public void isShowDialog(boolean isShow) {
                        }

                        @Override
                        public void onSucceed(String json) {
                            ForumBaseBean<Integer> baseBean = GsonUtils.fromJson(json,
                                    new TypeToken<ForumBaseBean<Integer>>() {
                                    }.getType());
                            if (baseBean.isSuccess()) {
                                ToastUtils.showShort(getString(R.string.admin_operation_6_result));
                                // Success ends this page through finishByCondition, so the opener
                                // gets result 0 or 1 according to where.
                                finishByCondition();
                                articleDeleteDialog.dismiss();
                            } else {
                                ToastUtils.showShort(TextUtils.isEmpty(baseBean.getMsg()) ? "" : baseBean.getMsg());
                            }
                            mAdminOperationDialog.dismiss();
                        }

                        @Override
                        public void onFailed(OkHttpException exception) {
                            ToastUtils.showShort(exception.getMessage());
                            mAdminOperationDialog.dismiss();
                        }
                    });
                }
            }
        });

        // Runs as soon as the confirmation is shown, not after the user answers.
        mAdminOperationDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Posts the like state before the activity finishes, as the back button does.
        sendBackLikes();

        if (SIGN.equals(come_from)) {
            setResult(RESULT_CODE_FOR_SIGN);
        }

        super.onBackPressed();
    }

    /**
     * Posts the shown like count and isClickLike, with item_position, to the list that opened the
     * page. isFrom 0 to 3 pick the event class; any other value posts nothing. Example: like_num
     * "12", liked, isFrom 1, position 4 gives DynamicClickLikesBean(12, true, 4); an empty text
     * gives 0.
     */
    private void sendBackLikes() {
        if (isFrom == 0) {
            EventBus.getDefault().post(new RecommendClickLikesBean((!TextUtils.isEmpty(like_num.getText().toString())
                    ? Integer.parseInt(like_num.getText().toString()) : 0), isClickLike, item_position));
        } else if (isFrom == 1) {
            EventBus.getDefault().post(new DynamicClickLikesBean((!TextUtils.isEmpty(like_num.getText().toString())
                    ? Integer.parseInt(like_num.getText().toString()) : 0), isClickLike, item_position));
        } else if (isFrom == 2) {
            EventBus.getDefault().post(new AreaListAllClickLikesBean((!TextUtils.isEmpty(like_num.getText().toString
                    ()) ? Integer.parseInt(like_num.getText().toString()) : 0), isClickLike, item_position));
        } else if (isFrom == 3) {
            EventBus.getDefault().post(new AreaListEssenceClickLikesBean((!TextUtils.isEmpty(like_num.getText().toString
                    ()) ? Integer.parseInt(like_num.getText().toString()) : 0), isClickLike, item_position));
        }
    }

    /**
     * Example: where 1 gives setResult(1) then finish; where -1 finishes with no result set.
     */
    private void finishByCondition() {
        if (where == 0) {
            setResult(0);
        } else if (where == 1) {
            setResult(1);
        }
        finish();
    }

    /**
     * Moves the thread to area fid with a fixed description. Any parsed response closes the picker
     * and stores the new fid, whether or not the server accepted; a network failure keeps the old
     * fid.
     */
    private void modifyArticleArea(final PostChooseAreaDialog mPostChooseAreaDialog, String fid) {
        Request request = UrlUtils.modifyArticleAreaRequest(authorization, "修改帖子版块", String.valueOf
                (tid), String.valueOf(fid));
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String json) {
                ForumBaseBean<Integer> baseBean = GsonUtils.fromJson(json,
                        new TypeToken<ForumBaseBean<Integer>>() {
                        }.getType());
                if (baseBean.isSuccess()) {
                    ToastUtils.showShort(getString(R.string.admin_operation_1_result));
                } else {
                    ToastUtils.showShort(TextUtils.isEmpty(baseBean.getMsg()) ? "" : baseBean.getMsg());
                }
                mPostChooseAreaDialog.dismiss();
                updateFid(Integer.valueOf(fid));
            }

            @Override
            public void onFailed(OkHttpException exception) {
                ToastUtils.showShort(exception.getMessage());
                mPostChooseAreaDialog.dismiss();
            }
        });
    }

    private void updateFid(int fid) {
        this.fid = fid;
    }

    /**
     * Sends a single space as the description, the thread id and the new type id; the type dialog
     * closes on every outcome.
     */
    private void modifyArticleType(final NewForumPostChooseTypeDialog mPostChooseTypeDialog,
                                   final PostTypeBean bean, int tid, int typdId) {
        Request request = UrlUtils.modifyArticleTypeRequest(authorization, " ", String.valueOf
                (tid), typdId);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String json) {
                LogUtils.e("modifyArticleTypeRequest json:" + json);
                ForumBaseBean<Integer> baseBean = GsonUtils.fromJson(json,
                        new TypeToken<ForumBaseBean<Integer>>() {
                        }.getType());
                if (baseBean.isSuccess()) {
                    ToastUtils.showShort(getString(R.string.admin_operation_2_result));
                } else {
                    ToastUtils.showShort(TextUtils.isEmpty(baseBean.getMsg()) ? "" : baseBean.getMsg());
                }

                mPostChooseTypeDialog.dismiss();
            }

            @Override
            public void onFailed(OkHttpException exception) {
                ToastUtils.showShort(exception.getMessage());
                mPostChooseTypeDialog.dismiss();
            }
        });
    }

    /**
     * Status 0 (not yet set) opens a dialog that can set or cancel; any other status opens one
     * whose listener handles only close and set. Essence and recommend share one dialog class,
     * told apart by type, the prefilled reason and the action code meaning cancel: 3 for essence,
     * 4 for recommend.
     */
    private void handleEssenceTopRecommend(int status, final AdminOperationDialog mAdminOperationDialog, int type) {
        if (status == 0) { //未设置为本版精华|置顶|首页推荐 弹出弹窗
            if (type == TOP) {
                showKeepOpeningTopDialog(status, mAdminOperationDialog, type);
            } else if (type == ESSENCE) {
                showKeepOpeningEssenceRecommendDialog(status, mAdminOperationDialog, type, digestreason, "", R.style
                        .BottomDialogStyle, 3);
            } else if (type == RECOMMEND) {
                showKeepOpeningEssenceRecommendDialog(status, mAdminOperationDialog, type, "", recommendreason, R.style
                        .BottomDialogStyle, 4);
            }
        } else {
            if (type == TOP) {
                showKeepClosingTopDialog(status, mAdminOperationDialog, type);
            } else if (type == ESSENCE) {
                showKeepClosingEssenceRecommendDialog(status, mAdminOperationDialog, type, R.style.BottomDialogStyle);
            } else if (type == RECOMMEND) {
                showKeepClosingEssenceRecommendDialog(status, mAdminOperationDialog, type, R.style.BottomDialogStyle);
            }
        }
    }

    /**
     * Closes the admin dialog first, then shows TopDialog prefilled with the current period and
     * reason. Action 0 closes it, 1 sends the chosen times and reason, 3 cancels top.
     */
    private void showKeepOpeningTopDialog(int status, final AdminOperationDialog mAdminOperationDialog, final int type) {
        mAdminOperationDialog.dismiss();
        topDialog = new TopDialog();
        topDialog.setTopStatus(status);
        LogUtils.e("top status:" + status);
        topDialog.setInitData(topsStartTime, topsEndTime, topReason);
        topDialog.bindActivity(ArticleDetailActivity.this);
        topDialog.setAnimStyle(R.style.BottomDialogStyle).setCanceledOnTouchOutside(true).show
                (ArticleDetailActivity.this);
        topDialog.setOnClickListener(new TopDialog
                .OnClickListener() {
            @Override
            public void onClick(int action, String topStartTime, String topEndTime, String topDes) {
                if (action == 0) {
                    topDialog.dismiss();
                } else if (action == 1) {
                    setEssenceTopRecommend(mAdminOperationDialog, type, topStartTime, topEndTime, topDes);
                } else if (action == 3) {
                    cancelEssenceTopRecommend(mAdminOperationDialog, type);
                }
            }
        });
    }

    /**
     * cancelAction carries the code that means cancel for this type, so one listener serves both.
     * Example: for RECOMMEND, action 4 cancels while action 3 is ignored.
     */
    private void showKeepOpeningEssenceRecommendDialog(int status, final AdminOperationDialog mAdminOperationDialog, final int
            type, String digestReason, String recommendreason, int animStyle, final int cancelAction) {
        mAdminOperationDialog.dismiss();
        essenceRecommendDialog = new EssenceRecommendDialog();
        essenceRecommendDialog.setType(type);
        essenceRecommendDialog.setStatus(status);
        essenceRecommendDialog.setInitData(digestReason, recommendreason);
        essenceRecommendDialog.bindActivity(ArticleDetailActivity.this);
        essenceRecommendDialog.setAnimStyle(animStyle)
                .setCanceledOnTouchOutside(true).show
                (ArticleDetailActivity.this);
        essenceRecommendDialog.setOnClickListener(new EssenceRecommendDialog
                .OnClickListener() {
            @Override
            public void onClick(int action, String des) {
                if (action == 0) {
                    essenceRecommendDialog.dismiss();
                } else if (action == 1) {
                    setEssenceTopRecommend(mAdminOperationDialog, type, "", "", des);
                } else if (action == cancelAction) {
                    cancelEssenceTopRecommend(mAdminOperationDialog, type);
                }
            }
        });
    }

    /**
     * The same TopDialog without prefilled times or reason; only close (0) and set (1) are
     * handled.
     */
    private void showKeepClosingTopDialog(int status, final AdminOperationDialog
            mAdminOperationDialog, final int type) {
        mAdminOperationDialog.dismiss();
        topDialog = new TopDialog();
        topDialog.setTopStatus(status);
        topDialog.bindActivity(ArticleDetailActivity.this);
        topDialog.setAnimStyle(R.style.BottomDialogStyle).setCanceledOnTouchOutside(true).show
                (ArticleDetailActivity.this);
        topDialog.setOnClickListener(new TopDialog.OnClickListener() {
            @Override
            public void onClick(int action, String topStartTime, String topEndTime, String topDes) {
                if (action == 0) {
                    topDialog.dismiss();
                } else if (action == 1) {
                    setEssenceTopRecommend(mAdminOperationDialog, type, topStartTime, topEndTime, topDes);
                }
            }
        });
    }

    /**
     * No prefilled reason and no cancel action; only close (0) and set (1) are handled.
     */
    private void showKeepClosingEssenceRecommendDialog(int status, final AdminOperationDialog
            mAdminOperationDialog, final int type, int animStyle) {
        mAdminOperationDialog.dismiss();
        essenceRecommendDialog = new EssenceRecommendDialog();
        essenceRecommendDialog.setType(type);
        essenceRecommendDialog.setStatus(status);
        essenceRecommendDialog.bindActivity(ArticleDetailActivity.this);
        essenceRecommendDialog.setAnimStyle(animStyle)
                .setCanceledOnTouchOutside(true)
                .show
                        (ArticleDetailActivity.this);

        essenceRecommendDialog.setOnClickListener(new EssenceRecommendDialog
                .OnClickListener() {
            @Override
            public void onClick(int action, String des) {
                if (action == 0) {
                    essenceRecommendDialog.dismiss();
                } else if (action == 1) {
                    setEssenceTopRecommend(mAdminOperationDialog, type, "", "", des);
                }
            }
        });
    }

    /**
     * Fills only the fields of the chosen type: the essence reason; the top start, end and reason;
     * or the recommend reason. Example: TOP with two times and a reason sets those three fields
     * and none of the other reasons.
     */
    private void setEssenceTopRecommend(final AdminOperationDialog mAdminOperationDialog, final int type,
                                        String topStartTime, String topEndTime, String des) {
        TopEssenceBean topEssenceBean = new TopEssenceBean();
        topEssenceBean.setTid(tid);
        topEssenceBean.setType(type);
        if (type == ESSENCE) {
            topEssenceBean.setDigestreason(des);
        } else if (type == TOP) {
            topEssenceBean.setTopstarttime(topStartTime);
            topEssenceBean.setTopendtime(topEndTime);
            topEssenceBean.setTopreason(des);
        } else if (type == RECOMMEND) {
            topEssenceBean.setRecommendreason(des);
        }
        Request request = UrlUtils.setTopEssenceRequest(authorization, topEssenceBean);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String json) {
                ForumBaseBean<Integer> baseBean = GsonUtils.fromJson(json,
                        new TypeToken<ForumBaseBean<Integer>>() {
                        }.getType());
                if (baseBean.isSuccess()) {
                    if (type == ESSENCE) {
                        ToastUtils.showShort(getString(R.string.admin_operation_10_result));
                    } else if (type == TOP) {
                        ToastUtils.showShort(getString(R.string.admin_operation_9_result));
                        // Only the top path closes its dialog here; on success the page finishes
                        // right after in every case.
                        closeTopDialog();
                    } else if (type == RECOMMEND) {
                        ToastUtils.showShort(getString(R.string.admin_operation_11_result));
                    }

                    // Success ends the page with the where result; a refusal shows the server
                    // message and stays on the page.
                    finishByCondition();
                } else {
                    ToastUtils.showShort(baseBean.getMsg());
                }

                mAdminOperationDialog.dismiss();
            }

            @Override
            public void onFailed(OkHttpException exception) {
                ToastUtils.showShort(exception.getMessage());
                mAdminOperationDialog.dismiss();
            }
        });
    }

    /**
     * Guarded because topDialog stays null until a top dialog has been opened.
     */
    private void closeTopDialog() {
        if (topDialog != null) {
            topDialog.dismiss();
        }
    }

    /**
     * The type goes as a string, e.g. ESSENCE as "1". Only a success body is acted on; a refusal
     * shows nothing and leaves the dialogs as they are.
     */
    private void cancelEssenceTopRecommend(final AdminOperationDialog mAdminOperationDialog, final int type) {
        Request request = UrlUtils.cancelTopEssenceRequest(String.valueOf(tid), authorization, String.valueOf(type));
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String json) {
                ForumBaseBean<Integer> baseBean = GsonUtils.fromJson(json,
                        new TypeToken<ForumBaseBean<Integer>>() {
                        }.getType());
                if (baseBean.isSuccess()) {
                    if (type == ESSENCE) {
                        ToastUtils.showShort(getString(R.string.admin_operation_4_result));
                    } else if (type == TOP) {
                        ToastUtils.showShort(getString(R.string.admin_operation_3_result));
                    } else if (type == RECOMMEND) {
                        ToastUtils.showShort(getString(R.string.admin_operation_5_result));
                    }

                    mAdminOperationDialog.dismiss();
                    finishByCondition();
                }
            }

            @Override
            public void onFailed(OkHttpException exception) {
                ToastUtils.showShort(exception.getMessage());
                mAdminOperationDialog.dismiss();
            }
        });
    }

    /**
     * Handed to the share dialog by the share button; success and error show long toasts, cancel
     * only logs.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.e("onShareResult==", share_media.getName());
            ToastUtils.showLong(getString(R.string.shared_success));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.e("onShareErrorResult==", share_media.getName());
            ToastUtils.showLong(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.e("onShareCancelResult==", share_media.getName());
        }
    };

    /**
     * Fetches the counters and this user's like and favorite state for tid and userId ("0" for a
     * guest). Both counts are always written, but each is made visible only when non-zero.
     */
    private void requestSimpleData() {
        Request request = UrlUtils.getSimpleRequest(String.valueOf(tid), userId);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String json) {
                ForumBaseBean<ArticleDetailSimpleBean> baseBean = GsonUtils.fromJson(json,
                        new TypeToken<ForumBaseBean<ArticleDetailSimpleBean>>() {
                        }.getType());
                if (baseBean.isSuccess()) {
                    ArticleDetailSimpleBean articleDetailSimpleBean = baseBean.getData();

                    if (articleDetailSimpleBean != null) {
                        reply_num.setText(String.format("%d", articleDetailSimpleBean.getReplies()));
                        like_num.setText(String.format("%d", articleDetailSimpleBean.getLikes()));
                        if (articleDetailSimpleBean.getReplies() != 0) {
                            reply_num.setVisibility(View.VISIBLE);
                        }
                        if (articleDetailSimpleBean.getLikes() != 0) {
                            like_num.setVisibility(View.VISIBLE);
                        }
                        // Syncs both the toggle flag and the icon, so the next tap sends the
                        // matching like or unlike request.
                        if (articleDetailSimpleBean.isLike()) {
                            isClickLike = true;
                            bottom_good.setImageResource(R.mipmap.article_detail_good_like_btn);
                        } else {
                            isClickLike = false;
                            bottom_good.setImageResource(R.mipmap.article_detail_good_unlike_btn);
                        }

                        // Also sets isFavorite, which decides whether the favorite button reacts
                        // at all.
                        if (articleDetailSimpleBean.isFavorite()) {
                            isFavorite = true;
                            iv_collect_post_detail.setImageResource(R.drawable.collect);
                        } else {
                            isFavorite = false;
                            iv_collect_post_detail.setImageResource(R.drawable.un_collect);
                        }
                    }
                }
            }

            @Override
            public void onFailed(OkHttpException exception) {

            }
        });
    }

    /**
     * Fields are overwritten only when the stored auth has a non-empty token. userId then falls
     * back to "0", so later Integer.parseInt(userId) calls get a number for a guest. This method
     * also issues the detail and counter requests, so it runs again when a forum sign-in is stored.
     */
    private void initAuthInfo() {
        String tempGson = UserManager.getInstance().getAuthorization();
        NewForumAuth newForumAuth = GsonUtils.fromJson(tempGson, NewForumAuth.class);
        if (newForumAuth != null && !TextUtils.isEmpty(newForumAuth.getAuthorization())) {
            authorization = newForumAuth.getAuthorization();
            userId = newForumAuth.getUserId();
            role = newForumAuth.getRole();
        }

        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }

        if (TextUtils.isEmpty(role)) {
            role = "";
        }

        requestArticleInfoData(tid);
        requestSimpleData();
    }

    /**
     * Reads the edit state, fills any missing author and post ids, and decides whether to show the
     * admin button.
     */
    private void requestArticleInfoData(int tid) {
        Request request = UrlUtils.getArticleInfoRequest(String.valueOf(tid));
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
            }

            @Override
            public void onSucceed(String json) {
                Log.e("getArticleInfoRequest=", json);
                ForumBaseBean<ArticleDetailBean> baseBean = GsonUtils.fromJson(json,
                        new TypeToken<ForumBaseBean<ArticleDetailBean>>() {
                        }.getType());
                if (baseBean.isSuccess()) {
                    ArticleDetailBean articleDetailBean = baseBean.getData();
                    if (articleDetailBean != null) {
                        // Stored before the admin-button check below, which needs it for members.
                        isEditStatus = articleDetailBean.isEditStatus();
                        ArticleDetailBean.ForumThread forumThread = articleDetailBean.getForumThread();
                        // An authorId from the extras is kept; only 0, meaning none was given, is
                        // replaced by the thread's author.
                        if (authorId == 0 && forumThread != null) {
                            authorId = forumThread.getAuthorid();
                        }
                        // The same for the pid that comments are sent on: a post opened by its link
                        // has none, so the first post's fills in.
                        List<ArticleDetailBean.ListBean> posts = articleDetailBean.getList();
                        if (pid == 0 && posts != null && posts.size() > 0) {
                            pid = posts.get(0).getPid();
                        }
                        // shown to non-member roles, or to a member on their own editable post; never when coming from sign
                        if ((UserManager.getInstance().isUserLogin() && !role.equals(MEMBER) && !SIGN.equals(come_from))
                                || (UserManager.getInstance().isUserLogin() && role.equals(MEMBER)
                                && (Integer.parseInt(userId) == authorId) && isEditStatus && forumThread != null
                                && (forumThread.getPublishstatus() == 1 || forumThread.getPublishstatus() == 2)
                                && !SIGN.equals(come_from))) {
                            admin_btn.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailed(OkHttpException exception) {

            }
        });
    }

    private void showMoreDialog() {
        final ArticleMoreDialog articleMoreDialog = new ArticleMoreDialog();
        // The more dialog decides on its delete button from the parsed user id, authorId and role.
        articleMoreDialog.setShowDeleteButton(Integer.parseInt(userId), authorId, role);
        articleMoreDialog
                .setAnimStyle(R.style.BottomDialogStyle)
                .setShowInBottom(true)
                .setCanceledOnTouchOutside(true)
                .show(ArticleDetailActivity.this);
        articleMoreDialog.setOnClickListener(new ArticleMoreDialog.MyOnClickListener() {
            @Override
            public void onClick(int action) {
                // Action 0 opens the report composer, 2 only closes; other codes are ignored.
                if (action == 0) {
                    showComplainDialog();
                    articleMoreDialog.dismiss();
                } else if (action == 2) {
                    articleMoreDialog.dismiss();
                }
            }
        });
    }

    /**
     * One composer serves both the post and a comment; the target is read from isReportComment
     * only when sending.
     */
    private void showComplainDialog() {
        final ArticleMoreComplainDialog articleMoreComplainDialog = new ArticleMoreComplainDialog();
        articleMoreComplainDialog
                .setAnimStyle(R.style.BottomDialogStyle)
                .setShowInBottom(true)
                .setCanceledOnTouchOutside(true)
                .show(ArticleDetailActivity.this);
        articleMoreComplainDialog.setOnClickListener(new ArticleMoreComplainDialog.MyOnClickListener() {
            @Override
            public void onClick(int action) {
                if (action == 0) {
                    // Action 0 opens the reason picker, which writes its choice into this
                    // composer.
                    showComplainReason(articleMoreComplainDialog);
                } else if (action == 1) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort(getString(R.string.net_work_error));
                        return;
                    }

                    if (UserManager.getInstance().isUserLogin()) {
                        // An empty reason shows an error dialog and closes the composer instead of
                        // sending.
                        if (TextUtils.isEmpty(articleMoreComplainDialog.getContent())) {
                            showNewForumPostErrorDialog();
                            articleMoreComplainDialog.dismiss();
                            return;
                        }

                        // The progress bar is hidden again by uploadComplainData's no-auth branch
                        // or by either sendComplainData callback.
                        progressBar.setVisibility(View.VISIBLE);

                        uploadComplainData(articleMoreComplainDialog);
                    } else {
                        RouterCenter.skipLogin(ArticleDetailActivity.this);
                    }
                }
            }
        });
    }

    private void showNewForumPostErrorDialog() {
        NewForumPostErrorDialog newForumPostErrorDialog = new NewForumPostErrorDialog();
        newForumPostErrorDialog.setCanceledOnTouchOutside(true);
        newForumPostErrorDialog.setMessageType(1);
        newForumPostErrorDialog.bindActivity(ArticleDetailActivity.this);
        newForumPostErrorDialog.show();
    }

    /**
     * Reads the auth fresh from UserManager instead of the authorization field. The report's id
     * carries the thread id with type 0, or the reported comment's pid with type 1.
     */
    private void uploadComplainData(final ArticleMoreComplainDialog articleMoreComplainDialog) {
        final String tempGson = UserManager.getInstance().getAuthorization();
        NewForumAuth newForumAuth = GsonUtils.fromJson(tempGson, NewForumAuth.class);
        if (newForumAuth != null) {
            ComplainUpdateBean complainUpdateBean = new ComplainUpdateBean();

            if (!isReportComment) {
                complainUpdateBean.setFid(tid);
                complainUpdateBean.setReporttype(0);
            } else {
                complainUpdateBean.setFid(reportCommentBean.getPid());
                complainUpdateBean.setReporttype(1);
            }

            complainUpdateBean.setMessage(articleMoreComplainDialog.getContent());
            sendComplainData(newForumAuth, complainUpdateBean, articleMoreComplainDialog);
        } else {
            progressBar.setVisibility(View.GONE);
            ToastUtils.showShort("Auth过期请重新登录");
        }
    }

    /**
     * Only a success closes the composer; a refusal keeps it open with its text and shows the
     * server message or a fallback string.
     */
    private void sendComplainData(final NewForumAuth newForumAuth, final ComplainUpdateBean complainUpdateBean,
                                  final ArticleMoreComplainDialog articleMoreComplainDialog) {
        Request request = UrlUtils.postReport(newForumAuth.getAuthorization(), complainUpdateBean);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String json) {
                progressBar.setVisibility(View.GONE);
                ForumBaseBean<Object> baseBean = GsonUtils.fromJson(json,
                        new TypeToken<ForumBaseBean<Object>>() {
                        }.getType());
                if (baseBean.isSuccess()) {
                    articleMoreComplainDialog.dismiss();
                    ToastUtils.showShort(getString(R.string.complain_success));
                } else {
                    ToastUtils.showShort(TextUtils.isEmpty(baseBean.getMsg()) ? getString(R.string.complain_fail) : baseBean.getMsg());
                }
            }

            @Override
            public void onFailed(OkHttpException exception) {
                progressBar.setVisibility(View.GONE);
                ToastUtils.showShort(getString(R.string.complain_fail));
            }
        });
    }

    /**
     * A picked reason becomes the composer's content; cancel leaves the content unchanged.
     */
    private void showComplainReason(final ArticleMoreComplainDialog articleMoreComplainDialog) {
        final ArticleComplainReasonSelectDialog articleComplainReasonSelectDialog = new ArticleComplainReasonSelectDialog();
        articleComplainReasonSelectDialog
                .setAnimStyle(R.style.BottomDialogStyle)
                .setShowInBottom(true)
                .setCanceledOnTouchOutside(true)
                .show(ArticleDetailActivity.this);
        articleComplainReasonSelectDialog.setOnClickListener(new ArticleComplainReasonSelectDialog.MyOnClickListener() {
            @Override
            public void reason(String reason) {
                articleMoreComplainDialog.setContent(reason);
                articleComplainReasonSelectDialog.dismiss();
            }

            @Override
            public void cancel() {
                articleComplainReasonSelectDialog.dismiss();
            }
        });
    }

    /**
     * On state 0 only the text comment dialog is dismissed; an open picture dialog is left alone,
     * and the draft stays in commentContent.
     */
    @Override
    public void onKeyboardChanged(int state) {
        if (state == 0) {
            if (articleWriteCommentDialog != null) {
                articleWriteCommentDialog.dismiss();
            }
        }
    }

    /**
     * Every result is forwarded to the share SDK first, then picture picks are handled: request 1
     * for a comment on the post, request 2 for a reply.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            if (selectedImage != null) {
                // The file path is read from the MediaStore DATA column of the returned URI.
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                if (c != null) {
                    try {
                        int columnIndex = c.getColumnIndex(filePathColumns[0]);
                        // Cleared before reading, so a cursor without the column or without rows
                        // leaves no path and no dialog opens.
                        imagePath = null;
                        if (c.moveToFirst() && columnIndex >= 0) {
                            imagePath = c.getString(columnIndex);

                            Log.e("imagePath=", imagePath);
                        }
                    } finally {
                        // Closed in finally so the cursor is released even if reading throws.
                        c.close();
                    }
                }

                String picName = "";
                if (!TextUtils.isEmpty(imagePath)) {
                    // The file name without extension becomes the upload name, e.g. /a/b/cat.jpg
                    // gives cat.
                    picName = FileUtils.getFileNameNoExtension(imagePath);
                }

                if (!TextUtils.isEmpty(imagePath)) {
                    // The text dialog is closed before the picture dialog opens; the draft carries
                    // over through commentContent.
                    if (articleWriteCommentDialog != null) {
                        articleWriteCommentDialog.dismiss();
                    }
                    articleWriteCommentDialog2 = new ArticleWriteCommentDialog2();
                    // Type 0: a comment on the post, matching the commentType 0 passed to the
                    // upload below.
                    articleWriteCommentDialog2.setType(0);
                    articleWriteCommentDialog2.bindActivity(ArticleDetailActivity.this);
                    articleWriteCommentDialog2.setImagePath(imagePath);
                    articleWriteCommentDialog2
                            .setAnimStyle(R.style.BottomDialogStyle)
                            .setShowInBottom(true)
                            .setCanceledOnTouchOutside(true);

                    final String finalPicName = picName;
                    articleWriteCommentDialog2.setCallbackListener(new ArticleWriteCommentDialog2.CallBack() {
                        @Override
                        public void commentContent(String content) {
                            commentContent = content;
                            write_comment.setText(commentContent);
                        }

                        @Override
                        public void onResume() {
                            articleWriteCommentDialog2.setCommentContent(commentContent);
                        }

                        @Override
                        public void sendComment(boolean noPicture) {
                            if (isSendingComment) {
                                return;
                            }

                            isSendingComment = true;

                            // noPicture true posts text only with an empty picture URL. Otherwise
                            // the picture is uploaded first and the comment is posted later in
                            // fileUpdateEvent, with isSendingComment still set until then.
                            if (noPicture) {
                                PostArticleCommentBean postArticleCommentBean = new PostArticleCommentBean();
                                postArticleCommentBean.setMessage(commentContent);
                                postArticleCommentBean.setCommentPictureUrl("");
                                // Same ids as a plain comment on the post: parent, target and pid
                                // are all the post's pid.
                                postArticleCommentBean.setParentPid(pid);
                                postArticleCommentBean.setPid(pid);
                                postArticleCommentBean.setTargetPid(pid);
                                postArticleCommentBean.setType(2);
                                Request request = UrlUtils.postArticleComment(authorization, postArticleCommentBean);
                                FokHttpClient.sendRequest(request, new NetCallBack() {
                                    @Override
                                    public void isShowDialog(boolean isShow) {
                                    }

                                    @Override
                                    public void onSucceed(String json) {
                                        ForumBaseBean<PostArticleCommentCallbackBean> baseBean = GsonUtils.fromJson(json,
                                                new TypeToken<ForumBaseBean<PostArticleCommentCallbackBean>>() {
                                                }.getType());
                                        if (baseBean.isSuccess()) {
                                            PostArticleCommentCallbackBean postArticleCommentCallbackBean = baseBean
                                                    .getData();
                                            if (postArticleCommentCallbackBean != null) {
                                                String tempMessage = postArticleCommentCallbackBean.getMessage();
                                                String handleMessage = "";
                                                if (!TextUtils.isEmpty(tempMessage)) {
                                                    handleMessage = tempMessage;
                                                }

                                                // Same seven-field sendComment call as the text
                                                // path.
                                                foregroundWeb.load("javascript:sendComment('" + escapeJsString(postArticleCommentCallbackBean
                                                        .getAvatar() + "," + postArticleCommentCallbackBean.getAuthor() +
                                                        "," + postArticleCommentCallbackBean
                                                        .getAuthorid() + "," + handleMessage + "," + postArticleCommentCallbackBean
                                                        .getCommentPictureUrl() + "," + postArticleCommentCallbackBean
                                                        .getDateline() + "," + postArticleCommentCallbackBean.getPid()) +
                                                        "')");
                                                articleWriteCommentDialog2.clearEditText();
                                                articleWriteCommentDialog2.dismiss();
                                            }

                                            ToastUtils.showShort(getString(R.string.comment_success));
                                        } else {
                                            ToastUtils.showShort(baseBean.getMsg());
                                        }

                                        // Cleared on acceptance and refusal alike.
                                        isSendingComment = false;
                                    }

                                    @Override
                                    public void onFailed(OkHttpException exception) {
                                        ToastUtils.showShort(getString(R.string.comment_fail));
                                        isSendingComment = false;
                                    }
                                });
                            } else {
                                //上传OSS
                                ossImageUtil.asyncUploadFileForArticle(finalPicName, imagePath, 0, 0);
                            }
                        }
                    });
                    articleWriteCommentDialog2.show();
                }

                Log.e("last==", "true");
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // Request 2 picks a picture for a reply; articleDetailReplyToSomebodyBean must already
            // be set by showReplyToSomebodyDialog, since it supplies the reply name and ids.
            Log.e("requestCode2==", "" + requestCode);
            Uri selectedImage = data.getData();
            if (selectedImage != null) {
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                if (c != null) {
                    try {
                        int columnIndex = c.getColumnIndex(filePathColumns[0]);
                        imagePath = null;
                        if (c.moveToFirst() && columnIndex >= 0) {
                            imagePath = c.getString(columnIndex);

                            Log.e("imagePath2=", imagePath);
                        }
                    } finally {
                        c.close();
                    }
                }

                String picName = "";
                if (!TextUtils.isEmpty(imagePath)) {
                    picName = FileUtils.getFileNameNoExtension(imagePath);
                }

                if (!TextUtils.isEmpty(imagePath)) {
                    if (articleWriteCommentDialog != null) {
                        articleWriteCommentDialog.dismiss();
                    }

                    articleWriteCommentDialog2 = new ArticleWriteCommentDialog2();
                    articleWriteCommentDialog2.setReplyName(articleDetailReplyToSomebodyBean.getName());
                    // Type 1 with the replied name; the upload below passes commentType 1 so
                    // fileUpdateEvent builds a reply.
                    articleWriteCommentDialog2.setType(1);
                    articleWriteCommentDialog2.bindActivity(ArticleDetailActivity.this);
                    articleWriteCommentDialog2.setImagePath(imagePath);
                    articleWriteCommentDialog2
                            .setAnimStyle(R.style.BottomDialogStyle)
                            .setShowInBottom(true)
                            .setCanceledOnTouchOutside(true);

                    final String finalPicName = picName;
                    articleWriteCommentDialog2.setCallbackListener(new ArticleWriteCommentDialog2.CallBack() {
                        @Override
                        public void commentContent(String content) {
                            commentContent = content;
                            write_comment.setText(commentContent);
                        }

                        @Override
                        public void onResume() {
                            articleWriteCommentDialog2.setCommentContent(commentContent);
                        }

                        @Override
                        public void sendComment(boolean noPicture) {
                            if (isSendingComment) {
                                return;
                            }

                            isSendingComment = true;

                            // Same split as for request 1, but a picture reply is uploaded with
                            // commentType 1, and the text-only reply uses the stored target's ids.
                            if (noPicture) {
                                PostArticleCommentBean postArticleCommentBean = new PostArticleCommentBean();
                                postArticleCommentBean.setMessage(commentContent);
                                postArticleCommentBean.setCommentPictureUrl("");
                                // A reply keeps pid as the post while parent and target come from
                                // the comment being answered.
                                postArticleCommentBean.setParentPid(articleDetailReplyToSomebodyBean.getParentId());
                                postArticleCommentBean.setPid(pid);
                                postArticleCommentBean.setTargetPid(articleDetailReplyToSomebodyBean.getPid());
                                postArticleCommentBean.setType(2);
                                Request request = UrlUtils.postArticleComment(authorization, postArticleCommentBean);
                                FokHttpClient.sendRequest(request, new NetCallBack() {
                                    @Override
                                    public void isShowDialog(boolean isShow) {
                                    }

                                    @Override
                                    public void onSucceed(String json) {
                                        ForumBaseBean<PostArticleCommentCallbackBean> baseBean = GsonUtils.fromJson(json,
                                                new TypeToken<ForumBaseBean<PostArticleCommentCallbackBean>>() {
                                                }.getType());
                                        if (baseBean.isSuccess()) {
                                            PostArticleCommentCallbackBean postArticleCommentCallbackBean = baseBean
                                                    .getData();
                                            if (postArticleCommentCallbackBean != null) {
                                                String tempMessage = postArticleCommentCallbackBean.getMessage();
                                                String handleMessage = "";
                                                if (!TextUtils.isEmpty(tempMessage)) {
                                                    handleMessage = tempMessage;
                                                }

                                                // Pushes the reply as sendCommentForSomeBody with
                                                // nine comma-joined fields: avatar, author, author
                                                // id, message, picture URL, pid, parent id, date,
                                                // and the stored target's k.
                                                foregroundWeb.evaluateJavascript("javascript:sendCommentForSomeBody('" + escapeJsString(postArticleCommentCallbackBean
                                                        .getAvatar() + "," + postArticleCommentCallbackBean.getAuthor() +
                                                        "," + postArticleCommentCallbackBean
                                                        .getAuthorid() + "," + handleMessage + "," + postArticleCommentCallbackBean
                                                        .getCommentPictureUrl() + "," + postArticleCommentCallbackBean
                                                        .getPid() + "," + postArticleCommentCallbackBean.getParentid() + "," +
                                                        postArticleCommentCallbackBean
                                                                .getDateline() + "," + articleDetailReplyToSomebodyBean.getK()) + "')");
                                                articleWriteCommentDialog2.clearEditText();
                                                articleWriteCommentDialog2.dismiss();
                                                ToastUtils.showShort(getString(R.string.comment_success));
                                            }
                                        } else {
                                            ToastUtils.showShort(baseBean.getMsg());
                                        }

                                        isSendingComment = false;
                                    }

                                    @Override
                                    public void onFailed(OkHttpException exception) {
                                        ToastUtils.showShort(getString(R.string.comment_fail));

                                        // A network failure clears the flag so the reply can be
                                        // sent again.
                                        isSendingComment = false;
                                    }
                                });
                            } else {
                                //上传OSS
                                ossImageUtil.asyncUploadFileForArticle(finalPicName, imagePath, 0, 1);
                            }
                        }
                    });
                    articleWriteCommentDialog2.show();
                }
            }
        }
    }

    /**
     * Adds this user's like to thread tid; skipped without a token.
     */
    private void likeRequest() {
        if (TextUtils.isEmpty(authorization)) {
            return;
        }

        Request request = UrlUtils.likeRequest(String.valueOf(tid), authorization);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String json) {
                ForumBaseBean<Integer> baseBean = GsonUtils.fromJson(json,
                        new TypeToken<ForumBaseBean<Integer>>() {
                        }.getType());
                if (baseBean.isSuccess()) {
                    // A hidden count is treated as zero and restarts at "1"; otherwise the shown
                    // number goes up by one, e.g. "4" to "5".
                    if (like_num.getVisibility() != View.VISIBLE) {
                        like_num.setVisibility(View.VISIBLE);
                        like_num.setText("1");
                    } else {
                        like_num.setText(String.format("%d", (Integer.parseInt(like_num.getText()
                                .toString().trim()) + 1)));
                    }
                    // Set only after acceptance, so a failed request leaves the flag as it was.
                    isClickLike = true;
                }
            }

            @Override
            public void onFailed(OkHttpException exception) {
            }
        });
    }

    /**
     * Removes this user's like from thread tid; skipped without a token.
     */
    private void cancelLikeRequest() {
        if (TextUtils.isEmpty(authorization)) {
            return;
        }

        Request request = UrlUtils.cancelLikeRequest(String.valueOf(tid), authorization);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String json) {
                ForumBaseBean<Integer> baseBean = GsonUtils.fromJson(json,
                        new TypeToken<ForumBaseBean<Integer>>() {
                        }.getType());
                if (baseBean.isSuccess()) {
                    // Example: "1" gives 0, so the count is hidden and reset to "0"; "5" becomes
                    // "4".
                    if ((Integer.parseInt(like_num.getText().toString().trim()) - 1) <= 0) {
                        like_num.setVisibility(View.GONE);
                        like_num.setText("0");
                    } else {
                        like_num.setText(String.format("%d", (Integer.parseInt(like_num.getText()
                                .toString().trim()) - 1)));
                    }

                    isClickLike = false;
                }
            }

            @Override
            public void onFailed(OkHttpException exception) {
            }
        });
    }

    /**
     * Second half of a picture comment. Type -1 means the upload failed; type 0 yields a URL made
     * of the picture base plus the file name; any other type sends nothing and just clears the
     * flag. commentType, given when the upload began (0 post, 1 reply), picks the ids and the page
     * function.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fileUpdateEvent(ArticleDetailFileUpdateCallbackBean bean) {
        if (bean.getType() == -1) {
            isSendingComment = false;
            ToastUtils.showShort("图片上传失败");
        } else {
            String uploadImageUrl = "";

            if (bean.getType() == 0) {
                uploadImageUrl = MyApplication.getOssPicture() + bean.getFileName();
            }

            if (!TextUtils.isEmpty(uploadImageUrl)) {
                PostArticleCommentBean postArticleCommentBean = new PostArticleCommentBean();
                postArticleCommentBean.setMessage(commentContent);
                postArticleCommentBean.setCommentPictureUrl(uploadImageUrl);
                Log.e("finalCommentType==", "" + bean.getCommentType());
                // A reply takes its parent and target from articleDetailReplyToSomebodyBean, which
                // must still hold the comment chosen when the reply dialog opened.
                if (bean.getCommentType() == 1) {
                    postArticleCommentBean.setParentPid(articleDetailReplyToSomebodyBean.getParentId());
                    postArticleCommentBean.setPid(pid);
                    postArticleCommentBean.setTargetPid(articleDetailReplyToSomebodyBean.getPid());
                } else {
                    postArticleCommentBean.setParentPid(pid);
                    postArticleCommentBean.setPid(pid);
                    postArticleCommentBean.setTargetPid(pid);
                }

                postArticleCommentBean.setType(2);
                Request request = UrlUtils.postArticleComment(authorization, postArticleCommentBean);
                FokHttpClient.sendRequest(request, new NetCallBack() {
                    @Override
                    public void isShowDialog(boolean isShow) {
                    }

                    @Override
                    public void onSucceed(String json) {
                        ForumBaseBean<PostArticleCommentCallbackBean> baseBean = GsonUtils.fromJson(json,
                                new TypeToken<ForumBaseBean<PostArticleCommentCallbackBean>>() {
                                }.getType());
                        if (baseBean.isSuccess()) {
                            PostArticleCommentCallbackBean postArticleCommentCallbackBean = baseBean
                                    .getData();
                            if (postArticleCommentCallbackBean != null) {
                                // Replies go to the page as sendCommentForSomeBody, post comments
                                // as sendComment, with the same field orders as the text paths.
                                if (bean.getCommentType() == 1) {
                                    String tempMessage = postArticleCommentCallbackBean.getMessage();
                                    String handleMessage = "";
                                    if (!TextUtils.isEmpty(tempMessage)) {
                                        handleMessage = tempMessage;
                                    }

                                    foregroundWeb.evaluateJavascript("javascript:sendCommentForSomeBody('" + escapeJsString(postArticleCommentCallbackBean
                                            .getAvatar() + "," + postArticleCommentCallbackBean.getAuthor() +
                                            "," + postArticleCommentCallbackBean
                                            .getAuthorid() + "," + handleMessage + "," + postArticleCommentCallbackBean
                                            .getCommentPictureUrl() + "," + postArticleCommentCallbackBean
                                            .getPid() + "," + postArticleCommentCallbackBean.getParentid() + "," +
                                            postArticleCommentCallbackBean
                                                    .getDateline() + "," + articleDetailReplyToSomebodyBean.getK()) + "')");
                                } else {
                                    String tempMessage = postArticleCommentCallbackBean.getMessage();
                                    String handleMessage = "";
                                    if (!TextUtils.isEmpty(tempMessage)) {
                                        handleMessage = tempMessage;
                                    }

                                    foregroundWeb.load("javascript:sendComment('" + escapeJsString(postArticleCommentCallbackBean
                                            .getAvatar() + "," + postArticleCommentCallbackBean.getAuthor() +
                                            "," + postArticleCommentCallbackBean
                                            .getAuthorid() + "," + handleMessage + "," + postArticleCommentCallbackBean
                                            .getCommentPictureUrl() + "," + postArticleCommentCallbackBean
                                            .getDateline() + "," + postArticleCommentCallbackBean.getPid()) + "')");
                                }
                                // The picture dialog is closed only when the server returned
                                // comment data.
                                articleWriteCommentDialog2.clearEditText();
                                articleWriteCommentDialog2.dismiss();
                                ToastUtils.showShort(getString(R.string.comment_success));
                            }
                        } else {
                            ToastUtils.showShort(baseBean.getMsg());
                        }

                        isSendingComment = false;
                    }

                    @Override
                    public void onFailed(OkHttpException exception) {
                        ToastUtils.showShort(getString(R.string.comment_fail));

                        isSendingComment = false;
                    }
                });
            } else {
                // Reached when the upload type is neither -1 nor 0, so no URL was built.
                isSendingComment = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replyToSomebody(final ArticleDetailReplyToSomebodyBean bean) {
        if (UserManager.getInstance().isUserLogin()) {
            showReplyToSomebodyDialog(bean);
        } else {
            RouterCenter.skipLogin(ArticleDetailActivity.this);
        }
    }

    /**
     * Stores the target for later picture replies, closes any picture dialog and opens the text
     * dialog in reply mode, type 1 with the replied name.
     */
    private void showReplyToSomebodyDialog(final ArticleDetailReplyToSomebodyBean bean) {
        if (articleWriteCommentDialog2 != null) {
            articleWriteCommentDialog2.dismiss();
        }

        articleDetailReplyToSomebodyBean = bean;

        articleWriteCommentDialog = new ArticleWriteCommentDialog();
        articleWriteCommentDialog.setReplyName(bean.getName());
        articleWriteCommentDialog.setType(1);
        articleWriteCommentDialog.bindActivity(ArticleDetailActivity.this);
        articleWriteCommentDialog
                .setAnimStyle(R.style.BottomDialogStyle)
                .setShowInBottom(true)
                .setCanceledOnTouchOutside(true);
        articleWriteCommentDialog.setCallbackListener(new ArticleWriteCommentDialog.CallBack() {
            @Override
            public void commentContent(String content) {
                commentContent = content;
                write_comment.setText(commentContent);
            }

            @Override
            public void onResume() {
                articleWriteCommentDialog.setCommentContent(commentContent);
            }

            @Override
            public void sendComment() {
                if (isSendingComment) {
                    return;
                }

                isSendingComment = true;

                PostArticleCommentBean postArticleCommentBean = new PostArticleCommentBean();
                postArticleCommentBean.setMessage(commentContent);
                // Parent and target come from the event's comment, while pid stays the post's pid.
                postArticleCommentBean.setParentPid(bean.getParentId());
                postArticleCommentBean.setPid(pid);
                postArticleCommentBean.setTargetPid(bean.getPid());
                postArticleCommentBean.setType(2);
                Request request = UrlUtils.postArticleComment(authorization, postArticleCommentBean);
                FokHttpClient.sendRequest(request, new NetCallBack() {
                    @Override
                    public void isShowDialog(boolean isShow) {

                    }

                    @Override
                    public void onSucceed(String json) {
                        ForumBaseBean<PostArticleCommentCallbackBean> baseBean = GsonUtils.fromJson(json,
                                new TypeToken<ForumBaseBean<PostArticleCommentCallbackBean>>() {
                                }.getType());
                        if (baseBean.isSuccess()) {
                            PostArticleCommentCallbackBean postArticleCommentCallbackBean = baseBean
                                    .getData();
                            if (postArticleCommentCallbackBean != null) {
                                String tempMessage = postArticleCommentCallbackBean.getMessage();
                                String handleMessage = "";
                                if (!TextUtils.isEmpty(tempMessage)) {
                                    handleMessage = tempMessage;
                                }

                                // Same nine-field sendCommentForSomeBody call as the picture
                                // reply, using the event bean's k.
                                foregroundWeb.evaluateJavascript("javascript:sendCommentForSomeBody('" + escapeJsString(postArticleCommentCallbackBean
                                        .getAvatar() + "," + postArticleCommentCallbackBean.getAuthor() +
                                        "," + postArticleCommentCallbackBean
                                        .getAuthorid() + "," + handleMessage + "," + postArticleCommentCallbackBean
                                        .getCommentPictureUrl() + "," + postArticleCommentCallbackBean
                                        .getPid() + "," + postArticleCommentCallbackBean.getParentid() + "," +
                                        postArticleCommentCallbackBean
                                                .getDateline() + "," + bean.getK()) + "')");
                                articleWriteCommentDialog.clearEditText();

                                // Clears the draft mirror in the bottom bar once the reply is
                                // accepted.
                                if (!TextUtils.isEmpty(write_comment.getText().toString())) {
                                    write_comment.setText("");
                                }
                                articleWriteCommentDialog.dismiss();
                                ToastUtils.showShort(getString(R.string.comment_success));
                            }
                        } else {
                            ToastUtils.showShort(baseBean.getMsg());
                        }

                        isSendingComment = false;
                    }

                    @Override
                    public void onFailed(OkHttpException exception) {
                        ToastUtils.showShort(getString(R.string.comment_fail));
                        isSendingComment = false;
                    }
                });
            }
        });
        articleWriteCommentDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reportComment(ReportCommentBean bean) {
        isReportComment = true;
        reportCommentBean = bean;
        showComplainDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewForumAuth auth) {
        // A forum sign-in (after an account login) is stored: reload the auth fields and re-fetch
        // the detail and counters.
        initAuthInfo();
    }
}

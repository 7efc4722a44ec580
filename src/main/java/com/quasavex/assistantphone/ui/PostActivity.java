/*
 * Lets a signed-in user write a forum post in a rich HTML editor. The post is either new (possibly
 * restored from a saved local draft, or pre-set to an area passed in the intent) or an edit of an
 * existing thread loaded by its tid. Area and type choices come from two network lists. Gallery
 * media is uploaded through OSS presenters and inserted into the editor when an EventBus upload
 * result arrives. Each text change recounts media and visible characters, which the post button
 * then validates; posting sends one guarded request, and leaving with content offers to save a
 * draft.
 */
package com.quasavex.assistantphone.ui;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.MyApplication;
import com.quasavex.assistantphone.bean.ArticleDetailBean;
import com.quasavex.assistantphone.bean.FileUpdateCallbackBean;
import com.quasavex.assistantphone.bean.ForumBaseBean;
import com.quasavex.assistantphone.bean.NewForumAreaBean;
import com.quasavex.assistantphone.usercenter.bean.NewForumAuth;
import com.quasavex.assistantphone.bean.PostArticleUpdateBean;
import com.quasavex.assistantphone.bean.PostChooseAreaDataSerializableMap;
import com.quasavex.assistantphone.bean.PostTypeBean;
import com.quasavex.assistantphone.db.DBFlowHelper;
import com.quasavex.assistantphone.db.PostContentModel;
import com.quasavex.assistantphone.ui.view.NewForumPostChooseTypeDialog;
import com.quasavex.assistantphone.ui.view.NewForumPostErrorDialog;
import com.quasavex.assistantphone.ui.view.NewForumPostQuitDialog;
import com.quasavex.assistantphone.ui.view.PostChooseAreaDialog;
import com.quasavex.assistantphone.ui.view.RichEditor;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.AndroidBugsSolution;
import com.quasavex.assistantphone.utils.OSSPresenter;
import com.quasavex.assistantphone.utils.OSSUtil;
import com.quasavex.assistantphone.utils.StringUtils;
import com.quasavex.assistantphone.utils.UrlUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.Observer;

/**
 * Implements the keyboard listener so that onKeyboardChanged can end the simulated first-focus
 * taps.
 */
public class PostActivity extends BaseActivity implements AndroidBugsSolution.OnKeyboardListener {
    /**
     * Request codes for the gallery picker; onActivityResult routes each returned result by them.
     */
    private static final int CHOOSE_IMAGE = 1;
    private static final int CHOOSE_VIDEO = 2;
    @BindView(R.id.editor)
    RichEditor mEditor;
    @BindView(R.id.action_insert_image)
    ImageButton insert_image;
    @BindView(R.id.action_insert_video)
    ImageButton insert_video;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.char_num)
    TextView char_num;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.choose_type)
    TextView choose_type;
    @BindView(R.id.choose_area)
    TextView choose_area;
    @BindView(R.id.input_title)
    EditText input_title;
    @BindView(R.id.post_button)
    TextView post_button;
    @BindView(R.id.error_hint)
    TextView error_hint;
    /**
     * Action codes reported by the quit dialog in back(); any other code only dismisses the
     * dialog.
     */
    public static final int EXIT = 0;
    public static final int SAVE = 2;
    /**
     * Latest editor HTML, set by setContentNum and showDraft; back() and setTextNum read it.
     */
    private String inputWords = "";
    private NewForumPostQuitDialog newForumPostQuitDialog;
    /**
     * True between onPause and onResume; saveDraft only finishes the page while this is false.
     */
    private boolean pause = false;
    private boolean isExit = false;
    /**
     * Stays true until the keyboard first reports open; while true, the editor's layout listener
     * keeps simulating a tap to give the editor focus.
     */
    private boolean isFirstFocus = true;
    /**
     * Entity replaced by a single space before the visible character count is taken.
     */
    public static final String SPACE = "&nbsp;";
    /**
     * Number of videos and images found in the editor HTML. countStringNum only adds to these, so
     * a recount must reset them first. The insert buttons stop at 5 videos and 50 images.
     */
    private int videoCounter = 0;
    private int imgCounter = 0;
    /**
     * Dialog instances are reused across clicks; the isAdded() checks stop a second show while one
     * is open.
     */
    final NewForumPostChooseTypeDialog newForumPostChooseTypeDialog = new NewForumPostChooseTypeDialog();
    final PostChooseAreaDialog postChooseAreaDialog = new PostChooseAreaDialog();
    /**
     * Upload presenters, one for pictures and one for videos, built in initOss before any pick can
     * return.
     */
    private OSSPresenter ossImageUtil;
    private OSSPresenter ossVideoUtil;
    /**
     * Comma-separated URLs of uploaded videos and of cover pictures. fileUpdateEvent appends to
     * both, and setAppPictureUrlForEditWhenSaveData rebuilds the picture list from the HTML.
     */
    private String videourl;
    private String appPictureUrl;
    /**
     * Forum id of the chosen area as text; it comes from the draft, the intent, the area dialog or
     * the loaded thread.
     */
    private String choosedFid;
    /**
     * Draft row read by showDraft, or null when none exists.
     */
    private PostContentModel model;
    /**
     * Maps each top-level area name to its sub-area list; requestData fills it in server order and
     * the area dialog receives it.
     */
    private Map<String, List<NewForumAreaBean.SonListBean>> hashMap;
    /**
     * Role parsed from the stored authorization; "member" hides the official area and selects the
     * member toast after posting.
     */
    private String role;
    private boolean isFromArea;
    private String area_name;
    /**
     * Type id sent with the post; it is set by the type dialog, the draft or the loaded thread.
     */
    private int selectTypeId;
    //是否已经发送了刷新发帖列表的消息
    private boolean bPostSuccess = false;
    /**
     * Set before the post request and cleared in both callbacks, so a second tap while a request
     * is in flight only shows a toast.
     */
    private boolean isPosting = false;

    /**
     * True when the page is opened to edit an existing thread; initViews then loads that thread
     * instead of the draft.
     */
    private boolean isFromArticleDetail = false;
    /**
     * Type of the loaded thread's first entry, stored by requestArticleInfoData.
     */
    private int editFrom = 0;
    private int isContentFromEdit = 0;//是否是从数据库草稿恢复的编辑状态

    //用于检测是否修改过帖子
    private String originAreaString = "";
    private String originType = "";
    private String originTitle = "";
    private String originContent = "";

    //旧帖子的id
    private int tid = 0;

    @Override
    protected boolean statusBarTextColorIsBlack() {
        return false;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_rich_text_main;
    }

    /** The page hears its uploads' results (fileUpdateEvent) and draft saves on the EventBus. */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * The order matters here. hashMap must exist before requestData's callback fills it, and the
     * editor must be set up before showDraft writes HTML into it. The OSS presenters must exist
     * before any pick returns. On the new-post path the draft is restored first so handleFromArea
     * can fall back to its fid, and then the restored choices are recolored.
     */
    @Override
    protected void initViews() {
        setStatusBarImmersive(true);
        AndroidBugsSolution.assistActivity(this, this);

        useEventBus();

        hashMap = new LinkedHashMap<>();

        isFromArticleDetail = getIntent().getBooleanExtra("isFromArticleDetail", false);

        initEditor();
        requestData();
        initClickListener();
        initOss();

        if (isFromArticleDetail) {
            tid = getIntent().getIntExtra("tid", 0);
            requestArticleInfoData(tid);
        } else {
            showDraft();

            handleFromArea();

            initChooseData();
        }

        getRole();
    }

    /**
     * Applies an area passed in the intent. A missing choosedFid extra becomes "-1", and the
     * draft's fid replaces it when a draft exists; for example, no extra and a draft fid of "12"
     * gives "12". Without an area name the placeholder text is shown.
     */
    private void handleFromArea() {
        isFromArea = getIntent().getBooleanExtra("isFromArea", false);
        if (isFromArea) {
            area_name = getIntent().getStringExtra("tv_title_area");
            choosedFid = String.valueOf(getIntent().getIntExtra("choosedFid", -1));

            if (!TextUtils.isEmpty(choosedFid) && choosedFid.equals("-1")) {
                if (model != null) {
                    choosedFid = model.fid;
                }
            }
            choose_area.setText(TextUtils.isEmpty(area_name) ? getString(R.string.post_choose_area) : area_name);
        }
    }

    /**
     * Reads the role from the stored authorization JSON before asking for the type list, so the
     * list reaches the type dialog with the role already known. When the JSON does not parse to an
     * object, role stays null.
     */
    private void getRole() {
        String tempGson = UserManager.getInstance().getAuthorization();
        NewForumAuth newForumAuth = GsonUtils.fromJson(tempGson, NewForumAuth.class);
        if (newForumAuth != null) {
            role = newForumAuth.getRole();
            LogUtils.e("post role " + role);
        }

        //获取新的帖子分类列表
        requestPostTypeList();
    }

    /**
     * 已选择的版区和分类显示为黑色
     */
    private void initChooseData() {
        // A field still showing its placeholder keeps its default color; any other text came from
        // the draft or the intent.
        if (!choose_type.getText().toString().equals(getString(R.string.post_choose_type))) {
            choose_type.setTextColor(getColor(R.color.text_black));
        }
        if (!choose_area.getText().toString().equals(getString(R.string.post_choose_area))) {
            choose_area.setTextColor(getColor(R.color.text_black));
        }
    }

    private void initClickListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        insert_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While an upload shows the progress bar, new inserts are refused.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    ToastUtils.showShort(getString(R.string.waiting_hint));
                    return;
                }
                // The counters reflect the editor HTML; exactly 50 images blocks further picks.
                if (imgCounter == 50) {

                    ToastUtils.showShort(getString(R.string.post_article_pic_limit_hint));

                } else {
                    checkPermissions(CHOOSE_IMAGE);
                }
            }
        });
        insert_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    ToastUtils.showShort(getString(R.string.waiting_hint));
                    return;
                }
                // Exactly five videos block further picks.
                if (videoCounter == 5) {
                    ToastUtils.showShort(getString(R.string.post_article_video_limit_hint));
                } else {
                    checkPermissions(CHOOSE_VIDEO);
                }
            }
        });
        post_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: area chosen, type chosen,
                // non-empty title, then at least 50 visible characters. The character count is
                // read back from the label that setTextNum writes.
                if (NetworkUtils.isConnected()) {
                    if (choose_area.getText().toString().trim().equals(getString(R.string.post_choose_area))) {
                        choose_area.setTextColor(getColor(R.color.color_post_error_hint));
                        showNewForumPostErrorDialog();
                    } else if (choose_type.getText().toString().trim().equals(getString(R.string.post_choose_type))) {
                        choose_type.setTextColor(getColor(R.color.color_post_error_hint));
                        showNewForumPostErrorDialog();
                    } else if (TextUtils.isEmpty(input_title.getText().toString().trim())) {
                        error_hint.setVisibility(View.VISIBLE);
                        error_hint.setText(getString(R.string.post_error_title_hint));
                        showNewForumPostErrorDialog();
                    } else if (Integer.parseInt(char_num.getText().toString()) < 50) {
                        error_hint.setVisibility(View.VISIBLE);
                        error_hint.setText(getString(R.string.post_content_text_num_error_hint));
                        showNewForumPostErrorDialog();
                    } else {
                        // Only an edit opened from an article detail is compared; edits with area,
                        // type, title and HTML all identical to the recorded originals are not
                        // sent.
                        if (isFromArticleDetail) {//是编辑帖子

                            if (choose_area.getText().toString().trim().equals(originAreaString)
                                    && choose_type.getText().toString().trim().equals(originType)
                                    && input_title.getText().toString().trim().equals(originTitle)
                                    && mEditor.getHtml().equals(originContent)) {
                                //没修改正文
                                ToastUtils.showShort("内容无变化请重试");
                            } else {
                                requestUpdatePostArticle();
                            }

                        } else {
                            requestUpdatePostArticle();
                        }
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.net_work_error));
                }

            }
        });
        choose_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps are ignored while the dialog is already shown.
                if (postChooseAreaDialog.isAdded()) {
                    return;
                }

                // For the "member" role the official-area entry is removed from the shared map
                // itself, so it stays gone on later opens of the dialog.
                if (!TextUtils.isEmpty(role)) {
                    if (role.equals("member")) {
                        List<NewForumAreaBean.SonListBean> sonListBeanList = hashMap.get("官方区");
                        if (sonListBeanList != null) {
                            hashMap.remove("官方区");
                        }
                    }
                }

                // The map is wrapped in a serializable holder so it can travel in the fragment
                // arguments.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", new PostChooseAreaDataSerializableMap(hashMap));
                postChooseAreaDialog.setArguments(bundle);

                postChooseAreaDialog.setAnimStyle(R.style.BottomDialogStyle);
                postChooseAreaDialog.setShowInBottom(true);
                postChooseAreaDialog.setCanceledOnTouchOutside(true);
                postChooseAreaDialog.bindActivity(PostActivity.this);
                postChooseAreaDialog.show();

                // The listener is set after show(); picking an area stores its fid, recolors the
                // label and closes the dialog.
                postChooseAreaDialog.setOnDialogClickListener(new PostChooseAreaDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(String name, String fid) {
                        choosedFid = fid;
                        choose_area.setText(name);
                        choose_area.setTextColor(getColor(R.color.text_black));
                        postChooseAreaDialog.dismiss();
                    }
                });
            }
        });
        choose_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (newForumPostChooseTypeDialog.isAdded()) {
                    return;
                }

                Bundle bundle = new Bundle();
                // The dialog gets the role as an argument, alongside the type list that
                // requestPostTypeList hands to it.
                bundle.putString("role", role);
                newForumPostChooseTypeDialog.setArguments(bundle);
                newForumPostChooseTypeDialog.setAnimStyle(R.style.BottomDialogStyle)
                        .setShowInBottom(true).setCanceledOnTouchOutside(true)
                        .show(PostActivity.this);

                newForumPostChooseTypeDialog.setOnClickListener(new NewForumPostChooseTypeDialog.MyOnClickListener() {
                    @Override
                    public void onClick(int action) {
                        // Action 0 selects the communication label and any other action the help
                        // label; neither path changes selectTypeId.
                        if (action == 0) {
                            choose_type.setText(getText(R.string.post_choose_type_communication));
                        } else {
                            choose_type.setText(getText(R.string.post_choose_type_help));
                        }
                        choose_type.setTextColor(getColor(R.color.text_black));
                        newForumPostChooseTypeDialog.dismiss();
                    }

                    @Override
                    public void onClickType(PostTypeBean postTypeBean) {
                        choose_type.setText(postTypeBean.getName());
                        choose_type.setTextColor(getColor(R.color.text_black));
                        selectTypeId = postTypeBean.getTypeid();
                    }
                });
            }
        });
    }

    private void back() {
        // The quiet exit without the save dialog applies when nothing was chosen or typed; an
        // editor that holds only a single "<br>" counts as empty.
        if (choose_area.getText().toString().equals(this.getString(R.string.post_choose_area))
                && choose_type.getText().toString().equals(this.getString(R.string.post_choose_type))
                && TextUtils.isEmpty(input_title.getText().toString())
                && (TextUtils.isEmpty(inputWords) || inputWords.equals("<br>"))) {
            isExit = true;
            KeyboardUtils.hideSoftInput(mEditor);
            finish();
            return;
        }
        KeyboardUtils.hideSoftInput(mEditor);
        // A fresh quit dialog is built on each back press that has content to lose.
        final NewForumPostQuitDialog dialog = new NewForumPostQuitDialog();
        dialog.setAnimStyle(R.style.BottomDialogStyle).setShowInBottom(true)
                .setCanceledOnTouchOutside(true).show(PostActivity.this);
        dialog.setOnClickListener(new NewForumPostQuitDialog.MyOnClickListener() {
            @Override
            public void onClick(int action) {
                if (action == EXIT) {
                    isExit = true;
                    dialog.dismiss();
                    finish();
                } else if (action == SAVE) {
                    //更新appPictureUrl
                    setAppPictureUrlForEditWhenSaveData();
                    // The cover list is rebuilt from the current HTML before the draft is written;
                    // this branch does not call finish, and the page closes in saveDraft.
                    saveData();
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Rebuilds appPictureUrl from the editor HTML, discarding URLs that fileUpdateEvent appended,
     * so the list matches the images still in the post.
     */
    private void setAppPictureUrlForEditWhenSaveData() {
        appPictureUrl = "";

        String htmlContent = mEditor.getHtml();

        parseHtmlForEditWhenSaveData(htmlContent);
    }

    /**
     * Joins the src of at most the first three img elements with commas. For example, five images
     * a to e give "a,b,c", and one image gives just its src. Empty HTML leaves appPictureUrl
     * empty.
     */
    private void parseHtmlForEditWhenSaveData(String htmlContent) {
        if (!TextUtils.isEmpty(htmlContent)) {
            Document document = Jsoup.parseBodyFragment(htmlContent);
            if (document != null) {

                Log.d("Assistant", "onHtml: 解析document成功");

                Elements elements = document.select("img");
                if (elements != null && !elements.isEmpty()) {

                    if (elements.size() >= 3) {
                        for (int i = 0; i < 3; i++) {
                            Element element = elements.get(i);

                            String src = element.attr("src");
                            if (TextUtils.isEmpty(appPictureUrl)) {
                                appPictureUrl += src;
                            } else {
                                appPictureUrl += ("," + src);
                            }
                        }
                    } else {
                        for (Element element : elements) {

                            String src = element.attr("src");
                            if (TextUtils.isEmpty(appPictureUrl)) {
                                appPictureUrl += src;
                            } else {
                                appPictureUrl += ("," + src);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * 请求帖子分类列表
     */
    private void requestPostTypeList() {
        // Fetches the post types. A successful non-empty list goes to the type dialog with the
        // current role; an unsuccessful response toasts the server message, and a failure toasts
        // the exception message.
        Request request = UrlUtils.getPostTypeListRequest();
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShowDialog) {

            }

            @Override
            public void onSucceed(String result) {

                Log.e("PostTypeSucceed==", result);
                Type type = new TypeToken<ForumBaseBean<List<PostTypeBean>>>() {
                }.getType();
                ForumBaseBean<List<PostTypeBean>> forumBaseBean = GsonUtils.fromJson(result, type);

                if (forumBaseBean.isSuccess()) {
                    if (forumBaseBean.getData().size() > 0) {
                        newForumPostChooseTypeDialog.setPostTypeBeanList(forumBaseBean.getData(), role, "postactiviy");
                    }
                } else {
                    ToastUtils.showShort(TextUtils.isEmpty(forumBaseBean.getMsg()) ? "" : forumBaseBean.getMsg());
                }
            }

            @Override
            public void onFailed(OkHttpException exception) {
                Log.e("PostTypeSucceed==", exception.getMessage());
                ToastUtils.showShort(exception.getMessage());
            }
        });
    }

    /**
     * Shows the generic error dialog with message type 0 after a failed check in the post button.
     */
    private void showNewForumPostErrorDialog() {
        NewForumPostErrorDialog newForumPostErrorDialog = new NewForumPostErrorDialog();
        newForumPostErrorDialog.setCanceledOnTouchOutside(true);
        newForumPostErrorDialog.setMessageType(0);
        newForumPostErrorDialog.bindActivity(this);
        newForumPostErrorDialog.show();
    }


    /**
     * Stores everything on screen, placeholder texts included, as the draft. isEdit and tid are
     * kept only for edits, so a restored draft still updates the same thread.
     */
    private void saveData() {
        PostContentModel model = new PostContentModel();
        model.uniqid = UserManager.getInstance().getUniqueId();
        model.area = choose_area.getText().toString();
        model.type = choose_type.getText().toString();
        model.title = input_title.getText().toString().trim();
        model.content = mEditor.getHtml();
        model.fid = choosedFid;
        model.appPictureUrl = appPictureUrl;
        model.videourl = videourl;
        model.typeId = selectTypeId;

        if (isFromArticleDetail || isContentFromEdit == 1) { // 草稿需要保存是编辑的帖子
            model.isEdit = 1;
            model.tid = tid;
        }

        DBFlowHelper.writePostContentModel(model);
    }

    /**
     * Restores a saved draft into every field and records its values as the origin snapshot.
     * isContentFromEdit and tid carry over whether the draft was an edit. setTextNum is called
     * directly so the count label matches the restored HTML.
     */
    private void showDraft() {
        model = DBFlowHelper.getPostContentModel();
        if (model != null) {

            originAreaString = model.area;
            originContent = model.content;
            originTitle = model.title;
            originType = model.type;

            choose_area.setText(model.area);
            choose_type.setText(model.type);
            input_title.setText(model.title);
            mEditor.setHtml(model.content);
            inputWords = model.content;

            choosedFid = model.fid;
            appPictureUrl = model.appPictureUrl;
            videourl = model.videourl;
            selectTypeId = model.typeId;

            isContentFromEdit = model.isEdit;
            tid = model.tid;

            Log.e("isContentFromEdit=", "" + isContentFromEdit);

            setTextNum();
        }
    }

    /**
     * Loads the area tree into hashMap, keyed by top-level area name. When offline it returns at
     * once and the map stays empty; a failed or unsuccessful response also leaves the map
     * unchanged.
     */
    private void requestData() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.net_work_error));
            return;
        }
        Request request = UrlUtils.getForumAreaListRequest();
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShowDialog) {

            }

            @Override
            public void onSucceed(String result) {

                Log.e("板块接口==", result);
                Type type = new TypeToken<ForumBaseBean<List<NewForumAreaBean>>>() {
                }.getType();
                ForumBaseBean<List<NewForumAreaBean>> forumBaseBean = GsonUtils.fromJson(result, type);
                if (forumBaseBean.isSuccess()) {
                    //获取forumAreaList
                    List<NewForumAreaBean> newForumAreaBeanList = forumBaseBean.getData();
                    if (newForumAreaBeanList != null && newForumAreaBeanList.size() > 0) {
                        for (NewForumAreaBean newForumAreaBean : newForumAreaBeanList) {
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
     * 初始化编辑器内容
     */
    private void initEditor() {
        mEditor.setEditorFontSize(14);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setPadding(10, 10, 10, 30);
        mEditor.setPlaceholder(getResources().getString(R.string.post_sut_title));
        // Every text change passes the full editor HTML to setContentNum.
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                Log.e("onTextChange=", text);
                setContentNum(text);
            }
        });
        // Runs on each layout pass. While a counter is still zero it counts media in HTML loaded
        // before any text-change callback. For a new post it also simulates a tap until the
        // keyboard first opens. Once that happens, or on the first pass for an edit, the listener
        // removes itself.
        mEditor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (videoCounter == 0) {
                    String content = mEditor.getHtml();
                    countStringNum(content, "</video>");
                    Log.e("contentVideoNum=", "" + videoCounter);
                }
                if (imgCounter == 0) {
                    String content = mEditor.getHtml();
                    countStringNum(content, "<img");
                    Log.e("contentImgNum=", "" + imgCounter);
                }

                if (isFirstFocus && !isFromArticleDetail) {
                    setMouseClick();
                } else {
                    mEditor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * 更新帖子的字数 图片 视频与数量
     */
    private void setContentNum(String text) {
        // Both counters are reset first because countStringNum only adds to them. For example,
        // HTML with two "<img" tags and one "</video>" ends with imgCounter 2 and videoCounter 1.
        videoCounter = 0;
        imgCounter = 0;
        inputWords = text;
        countStringNum(inputWords, "</video>");
        countStringNum(inputWords, "<img");
        Log.e("imgCount=", "" + imgCounter);
        Log.e("videoCount=", "" + videoCounter);
        setTextNum();

    }

    private void setTextNum() {
        // A null inputWords, such as a draft with no content, leaves the label untouched.
        if (inputWords == null) {
            return;
        }
        // Length counts visible characters: tags are stripped and each "&nbsp;" counts as one
        // space. Example: "<p>ab&nbsp;c</p>" gives 4.
        String temp = StringUtils.delHTMLTag(inputWords).replaceAll(SPACE, " ");
        if (Build.VERSION.SDK_INT >= 24) {
            char_num.setText(Html.fromHtml("" + temp.length(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            char_num.setText(Html.fromHtml("" + temp.length()));
        }
        // The error hint is hidden only once the count is above 50.
        if ((temp.length() > 50) && (error_hint.getVisibility() == View.VISIBLE)) {
            error_hint.setVisibility(View.GONE);
        }
        // Above 5000 the count turns red; the number is read back from the label just set.
        if (Integer.parseInt(char_num.getText().toString().trim()) > 5000) {
            char_num.setTextColor(getColor(R.color.red));
        } else {
            char_num.setTextColor(getColor(R.color.color_gray_footer));
        }
    }

    /**
     * 初始化oss
     */
    private void initOss() {
        // Pictures and videos use separate OSS bases from MyApplication, each with the same
        // callback address.
        OSSUtil ossUtil = new OSSUtil(MyApplication.getOssPicture());
        ossUtil.setCallbackAddress("http://bbs-test.example/api/ossServlet/post");
        OSSUtil ossUtilVideo = new OSSUtil(MyApplication.getOssVideo());
        ossUtilVideo.setCallbackAddress("http://bbs-test.example/api/ossServlet/post");
        ossImageUtil = new OSSPresenter(ossUtil);
        ossVideoUtil = new OSSPresenter(ossUtilVideo);
    }

    @Override
    protected void initFindViewById() {

    }

    /**
     * Builds the post or update request from the current screen; with no parseable authorization
     * nothing is sent. tid is 0 for a new post and the loaded or draft thread id for an edit.
     */
    private void requestUpdatePostArticle() {
        String tempGson = UserManager.getInstance().getAuthorization();
        NewForumAuth newForumAuth = GsonUtils.fromJson(tempGson, NewForumAuth.class);
        if (newForumAuth != null) {

            if (isPosting) {
                ToastUtils.showLong(R.string.article_posting);
                return;
            }

            isPosting = true;

            // Rebuilding here replaces any upload-appended list with the first three images still
            // in the HTML.
            setAppPictureUrlForEditWhenSaveData();

            PostArticleUpdateBean postArticleUpdateBean = new PostArticleUpdateBean();
            postArticleUpdateBean.setFid(choosedFid);
            postArticleUpdateBean.setPostType(2);
            postArticleUpdateBean.setTypename(choose_type.getText().toString().trim());
            postArticleUpdateBean.setSubject(input_title.getText().toString().trim());
            postArticleUpdateBean.setMessage(mEditor.getHtml());
            postArticleUpdateBean.setTypeid(selectTypeId);
            postArticleUpdateBean.setAppPictureUrl(appPictureUrl);
            postArticleUpdateBean.setTid(tid);

            updatePostArticle(newForumAuth, postArticleUpdateBean);
        }
    }


    /**
     * On success the draft is deleted and a role-dependent toast is shown (none when role is
     * empty). Then a Boolean true is posted on EventBus and the page finishes. Both success and
     * failure clear isPosting so the button works again.
     */
    private void updatePostArticle(NewForumAuth newForumAuth, PostArticleUpdateBean postArticleUpdateBean) {
        Request request = UrlUtils.postArticle(newForumAuth.getAuthorization(), postArticleUpdateBean);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShowDialog) {

            }

            @Override
            public void onSucceed(String result) {
                Log.e("AticleUpateSucceed==", result);
                Type type = new TypeToken<ForumBaseBean<Object>>() {
                }.getType();
                ForumBaseBean<Object> forumBaseBean = GsonUtils.fromJson(result, type);

                if (forumBaseBean.isSuccess()) {
                    isExit = true;
                    DBFlowHelper.deletePostContent();
                    if (!TextUtils.isEmpty(role)) {
                        if (role.equals("member")) {
                            ToastUtils.showLong(R.string.article_posted_toast_string);
                        } else {
                            ToastUtils.showLong(R.string.article_admin_posted_toast_string);
                        }
                    }

                    bPostSuccess = true;
                    LogUtils.e("AticleUpateSucceed onBackPressed send bPostSuccess");
                    EventBus.getDefault().post(bPostSuccess);
                    finish();
                } else {
                    ToastUtils.showLong(TextUtils.isEmpty(forumBaseBean.getMsg()) ? "" : forumBaseBean.getMsg());
                }

                isPosting = false;
            }

            @Override
            public void onFailed(OkHttpException exception) {
                Log.e("AticleUpateFailed==", exception.getMessage());
                ToastUtils.showLong(exception.getMessage());

                isPosting = false;
            }
        });
    }


    @Override
    public void onKeyboardChanged(int state) {
        Log.e("onKeyboardChanged", "" + state);
        // State 1 is taken as the keyboard having opened; the first such report ends the simulated
        // focus taps.
        if (isFirstFocus) {
            if (state == 1) {
                isFirstFocus = false;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // If a post already succeeded, the refresh event is posted again before the default back
        // handling.
        if (bPostSuccess) {
            //通知列表刷新
            LogUtils.e("AticleUpateSucceed onBackPressed send bPostSuccess");
            EventBus.getDefault().post(bPostSuccess);
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keeps the keyboard hidden after returning from the picker. Both handlers are called, and
        // each acts only on its own request code.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        updateImage(requestCode, resultCode, data);
        updateVideo(requestCode, resultCode, data);
    }

    private void updateVideo(int requestCode, int resultCode, @Nullable Intent data) {
        // The progress bar shown here also blocks further inserts until fileUpdateEvent hides it;
        // if no path row is found it is hidden again; if the upload never reports back, it stays
        // visible.
        if (requestCode == CHOOSE_VIDEO && resultCode == RESULT_OK && null != data) {
            progressBar.setVisibility(View.VISIBLE);
            Uri selectedVideo = data.getData();
            if (selectedVideo != null) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Reads the file path from the DATA column of the first row; the cursor is closed
                // before the path is used.
                Cursor cursor = getContentResolver().query(selectedVideo, filePathColumn, null, null, null);
                if (cursor != null) {
                    String videoPath = null;
                    try {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            videoPath = cursor.getString(columnIndex);
                        }
                    } finally {
                        cursor.close();
                    }
                    if (TextUtils.isEmpty(videoPath)) {
                        progressBar.setVisibility(View.GONE);
                        return;
                    }
                    String videoName = "";
                    // The name is the path segment between the last "/" and the last "."; example:
                    // "/sdcard/DCIM/clip.mp4" gives "clip". A path with no dot after its last
                    // slash keeps the whole last segment.
                    if (!TextUtils.isEmpty(videoPath)) {
                        videoName = FileUtils.getFileNameNoExtension(videoPath);
                    }
                    // Type code 1 marks a video upload; fileUpdateEvent branches on the same 0 and
                    // 1 codes.
                    ossVideoUtil.asyncUploadFile(videoName, videoPath, 1);
                }
            }
        }
    }

    /**
     * Same flow as updateVideo, for a picked image.
     */
    private void updateImage(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == CHOOSE_IMAGE && resultCode == RESULT_OK && null != data) {
            progressBar.setVisibility(View.VISIBLE);
            Uri selectedImage = data.getData();
            if (selectedImage != null) {
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                if (c != null) {
                    String imagePath = null;
                    try {
                        int columnIndex = c.getColumnIndex(filePathColumns[0]);
                        if (c.moveToFirst() && columnIndex >= 0) {
                            imagePath = c.getString(columnIndex);
                        }
                    } finally {
                        c.close();
                    }
                    // Without a path the bar is hidden again and nothing is uploaded.
                    if (TextUtils.isEmpty(imagePath)) {
                        progressBar.setVisibility(View.GONE);
                        return;
                    }
                    String picName = "";
                    if (!TextUtils.isEmpty(imagePath)) {
                        picName = FileUtils.getFileNameNoExtension(imagePath);
                    }
                    // Type code 0 marks a picture upload.
                    ossImageUtil.asyncUploadFile(picName, imagePath, 0);

                }
            }
        }
    }

    /**
     * Runs on the main thread for each upload result. Type 0 inserts a full-width image and
     * appends its URL to appPictureUrl; type 1 inserts a full-width video and appends to videourl;
     * other types insert nothing. Every result then adds a new line, shows the keyboard and hides
     * the progress bar, which re-enables inserts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fileUpdateEvent(FileUpdateCallbackBean fileUpdateCallbackBean) {
        if (fileUpdateCallbackBean.getType() == 0) {
            mEditor.insertImage(MyApplication.getOssPicture() + fileUpdateCallbackBean.getFileName(),
                    fileUpdateCallbackBean.getFileName(), "100%");
            if (TextUtils.isEmpty(appPictureUrl)) {
                appPictureUrl = MyApplication.getOssPicture() + fileUpdateCallbackBean.getFileName();
            } else {
                appPictureUrl += ("," + MyApplication.getOssPicture() + fileUpdateCallbackBean.getFileName());
            }
        } else if (fileUpdateCallbackBean.getType() == 1) {
            mEditor.insertVideo(MyApplication.getOssVideo() + fileUpdateCallbackBean.getFileName(), "100%");
            if (TextUtils.isEmpty(videourl)) {
                videourl = MyApplication.getOssVideo() + fileUpdateCallbackBean.getFileName();
            } else {
                videourl += ("," + MyApplication.getOssVideo() + fileUpdateCallbackBean.getFileName());
            }
        }

        mEditor.setNewLine();

        KeyboardUtils.showSoftInput(mEditor);

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Finishes the page when a PostContentModel event arrives while the page is in the foreground;
     * the SAVE branch of back() does not call finish itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveDraft(PostContentModel model) {
        if (!pause) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes through back(), and returning true stops the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Marks the page as backgrounded for saveDraft.
        pause = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        pause = false;
        super.onResume();
    }

    /**
     * 模拟点击获取焦点
     */
    private void setMouseClick() {
        // Simulates a tap 20 pixels in from the editor's left edge, at its top, so the editor
        // takes focus; both events are recycled after dispatch.
        MotionEvent evenDown = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis() + 100,
                MotionEvent.ACTION_DOWN, mEditor.getLeft() + 20, mEditor.getTop(), 0);
        mEditor.dispatchTouchEvent(evenDown);
        MotionEvent eventUp = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis() + 100,
                MotionEvent.ACTION_UP, mEditor.getLeft() + 20, mEditor.getTop(), 0);
        mEditor.dispatchTouchEvent(eventUp);
        evenDown.recycle();
        eventUp.recycle();
    }

    /**
     * 检查权限
     */
    private void checkPermissions(final int insertType) {
        // Both storage permissions are needed. When they are missing, RxPermissions emits one
        // Boolean that is true only if all were granted, and only then does the picker open.
        boolean isGranted = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!isGranted) {
            new RxPermissions(this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.e(e.getMessage());
                        }

                        @Override
                        public void onNext(Boolean granted) {
                            if (!granted) {
                                ToastUtils.showLong("必须同意所有权限才能使用此功能");
                            } else {
                                chooseMedia(insertType);
                            }
                        }
                    });
        } else {
            chooseMedia(insertType);
        }
    }

    /**
     * 选择视频或者图片
     */
    private void chooseMedia(int insertType) {
        // Keeps the keyboard hidden while the picker is open; the request code is the one
        // onActivityResult routes by.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (insertType == CHOOSE_IMAGE) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, CHOOSE_IMAGE);
        } else if (insertType == CHOOSE_VIDEO) {
            Intent intentPic = new Intent(Intent.ACTION_PICK);
            intentPic.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
            startActivityForResult(intentPic, CHOOSE_VIDEO);
        }
    }

    /**
     * 统计字符串中包含自定字符的个数
     *
     * @param source 源字符串
     * @param target 要统计的字符串
     */
    public int countStringNum(String source, String target) {
        // Counts non-overlapping matches recursively, each search starting after the previous
        // match. Each match adds one to videoCounter when the target is "</video>" and to
        // imgCounter for any other target. It returns the counter's running total, or 0 when no
        // match is left; for example, "<img a><img b>" with "<img" adds 2.
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(target)) {
            return 0;
        }
        if (!TextUtils.isEmpty(source) && source.indexOf(target) != -1) {
            int bigen = source.indexOf(target) + target.length();
            if (target.equals("</video>")) {
                videoCounter += 1;
                countStringNum(source.substring(bigen), target);
                return videoCounter;
            } else {
                imgCounter += 1;
                countStringNum(source.substring(bigen), target);
                return imgCounter;
            }


        } else {
            return 0;
        }

    }

    /**
     * Loads the thread to edit and fills fid, area, editor HTML, title and type from it, recording
     * each as the origin value the post button compares against. The message also goes through
     * setContentNum so the counters and count label match it. On failure the fields keep their
     * placeholders.
     */
    private void requestArticleInfoData(int tid) {
        Request request = UrlUtils.getArticleInfoRequest(String.valueOf(tid));
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShowDialog) {

            }

            @Override
            public void onSucceed(String result) {
                Log.e("getArticleInfoRequest=", result);
                Type type = new TypeToken<ForumBaseBean<ArticleDetailBean>>() {
                }.getType();
                ForumBaseBean<ArticleDetailBean> forumBaseBean = GsonUtils.fromJson(result, type);

                if (forumBaseBean.isSuccess()) {

                    ArticleDetailBean articleDetailBean = forumBaseBean.getData();
                    List<ArticleDetailBean.ListBean> listBeanList = articleDetailBean.getList();
                    ArticleDetailBean.ForumForum forumForum = articleDetailBean.getForumForum();
                    ArticleDetailBean.ForumThreadClass forumThreadClass = articleDetailBean.getForumThreadclass();
                    articleDetailBean.getForumThread();

                    if (forumForum != null) {
                        // The fid is kept as text, like choosedFid's other sources.
                        choosedFid = String.valueOf(forumForum.getFid());

                        //标记原始选中的版区
                        originAreaString = forumForum.getName();

                        choose_area.setText(forumForum.getName());
                        choose_area.setTextColor(getColor(R.color.text_black));
                    }

                    // Only the first entry of the list is used as the post body and title.
                    if (listBeanList != null && listBeanList.size() > 0) {

                        ArticleDetailBean.ListBean listBean = listBeanList.get(0);

                        String originMessage = TextUtils.isEmpty(listBean.getMessage()) ? "" : listBean.getMessage();
                        Log.e("originMessage=", originMessage);
                        mEditor.setHtml(originMessage);
                        setContentNum(originMessage);
                        input_title.setText(listBean.getSubject());
                        editFrom = listBean.getType();

                        //标记原始的帖子内容
                        originContent = originMessage;
                        //标记原始的标题
                        originTitle = listBean.getSubject();
                    }

                    // A type with an empty name leaves the type unchosen.
                    if (forumThreadClass != null) {
                        if (!TextUtils.isEmpty(forumThreadClass.getName())) {
                            //标记原始选中的分类
                            originType = forumThreadClass.getName();

                            choose_type.setText(forumThreadClass.getName());
                            choose_type.setTextColor(getColor(R.color.text_black));
                            selectTypeId = forumThreadClass.getTypeid();
                        }
                    }

                }
            }

            @Override
            public void onFailed(OkHttpException exception) {

            }
        });
    }

}

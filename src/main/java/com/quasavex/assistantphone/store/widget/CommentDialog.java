/*
 * A bottom-sheet dialog for writing or editing a star-rated text comment on an app, with a draft
 * kept between openings. Callers pass credentials through setParams and the starting values
 * through setInitData before the view is built. initView then binds the widgets, and initData
 * copies those starting values into the rating bar and the text box. On submit, the input is
 * checked, and then an add or an update request is sent, depending on whether the rating bar
 * carries a comment-id tag. The server's errno decides the toast, the sensitive-words hint and the
 * listener callback. Every dismiss stores the current stars and text as a draft under appId in the
 * "sp_cache" preferences, and setInitData reads that draft back.
 */
package com.quasavex.assistantphone.store.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.JsonCallback;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.listener.DisposeDataListener;
import com.quasavex.assistantphone.base.BaseBottomDialog;
import com.quasavex.assistantphone.store.R;
import com.quasavex.assistantphone.store.bean.LastComment;
import com.quasavex.assistantphone.store.util.UrlUtils;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDialog extends BaseBottomDialog {

    private TextView tv_words_count;
    private TextView tv_sensitive_words;
    private TextView tv_commit;
    private EditText et_comment;
    private RatingBar rb_comment;
    /**
     * -1 means there is no existing comment. setInitData only ever replaces it with a real id, and
     * initData turns it into the rating-bar tag that makes a submit send an update rather than an
     * add.
     */
    private int commentId_init = -1;
    private float stars_init = 0;
    private String content_init = "";
    private String appId;
    private String token;
    private String uniqueId;
    private String username;
    private String iconUrl;
    private OnCommentStateListener listener;


    @Override
    protected int specifyLayout(Bundle savedInstanceState) {
        return R.layout.dialog_comment;
    }

    @Override
    protected void initView(View root) {
        tv_words_count = (TextView) findViewById(R.id.tv_words_count);
        tv_sensitive_words = (TextView) findViewById(R.id.tv_sensitive_words);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        et_comment = (EditText) findViewById(R.id.et_comment);
        rb_comment = (RatingBar) findViewById(R.id.rb_comment);

        // The hint starts hidden and is shown only when the server answers with errno 8.
        tv_sensitive_words.setVisibility(View.INVISIBLE);
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A leading space clears the whole field. That setText fires this watcher again
                // with empty text, which takes the else branch, so the counter ends at "0/300".
                if (et_comment.getText().toString().startsWith(" ")) {
                    et_comment.setText("");
                } else {
                    int length = s.length();
                    // Shows the current length over 300, e.g. "12/300". The 300 is only displayed
                    // here; nothing in this code stops longer input.
                    tv_words_count.setText(String.format("%s/" + 300, length));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //点击提交
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order, so a missing rating is reported before short text. Text
                // under 5 characters is then refused, e.g. "good" (4 characters) gets the
                // word-count toast.
                if (rb_comment.getRating() == 0) {
                    if (getActivity() == null)
                        return;
                    ToastUtils.showShort(getActivity().getResources().getString(R.string.comment_publish_toast_rating_string));
                    return;
                } else if (et_comment.getText().toString().length() < 5) {
                    if (getActivity() == null)
                        return;
                    ToastUtils.showShort(getActivity().getResources().getString(R.string.comment_publish_toast_words_num_string));
                    return;
                }

                String comment = et_comment.getText().toString();
                // The cast drops half stars, e.g. a rating of 3.5 is sent as 3.
                int stars = (int) rb_comment.getRating();
                int commentId = -1;
                // The tag exists only when initData received a real comment id. Without it,
                // commentId stays -1 and comment() builds an add request.
                if (rb_comment.getTag() != null) {
                    commentId = (Integer) rb_comment.getTag();
                }
                comment(commentId, stars, comment);
            }
        });

        // Must come after the findViewById calls because it writes into those views. It reads the
        // *_init fields, so setInitData has to be called before the view is created.
        initData();
        et_comment.setFocusable(true);
        et_comment.setFocusableInTouchMode(true);
        et_comment.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Handler is created on the main thread here, so the keyboard request runs on the UI
        // thread 50 ms after resume, not inside onResume itself.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                forceOpenSoftKeyboard();
            }
        }, 50);
    }

    private void initData() {
        // For a new comment the guard leaves the tag null, which the submit handler reads as
        // "add".
        if (commentId_init != -1) {
            rb_comment.setTag(commentId_init);
        }
        rb_comment.setRating(stars_init);
        et_comment.setText(content_init);
        // Puts the caret after any prefilled text.
        et_comment.setSelection(content_init.length());
    }

    private void comment(int commentId, int stars, String comment) {

        // Returns silently, with no toast and no listener call, if any of the five setParams
        // values is missing. setParams must therefore run before the user can submit.
        if (paramsIsEmpty()) {
            return;
        }

        Request request;
        if (commentId == -1) {
            request = UrlUtils.getAddCommentRequest(appId, stars, comment, token, uniqueId, username, iconUrl);
        } else {
            request = UrlUtils.getUpdateCommentRequest(commentId, appId, stars, comment, token, uniqueId, username, iconUrl);
        }

        FokHttpClient.sendRequest(request, new JsonCallback(new DisposeDataListener() {
            @Override
            public void onSuccess(String json) {

                try {
                    JSONObject errnoObj = new JSONObject(json);
                    int errno = errnoObj.optInt("errno");
                    String eMsg = errnoObj.optString("errmsg");

                    // On errno 0, dismiss() also triggers onDismiss, so the submitted text is
                    // saved as the draft.
                    if (errno == 0) {
                        tv_sensitive_words.setVisibility(View.INVISIBLE);
                        ToastUtils.showShort("评论成功");
                        if (listener != null) {
                            listener.onSucceed();
                        }
                        dismiss();
                    }else if (errno == 8){
                        tv_sensitive_words.setVisibility(View.VISIBLE);
                        if (listener != null) {
                            listener.onFailed(errno,eMsg);
                        }
                    }else if (errno == 61015){
                        tv_sensitive_words.setVisibility(View.INVISIBLE);
                        ToastUtils.showShort("你已经被禁言，请与管理员联系。");
                        if (listener != null) {
                            listener.onFailed(errno,eMsg);
                        }
                    } else {
                        tv_sensitive_words.setVisibility(View.INVISIBLE);
                        ToastUtils.showShort("评论失败");
                        if (listener != null) {
                            listener.onFailed(errno,eMsg);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e(e.getMessage());
                    if (listener != null) {
                        listener.onFailed(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                LogUtils.e(e.getMessage());
                if (listener != null) {
                    listener.onFailed(-2, e.getMessage());
                }
            }
        }));
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return true;
    }

    public void setParams(String appId, String token, String uniqueId, String username, String iconUrl) {
        this.appId = appId;
        this.token = token;
        this.uniqueId = uniqueId;
        this.username = username;
        this.iconUrl = iconUrl;
    }


    /**
     * Checks all five fields instead of stopping at the first empty one. The result is true if any
     * of them is null or empty.
     */
    private boolean paramsIsEmpty() {
        boolean empty = false;
        if (TextUtils.isEmpty(appId)) {
            empty = true;
        }
        if (TextUtils.isEmpty(token)) {
            empty = true;
        }
        if (TextUtils.isEmpty(uniqueId)) {
            empty = true;
        }
        if (TextUtils.isEmpty(username)) {
            empty = true;
        }
        if (TextUtils.isEmpty(iconUrl)) {
            empty = true;
        }
        return empty;
    }

    public void setOnCommentStateListener(OnCommentStateListener listener) {
        this.listener = listener;
    }


    public interface OnCommentStateListener {
        void onSucceed();

        void onFailed(int errno, String errMsg);
    }

    /**
     * Reads the draft JSON saved under appId, so appId must already be set through setParams. A
     * parse exception yields null, which callers treat as "no draft".
     */
    private LastComment getLastComment() {

        String json = SPUtils.getInstance("sp_cache").getString(appId, "");
        try {
            LastComment lastComment = GsonUtils.fromJson(json, LastComment.class);
            return lastComment;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * stars -1 and empty content mean "not supplied". With no draft, the values fall back to 0
     * stars and empty text. With a draft, supplied values win and are written back into it, and
     * missing ones come from it. E.g. calling (-1, 4, "") with a draft of (2, "nice app") gives 4
     * stars, "nice app", and the saved draft becomes (4, "nice app").
     */
    public void setInitData(int commentId, float stars, String content) {
        if (commentId != -1) {
            commentId_init = commentId;
        }

        LastComment lastComment = getLastComment();

        if (lastComment == null) {
            stars_init = stars == -1 ? 0 : stars;
            content_init = TextUtils.isEmpty(content) ? "" : content;
        } else {

            if (stars == -1) {
                stars_init = lastComment.getStars();
            } else {
                stars_init = stars;
                // The draft keeps whole stars only, so 4.5 is stored as 4.
                lastComment.setStars((int) stars);
                SPUtils.getInstance("sp_cache").put(appId, lastComment.toJson());
            }

            if (TextUtils.isEmpty(content)) {
                content_init = lastComment.getComment();
            } else {
                content_init = content;
                lastComment.setComment(content);
                SPUtils.getInstance("sp_cache").put(appId, lastComment.toJson());
            }
        }
    }

    @Override
    public void show(FragmentActivity mFragmentActivity) {

        super.show(mFragmentActivity);
    }

    /**
     * Runs on every dismiss, including after a successful submit, and replaces any earlier draft
     * for appId with the current rating and text.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        int stars = (int) rb_comment.getRating();
        String comment = et_comment.getText().toString();
        LastComment lastComment = new LastComment(stars, comment);
        SPUtils.getInstance("sp_cache").put(appId, lastComment.toJson());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 强制打开软键盘
     */
    private void forceOpenSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as a soft request tied to et_comment, which
        // requestFocus in initView has already focused.
        inputMethodManager.showSoftInput(et_comment, InputMethodManager.SHOW_IMPLICIT);
    }
}

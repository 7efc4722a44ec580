/*
 * Edits a top-level or reply comment, relays every text change to a CallBack, and lets the bound
 * activity pick an image from the gallery. show passes mActivity to the base dialog, and initViews
 * reads type and replyName when the views are set up. For these reasons bindActivity, setType and
 * setReplyName come before show. While the user types, send is enabled only for non-empty text,
 * and a counter shows the text against 200. Send taps and resume events go back to the callback.
 */
package com.quasavex.assistantphone.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;
import com.quasavex.assistantphone.base.HighLightKeyWordUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ArticleWriteCommentDialog extends BaseDialog {

    /**
     * The text-change and resume paths check this for null first. The send click calls it
     * directly, so it must be set before send can be tapped.
     */
    public CallBack callbackListener;
    private RelativeLayout pic_area_layout;
    private TextView send_comment;
    private TextView limit_num;
    private EditText comment_edit_text;
    private ImageView choose_pic;
    private ImageView show_small_pic;
    private String imagePath;

    private String inputContent = "";
    private AppCompatActivity mActivity;
    /**
     * 0 means a top-level comment and 1 means a reply. The field defaults to 0, so a dialog that
     * is never given a type behaves as top-level.
     */
    private int type;
    private String replyName;

    @Override
    protected int specifyLayout(Bundle savedInstanceState) {
        Log.e("specifyLayout", "true");
        return R.layout.article_write_comment_dialog;
    }

    @Override
    protected void findViewsById() {
        Log.e("findViewsById", "true");
        choose_pic = (ImageView) findViewById(R.id.choose_pic);
        pic_area_layout = (RelativeLayout) findViewById(R.id.pic_area_layout);
        show_small_pic = (ImageView) findViewById(R.id.show_small_pic);
        comment_edit_text = (EditText) findViewById(R.id.comment_edit_text);
        send_comment = (TextView) findViewById(R.id.send_comment);
        limit_num = (TextView) findViewById(R.id.limit_num);
        // Focus is requested as soon as the field is found, so the delayed keyboard request in
        // initViews targets a focused view.
        comment_edit_text.setFocusable(true);
        comment_edit_text.setFocusableInTouchMode(true);
        comment_edit_text.requestFocus();
    }

    @Override
    protected void initViews() {
        Log.e("initViews", "true");

        // Only type 1 changes the hint, which is built from replyName once at setup. Later calls
        // to setReplyName do not update it.
        if (type == 1) {  // 二级评论
            comment_edit_text.setHint("回复 " + replyName);
        }

        // The task runs after 200 ms on the Timer's own thread and cancels the timer when done, so
        // that thread ends after one request.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) comment_edit_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(comment_edit_text, 0);
                timer.cancel();
            }
        }, 200);

        choose_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // The request code tells the activity which kind of comment the picked image
                // belongs to: 1 for type 0, and 2 for any other type.
                if (type == 0) {
                    mActivity.startActivityForResult(intent, 1);
                } else {
                    mActivity.startActivityForResult(intent, 2);
                }
            }
        });

        comment_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputContent = s.toString();
                // On every edit the callback receives the full current text, not just the change.
                if (callbackListener != null) {
                    callbackListener.commentContent(s.toString());
                }

                setSendCommentEnable(s);

                // Over 200 characters the counter uses the first highlight color, otherwise the
                // second. For example, 201 characters take the first branch and exactly 200 take
                // the second. The text itself is not shortened here.
                if (inputContent.length() > 200) {
                    int highLightColor = 0xffff4343;
                    limit_num.setText(TextUtils.concat(HighLightKeyWordUtils.getColorText(highLightColor,
                            inputContent), "/200"));

                } else {
                    int highLightColor = 0xffa7a7a7;
                    limit_num.setText(TextUtils.concat(HighLightKeyWordUtils.getColorText(highLightColor,
                            inputContent), "/200"));
                }

            }
        });

        send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbackListener.sendComment();
            }
        });
    }

    // 根据文本内容是否为空设置发送评论是否可点。
    private void setSendCommentEnable(Editable s) {
        // An empty field disables send and colors it with text_gray. Both branches read colors
        // from mActivity, so bindActivity must have run before the first edit.
        if (TextUtils.isEmpty(s.toString())) {
            send_comment.setEnabled(false);
            send_comment.setTextColor(mActivity.getColor(R.color.text_gray));
        } else {
            send_comment.setEnabled(true);
            send_comment.setTextColor(mActivity.getColor(R.color.text_black));
        }
    }

    public void setCallbackListener(CallBack callbackListener) {
        this.callbackListener = callbackListener;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    public void bindActivity(AppCompatActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Shows the dialog through the base class using the bound activity, so bindActivity must be
     * called first.
     */
    public void show() {
        Log.e("show", "true");
        super.show(mActivity);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.e("onCancel==", "true");
        imagePath = "";
        KeyboardUtils.hideSoftInput(comment_edit_text);
        super.onCancel(dialog);
    }

    public void setCommentContent(String comment) {
        comment_edit_text.setText(comment);
        Editable etext = comment_edit_text.getText();
        Selection.setSelection(etext, etext.length());
    }

    public interface CallBack {
        void commentContent(String content);

        void sendComment();

        void onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 延迟 50ms 回调 onResume
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callbackListener != null) {
                    callbackListener.onResume();
                }
            }
        }, 50);
    }

    /**
     * @param type 0为一级评论，1为二级评论
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setReplyName(String name) {
        this.replyName = name;
    }
    public void clearEditText() {
        comment_edit_text.setText("");
    }
}

/*
 * Edits a top-level or reply comment that may carry a picture the user can remove. The caller
 * stores a path with setImagePath; setImage, which runs at the end of initViews and may be called
 * again later, decides whether the preview area is shown. noPicture records the outcome and is
 * handed to CallBack.sendComment. Send is enabled whenever a picture is shown and otherwise only
 * for non-empty text, so every path that changes the picture or the text recomputes the button.
 * Each text change also goes to the callback, and a counter measures the text against 200.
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
import com.quasavex.assistantphone.base.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

public class ArticleWriteCommentDialog2 extends BaseDialog {

    private CallBack callbackListener;
    private RelativeLayout pic_area_layout;
    private TextView send_comment;
    private TextView limit_num;
    private EditText comment_edit_text;
    private ImageView choose_pic;
    private ImageView show_small_pic;
    private ImageView cancel_pic_fork;
    private String imagePath;

    private String inputContent = "";
    private AppCompatActivity mActivity;
    private int type;
    private String replyName;

    /**
     * True when no picture should go with the comment. setImage and the remove tap set it, and it
     * is read only when send is tapped.
     */
    private boolean noPicture = false;

    @Override
    protected int specifyLayout(Bundle savedInstanceState) {
        Log.e("specifyLayout", "true");
        return R.layout.article_write_comment_dialog_2;
    }

    @Override
    protected void findViewsById() {
        Log.e("findViewsById", "true");
        choose_pic = (ImageView) findViewById(R.id.choose_pic);
        pic_area_layout = (RelativeLayout) findViewById(R.id.pic_area_layout);
        show_small_pic = (ImageView) findViewById(R.id.show_small_pic);
        comment_edit_text = (EditText) findViewById(R.id.comment_edit_text);
        cancel_pic_fork = (ImageView) findViewById(R.id.cancel_pic_fork);
        send_comment = (TextView) findViewById(R.id.send_comment);
        limit_num = (TextView) findViewById(R.id.limit_num);
        comment_edit_text.setFocusable(true);
        comment_edit_text.setFocusableInTouchMode(true);
        // Focus is taken as soon as the field is found, so the delayed keyboard request in
        // initViews targets a focused view.
        comment_edit_text.requestFocus();
    }

    @Override
    protected void initViews() {
        Log.e("initViews", "true");

        if (type == 1) {  // 二级评论
            comment_edit_text.setHint("回复 " + replyName);
        }

        // The task runs after 200 ms on the Timer's own thread and cancels the timer when done, so
        // that thread ends after one request.
        final Timer timer = new Timer();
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
                // Type 0 uses request code 1, and any other type uses 2, so the activity's result
                // handler can tell which comment the image is for.
                if (type == 0) {  // 一级评论
                    mActivity.startActivityForResult(intent, 1);
                } else {  // 二级评论
                    mActivity.startActivityForResult(intent, 2);
                }
            }
        });

        cancel_pic_fork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the picture sets noPicture and hides the preview, and send then falls
                // back to the text rule. With an empty field, the button becomes disabled.
                noPicture = true;
                pic_area_layout.setVisibility(View.GONE);
                setSendCommentEnable(inputContent);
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
                if (callbackListener != null) {
                    callbackListener.commentContent(s.toString());
                }

                // The preview's visibility stands for whether a picture is attached. When it is
                // hidden the text decides; when it is shown, send stays enabled even after all the
                // text is deleted.
                if (pic_area_layout.getVisibility() == View.GONE) {  //没有图片时
                    setSendCommentEnable(inputContent);
                } else {  // 有图片时
                    // The button is only re-enabled when it is currently disabled, so its color is
                    // not rewritten on every keystroke.
                    if (!send_comment.isEnabled()) {
                        send_comment.setEnabled(true);
                        send_comment.setTextColor(mActivity.getColor(R.color.text_black));
                    }
                }

                // Over 200 characters the counter uses the first highlight color, otherwise the
                // second. For example, 201 characters take the first branch and exactly 200 take
                // the second. The text itself is not shortened here.
                if (inputContent.length() > 200) {
                    int highLightColor = 0xffff4343;
                    limit_num.setText(TextUtils.concat(
                            HighLightKeyWordUtils.getColorText(highLightColor, inputContent), "/200"));

                } else {
                    int highLightColor = 0xffa7a7a7;
                    limit_num.setText(TextUtils.concat(
                            HighLightKeyWordUtils.getColorText(highLightColor, inputContent), "/200"));
                }

            }
        });

        send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // noPicture tells the receiver whether to send the stored picture. After a removal
                // it is true even though imagePath may still hold a path.
                callbackListener.sendComment(noPicture);
            }
        });

        // This runs after the listeners are set, so a path given through setImagePath before the
        // views existed is applied now.
        setImage();
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    public void bindActivity(AppCompatActivity activity) {
        this.mActivity = activity;
    }

    /**
     * This only stores the path. The preview changes the next time setImage runs.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void show() {
        super.show(mActivity);
    }

    public void show2() {
        super.show2(mActivity);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.e("onCancel==", "true");
        // With the path cleared, a later setImage call without a new path hides the preview.
        imagePath = "";
        KeyboardUtils.hideSoftInput(comment_edit_text);
        super.onCancel(dialog);
    }

    /**
     * Null or empty path means no picture: preview hidden and send enabled only if text is
     * present. Colors apply only once an activity is bound.
     */
    public void setImage() {
        // Without a bound activity the picture is not loaded either, even though the preview area
        // still becomes visible and send is enabled.
        if (!TextUtils.isEmpty(imagePath)) {
            noPicture = false;
            pic_area_layout.setVisibility(View.VISIBLE);
            send_comment.setEnabled(true);
            if (mActivity != null) {
                ImageLoader.load(mActivity, show_small_pic, imagePath);
                send_comment.setTextColor(mActivity.getColor(R.color.text_black));
            }
        } else {
            noPicture = true;
            pic_area_layout.setVisibility(View.GONE);
            setSendCommentEnable(inputContent);
        }
    }

    public interface CallBack {
        void commentContent(String content);

        void sendComment(boolean noPicture);

        void onResume();
    }

    public void setCallbackListener(CallBack callbackListener) {
        this.callbackListener = callbackListener;
    }

    public void setCommentContent(String comment) {
        // Returns without effect if the views have not been found yet, so it can be called before
        // the dialog is shown. In that case the given text is not kept.
        if (comment_edit_text == null)
            return;
        comment_edit_text.setText(comment);
        Editable etext = comment_edit_text.getText();
        Selection.setSelection(etext, etext.length());
    }


    @Override
    public void onResume() {
        super.onResume();
        // 延迟 50ms 回调 onResume
        Handler handler = new Handler();
        // new Handler() binds to the calling thread's looper. The callback's onResume therefore
        // runs on that thread, 50 ms after the dialog's own onResume.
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

    // 根据文本内容是否为空设置发送评论是否可点。
    private void setSendCommentEnable(String content) {
        // Shared by the text, removal and no-picture paths. Without an activity both color writes
        // are skipped, and only the enabled state changes.
        if (TextUtils.isEmpty(content)) {
            send_comment.setEnabled(false);
            if (mActivity != null) {
                send_comment.setTextColor(mActivity.getColor(R.color.text_gray));
            }
        } else {
            send_comment.setEnabled(true);
            if (mActivity != null) {
                send_comment.setTextColor(mActivity.getColor(R.color.text_black));
            }
        }
    }

    public void clearEditText() {
        comment_edit_text.setText("");
    }
}

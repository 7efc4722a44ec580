/*
 * Edits a chat room's announcement, with an optional titled link, and submits it through
 * ImManager. initViews reads the room id from the launching intent and adds a watcher that keeps
 * the character counter and the save button in step with the announcement field. Tapping save
 * hides the keyboard, drops the link pair unless both parts pass the check in save, and sends the
 * request. On success the screen closes through onBackPressed; on failure only a toast is shown.
 */
package com.quasavex.assistantphone.im;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.ui.BaseActivity;
import com.prilevik.bugreport.BugUtils;

public class DeclareActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_operate)
    TextView tv_operate;
    @BindView(R.id.et_advice)
    EditText et_advice;
    @BindView(R.id.tv_words_count)
    TextView tv_words_count;
    @BindView(R.id.et_extra_link)
    EditText et_extra_link;
    @BindView(R.id.et_extra_title)
    EditText et_extra_title;

    /**
     * Room whose announcement is changed. It is read from the "room_id" intent extra and passed
     * unchanged to the request, so it is null if that extra is missing.
     */
    private String mRoomId;


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_declare;
    }

    @Override
    protected void initFindViewById() {

    }

    @Override
    protected void initViews() {
        tv_title.setText(getString(R.string.declare));
        tv_operate.setText(getString(R.string.save));
        // Save starts disabled and is enabled only by the watcher below, once the announcement
        // field holds at least one character.
        tv_operate.setEnabled(false);

        et_advice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current length against 500; for example, 12 characters gives "12/500".
                tv_words_count.setText(String.format("%s/500", charSequence.length()));

                // Deleting the text back to zero characters disables save again, so this button
                // can't submit an empty announcement.
                if (charSequence.length() > 0) {
                    tv_operate.setEnabled(true);
                } else {
                    tv_operate.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mRoomId = getIntent().getStringExtra("room_id");
    }

    @Override
    protected boolean statusBarTextColorIsBlack() {
        return true;
    }

    @OnClick({R.id.iv_back, R.id.tv_operate, R.id.rl_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_edit:
                // Opens the keyboard, focuses the announcement field and puts the caret after the
                // last character, so new typing is appended.
                KeyboardUtils.showSoftInput(this);
                et_advice.requestFocus();
                et_advice.setSelection(et_advice.getText().length());
                break;
            case R.id.tv_operate:
                KeyboardUtils.hideSoftInput(this);
                save();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before leaving. A successful save also leaves through this method.
        KeyboardUtils.hideSoftInput(this);
        super.onBackPressed();
    }

    private void save() {
        String declare = et_advice.getText().toString();
        String extra_title = et_extra_title.getText().toString();
        String extra_link = et_extra_link.getText().toString();
        // The extra link is only kept when it is a valid URL with a title
        if (!RegexUtils.isURL(extra_link) || TextUtils.isEmpty(extra_title)) {
            // Both fields are cleared together. A link with no title, or a title with a link such
            // as "abc", is sent as two empty strings.
            extra_link = "";
            extra_title = "";
        }
        // The announcement is sent exactly as typed, with no trimming. The result arrives on the
        // callback below.
        ImManager.getInstance().modifyChatRoomAnnouncement(mRoomId, declare, extra_title, extra_link, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ToastUtils.showShort("保存成功");
                onBackPressed();
            }

            @Override
            public void onFailed(int i) {
                ToastUtils.showShort("保存失败");
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtils.e(throwable.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        BugUtils.onResume();
    }
}

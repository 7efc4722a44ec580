package com.quasavex.assistantphone.ui;

import android.os.Build;
import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.Gson;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.BaseEntity;
import com.quasavex.assistantphone.utils.UrlUtils;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * User feedback: posts the text and a contact to the feedback address with this phone's model; a saved one closes
 * the page.
 */
public class FeedbackActivity extends BaseActivity {

    private EditText et_content;
    private EditText et_contact;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        et_content = findViewById(R.id.et_feedback_content);
        et_contact = findViewById(R.id.et_feedback_contact);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_feedback_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        FormBody.Builder body = new FormBody.Builder();
        Map<String, String> params = UrlUtils.getFeedbackParams(content, et_contact.getText().toString().trim(), Build.MODEL);
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder().url(UrlUtils.getFeedbackUrl()).post(body.build()).build();
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void onSucceed(String json) {
                BaseEntity<?> entity = new Gson().fromJson(json, BaseEntity.class);
                if (entity.isSuccess()) {
                    ToastUtils.showShort(R.string.feedback_sent);
                    finish();
                } else {
                    ToastUtils.showShort(entity.getMsg());
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(R.string.net_work_error);
            }
        });
    }
}

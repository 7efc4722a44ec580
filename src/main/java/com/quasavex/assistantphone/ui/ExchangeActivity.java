package com.quasavex.assistantphone.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.BaseEntity;
import com.quasavex.assistantphone.bean.ExchangeBean;
import com.quasavex.assistantphone.ui.view.ExchangeDialog2;
import com.quasavex.assistantphone.ui.view.ExchangeTip;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.UrlUtils;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Exchange center: redeems a code for games; a redeemed code returns 0 in the "result" extra so the
 * wallet asks for its balance again.
 */
public class ExchangeActivity extends BaseActivity {

    private EditText et_code;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_exchange;
    }

    @Override
    protected void initViews() {
        et_code = findViewById(R.id.et_exchange_code);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_exchange).setOnClickListener(v -> exchange(et_code.getText().toString().trim()));
    }

    private void exchange(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        String token = UserManager.getInstance().getToken();
        Request request = new Request.Builder().url(UrlUtils.getExchangeUrl()).post(new FormBody.Builder()
                .add("token", token == null ? "" : token).add("code", code).build()).build();
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void onSucceed(String json) {
                BaseEntity<ExchangeBean> entity = new Gson().fromJson(json,
                        new TypeToken<BaseEntity<ExchangeBean>>() {}.getType());
                if (entity.isSuccess() && entity.getData() != null) {
                    setResult(RESULT_OK, new Intent().putExtra("result", 0));
                    ExchangeDialog2 dialog = new ExchangeDialog2();
                    dialog.show(getSupportFragmentManager(), "exchange");
                    getSupportFragmentManager().executePendingTransactions();
                    dialog.setData(entity.getData().getGameNames());
                } else {
                    ExchangeTip tip = new ExchangeTip();
                    tip.show(getSupportFragmentManager(), "exchange_tip");
                    getSupportFragmentManager().executePendingTransactions();
                    tip.setTip(entity.getData() != null ? entity.getData().getTip() : entity.getMsg());
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                ExchangeTip tip = new ExchangeTip();
                tip.show(getSupportFragmentManager(), "exchange_tip");
                getSupportFragmentManager().executePendingTransactions();
                tip.setTip(getString(R.string.net_work_error));
            }
        });
    }
}

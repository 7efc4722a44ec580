package com.quasavex.assistantphone.connect.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.router.annotation.RouteUri;
import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.MiddlewareActivity;
import com.quasavex.assistantphone.connect.device.bean.Device;

import app.alog.report.CommonUtils2;
import app.connect.SendUrlBackListener;
import app.connect.SendUrlFailFunction;
import app.connect.SendUrlInsetsListener;
import app.connect.SendUrlResultFunction;
import app.connect.UrlTouchListener;
import app.download.task.DebugConfig;
import app.phone.gallery.cache.DeviceCacheHelper;

/**
 * Sends a link typed on the phone to the selected headset, which opens it there. Opened from the
 * devices page with the headset's ip, name and https flag.
 */
@RouteUri("//assistant_local/connect/activity_send_url")
public class SendUrlActivity extends MiddlewareActivity {
    public static final String TAG = "SendUrlActivity";
    public CommonActionbar mCommonActionbar;
    public Button btn_send_url;
    public EditText et_url;
    public ScrollView sv_input_url;
    /** The headset's name, reported with each link sent. */
    public String linkId;
    public String sn;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.connect_activity_send_url;
    }

    @Override
    public void initViews() {
        linkId = getIntent().getStringExtra("device_name");
        Device device = DeviceCacheHelper.INSTANCE.getSelectedDevice();
        sn = device == null ? null : device.getSn();
        contentView.setOnApplyWindowInsetsListener(new SendUrlInsetsListener(this));
        mCommonActionbar.setOnLeftIconClickListener(new SendUrlBackListener(this));
        et_url.setOnTouchListener(new UrlTouchListener(this));
        btn_send_url.setOnClickListener(v -> send());
    }

    public void send() {
        String link = et_url.getText().toString().trim();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        CommonUtils2.reportSendLinkSubmit(linkId, 0);
        GlobalUIManager.showLoading(Loading.Style.Default);
        DebugConfig.sendUrl(link, new SendUrlResultFunction(this), new SendUrlFailFunction(this));
    }
}

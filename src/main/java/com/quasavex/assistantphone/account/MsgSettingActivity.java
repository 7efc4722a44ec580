/*
 * Screen with two switches: one shows and controls the push SDK's on/off state through
 * PushManager, and the other only shows a toast when flipped. onCreate inflates the layout, binds
 * the switches, then sets their state and listeners.
 */
package com.quasavex.assistantphone.account;

import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.utils.Logs;
import app.anim.ToastUtils2;
import com.quasavex.assistantphone.widget.MySwitchButton;

public class MsgSettingActivity extends TitleBaseActivity {

    MySwitchButton msgNoticeSwitch, recommendSwitch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_setting);
        // Views are bound after setContentView, since findViewById looks them up in the inflated
        // layout.
        bindViews();
        initPlaceholder();
        initSwitches();
    }

    private void bindViews() {
        msgNoticeSwitch = (MySwitchButton) this.findViewById(R.id.sb_msg_notice);
        recommendSwitch = (MySwitchButton) this.findViewById(R.id.sb_app_recommand_notice);
    }



    /**
     * 初始化开关的开启状态
     */
    private void initSwitches(){
        //如果消息推送是开启的,则开关打开，否则是关闭的.
        boolean turnedOn = PushManager.getInstance().isPushTurnedOn(getApplicationContext());
        Log.i("Assistant", "pushTurnedOn =  "+turnedOn);
        // The switch is set before its listener is attached, so showing the current state does not
        // turn push on or off again.
        msgNoticeSwitch.setChecked(turnedOn);
        msgNoticeSwitch.setOnCheckedChangeListener(new MySwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MySwitchButton view, boolean isChecked) {
                if (isChecked) {
                    openPush();     //消息推送打开
                } else {
                    stopPush();    //消息推送关闭
                }
            }
        });

        // The recommendation switch stores nothing; its starting position comes from the layout,
        // and each flip only shows a toast.
        recommendSwitch.setOnCheckedChangeListener(new MySwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MySwitchButton view, boolean isChecked) {
                if (isChecked) {
                    ToastUtils2.show(MsgSettingActivity.this, "应用推荐提醒打开了,虽然不知道干嘛的~");
                } else {
                    ToastUtils2.show(MsgSettingActivity.this, "应用推荐提醒关闭了,同样不知道干嘛的");
                }
            }
        });
    }


    /**
     * Both push calls pass the application context rather than the activity.
     */
    private void openPush(){
        Logs.i("openPush");
        PushManager.getInstance().turnOnPush(this.getApplicationContext());
    }

    private void stopPush(){
        Logs.i("stopPush");
        PushManager.getInstance().turnOffPush(this.getApplicationContext());
    }

    private void initPlaceholder() {
    }
}

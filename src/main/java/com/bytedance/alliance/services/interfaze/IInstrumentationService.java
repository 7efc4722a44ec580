package com.bytedance.alliance.services.interfaze;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.alliance.bean.PassData;
import com.bytedance.alliance.bean.WakeUpLog;

import org.json.JSONObject;

public interface IInstrumentationService {

    void onInstrumentationCreate(Context context);

    void startInstrumentationMonitor(Context context);

    boolean startInstrumentation(ComponentName component, Bundle args, int timeoutMills);

    boolean startInstrumentation(Context context, ComponentName component, Bundle args, int timeoutMills, int wakeUpStrategy);

    String getPartnerAllianceStick(Context context, String processName);

    void adjustProcessAdj(Context context, PassData passData, WakeUpLog wakeUpLog, boolean isOftenForeground, JSONObject payload, boolean isFromPush);

}

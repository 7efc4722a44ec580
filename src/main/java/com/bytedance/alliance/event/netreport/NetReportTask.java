package com.bytedance.alliance.event.netreport;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.bytedance.alliance.core.ApiConstants;
import com.bytedance.alliance.helper.DatabaseHelper;
import com.bytedance.alliance.helper.LoggerHelper;
import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.alliance.utils.EventUtil;
import com.bytedance.alliance.utils.Utils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.message.PushThreadHandlerManager;
import com.ss.android.message.util.ToolUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发送离线存储事件到网络任务
 *
 */
public class NetReportTask implements WeakHandler.IHandler {

    /**
     * 单次发送数量，小于等于0时从在线配置读取
     */
    private static int sBatchReportCount = -1;
    /**
     * 两次发送网络请求的间隔，秒
     */
    private static int sBatchReportIntervalInSecond = -1;
    /**
     * message.what
     */
    private static final int COLLECT_START = 1;

    private final WeakHandler mWeakHandler;
    private Context mAppContext;
    /**
     * 单例对象实例
     */
    private static volatile NetReportTask sInstance;

    /**
     * 构造器，使用推送线程的Looper和NetReportTask
     *
     * @param context 上下文
     */
    private NetReportTask(Context context) {
        mWeakHandler = new WeakHandler(PushThreadHandlerManager.inst().getLooper(), this);
        mAppContext = context;
    }

    /**
     * 初始化一个NetReportTask实例
     *
     * @param context 上下文
     * @return NetReportTask实例
     */
    public static NetReportTask getInstance(Context context) {
        if (sInstance == null) {
            synchronized (NetReportTask.class) {
                if (sInstance == null) {
                    sInstance = new NetReportTask(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * 发送数据库中存储的事件
     * 批量发送数据
     *
     * @param is_retry false为循环发送，true为失败重试
     */
    private void netReport(boolean is_retry) {
        if (sBatchReportCount <= 0) {
            sBatchReportCount = AllianceSupport.getSupport().getSettingService().getOnlineSettings(mAppContext).getNetReportBatchNum();
        }
        JSONArray events = null;
        try {
            events = DatabaseHelper.getInstance(mAppContext).getEventsWithId(sBatchReportCount);
        } catch (Throwable throwable) {
            LoggerHelper.e("BDAlliance", "getEventsWithId error", throwable);
        }
        if (events != null && events.length() > 0) {
            JSONArray reportArray = new JSONArray();
            ArrayList<Long> eventIds = new ArrayList<>();
            long id;
            String event;
            JSONObject params;
            JSONObject item;
            int size = events.length();
            boolean hasMore = size >= sBatchReportCount;
            try {
                for (int i = 0; i < size; i++) {
                    item = events.getJSONObject(i);
                    if (item != null) {
                        id = item.optLong("_id");
                        event = item.optString("event");
                        params = item.optJSONObject("params");
                        if (!TextUtils.isEmpty(event) && params != null) {
                            JSONObject singleEvent = new JSONObject();
                            singleEvent.put("event", event);
                            singleEvent.put("params", params);
                            reportArray.put(singleEvent);
                            eventIds.add(id);
                        }
                    }
                }
                String url = ToolUtils.addUrlParam(ApiConstants.buildUrl("/cloudpush/promotion/keep_alive/"),
                        Utils.getHttpCommonParams(mAppContext, 2));
                LoggerHelper.d("BDAlliance", "report hasMore=" + hasMore + ", isRetry=" + is_retry + ", report size = " + events.length() + ", ids=" + eventIds.toString());
                Pair<String,Throwable> result = Utils.encryptSend(url, reportArray.toString());
                String resp = result.first;
                Throwable throwable = result.second;
                if (throwable != null) {
                    EventUtil.onEventNetReportRequest(mAppContext,"failed", Log.getStackTraceString(throwable));
                }
                if (!TextUtils.isEmpty(resp)) {
                    if ("success".equals(new JSONObject(resp).optString("message", "response.message is empty"))) {
                        for (Long _id : eventIds) {
                            DatabaseHelper.getInstance(mAppContext).deleteEvent(_id);
                        }
                        if (hasMore) {
                            start(false, sBatchReportIntervalInSecond);
                        }
                    } else {
                        //can't delete the items due to this error, retry
                        if (!is_retry) {
                            start(true, sBatchReportIntervalInSecond);
                        }
                    }
                } else {
                    if (!is_retry) {
                        //can't delete the items due to this error, retry
                        start(true, sBatchReportIntervalInSecond);
                    }
                }
            } catch (Throwable e) {
                LoggerHelper.e("BDAlliance", "report error", e);
                EventUtil.onEventNetReportRequest(mAppContext,"failed", Log.getStackTraceString(e));
            }
        }
    }


    /**
     * Callback interface for you to handle messages posted to
     * a Handler. Implementers should instantiate an instance that
     * implements this interface and pass it to the WeakHandler constructor.
     */
    @Override
    public void handleMsg(Message msg) {
        if (msg != null && msg.what == COLLECT_START) {
            long delayMills = TimeUnit.SECONDS.toMillis(msg.arg1);
            PushThreadHandlerManager.inst().postRunnable(new Runnable() {
                @Override
                public void run() {
                    netReport(false);
                }

            }, delayMills);
        }
    }

    /**
     * 开始定时发送
     */
    public void start() {
        start(false, 0);
    }

    /**
     * 开始定时发送
     *
     * @param is_retry false为循环发送，true为失败重试
     * @param delay    延迟时间，秒
     */
    public void start(final boolean is_retry, final int delay) {
        if (!is_retry) {
            if (!mWeakHandler.hasMessages(COLLECT_START)) {
                PushThreadHandlerManager.inst().postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = Message.obtain(mWeakHandler, COLLECT_START);
                        msg.arg1 = delay;
                        if (sBatchReportIntervalInSecond <= 0) {
                            sBatchReportIntervalInSecond = AllianceSupport.getSupport().getSettingService().getOnlineSettings(mAppContext).getNetReportIntervalInSecond();
                        }
                        mWeakHandler.sendMessageDelayed(msg, TimeUnit.SECONDS.toMillis(sBatchReportIntervalInSecond));
                    }
                });
            }
        } else {
            PushThreadHandlerManager.inst().postRunnable(new Runnable() {
                @Override
                public void run() {
                    netReport(true);
                }
            }, TimeUnit.SECONDS.toMillis(delay));
        }
    }
}

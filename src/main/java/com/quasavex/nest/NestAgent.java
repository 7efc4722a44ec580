/*
 * Static facade of an analytics agent whose work runs on one background HandlerThread started when
 * the class loads: most public calls check NestSettings.recording, take the time on the caller's
 * thread and post a task there with a 100 ms delay. The first onResume with a context runs init,
 * which stores the application context, creates sp, queues config, client-data and crash-handler
 * tasks, loads the send policy and may queue an upload. Later resumes record the resume and call
 * sendData, which maps the policy and trigger to an upload through postHistoryLog. That upload is
 * gated by isPostFile and the stored interval_post_time, and all static fields are shared between
 * callers and the background tasks.
 */
package com.quasavex.nest;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.quasavex.nest.a.c;
import com.quasavex.nest.a.d;
import com.quasavex.nest.a.h;
import com.quasavex.nest.a.i;
import com.quasavex.nest.a.j;
import com.quasavex.nest.a.l;
import com.quasavex.nest.a.m;
import com.quasavex.nest.c.a;
import com.quasavex.nest.c.b;
import com.quasavex.nest.c.e;
import com.quasavex.nest.c.f;
import com.quasavex.nest.interfaces.LogLevel;
import com.quasavex.nest.interfaces.SendPolicy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NestAgent {

    private static final String TAG = "NestAgent";

    // 任务投递到后台线程的延迟（毫秒）
    private static final long DELAY_MILLIS = 100L;

    public static boolean hasPostInstalledInfo = false; // 是否已发送安装包数据
    /**
     * Set by init; null until the first onResume.
     */
    public static String processName;

    static {
        // Runs at class load, so handler exists before any static method can post; handler is
        // declared below without an initializer, so this assignment is kept. All posted tasks run
        // one after another on this one thread.
        HandlerThread handlerThread = new HandlerThread("NestAgent");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    private static LocationManager locationManager = null; //位置管理器

    /**
     * Public, so other code can post to the same background thread.
     */
    public static Handler handler; // 线程管理器(异步)
    /**
     * Application context, set by init, onPause, onResume, or an onEvent overload when still null;
     * onPageStart and onPageEnd return early while it is null.
     */
    private static Context globalContext; // 全局Context
    /**
     * Created only in init; until then getSendPolicy returns SESSION without reading it.
     */
    private static e sp;

    /**
     * isAutoUpdateConfig and isAddErrorLister are read only in init, so their setters must run
     * before the first onResume to have an effect.
     */
    private static boolean isAutoUpdateConfig = true; // 默认自动更新配置参数
    public static boolean openPathControl = true; // 默认采集页面数据（包括页面流和启动次数）
    private static boolean isAddErrorLister = true; // 默认对异常信息进行收集
    /**
     * Set true before each upload attempt and cleared once postHistoryLog queues an upload task,
     * so one arming queues at most one upload.
     */
    private static boolean isPostFile = true;

    /**
     * Set by onResume after init returns; later onResume calls skip init.
     */
    private static boolean isInited = false;
    /**
     * Read and cleared inside the postClientData task on the background thread, so client data is
     * sent at most once per process even if that task is queued twice.
     */
    private static boolean isFirst = true;

    /**
     * No instances; everything is static.
     */
    private NestAgent() {
    }

    // 参数分别是用户Id，用户名，提供方（如facebook）
    public static void bindUserid(Context context, String userId, String userName, String provider) {
        // Stores the identity in preferences immediately, then posts it asynchronously; the
        // postUserId step is skipped while NestSettings.recording is false.
        b.b(TAG, "Bind user identifier");
        // Only the application context is kept and handed to the posted task, so the task holds no
        // Activity.
        Context mcontext = context.getApplicationContext();
        // A new local instance shadowing the static sp, so binding works even before init has
        // created sp.
        e sp = new e(mcontext);
        sp.a("userid", userId);
        sp.a("userName", userName);
        sp.a("provider", provider);
        postUserId(mcontext, userId, userName, provider);
    }

    /**
     * 设置位置信息
     *
     * @param auto
     */
    public static void setAutoLocation(boolean auto) {
        NestSettings.autoLocation = auto;
        b.b(TAG, "setAutoLocation = " + String.valueOf(auto));
    }

    /**
     * 自定义session失效时间，仅接受大于0的值
     *
     * @param sessionMillis
     */
    public static void setSessionContinueMillis(long sessionMillis) {
        b.b(TAG, "setSessionContinueMillis = " + String.valueOf(sessionMillis));
        if (sessionMillis > 0)
            NestSettings.sessionContinueMillis = sessionMillis;
    }

    /**
     * 开启Debug模式
     *
     * @param enabled
     */
    public static void setDebugEnabled(boolean enabled) {
        NestSettings.debugEnabled = enabled;
    }

    /**
     * 获取进程名字
     */
    public static String getProcessName() {
        // Uses globalContext, so before init or any call that sets it, null is passed.
        return a.a(globalContext);
    }

    /**
     * 设置Log等级
     *
     * @param level
     */
    public static void setDebugLevel(LogLevel level) {
        NestSettings.logLevel = level;
    }

    /**
     * 自定义报告策略
     *
     * @param ReportPolicy_style 设置发送方式
     */
    public static void setDefaultReportPolicy(Context context, SendPolicy ReportPolicy_style) {
        // The context argument is unused. init later replaces this value with
        // getSendPolicy(NestSettings.SEND_POLICY_KEY), so a policy set before the first onResume
        // does not survive it.
        NestSettings.sendPolicy = ReportPolicy_style;
        b.b(TAG, "setDefaultReportPolicy = " + ReportPolicy_style);
    }

    // 获取发送数据规则
    public static SendPolicy getSendPolicy(String key) {
        int value = -1;
        if (sp == null) {
            Log.e(TAG, "sp value is null , please init data");
            return SendPolicy.SESSION;
        }
        // -1 is passed as the fallback and maps to NOT. The mapping is 0 to START, -1 to NOT, -2
        // to SESSION, -3 to REALTIME, and any other value, for example 60000 or -4, to INTERVAL.
        value = sp.b(key, value);
        Log.i(TAG, value + "   @@@@@@@@@@@@@@@@@  ");
        if (value == 0) {
            return SendPolicy.START;
        } else if (value == -1) {
            return SendPolicy.NOT;
        } else if (value == -2) {
            return SendPolicy.SESSION;
        } else if (value == -3) {
            return SendPolicy.REALTIME;
        } else {
            return SendPolicy.INTERVAL;
        }
    }

    /**
     * 初始化数据
     *
     * @param context
     */
    private static void init(Context context) {

        // Recording is switched on before the null check below.
        NestSettings.recording = true;

        if (context == null) {
            b.c(TAG, "Init , context is null , please check !");
            return;
        }

        NestAgent.locationManager = (LocationManager) (context.getSystemService(Context
                .LOCATION_SERVICE));

        // 初始化全局Context
        NestAgent.globalContext = context.getApplicationContext();

        // 获取进程名
        processName = a.a(context);

        // 初始化sp
        sp = new e(globalContext);
        // 初始化数据
        com.quasavex.nest.a.e.a(globalContext);

        com.quasavex.nest.a.a.a(globalContext);

        sp.a("fromPage");

        // 更新IP和Port
        updateNetAddressConfig(globalContext);

        // 自动更新用户配置信息并保存

        if (isAutoUpdateConfig) {
            updateOnlineConfig(globalContext);
        }

        // 获取sp里面的发送策略
        NestSettings.sendPolicy = getSendPolicy(NestSettings.SEND_POLICY_KEY);


        // 是否已发送手机信息
        boolean hasPostInfo = sp.b("hasPostInfo", false);

        // 尚未发送过手机信息时发送
        if (!hasPostInfo && NestSettings.sendPolicy != SendPolicy.NOT) {

            // Queued only when hasPostInfo is false and the policy is not NOT; isFirst inside the
            // task stops a second send in the same process.
            postClientData(globalContext);

        }

        // 是否上传奔溃日志分析
        if (isAddErrorLister) {
            onError(globalContext);
        }

        // Logged before the stored override below is applied, so it shows the earlier prefix.
        b.b(TAG, "Call init() ; BaseURL = " + NestSettings.urlPrefix);
				Log.i("version", "version name 1.2.0");

        // The current in-memory values are passed as fallbacks.
        NestSettings.urlPrefix = sp.b(NestSettings.REPORT_URL_KEY, NestSettings.urlPrefix);
        NestSettings.sendInterval = sp.b(NestSettings.SEND_INTERVAL_KEY, NestSettings.sendInterval);

        // App-start trigger: only the START policy queues an upload here.
        sendData(HANDLER_SEN_DATA_APP);
    }

    /**
     * 页面结束（支持多个页面并行计算）
     *
     * @param page_name 记录页面名
     */
    public static void onPageEnd(String page_name) {
        b.b(TAG, "onPageEnd-> " + page_name);
        if (globalContext == null) {
            b.b(TAG, "onPageEnd->2222222222222 " + page_name);
            b.b(TAG, "onPageEnd-> context is null");
            return;
        }
        if (!NestSettings.recording)
            return;
        if (a.a() == SendPolicy.NOT)
            return;
        // The time is taken on the caller's thread so the 100 ms post delay does not shift the
        // recorded timestamp; the other event methods do the same.
        long time = System.currentTimeMillis();
        j onPageEndRun = new j(globalContext, page_name, time, j.PAGE_END);
        handler.postDelayed(onPageEndRun, DELAY_MILLIS);
        b.b(TAG, "onPageEnd->111111111111111 " + page_name);
    }

    /**
     * 自定义事件
     *
     * @param context
     * @param event_id 事件ID
     */
    public static void onEvent(Context context, String event_id) {
        if (!NestSettings.recording)
            return;

        b.b(TAG, "Call onEvent(context,event_id)");
        if (TextUtils.isEmpty(event_id)) {
            b.c(TAG, "Call onEvent(context,event_id),event_id is empty ");
            return;
        }
        // Delegates with an empty label and zero duration; the four-argument overload repeats the
        // checks.
        onEvent(context, event_id, "", 0);
    }

    /**
     * 自定义事件
     *
     * @param context
     * @param event_id 事件ID
     * @param acc      事件持续时间
     */
    public static void onEvent(Context context, String event_id, int acc) {
        b.b(TAG, "Call onEvent(event_id,acc)");
        if (TextUtils.isEmpty(event_id)) {
            b.c(TAG, "Call onEvent(context,event_id,acc),event_id is empty.");
            return;
        }
        // This overload has no recording check of its own and relies on the one it delegates to.
        onEvent(context, event_id, "", acc);
    }

    /**
     * 自定义事件
     *
     * @param context
     * @param event_id 事件ID
     * @param lable    事件标签
     */
    public static void onEvent(Context context, String event_id, String lable) {
        if (!NestSettings.recording)
            return;
        b.b(TAG, "Call onEvent(event_id,value)");
        // The label must be non-empty here, though the four-argument overload it calls accepts an
        // empty label.
        if (TextUtils.isEmpty(event_id) || TextUtils.isEmpty(lable)) {
            b.c(TAG, "Call onEvent(context,event_id,value),event_id or value is empty.");
            return;
        }
        onEvent(context, event_id, lable, 0);
    }

    /**
     * 自定义事件
     *
     * @param context
     * @param event_id 事件ID
     * @param lable    事件标签
     * @param acc      事件事件长度
     */
    public static void onEvent(Context context, String event_id, String lable, int acc) {
        if (!NestSettings.recording)
            return;
        b.b(TAG, "Call onEvent(event_id,value,duration)");
        if (TextUtils.isEmpty(event_id)) {
            b.c(TAG, "Call onEvent(context,event_id,value,duration),event_id or value is empty.");
            return;
        }
        // If init has not run yet, the caller's context supplies the application context; once
        // globalContext is set, later contexts are ignored here.
        if (globalContext == null) {
            if (context == null) {
                b.c(TAG, "Call onEvent , context is null.");
                return;
            } else {
                globalContext = context.getApplicationContext();
            }
        }
        long time = System.currentTimeMillis();
        // No parameter map is passed for this kind of event.
        h onEventRun = new h(globalContext, event_id, lable, null, acc, time);
        handler.postDelayed(onEventRun, DELAY_MILLIS);
    }

    /**
     * 公共事件
     *
     * @param context
     * @param event_id
     * @param lable
     * @param paramMap
     */
    private static void onPublicEvent(Context context, String event_id, String lable, Map<String, String> paramMap) {
        b.b(TAG, "Call onPublicEvent(event_id,,value,paramMap)");
        if (!NestSettings.recording)
            return;
        if (!TextUtils.isEmpty(event_id) && !TextUtils.isEmpty(lable) && paramMap != null && paramMap.size() > 0) {
            if (globalContext == null) {
                if (context == null) {
                    b.c(TAG, "Call onEvent , context is null.");
                    return;
                } else {
                    globalContext = context.getApplicationContext();
                }
            }
            long time = System.currentTimeMillis();
            // Same as the public map overload except for the extra true flag passed to h.
            h onEventRun = new h(globalContext, event_id, lable, paramMap, 0, time, true);
            handler.postDelayed(onEventRun, DELAY_MILLIS);
        } else {
            b.c(TAG, "Call onPublicEvent(context,event_id,value,paramMap),event_id ,value or paramMap is empty.");
        }
    }

    /**
     * 自定义事件
     *
     * @param context
     * @param event_id 事件ID
     * @param lable    事件标签
     * @param paramMap 属性表
     */
    public static void onEvent(Context context, String event_id, String lable, Map<String, String> paramMap) {
        if (!NestSettings.recording)
            return;
        b.b(TAG, "Call onEvent(event_id,,value,paramMap)");
        // Event id, label and a non-empty map are all required, or only a log line is written.
        if (!TextUtils.isEmpty(event_id) && !TextUtils.isEmpty(lable) && paramMap != null && paramMap.size() > 0) {
            if (globalContext == null) {
                if (context == null) {
                    b.c(TAG, "Call onEvent , context is null.");
                    return;
                } else {
                    globalContext = context.getApplicationContext();
                }
            }
            long time = System.currentTimeMillis();
            h onEventRun = new h(globalContext, event_id, lable, paramMap, 0, time);
            handler.postDelayed(onEventRun, DELAY_MILLIS);
        } else {
            b.c(TAG, "Call onEvent(context,event_id,value,paramMap),event_id ,value or paramMap is empty.");
        }
    }

    /**
     * 自定义事件
     *
     * @param context
     * @param event_id 事件ID
     * @param paramMap 属性表
     */
    public static void onEvent(Context context, String event_id, Map<String, String> paramMap) {
        if (!NestSettings.recording)
            return;
        b.b(TAG, "Call onEvent(event_id,paramMap)");
        if (!TextUtils.isEmpty(event_id) && paramMap != null && paramMap.size() > 0) {
            // Delegates with zero duration; the target re-checks the same conditions.
            onEvent(context, event_id, paramMap, 0);
        } else {
            b.c(TAG, "Call onEvent(context,event_id,paramMap),event_id or paramMap is empty.");
        }
    }

    /**
     * 自定义事件
     *
     * @param context
     * @param event_id 事件ID
     * @param paramMap 属性表
     * @param acc      事件事件长度
     */
    public static void onEvent(Context context, String event_id, Map<String, String> paramMap, int acc) {
        if (!NestSettings.recording)
            return;
        b.b(TAG, "Call onEvent(event_id,paramMap,duration)");
        if (!TextUtils.isEmpty(event_id) && paramMap != null && paramMap.size() > 0) {
            if (globalContext == null) {
                if (context == null) {
                    b.c(TAG, "Call onEvent , context is null.");
                    return;
                } else {
                    globalContext = context.getApplicationContext();
                }
            }
            long time = System.currentTimeMillis();
            // Passes a null label, since this overload takes none.
            h onEventRun = new h(globalContext, event_id, null, paramMap, acc, time);
            handler.postDelayed(onEventRun, DELAY_MILLIS);
        } else {
            b.c(TAG, "Call onEvent(context,event_id,paramMap,duration),event_id  or paramMap is empty.");
        }
    }

    public static void onEvent(Context context, String event_id, String lable, List<Map<String, String>> paramMaps) {
        if (!NestSettings.recording)
            return;
        b.b(TAG, "Call onEvent(event_id,,value,paramMap)");
        // Merges the maps in list order and keeps the first value for each key; for
        // [{a:1},{a:2,b:3}] the result is {a:1,b:3}. paramMaps must not be null, since it is
        // iterated before any check.
        Map<String, String> paramMap = new HashMap<String, String>();
        Iterator<Map<String, String>> iterator = paramMaps.iterator();
        while (iterator.hasNext()) {
            Map<String, String> map = iterator.next();
            Set<Map.Entry<String, String>> sets = map.entrySet();
            for (Iterator<Map.Entry<String, String>> iterator2 = sets.iterator(); iterator2.hasNext(); ) {
                Map.Entry<String, String> entry = iterator2.next();
                if (paramMap.containsKey(entry.getKey())) {
                    continue;
                }
                paramMap.put(entry.getKey(), entry.getValue());
            }
        }
        // If every map is empty, the merged map is empty and nothing is posted.
        if (!TextUtils.isEmpty(event_id) && !TextUtils.isEmpty(lable) && paramMap.size() > 0) {
            if (globalContext == null) {
                if (context == null) {
                    b.c(TAG, "Call onEvent , context is null.");
                    return;
                } else {
                    globalContext = context.getApplicationContext();
                }
            }
            long time = System.currentTimeMillis();
            h onEventRun = new h(globalContext, event_id, lable, paramMap, 0, time, false);
            handler.postDelayed(onEventRun, DELAY_MILLIS);
        } else {
            b.c(TAG, "Call onEvent(context,event_id,value,paramMap),event_id ,value or paramMap is empty.");
        }
    }

    /**
     * 页面开始（支持多个页面并行计算）
     *
     * @param page_name 记录页面名
     */
    public static void onPageStart(String page_name) {
        b.b(TAG, "onPageStart-> " + page_name);
        // Unlike onPageEnd, this has no recording or policy check, so a page start is queued
        // whenever globalContext is set.
        if (globalContext == null) {
            b.b(TAG, "onPageStart-> context is null");
            return;
        }
        b.b(TAG, "onPageStart->111111111111111 " + page_name);
        long time = System.currentTimeMillis();
        j onPageStartRun = new j(globalContext, page_name, time, 0);
        handler.postDelayed(onPageStartRun, DELAY_MILLIS);
    }

    /**
     * 在activity中定位使用该方法（只能在activity中使用）
     *
     * @param context Activity的实例
     */
    public static void onPause(Context context) {
        if (context != null) {
            NestAgent.globalContext = context.getApplicationContext();
            long currentTime = System.currentTimeMillis();
            b.b(TAG, "onPause-> " + currentTime);
            // Each pause refreshes globalContext and queues a pause record with an empty address
            // and type 1; there is no recording check.
            i pauseRun = new i(globalContext, "", currentTime, 1);
            handler.postDelayed(pauseRun, DELAY_MILLIS);
        } else {
            b.b(TAG, "onResume-> context is null , please check !");
        }
    }

    /**
     * 在activity中定位使用该方法（只能在activity中使用）
     * 首次调用时先初始化，然后再记录本次resume
     *
     * @param context Activity的实例
     */
    public static void onResume(Context context) {
        // The loop runs at most twice: on the first call init runs and isInited becomes true, then
        // the second pass records the resume and returns. The first resume therefore calls
        // sendData with the app-start code inside init and then with the session code.
        while (context != null) {
            NestAgent.globalContext = context.getApplicationContext();
            if (isInited) {
                // Session trigger: under INTERVAL the elapsed time is checked, under SESSION an
                // upload is queued.
                sendData(HANDLER_SEN_DATA_SESSION);
                // 执行获取地理位置
                String address = com.quasavex.nest.c.a.e(context);
                long currentTime = System.currentTimeMillis();
                b.b(TAG, "onResume-> " + currentTime);
                i resumeRun = new i(globalContext, address, currentTime, 0);
                handler.postDelayed(resumeRun, DELAY_MILLIS);
                return;
            }
            init(context);
            isInited = true;
        }
        // Reached only when context is null.
        b.b(TAG, "onResume-> context is null , please check !");
    }


    static void onError(Context context) {
        if (!NestSettings.recording)
            return;
        // The crash handler is installed on the background thread after the delay, replacing
        // whatever default uncaught-exception handler the process had.
        Runnable r = new Runnable() {
            public final void run() {
                b.b(TAG, "Call onError()");
                d mUncaughtExceptionHandler = d.a();
                mUncaughtExceptionHandler.a(globalContext);
                Thread.setDefaultUncaughtExceptionHandler(mUncaughtExceptionHandler);
            }
        };
        handler.postDelayed(r, DELAY_MILLIS);
    }

    /**
     * 用户id绑定的接口
     *
     * @param context
     */
    private static void postUserId(Context context, String _userid, String _userName, String _provider) {
        if (!NestSettings.recording)
            return;
        // Copied into final locals so the anonymous Runnable can capture them.
        final Context mcontext = context;
        final String userid = _userid;
        final String userName = _userName;
        final String provider = _provider;
        Runnable r = new Runnable() {
            public final void run() {
                b.b(TAG, "Call postUserIdentifier");
                m postUserInfo = new m(mcontext, userid, userName, provider);
                postUserInfo.a();
            }
        };
        handler.postDelayed(r, DELAY_MILLIS);
    }

    /**
     * 用于发送错误log
     *
     * @param context
     */
    static void repostError(Context context, String error) {
        if (!NestSettings.recording)
            return;
        final Context mcontext = context;
        final String str = error;
        // The handler calls run() on this Thread, which runs the wrapped Runnable on the handler
        // thread; the Thread itself is never started. updateOnlineConfig and
        // updateNetAddressConfig work the same way.
        Thread postHistoryThread = new Thread(new Runnable() {
            public final void run() {
                b.b(TAG, "Call repostError()");
                c bh = new c(mcontext);
                bh.a(str);
            }
        });
        handler.postDelayed(postHistoryThread, DELAY_MILLIS);

    }

    /**
     * 发送客户端信息（只发送一次）
     *
     * @param context
     */
    static void postClientData(Context context) {
        if (!NestSettings.recording)
            return;
        final Context mcontext = context;
        Runnable r = new Runnable() {
            public final void run() {
                // Checked on the background thread, so only the first queued task posts client
                // data.
                if (isFirst) {
                    b.b(TAG, "Start postClientdata thread");
                    com.quasavex.nest.a.a pci = new com.quasavex.nest.a.a(mcontext);
                    pci.a();
                    isFirst = false;
                }
            }
        };
        handler.postDelayed(r, DELAY_MILLIS);
    }


    /**
     * 更新配置信息到sp
     */
    private static void updateOnlineConfig(Context context) {
        if (!NestSettings.recording)
            return;
        final Context mcontext = context;
        Thread postHistoryThread = new Thread(new Runnable() {
            public final void run() {
                b.b(TAG, "Call updaeOnlineConfig");
                com.quasavex.nest.a.b ouc = new com.quasavex.nest.a.b(mcontext);
                ouc.a();
            }

        });
        handler.postDelayed(postHistoryThread, DELAY_MILLIS);
    }

    /**
     * 从网络服务器更新网络配置参数，支持设置上报IP和端口号
     */
    private static void updateNetAddressConfig(Context mcontext) {
        // This log line runs before the recording check.
        b.b(TAG, "Call updaeOnlineConfig 111");
        if (!NestSettings.recording)
            return;
        final Context context = mcontext;
        b.b(TAG, "Call updaeOnlineConfig 2222");
        Thread ipThread = new Thread(new Runnable() {
            public final void run() {
                b.b(TAG, "Call updaeOnlineConfig");
                com.quasavex.nest.a.f oic = new com.quasavex.nest.a.f(context);
                oic.a();
            }

        });
        handler.postDelayed(ipThread, DELAY_MILLIS);
    }


    /**
     * Trigger codes for sendData; sendData also treats 2 as a session trigger.
     */
    private static final int HANDLER_SEN_DATA_APP = 0;
    private static final int HANDLER_SEN_DATA_SESSION = 1;

    /**
     * 发送数据的判断
     */
    public static void sendData(int style) {
        // REALTIME, and any policy whose trigger does not match, does nothing here.
        b.a(TAG, "ReportPolicy =  " + NestSettings.sendPolicy);
        // Each policy reacts only to its matching trigger: INTERVAL on session, START on app
        // start, SESSION on session or on style 2.
        if (NestSettings.sendPolicy == SendPolicy.INTERVAL && style == HANDLER_SEN_DATA_SESSION) {
            sendPocilyOnTime();
        } else if (NestSettings.sendPolicy == SendPolicy.START && style == HANDLER_SEN_DATA_APP) {
            sendPocilyOnStart();
        } else if (NestSettings.sendPolicy == SendPolicy.SESSION && (style == HANDLER_SEN_DATA_SESSION || style == 2)) {
            sendPocilyOnStart();
        } else if (NestSettings.sendPolicy == SendPolicy.NOT) {
            b.a(TAG, "send data -- NOT");
        }
    }

    /**
     * 每次启动推送之前的历史数据
     */
    private static void sendPocilyOnStart() {
        if (!NestSettings.recording)
            return;
        // Arms isPostFile so the postHistoryLog call below can queue an upload.
        isPostFile = true;
        postHistoryLog(globalContext);
    }

    /**
     * 发送日志信息
     *
     * @param context
     */
    public static void postHistoryLog(Context context) {
        b.b(TAG, "postHistoryLog");
        if (!NestSettings.recording)
            return;
        // 判断是否有网络

        if (com.quasavex.nest.c.a.c(context)) {
            // interval_post_time is stored when the upload is queued, not when it finishes;
            // sendPocilyOnTime measures the interval from it.
            if (isPostFile) {
                l postHistoryThread = new l(context);
                handler.postDelayed(postHistoryThread, DELAY_MILLIS);
                isPostFile = false;
                sp.a("interval_post_time",
                        System.currentTimeMillis());
            }
        } else {
            b.c(TAG, "Network is not available,please check ! ");
            f.a(globalContext,"Not connected to the Internet");

        }
    }

    /**
     * 发送日志信息
     *
     * @param context
     */
    public static void postNewHistoryLog(Context context) {
        b.b(TAG, "postHistoryLog");
        // Unlike postHistoryLog, this skips the recording, network and isPostFile checks and does
        // not update interval_post_time.
        l postHistoryThread = new l(context);
        handler.postDelayed(postHistoryThread, DELAY_MILLIS);
    }

    /**
     * 公共事件上报
     *
     * @param context
     */
    private static void postPublicHistory(Context context) {
        b.b(TAG, "postPublicHistory");
        if (!NestSettings.recording)
            return;

        // 判断是否有网络

        if (com.quasavex.nest.c.a.c(context)) {
            // Passes true to l and is not gated by isPostFile.
            l postPublicHistoryThread = new l(context, true);
            handler.postDelayed(postPublicHistoryThread, DELAY_MILLIS);
        } else {
            b.c(TAG, "Network is not available,please check ! ");
            f.a(globalContext,"Not connected to the Internet");
        }
    }

    /**
     * 每隔一段时间发送一次互动数据
     */
    public static void sendPocilyOnTime() {
        if (!NestSettings.recording)
            return;
        // interval_post_time is written by postHistoryLog each time it queues an upload.
        long lastPostTime = sp.b("interval_post_time", 0L);
        Log.d("NestAgent", "时间：" + lastPostTime + ", 间隔: " + NestSettings.sendInterval + "  " + (System.currentTimeMillis() - lastPostTime));
        // Example: with NestSettings.sendInterval at 60000 and the last post 90000 ms ago, 90000 > 60000, so an upload
        // is queued.
        if ((System.currentTimeMillis() - lastPostTime) > NestSettings.sendInterval) {
            // Re-arming is required, or postHistoryLog would queue nothing after an earlier
            // upload.
            isPostFile = true;
            postHistoryLog(globalContext);
            b.a(TAG, "sendPocilyOnTime has post");
        }
    }

    /**
     * 设置是否显示Toast提示
     *
     * @param toast
     */
    public static void setToastEnable(boolean toast) {
        f.a(toast);

    }

    public static void setAddErrorListener(boolean addListener) {
        NestAgent.isAddErrorLister = addListener;
    }

    public static void setAutoUpdateConfig(boolean autoUpdate) {
        NestAgent.isAutoUpdateConfig = autoUpdate;
    }

    public static void setOpenPathControl(boolean opencontrol) {
        NestAgent.openPathControl = opencontrol;
    }

    public static void setUrlPrefix(String urlPrefix) {
        // init reloads NestSettings.urlPrefix from storage, passing this value as the fallback.
        NestSettings.urlPrefix = urlPrefix;
    }


}

package com.bytedance.alliance.task;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.alliance.helper.DoubleReflectHelper;
import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.alliance.utils.ActivityThreadUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ForegroundServiceCrashScheduleTask implements Runnable {
    private String TAG = "ForegroundServiceCrashScheduleTask";

    //通过反射拿到mMessages变量，真正操作消息队列的变量
    private Field mMessagesHeadField;
    //通过反射拿到next变量
    private Field mNextField;

    private List<String> mServiceArray;
    private MessageQueue mMessageQueue;
    private String mPkg;
    private Handler mHandler;
    private static volatile ForegroundServiceCrashScheduleTask foregroundServiceCrashScheduleTask;
    //重新诊断的最小延时
    private static final long THE_SMALLEST_INTERVAL = 2 * 1000;
    private boolean mFinishedCreateServiceData = false;
    private boolean mFinishedServiceArgsData = false;

    public static ForegroundServiceCrashScheduleTask getInstance() {
        if (foregroundServiceCrashScheduleTask == null) {
            synchronized (ForegroundServiceCrashScheduleTask.class) {
                if (foregroundServiceCrashScheduleTask == null) {
                    foregroundServiceCrashScheduleTask = new ForegroundServiceCrashScheduleTask();
                }
            }
        }
        return foregroundServiceCrashScheduleTask;
    }


    private String getValueForSpecificSuffix(String str, String specificSuffix) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(specificSuffix)) {
            return "";
        }
        int indexOfServiceName = str.indexOf(specificSuffix);
        if (indexOfServiceName != -1) {
            String serviceName = str.substring(indexOfServiceName + specificSuffix.length());
            String[] strings = serviceName.split(" ");
            if (strings.length > 0) {
                return strings[0];
            }
        }
        return "";
    }

    private void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        ((Handler) ActivityThreadUtils.getHInActivityThread()).dispatchMessage(msg);
    }

    @Override
    public void run() {
        if (mMessageQueue == null || mNextField == null || mMessagesHeadField == null) {
            try {
                //1、拿到主线程消息队列
                mMessageQueue = (MessageQueue) DoubleReflectHelper.getField(Looper.class, "mQueue").get(Looper.getMainLooper());
                //2、拿到mMessage变量
                mMessagesHeadField = DoubleReflectHelper.getField(MessageQueue.class, "mMessages");
                //3、拿到next变量
                mNextField = DoubleReflectHelper.getField(Message.class, "next");
            } catch (Exception e) {
                e.getMessage();
                Looper.myLooper().quit();
                return;
            }
        }
        long maxInterval = THE_SMALLEST_INTERVAL;
        try {
            synchronized (mMessageQueue) {
                Message preMsg = null;
                Message tempMsg = (Message) mMessagesHeadField.get(mMessageQueue);
                while (tempMsg != null) {
                    boolean isRemove = false;
                    tempMsg.toString();
                    int what = tempMsg.what;
                    // 114: ActivityThread.H.CREATE_SERVICE, 115: ActivityThread.H.SERVICE_ARGS
                    if (what == 114) {
                        if (tempMsg.obj != null) {
                            String objStr = tempMsg.obj.toString();
                            String serviceNameSpecificSuffix = "className=";
                            String serviceName = getValueForSpecificSuffix(objStr, serviceNameSpecificSuffix);
                            String pkgSpecificSuffix = "packageName=";
                            String pkg = getValueForSpecificSuffix(objStr, pkgSpecificSuffix);
                            //判断是否是需要诊断的service
                            if (mServiceArray.contains(serviceName) && TextUtils.equals(pkg, mPkg)) {
                                mFinishedCreateServiceData = true;
                                handleMessage(tempMsg); //如果是则执行
                                //从消息队列中移除
                                if (preMsg != null) {
                                    mNextField.set(preMsg, mNextField.get(tempMsg));
                                } else {
                                    mMessagesHeadField.set(mMessageQueue, mNextField.get(tempMsg));
                                }
                                isRemove = true;
                                long realTimeForProcessMessage = tempMsg.getWhen();
                                maxInterval = Math.max(maxInterval, realTimeForProcessMessage - SystemClock.uptimeMillis());
                            }
                        }
                    } else if (what == 115) {
                        if (tempMsg.obj != null) {
                            String objStr = tempMsg.obj.toString();
                            String pkgSpecificSuffix = "pkg=";
                            String pkg = getValueForSpecificSuffix(objStr, pkgSpecificSuffix);
                            //1、获取cmp
                            String cmpSpecificSuffix = "cmp=";
                            String cmp = getValueForSpecificSuffix(objStr, cmpSpecificSuffix);
                            //2、去掉包名前缀
                            if (!TextUtils.isEmpty(cmp) && cmp.startsWith(pkg)) {
                                cmp = cmp.substring(pkg.length() + 1);
                            }
                            //3、判断是否是需要诊断的intent
                            if (mServiceArray.contains(cmp) && TextUtils.equals(pkg, mPkg)) {
                                mFinishedServiceArgsData = true;
                                handleMessage(tempMsg); //如果是则执行
                                //从消息队列中移除
                                if (preMsg != null) {
                                    mNextField.set(preMsg, mNextField.get(tempMsg));
                                } else {
                                    mMessagesHeadField.set(mMessageQueue, mNextField.get(tempMsg));
                                }
                                isRemove = true;
                                long realTimeForProcessMessage = tempMsg.getWhen();
                                maxInterval = Math.max(maxInterval, realTimeForProcessMessage - SystemClock.uptimeMillis());
                            }
                        }
                    }

                    if (!isRemove) { //未移除，作为前一条消息
                        preMsg = tempMsg;
                    }

                    //拿到下一条消息
                    tempMsg = (Message) mNextField.get(tempMsg);

                    if (mFinishedCreateServiceData && mFinishedServiceArgsData) {
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (mFinishedCreateServiceData && mFinishedServiceArgsData) {
            Looper.myLooper().quit();
            return;
        }
        mHandler.postDelayed(this, maxInterval);

    }

    public void start(Context context) {
        //1、初始化一些变量
        AllianceSupport.getSupport().initContext(context);
        mPkg = context.getPackageName();
        mServiceArray = new ArrayList<>();
        mServiceArray.add("com.a.a.XmFgService21");
        mServiceArray.add("com.a.a.XmFgService22");
        mServiceArray.add("com.a.a.XmFgService23");

        //2、新建一个线程执行诊断任务
        if (mHandler != null) {
            mHandler.getLooper().quit();
        }
        HandlerThread ht = new HandlerThread("foreground_service_crash");
        ht.start();
        mHandler = new Handler(ht.getLooper());
        //3、开始诊断
        mHandler.post(this);
    }
}

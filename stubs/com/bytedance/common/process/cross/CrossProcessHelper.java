// Stand-in for the push SDK's cross-process calls: a call goes out as an app-private broadcast to the target
// process, whose receiver (registered with its first method observer) hands it to the observer of that name.
package com.bytedance.common.process.cross;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.common.model.ProcessEnum;
import com.ss.android.message.AppProvider;
import com.ss.android.message.util.ToolUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CrossProcessHelper {
    private static final CrossProcessHelper INSTANCE = new CrossProcessHelper();
    private final Map<String, IMethodObserver> mObservers = new ConcurrentHashMap<>();
    private boolean mRegistered;

    public static CrossProcessHelper getInstance() {
        return INSTANCE;
    }

    private static String action(Context context, ProcessEnum process) {
        return context.getPackageName() + ".cross_process." + process.processSuffix;
    }

    public synchronized void registerMethodObserver(IMethodObserver observer) {
        mObservers.put(observer.getMethodName(), observer);
        Context context = AppProvider.getApp();
        if (mRegistered || context == null) {
            return;
        }
        mRegistered = true;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                IMethodObserver target = mObservers.get(String.valueOf(intent.getStringExtra("method")));
                if (target != null) {
                    ArrayList<String> args = intent.getStringArrayListExtra("args");
                    target.onMethodCall(ProcessEnum.fromSuffix(intent.getStringExtra("from")), args);
                }
            }
        }, new IntentFilter(action(context, ToolUtils.getCurProcess(context))), Context.RECEIVER_NOT_EXPORTED);
    }

    public void callMethod(ProcessEnum target, String method, List args) {
        Context context = AppProvider.getApp();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action(context, target)).setPackage(context.getPackageName());
        intent.putExtra("method", method);
        intent.putExtra("from", ToolUtils.getCurProcessNameSuffix(context));
        ArrayList<String> list = new ArrayList<>();
        if (args != null) {
            for (Object arg : args) {
                list.add(arg == null ? null : String.valueOf(arg));
            }
        }
        intent.putStringArrayListExtra("args", list);
        context.sendBroadcast(intent);
    }
}

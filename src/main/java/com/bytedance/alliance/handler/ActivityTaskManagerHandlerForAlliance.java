package com.bytedance.alliance.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.alliance.interfaze.IActivityStartListener;
import com.bytedance.push.utils.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActivityTaskManagerHandlerForAlliance implements InvocationHandler {
    private Object mBase;
    private final String TAG = "ActivityTaskManagerHook";
    private Context mContext;
    private IActivityStartListener mIActivityStartListener;

    public ActivityTaskManagerHandlerForAlliance(Object base, Context context,
                                                 IActivityStartListener iActivityStartListener) {
        mBase = base;
        mContext = context;
        mIActivityStartListener = iActivityStartListener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (TextUtils.equals(method.getName(), "startActivity")) {
            Intent intent = null;
            if (args[3] instanceof Intent) {
                intent = (Intent) args[3];
            } else if (args[2] instanceof Intent) {
                intent = (Intent) args[2];
            }
            if (intent != null) {
                if (mIActivityStartListener.onActivityStart(intent)) {
                    return 0;
                }
            } else {
                Logger.e(TAG, "hook start activity failed because intent is null");
            }
        }
        return invokeOriginalMethod(method, mBase, args);
    }

    private static java.lang.Object invokeOriginalMethod(java.lang.reflect.Method method, java.lang.Object sub,
                                                         java.lang.Object[] args) throws java.lang.Throwable {
        com.bytedance.helios.statichook.api.Result result = new com.bytedance.helios.statichook.api.HeliosApiHook().preInvoke(110000,
                "java/lang/reflect/Method", "invoke", method, new Object[]{sub, args}, "java.lang.Object",
                new com.bytedance.helios.statichook.api.ExtraInfo(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
        if (result.isIntercept()) {
            return result.getReturnValue();
        }
        try {
            return method.invoke(sub, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }
}

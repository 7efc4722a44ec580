/*
 * Forwards every call made on a wrapped binder to the original binder mTarget. Before forwarding a
 * transact call whose code was registered with newProxy, it ORs FLAG_ONEWAY into the flags
 * argument. The code list is guarded by locking on itself, because registration and transact calls
 * can run on different threads.
 */
package com.bytedance.alliance.hipc;

import android.os.IBinder;

import com.bytedance.alliance.helper.LoggerHelper;
import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class IpcProxyImpl implements InvocationHandler {
    /**
     * Same value as IBinder.FLAG_ONEWAY, so the binder driver sends the call without waiting for a
     * reply.
     */
    public static final int FLAG_ONEWAY = 1 << 0;
    private static final String TRANSACT_FUNC_NAME = "transact";
    private final IBinder mTarget;
    private final List<Integer> mOnewayCodeList = new ArrayList<>();

    public IpcProxyImpl(IBinder target) {
        mTarget = target;
    }

    private boolean hasCode(int c) {
        synchronized (mOnewayCodeList) {
            return mOnewayCodeList.contains(c);
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String methodName = method.getName();
        // This checks for the shape of transact(int code, Parcel data, Parcel reply, int flags);
        // every other method, and any call that doesn't match, passes through unchanged.
        if (TRANSACT_FUNC_NAME.equals(methodName)
                && args != null
                && args.length == 4
                && args[3] instanceof Integer
                && args[0] instanceof Integer) {
            // code & flag
            int code = (int) args[0];
            if (hasCode(code)) {
                // if yes, modify args
                int flag = (int) args[3];
                // Other flag bits are kept: flags 0 becomes 1, 0x10 becomes 0x11, and flags
                // already 1 stay 1.
                args[3] = flag | FLAG_ONEWAY;
                LoggerHelper.d(IpcProxyImpl.class.getSimpleName(), mTarget + "#" + methodName + " invoked, c = " + code);

            }
        }

        // The args array, changed in place above, goes to the real binder.
        return invokeMethodWithHook(method, mTarget, args);
    }


    /**
     * 注册需要转为oneway的transaction code
     *
     * @param c transaction code
     * @return 已注册或注册成功返回true
     */
    public boolean newProxy(int c) {
        synchronized (mOnewayCodeList) {
            // The contains check keeps the list free of duplicates; ArrayList.add returns true, so
            // the result is always true.
            return mOnewayCodeList.contains(c) || mOnewayCodeList.add(c);
        }
    }

    /**
     * Unlike the HipcImpl version, this unwraps InvocationTargetException, so the binder's caller
     * sees the original exception, such as a RemoteException.
     */
    private static Object invokeMethodWithHook(Method via, Object owner, Object[] obj) throws Throwable {
        Result result = new HeliosApiHook().preInvoke(
                110000,
                "java/lang/reflect/Method",
                "invoke",
                via,
                new Object[]{owner, obj},
                "java.lang.Object",
                new ExtraInfo(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
        if (result.isIntercept()) {
            return result.getReturnValue();
        }
        try {
            return via.invoke(owner, obj);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }
}

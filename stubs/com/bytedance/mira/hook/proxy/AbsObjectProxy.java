// Stand-in for the plug-in framework's object proxy: an invocation handler that forwards every call to its target.
package com.bytedance.mira.hook.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public abstract class AbsObjectProxy<T> implements InvocationHandler {
    private T mTarget;

    public T getTarget() {
        return mTarget;
    }

    public void setTarget(T target) {
        mTarget = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return method.invoke(mTarget, args);
    }
}

package com.bytedance.sdk.bridge.auth;

import com.bytedance.sdk.bridge.BridgeMethodInfo;

/**
 * A passing auth ends the chain at once; a failing one defers to the next filter.
 */
public abstract class AbsBridgeAuthFilter<T> implements BridgeAuthFilter<T> {

    /**
     * @param object     T类型WebView or Block...
     * @param methodInfo 鉴权的Method信息
     * @param chain      经过多个Filter的责任链
     */
    @Override
    public boolean doAuthFilter(T object, BridgeMethodInfo methodInfo, BridgeAuthFilterChain<T> chain) {
        //具体鉴权操作
        if (auth(object, methodInfo)) {
            return true;
        }
        //鉴权失败再走下一级的鉴权Filter
        return chain.doAuthFilter(object, methodInfo);
    }

    /**
     * Return true to grant access without asking later filters.
     */
    public abstract boolean auth(T object, BridgeMethodInfo methodInfo);
}

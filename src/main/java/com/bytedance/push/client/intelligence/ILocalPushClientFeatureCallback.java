package com.bytedance.push.client.intelligence;

/**
 * The null variant lets implementations switch to an empty feature set instead of receiving
 * placeholder booleans.
 */
public interface ILocalPushClientFeatureCallback {
    /**
     * 获取特征回调
     *
     * @param lightOn                  屏幕是否点亮
     * @param isHome                   是否位于桌面
     * @param onCharging               接入充电器
     */
    void onFeatureCallback(boolean lightOn, boolean isHome, boolean onCharging);

    /***
     * 返回空，需要变更为空特征
     */
    void onNullFeatureCallback();
}

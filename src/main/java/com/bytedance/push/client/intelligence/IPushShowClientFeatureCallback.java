package com.bytedance.push.client.intelligence;

/**
 * Several adjacent float and boolean parameters share types, so reordering or swapping arguments
 * still compiles but silently misassigns features. When no features are available, implementations
 * receive the null callback instead.
 */
public interface IPushShowClientFeatureCallback {
    /**
     * 获取特征回调
     * @param onSilent                 静音模式
     * @param onShake                  铃声震动
     * @param systemVoicePercent       系统音量百分比
     * @param onEarPhone               耳机接入
     * @param curEarPhoneVoicePercent  当前耳机设备的音量百分比
     * @param heartRate                当前心率
     * @param takePhoneFrequence       当前的拿手机频率
     */
    void onFeatureCallback(boolean onSilent, boolean onShake, float systemVoicePercent, boolean onEarPhone, float curEarPhoneVoicePercent, float heartRate, float takePhoneFrequence);

    /***
     * 返回空，需要变更为空特征
     */
    void onNullFeatureCallback();
}

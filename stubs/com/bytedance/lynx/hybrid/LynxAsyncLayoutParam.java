// Stand-in for the hybrid kit's Lynx layout threading settings.
package com.bytedance.lynx.hybrid;

public class LynxAsyncLayoutParam {
    private int threadStrategy;
    private boolean presetSafePoint;

    public int getThreadStrategy() { return threadStrategy; }
    public void setThreadStrategy(int threadStrategy) { this.threadStrategy = threadStrategy; }
    public boolean getPresetSafePoint() { return presetSafePoint; }
    public void setPresetSafePoint(boolean presetSafePoint) { this.presetSafePoint = presetSafePoint; }
}

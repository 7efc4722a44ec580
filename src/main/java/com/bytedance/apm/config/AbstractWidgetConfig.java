/*
 * Base config with an on/off switch that starts off; setSwitch returns this for chaining.
 */
package com.bytedance.apm.config;

public abstract class AbstractWidgetConfig {
    private boolean mSwitchOn = false;

    public boolean isSwitchOn() {
        return mSwitchOn;
    }

    public AbstractWidgetConfig setSwitch(boolean switchOn) {
        this.mSwitchOn = switchOn;
        return this;
    }
}

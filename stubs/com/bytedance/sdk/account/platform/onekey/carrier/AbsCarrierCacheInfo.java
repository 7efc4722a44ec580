// Stand-in for the carrier one-tap cache of one carrier: the cache state and who the carrier is.
package com.bytedance.sdk.account.platform.onekey.carrier;

public abstract class AbsCarrierCacheInfo {
    public final int state;

    public AbsCarrierCacheInfo(int state) {
        this.state = state;
    }

    public abstract String getCarrierAppId();

    public abstract String getCarrierFrom();

    public abstract String getNetType();
}

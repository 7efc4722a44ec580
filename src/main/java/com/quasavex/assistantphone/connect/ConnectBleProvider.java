package com.quasavex.assistantphone.connect;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Extends ARouter's IProvider, so an implementation can be looked up through ARouter.
 */
public interface ConnectBleProvider extends IProvider {
    /**
     * connect ble
     *
     * @param address ble address
     */
    void connectBle(String address);

    void startBleService();
}

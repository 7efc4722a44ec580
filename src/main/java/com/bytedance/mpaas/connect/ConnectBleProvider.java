/*
 * Service contract, resolved through the service manager, for setting up BLE, connecting from a
 * JSON string, a connected callback and starting the BLE service.
 */
package com.bytedance.mpaas.connect;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

public interface ConnectBleProvider extends IService {
    void init(Context context);

    void connectBle(String json);

    void setOnConnected(Runnable runnable);

    void startBleService();
}

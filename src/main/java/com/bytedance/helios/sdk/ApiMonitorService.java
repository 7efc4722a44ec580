/*
 * HeliosService whose start call starts the shared DetectionManager. The init, stop and
 * onNewSettings methods have empty bodies.
 */
package com.bytedance.helios.sdk;

import android.app.Application;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bytedance.helios.api.HeliosService;
import com.bytedance.helios.api.config.SettingsModel;

import java.util.Map;

/**
 * Helios service
 */
@Keep
public class ApiMonitorService implements HeliosService {

    private final DetectionManager mDetectionManager;

    /**
     * Public no-argument constructor, which ComponentFactory.getService needs in order to create
     * services by class name.
     */
    public ApiMonitorService() {
        mDetectionManager = DetectionManager.INSTANCE;
    }

    @Override
    public void init(@NonNull Application app, @NonNull Map<String, Object> extra) {

    }

    @Override
    public void start() {
        mDetectionManager.start();
    }

    @Override
    public void stop() {

    }

    @Override
    public void onNewSettings(@NonNull SettingsModel model){
    }
}

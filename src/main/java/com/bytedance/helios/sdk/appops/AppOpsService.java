/*
 * On Android R and later, this Helios service decides once, during init, whether app-op watching
 * is sampled in, using a ratio taken from settings. On start it launches an AppOpsMonitor, but
 * only in the main process. Call init before start, because start reads the context and the
 * enabled flag that init sets.
 */
package com.bytedance.helios.sdk.appops;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bytedance.helios.api.HeliosService;
import com.bytedance.helios.api.config.SettingsModel;
import com.bytedance.helios.sdk.sampler.SamplerManager;
import com.bytedance.helios.sdk.utils.ProcessUtils;

import java.util.Map;

@Keep
@RequiresApi(api = Build.VERSION_CODES.R)
public class AppOpsService implements HeliosService {
    private Context mContext;
    private boolean mEnabled;

    @Override
    public void init(@NonNull Application application, @NonNull Map<String, Object> initParams) {
        // On older versions mEnabled stays false, so start does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return;
        mContext = application;
        // If no settings are passed, mEnabled keeps its default of false.
        SettingsModel settings = (SettingsModel) initParams.get("settings");
        if (settings != null) {
            double ratio = settings.getSampleRateConfig().getAppOpsConfig();
            // The sample decision is made once and kept, since onNewSettings leaves it untouched.
            mEnabled = SamplerManager.INSTANCE.getSampleResult(ratio);
        }
    }

    @Override
    public void start() {
        if (!mEnabled) return;
        if (ProcessUtils.INSTANCE.isMainProcess(mContext)) {
            AppOpsMonitor appOpsMonitor = AppOpsMonitor.get(mContext);
            // AppOpsMonitor.get may return null, in which case nothing is watched.
            if (appOpsMonitor != null) {
                appOpsMonitor.startWatchingOp();
            }
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void onNewSettings(@NonNull SettingsModel settings) {
    }
}

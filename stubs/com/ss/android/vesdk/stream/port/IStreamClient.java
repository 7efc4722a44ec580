// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.stream.port;

import com.ss.android.vesdk.stream.VEStreamSettings;
import com.zaltatro.cast.common.api.IBindSdkListener;
import java.util.HashMap;

public interface IStreamClient {
    void connect(VEStreamSettings settings, IBindSdkListener listener);
    void addStreamPipeline(IVEStreamListener p0);
    void disconnect();
    void onNotifyLatency(String p0, Long p1, HashMap<String,Long> p2);
    void onPause();
    void onResume();
    void removeStreamPipeline(IVEStreamListener p0);
}

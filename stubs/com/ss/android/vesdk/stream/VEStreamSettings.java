// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.stream;

import android.content.Context;
import com.ss.android.vesdk.stream.port.IStream;
import java.util.List;

public class VEStreamSettings {
    public List<IStream> mStreams;
    public Context context;
    public String deviceId;
    public String appId;
    public String appSecret;
    public String leLinkAppid;
    public String leLinkAppSecret;
    public String serviceName;
}

// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.effect;

import com.ss.android.vesdk.VEARCoreParam;
import com.ss.android.vesdk.VEBachAlgorithmCallback;
import com.ss.android.vesdk.algorithm.VEBaseAlgorithmParam;
import com.ss.android.vesdk.filterparam.VEBaseFilterParam;
import com.ss.android.vesdk.slam.VESlamArPlatformInfo;
import java.util.List;

public interface IEffect {
    int addTrackAlgorithm(int p0, int p1, VEBaseAlgorithmParam p2, int p3, int p4);
    int updateTrackAlgorithmParam(int p0, VEBaseAlgorithmParam p1);
    int removeTrackAlgorithm(int p0);
    int addTrackFilter(int p0, int p1, VEBaseFilterParam p2, int p3, int p4);
    <T> int setFilterParam(int p0, String p1, T p2);
    int updateTrackFilterTime(int p0, int p1, int p2);
    int updateTrackFilterParam(int p0, VEBaseFilterParam p1);
    int removeTrackFilter(int p0);
    void sendEffectMsg(int p0, long p1, long p2, byte[] p3);
    void regBachAlgorithmCallback(List<VEBachAlgorithmCallback> p0);
    void unregBachAlgorithmCallback();
    void setSlamArPlatformInfo(VESlamArPlatformInfo p0);
    void onMessageReceived(int p0, int p1, int p2, String p3);
    void setARCoreParam(VEARCoreParam p0);
}

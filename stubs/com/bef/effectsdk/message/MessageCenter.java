// Stand-in for the effect engine (MessageCenter): plain calls that let the app's code run.
package com.bef.effectsdk.message;

import com.ss.android.vesdk.VEEffect;

public class MessageCenter {
    public static void addListener(VEEffect p0) {
    }
    public static void removeListener(VEEffect p0) {
    }
    public interface Listener {
        void onMessageReceived(int p0, int p1, int p2, String p3);
    }
}

package app.boost.cpu;

import android.ss.com.vboost.CapabilityType;
import android.ss.com.vboost.CoreCluster;

import app.boost.RequestTrace;

// This class represents one request that will be
// applied by a CapabilityHandler to the platform.
public class CapabilityRequest {

    /**
     * Used only for PRESET_SCENE; must be non-null with a non-null customScene there.
     */
    public SceneRequest scene;
    public CoreCluster cluster;
    public CapabilityHandler handler;
    /**
     * Required non-null for VIBRATE_ENHANCE.
     */
    public RequestTrace fallback;
    /**
     * Passed unchanged to the backend boost call for frequency capabilities.
     */
    public long duration;
    public int value;
    public int freqLevel;
    public CapabilityType capability;

    public CapabilityRequest(CapabilityType capability) {
        this.capability = capability;
    }
}

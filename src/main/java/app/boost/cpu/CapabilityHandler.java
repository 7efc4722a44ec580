package app.boost.cpu;

import android.ss.com.vboost.CapabilityType;

// Handler that applies and releases capability requests.
public interface CapabilityHandler {

    <T> T applyRequest(CapabilityRequest capabilityRequest);


    <T> T releaseRequest(CapabilityRequest capabilityRequest);

    /**
     * Lets callers check a capability before sending a request for it.
     */
    boolean isSupported(CapabilityType capabilityType);
}

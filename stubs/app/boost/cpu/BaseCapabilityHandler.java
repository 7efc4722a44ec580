// Stand-in for the boost SDK's base of a capability handler: the capabilities the handler has found it can serve.
package app.boost.cpu;

import android.ss.com.vboost.CapabilityType;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseCapabilityHandler {
    public final Set<CapabilityType> supportedCapabilities = new HashSet<>();
}

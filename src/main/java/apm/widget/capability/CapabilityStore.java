package apm.widget.capability;

import java.util.HashMap;
import java.util.Map;

/**
 * The monitor's widget capabilities: which optional collectors a start has switched on, by name.
 */
public class CapabilityStore {
    private final Map<String, Boolean> capabilities = new HashMap<>();

    public void put(String name, boolean enabled) {
        capabilities.put(name, enabled);
    }

    public boolean isEnabled(String name) {
        Boolean enabled = capabilities.get(name);
        return enabled != null && enabled;
    }
}

// Stand-in for the boost SDK's per-handler policy: the capabilities a handler serves, their limit rules, named
// settings (such as "task_priority_limit_rule") and how CPU affinity is limited.
package app.boost.config;

import android.ss.com.vboost.CapabilityType;
import android.ss.com.vboost.capabilities.CoreLimitBy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CapabilityConfig {
    private final Set<CapabilityType> capabilities = new HashSet<>();
    private final Map<CapabilityType, List<CapabilityRule>> rules = new HashMap<>();
    private final Map<String, String> configs = new HashMap<>();
    private CoreLimitBy coreLimitBy;

    public void setCapabilities(Set<CapabilityType> types) {
        capabilities.clear();
        capabilities.addAll(types);
    }

    public Set<CapabilityType> getCapabilities() {
        return capabilities;
    }

    public void setRules(CapabilityType type, List<CapabilityRule> typeRules) {
        rules.put(type, typeRules);
    }

    public void putConfig(String key, String value) {
        configs.put(key, value);
    }

    public void setCoreLimitBy(CoreLimitBy limitBy) {
        coreLimitBy = limitBy;
    }
}

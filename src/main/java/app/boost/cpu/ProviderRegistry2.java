/*
 * Keeps one map per capability type in each of two stores, routing Provider.VENDOR to vendorMaps
 * and every other provider to platformMaps. Holder.INSTANCE is the shared copy that
 * PlatformBoostHandler fills with its per-level tables.
 */
package app.boost.cpu;

import android.ss.com.vboost.CapabilityType;
import android.ss.com.vboost.provider.Provider;

import java.util.HashMap;
import java.util.Map;

public class ProviderRegistry2 {

    public ProviderRegistry2() {
        vendorMaps = new HashMap<>();
        platformMaps = new HashMap<>();
    }

    // 静态内部类持有的共享实例，在首次访问Holder时才会被创建
    public static class Holder {
        public static final ProviderRegistry2 INSTANCE = new ProviderRegistry2();
    }

    // vendorMaps保存VENDOR提供的映射，platformMaps保存其他提供者的映射
    public Map<CapabilityType, Object> vendorMaps;
    public Map<CapabilityType, Object> platformMaps;

    /**
     * The cast is unchecked, so a wrong T fails at the caller; an absent type returns null, and a
     * null provider reads platformMaps.
     */
    public <T extends Map> T getMap(Provider provider, CapabilityType capabilityType) {
        if (Provider.VENDOR == provider) {
            return (T) vendorMaps.get(capabilityType);
        }

        return (T) platformMaps.get(capabilityType);
    }

    public <T extends Map> void putMap(Provider provider, CapabilityType capabilityType, T value) {
        if (Provider.VENDOR == provider) {
            vendorMaps.put(capabilityType, value);
            return;
        }

        platformMaps.put(capabilityType, value);
    }
}

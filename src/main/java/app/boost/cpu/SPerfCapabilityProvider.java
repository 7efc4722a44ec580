/*
 * Adapts capability requests to the SPerf performance SDK. The constructor starts the SDK, but
 * only on API 29 and up. It then records the supported capability types and their rules in a
 * CapabilityConfig, and registers level-to-limit tables in the shared ProviderRegistry2.
 * applyRequest picks a branch by capability ordinal and turns each request into a CustomParams
 * entry started on the PerformanceManager; releaseRequest stops or resets what was started. When
 * the API level or SDK start fails, performanceManager and capabilities both stay null, so every
 * apply, release and boost call returns early and isSupported answers false for every type.
 */
package app.boost.cpu;

import android.content.Context;
import android.os.Build;
import android.ss.com.vboost.CapabilityType;
import android.ss.com.vboost.CoreCluster;
import android.ss.com.vboost.FrequencyLevel;
import android.ss.com.vboost.capabilities.CoreLimitBy;
import android.ss.com.vboost.provider.Provider;

import com.samsung.sdk.sperf.CustomParams;
import com.samsung.sdk.sperf.PerformanceManager;
import com.samsung.sdk.sperf.SPerf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.boost.config.CapabilityConfig;
import app.boost.config.CapabilityRule;

public class SPerfCapabilityProvider extends BaseCapabilityHandler implements CapabilityHandler {

    /**
     * Assigned only after SPerf.initialize succeeds; every request path reads null here as "SDK
     * unavailable" and returns early.
     */
    public PerformanceManager performanceManager;
    /**
     * Built in the constructor after a successful start; isSupported relies on it being null when
     * the constructor bailed out.
     */
    public CapabilityConfig capabilities;

    public SPerfCapabilityProvider(Context context) {
        // Below API 29 the constructor returns before anything is set, leaving this provider inert
        // with both fields null.
        if (Build.VERSION.SDK_INT < 29) {
            return;
        }
        // The SDK must report a successful start before PerformanceManager.getInstance is used; on
        // failure the same inert state results.
        boolean initialized = SPerf.initialize(context);
        if (!initialized) {
            return;
        }
        performanceManager = PerformanceManager.getInstance();


        // The same twelve types feed both the base class's supportedCapabilities and this
        // provider's CapabilityConfig, so the two sets hold the same types.
        HashSet<CapabilityType> capabilityTypes = new HashSet<>();
        capabilityTypes.add(CapabilityType.PRESET_SCENE);
        capabilityTypes.add(CapabilityType.CPU_FREQ_MIN);
        capabilityTypes.add(CapabilityType.CPU_FREQ_MAX);
        capabilityTypes.add(CapabilityType.CPU_CORE_MIN);
        capabilityTypes.add(CapabilityType.CPU_CORE_MAX);
        capabilityTypes.add(CapabilityType.GPU_FREQ_MIN);
        capabilityTypes.add(CapabilityType.GPU_FREQ_MAX);
        capabilityTypes.add(CapabilityType.BUS_FREQ_MIN);
        capabilityTypes.add(CapabilityType.BUS_FREQ_MAX);
        capabilityTypes.add(CapabilityType.TASK_PRIORITY);
        capabilityTypes.add(CapabilityType.CPU_AFFINITY);
        capabilityTypes.add(CapabilityType.IDLE_STATE);
        supportedCapabilities.addAll(capabilityTypes);
        capabilities = new CapabilityConfig();
        capabilities.setCapabilities(capabilityTypes);
        // Rules are attached by enum ordinal, not by name, so reordering CapabilityType changes
        // which capability gets which rule. Ordinals 2, 3, 12 and 15 are listed but get no extra
        // config, and any other ordinal falls to the default branch and gets nothing.
        for (CapabilityType capability : capabilityTypes) {
            switch (capability.ordinal()) {
                case 0:
                case 1:
                case 4:
                case 5:
                case 6:
                case 7: {
                    ArrayList<CapabilityRule> rules = new ArrayList<>();
                    // Ordinals 0, 1 and 4 to 7 each get a one-element rule list built with
                    // identical arguments; a new list is created per type, so no two types share a
                    // list object.
                    rules.add(new CapabilityRule(
                            true, 0, 5,
                            true, 1000, false, 0
                    ));
                    capabilities.setRules(capability, rules);
                    break;
                }
                case 10:
                    // The 0 and 5 in this rule string match the range that applyRequest clamps
                    // values to for the same ordinal 10.
                    capabilities.putConfig("task_priority_limit_rule", "0,5,1");
                    break;
                case 11:
                    // Ordinal 11 is limited by cluster binding; applyRequest matches this by
                    // sending a bind value derived from request.cluster instead of request.value.
                    capabilities.setCoreLimitBy(CoreLimitBy.BIND_CLUSTER);
                    break;
                case 2:
                case 3:
                case 12:
                case 15:
                    break;
                default:
                    String msg = "SsCapabilityProvider not support this capability " + capability;
                    break;
            }
        }

        // The level tables below mix two providers: the CPU and GPU tables give their top two
        // levels to the platform with an Integer.MAX_VALUE limit, and every other entry names the
        // vendor.
        Provider provider = Provider.PLATFORM;
        Provider vendor = Provider.VENDOR;

        // LEVEL_7 and LEVEL_6 carry first argument 3 and point at LEVEL_8 as their last argument;
        // lower levels step the first argument 2, 2, 1, 1, 0, 0 and keep their own level. For
        // example, a LEVEL_6 lookup yields FrequencyLimit(3, 1000, VENDOR, LEVEL_8).
        HashMap<FrequencyLevel, FrequencyLimit> DRIVER_VALUES_CPU_MIN = new HashMap<>();
        DRIVER_VALUES_CPU_MIN.put(FrequencyLevel.LEVEL_9, new FrequencyLimit(0, Integer.MAX_VALUE, provider, FrequencyLevel.LEVEL_9));
        DRIVER_VALUES_CPU_MIN.put(FrequencyLevel.LEVEL_8, new FrequencyLimit(0, Integer.MAX_VALUE, provider, FrequencyLevel.LEVEL_8));
        DRIVER_VALUES_CPU_MIN.put(FrequencyLevel.LEVEL_7, new FrequencyLimit(3, 1000, vendor, FrequencyLevel.LEVEL_8));
        DRIVER_VALUES_CPU_MIN.put(FrequencyLevel.LEVEL_6, new FrequencyLimit(3, 1000, vendor, FrequencyLevel.LEVEL_8));
        DRIVER_VALUES_CPU_MIN.put(FrequencyLevel.LEVEL_5, new FrequencyLimit(2, 1000, vendor, FrequencyLevel.LEVEL_5));
        DRIVER_VALUES_CPU_MIN.put(FrequencyLevel.LEVEL_4, new FrequencyLimit(2, 1000, vendor, FrequencyLevel.LEVEL_4));
        DRIVER_VALUES_CPU_MIN.put(FrequencyLevel.LEVEL_3, new FrequencyLimit(1, 1000, vendor, FrequencyLevel.LEVEL_3));
        DRIVER_VALUES_CPU_MIN.put(FrequencyLevel.LEVEL_2, new FrequencyLimit(1, 1000, vendor, FrequencyLevel.LEVEL_2));
        DRIVER_VALUES_CPU_MIN.put(FrequencyLevel.LEVEL_1, new FrequencyLimit(0, 1000, vendor, FrequencyLevel.LEVEL_1));
        DRIVER_VALUES_CPU_MIN.put(FrequencyLevel.LEVEL_0, new FrequencyLimit(0, 1000, vendor, FrequencyLevel.LEVEL_0));
        ProviderRegistry2 table = ProviderRegistry2.Holder.INSTANCE;
        // One map object is registered under the vendor key for both MIN and MAX, so both
        // capabilities read the same entries; the GPU and bus tables below are registered the same
        // way.
        table.putMap(vendor, CapabilityType.CPU_FREQ_MIN, DRIVER_VALUES_CPU_MIN);
        table.putMap(vendor, CapabilityType.CPU_FREQ_MAX, DRIVER_VALUES_CPU_MIN);

        // The entries match the CPU table one for one, but they live in a separate map instance,
        // so changing one table leaves the other as it is.
        HashMap<FrequencyLevel, FrequencyLimit> DRIVER_VALUES_GPU_MIN = new HashMap<>();
        DRIVER_VALUES_GPU_MIN.put(FrequencyLevel.LEVEL_9, new FrequencyLimit(0, Integer.MAX_VALUE, provider, FrequencyLevel.LEVEL_9));
        DRIVER_VALUES_GPU_MIN.put(FrequencyLevel.LEVEL_8, new FrequencyLimit(0, Integer.MAX_VALUE, provider, FrequencyLevel.LEVEL_8));
        DRIVER_VALUES_GPU_MIN.put(FrequencyLevel.LEVEL_7, new FrequencyLimit(3, 1000, vendor, FrequencyLevel.LEVEL_8));
        DRIVER_VALUES_GPU_MIN.put(FrequencyLevel.LEVEL_6, new FrequencyLimit(3, 1000, vendor, FrequencyLevel.LEVEL_8));
        DRIVER_VALUES_GPU_MIN.put(FrequencyLevel.LEVEL_5, new FrequencyLimit(2, 1000, vendor, FrequencyLevel.LEVEL_5));
        DRIVER_VALUES_GPU_MIN.put(FrequencyLevel.LEVEL_4, new FrequencyLimit(2, 1000, vendor, FrequencyLevel.LEVEL_4));
        DRIVER_VALUES_GPU_MIN.put(FrequencyLevel.LEVEL_3, new FrequencyLimit(1, 1000, vendor, FrequencyLevel.LEVEL_3));
        DRIVER_VALUES_GPU_MIN.put(FrequencyLevel.LEVEL_2, new FrequencyLimit(1, 1000, vendor, FrequencyLevel.LEVEL_2));
        DRIVER_VALUES_GPU_MIN.put(FrequencyLevel.LEVEL_1, new FrequencyLimit(0, 1000, vendor, FrequencyLevel.LEVEL_1));
        DRIVER_VALUES_GPU_MIN.put(FrequencyLevel.LEVEL_0, new FrequencyLimit(0, 1000, vendor, FrequencyLevel.LEVEL_0));
        table.putMap(vendor, CapabilityType.GPU_FREQ_MIN, DRIVER_VALUES_GPU_MIN);
        table.putMap(vendor, CapabilityType.GPU_FREQ_MAX, DRIVER_VALUES_GPU_MIN);

        // The bus table has no platform entries. Every level maps to the vendor and to itself, and
        // the first argument steps 3, 3, 2, 2, 2, 1, 1, 1, 0, 0 from LEVEL_9 down.
        HashMap<FrequencyLevel, FrequencyLimit> DRIVER_VALUES_BUS_MIN = new HashMap<>();
        DRIVER_VALUES_BUS_MIN.put(FrequencyLevel.LEVEL_9, new FrequencyLimit(3, 1000, vendor, FrequencyLevel.LEVEL_9));
        DRIVER_VALUES_BUS_MIN.put(FrequencyLevel.LEVEL_8, new FrequencyLimit(3, 1000, vendor, FrequencyLevel.LEVEL_8));
        DRIVER_VALUES_BUS_MIN.put(FrequencyLevel.LEVEL_7, new FrequencyLimit(2, 1000, vendor, FrequencyLevel.LEVEL_7));
        DRIVER_VALUES_BUS_MIN.put(FrequencyLevel.LEVEL_6, new FrequencyLimit(2, 1000, vendor, FrequencyLevel.LEVEL_6));
        DRIVER_VALUES_BUS_MIN.put(FrequencyLevel.LEVEL_5, new FrequencyLimit(2, 1000, vendor, FrequencyLevel.LEVEL_5));
        DRIVER_VALUES_BUS_MIN.put(FrequencyLevel.LEVEL_4, new FrequencyLimit(1, 1000, vendor, FrequencyLevel.LEVEL_4));
        DRIVER_VALUES_BUS_MIN.put(FrequencyLevel.LEVEL_3, new FrequencyLimit(1, 1000, vendor, FrequencyLevel.LEVEL_3));
        DRIVER_VALUES_BUS_MIN.put(FrequencyLevel.LEVEL_2, new FrequencyLimit(1, 1000, vendor, FrequencyLevel.LEVEL_2));
        DRIVER_VALUES_BUS_MIN.put(FrequencyLevel.LEVEL_1, new FrequencyLimit(0, 1000, vendor, FrequencyLevel.LEVEL_1));
        DRIVER_VALUES_BUS_MIN.put(FrequencyLevel.LEVEL_0, new FrequencyLimit(0, 1000, vendor, FrequencyLevel.LEVEL_0));
        table.putMap(vendor, CapabilityType.BUS_FREQ_MIN, DRIVER_VALUES_BUS_MIN);
        table.putMap(vendor, CapabilityType.BUS_FREQ_MAX, DRIVER_VALUES_BUS_MIN);

        // Every entry uses 99999999 as its second argument, the same number applyRequest passes as
        // duration for ordinals 10 and 11. This table is registered only under TASK_PRIORITY, with
        // no MAX key.
        HashMap<FrequencyLevel, FrequencyLimit> DRIVER_VALUES_TPRIO_MIN = new HashMap<>();
        DRIVER_VALUES_TPRIO_MIN.put(FrequencyLevel.LEVEL_9, new FrequencyLimit(4, 99999999, vendor, FrequencyLevel.LEVEL_9));
        DRIVER_VALUES_TPRIO_MIN.put(FrequencyLevel.LEVEL_8, new FrequencyLimit(4, 99999999, vendor, FrequencyLevel.LEVEL_8));
        DRIVER_VALUES_TPRIO_MIN.put(FrequencyLevel.LEVEL_7, new FrequencyLimit(3, 99999999, vendor, FrequencyLevel.LEVEL_7));
        DRIVER_VALUES_TPRIO_MIN.put(FrequencyLevel.LEVEL_6, new FrequencyLimit(3, 99999999, vendor, FrequencyLevel.LEVEL_6));
        DRIVER_VALUES_TPRIO_MIN.put(FrequencyLevel.LEVEL_5, new FrequencyLimit(2, 99999999, vendor, FrequencyLevel.LEVEL_5));
        DRIVER_VALUES_TPRIO_MIN.put(FrequencyLevel.LEVEL_4, new FrequencyLimit(2, 99999999, vendor, FrequencyLevel.LEVEL_4));
        DRIVER_VALUES_TPRIO_MIN.put(FrequencyLevel.LEVEL_3, new FrequencyLimit(1, 99999999, vendor, FrequencyLevel.LEVEL_3));
        DRIVER_VALUES_TPRIO_MIN.put(FrequencyLevel.LEVEL_2, new FrequencyLimit(1, 99999999, vendor, FrequencyLevel.LEVEL_2));
        DRIVER_VALUES_TPRIO_MIN.put(FrequencyLevel.LEVEL_1, new FrequencyLimit(0, 99999999, vendor, FrequencyLevel.LEVEL_1));
        DRIVER_VALUES_TPRIO_MIN.put(FrequencyLevel.LEVEL_0, new FrequencyLimit(0, 99999999, vendor, FrequencyLevel.LEVEL_0));
        table.putMap(vendor, CapabilityType.TASK_PRIORITY, DRIVER_VALUES_TPRIO_MIN);
    }

    /**
     * Returns null when the SDK is unavailable, 0 for ordinals with no branch, and 1 after a scene
     * request; every other branch returns whatever PerformanceManager.start returns.
     */
    @Override
    public Object applyRequest(CapabilityRequest capabilityRequest) {
        if (performanceManager == null) {
            return null;
        }
        // Capability ordinals map to CustomParams ids as 0→0, 1→1, 2→6, 3→7, 4→2, 5→3, 6→4, 7→5
        // and 12→10, so the enum order and the SDK ids are different sequences. The request's
        // value is passed through, and its long duration is narrowed by an int cast.
        switch (capabilityRequest.capability.ordinal()) {
            case 0: {
                CustomParams customParams = new CustomParams();
                customParams.add(0, capabilityRequest.value, (int) capabilityRequest.duration);
                return performanceManager.start(customParams);
            }
            case 1: {
                CustomParams customParams = new CustomParams();
                customParams.add(1, capabilityRequest.value, (int) capabilityRequest.duration);
                return performanceManager.start(customParams);
            }
            case 2: {
                CustomParams customParams = new CustomParams();
                customParams.add(6, capabilityRequest.value, (int) capabilityRequest.duration);
                return performanceManager.start(customParams);
            }
            case 3: {
                CustomParams customParams = new CustomParams();
                customParams.add(7, capabilityRequest.value, (int) capabilityRequest.duration);
                return performanceManager.start(customParams);
            }
            case 4: {
                CustomParams customParams = new CustomParams();
                customParams.add(2, capabilityRequest.value, (int) capabilityRequest.duration);
                return performanceManager.start(customParams);
            }
            case 5: {
                CustomParams customParams = new CustomParams();
                customParams.add(3, capabilityRequest.value, (int) capabilityRequest.duration);
                return performanceManager.start(customParams);
            }
            case 6: {
                CustomParams customParams = new CustomParams();
                customParams.add(4, capabilityRequest.value, (int) capabilityRequest.duration);
                return performanceManager.start(customParams);
            }
            case 7: {
                CustomParams customParams = new CustomParams();
                customParams.add(5, capabilityRequest.value, (int) capabilityRequest.duration);
                return performanceManager.start(customParams);
            }
            case 10: {
                // The value is clamped to 0..5 on the caller's request object itself, so the
                // caller sees the clamped value afterwards; for example 8 becomes 5 and -2 becomes
                // 0. The request's duration is ignored in favour of 99999999.
                if (capabilityRequest.value > 5) {
                    capabilityRequest.value = 5;
                }
                if (capabilityRequest.value < 0) {
                    capabilityRequest.value = 0;
                }
                CustomParams customParams = new CustomParams();
                customParams.add(9, capabilityRequest.value, 99999999);
                return performanceManager.start(customParams);
            }
            case 11: {
                // Only the GOLD and SUPER clusters send 1 on id 8; any other cluster, including
                // null, sends 2. releaseRequest later sends 0 on the same id.
                if (capabilityRequest.cluster != CoreCluster.GOLD && capabilityRequest.cluster != CoreCluster.SUPER) {
                    CustomParams customParams = new CustomParams();
                    customParams.add(8, 2, 99999999);
                    return performanceManager.start(customParams);
                }
                CustomParams customParams = new CustomParams();
                customParams.add(8, 1, 99999999);
                return performanceManager.start(customParams);
            }
            case 12: {
                CustomParams customParams = new CustomParams();
                customParams.add(10, capabilityRequest.value, (int) capabilityRequest.duration);
                return performanceManager.start(customParams);
            }
            case 15: {
                // Requires non-null scene and customScene, since both are dereferenced.
                // customScene ordinals 0 through 54 fire all three boost kinds for 6000 ms each,
                // while higher ordinals fire nothing; the method returns 1 either way and ignores
                // the results of startBoost.
                SceneRequest request = capabilityRequest.scene;
                request.customScene.getDesc();
                switch (request.customScene.ordinal()) {
                    case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10:
                    case 11: case 12: case 13: case 14: case 15: case 16: case 17: case 18: case 19: case 20:
                    case 21: case 22: case 23: case 24: case 25: case 26: case 27: case 28: case 29: case 30:
                    case 31: case 32: case 33: case 34: case 35: case 36: case 37: case 38: case 39: case 40:
                    case 41: case 42: case 43: case 44: case 45: case 46: case 47: case 48: case 49: case 50:
                    case 51: case 52: case 53: case 54:
                        startBoost(0, 6000);
                        startBoost(1, 6000);
                        startBoost(2, 6000);
                        break;
                    default:
                        break;
                }
                return 1;
            }
            default:
                return 0;
        }

    }

    /**
     * capabilityRequest and its capability must be non-null, because they are dereferenced before
     * the SDK check. Ordinals 0, 1 and 4 to 7 release with a parameterless stop(); ordinal 11
     * starts id 8 with value 0; every other ordinal, including 10, 12 and scenes, returns 0
     * without calling the SDK.
     */
    @Override
    public Object releaseRequest(CapabilityRequest capabilityRequest) {
        capabilityRequest.capability.toString();
        if (performanceManager == null) {
            return null;
        }
        switch (capabilityRequest.capability.ordinal()) {
            case 0:
            case 1:
            case 4:
            case 5:
            case 6:
            case 7:
                return performanceManager.stop();
            case 11:
                CustomParams customParams = new CustomParams();
                customParams.add(8, 0, 99999999);
                return performanceManager.start(customParams);
            default:
                return 0;
        }

    }

    /**
     * Answers from the CapabilityConfig, not from the base class set; it returns false for every
     * type when the constructor returned early.
     */
    @Override
    public boolean isSupported(CapabilityType capabilityType) {
        return capabilities != null && capabilities.getCapabilities().contains(capabilityType);
    }

    /**
     * Accepts only kinds 0 to 2, mapped to the flags 0x40, 0x80 and 0x100, and passes the flag
     * with timeoutMs to start. Any other kind, or an unavailable SDK, returns -1.
     */
    public final int startBoost(int BOOST_CPU, int timeoutMs) {
        if( !(BOOST_CPU >= 0 && BOOST_CPU <= 2) ) {
            return -1;
        }
        PerformanceManager m = performanceManager;
        if(m == null) {
            return -1;
        }
        int BOOST = 0;
        switch(BOOST_CPU) {
            case 0:
                BOOST = 0x40;
                break;
            case 1:
                BOOST = 0x80;
                break;
            case 2:
                BOOST = 0x100;
                break;
        }
        return m.start(BOOST, timeoutMs);
    }
}

/*
 * Picks and initialises a hardware backend for the detected platform, then records which
 * capabilities work, their limit rules, and per-level limit tables in the shared ProviderRegistry2
 * instance. Requests later reach applyRequest and releaseRequest, which dispatch on the request's
 * capability to the backend held in BackendHolder.current or to the vibrator held in
 * VibratorHolder. Both holders are static, so every user shares them and the last constructor to
 * run decides which backend all handlers talk to. Setup in the constructor must succeed before
 * isSupported can return true for any type.
 */
package app.boost.cpu;

import android.content.Context;
import android.os.Vibrator;
import android.ss.com.vboost.CapabilityType;
import android.ss.com.vboost.CoreCluster;
import android.ss.com.vboost.CustomScene;
import android.ss.com.vboost.FrequencyLevel;
import android.ss.com.vboost.Status;
import android.ss.com.vboost.capabilities.CoreLimitBy;
import android.ss.com.vboost.hardware.HardwarePlatformUtils;
import android.ss.com.vboost.provider.Provider;

import app.boost.config.CapabilityConfig;
import app.boost.config.CapabilityRule;
import app.boost.platform.BackendHolder;
import app.boost.platform.ChryBackend;
import app.boost.platform.MtkBackend;
import app.boost.platform.PlatformBackend;
import app.boost.platform.QcomBackend;
import app.boost.platform.VibratorHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

// The PlatformBoostHandler applies capability requests to the platform backend.
public class PlatformBoostHandler extends BaseCapabilityHandler implements CapabilityHandler {

    /**
     * Stays null when backend initialisation fails, so isSupported then answers false for every
     * type; it acts as the record of whether setup completed.
     */
    public CapabilityConfig limiter;
    /**
     * True only when init succeeded and the system vibrator reports hardware; it decides whether
     * VIBRATE_ENHANCE is offered at all.
     */
    public boolean vibrateSupported = false;

    /**
     * Setup runs once with no retry, so a failed init leaves the handler with no limiter, nothing
     * added to supportedCapabilities and no tables registered.
     */
    public PlatformBoostHandler(Context context) {

        // 获取Platform Backend的对象
        PlatformBackend pBackend = BackendHolder.current;

        // 获取平台类型(SPRD、QCOM、MTK等)
        HardwarePlatformUtils.PLATFORM_TYPE platformType = HardwarePlatformUtils.getPlatformType();

        // 针对不同平台类型创建对应的实现类对象，继承自PlatformBackend
        switch (platformType) {
            // Each listed platform replaces the shared backend with a fresh instance, overwriting
            // any backend left by an earlier handler.
            case QCOM:
                BackendHolder.current = new QcomBackend();
                break;
            case MTK:
                BackendHolder.current = new MtkBackend();
                break;
            case CHRY:
                BackendHolder.current = new ChryBackend();
                break;
            // On any other platform BackendHolder.current keeps whatever it held before, so init
            // below runs on that earlier backend, or initSuccess is false when it was never set.
            default:
                String msg = "Platform " + platformType + " not support!";
                break;
        }

        // 初始化对应的实现类对象
        pBackend = BackendHolder.current;
        // The short-circuit && skips init when no backend exists, which makes initSuccess false
        // and skips all of the setup below.
        boolean initSuccess = pBackend != null && pBackend.init(context);
        if (initSuccess) {
            String msg = "platform " + platformType + " is ok.";
        }

        // 如果initSuccess为true就会执行后续代码
        if (initSuccess) {
            // 获取并初始化系统的Vibrator(震动)服务
            Vibrator vibrator = (Vibrator) context.getSystemService("vibrator");
            // The vibrator is published before hasVibrator is checked and withdrawn again when the
            // device has no vibration hardware, so afterwards VibratorHolder.vibrator is non-null
            // only when it can really vibrate.
            VibratorHolder.vibrator = vibrator;
            boolean hasVibrator;
            if (vibrator == null) {
                hasVibrator = false;
            } else {
                hasVibrator = vibrator.hasVibrator();
                if (!hasVibrator) {
                    VibratorHolder.vibrator = null;
                }
            }
            // hasVibrator is false both when the service is missing and when it reports no
            // hardware.
            vibrateSupported = hasVibrator;

            // Provider默认PROVIDER_PLATFORM时，所有Capabilities（能力）集合
            HashSet<CapabilityType> capabilities = new HashSet<>();

            // 判断当前平台类型
            HardwarePlatformUtils.PLATFORM_TYPE currentType = HardwarePlatformUtils.getPlatformType();
            // The platform is queried again rather than reusing platformType. Example: MTK with a
            // vibrator yields six types, QCOM with one yields seven, and an unlisted platform
            // yields at most four, without any frequency type.
            if (currentType == HardwarePlatformUtils.PLATFORM_TYPE.QCOM
                    || currentType == HardwarePlatformUtils.PLATFORM_TYPE.MTK
                    || currentType == HardwarePlatformUtils.PLATFORM_TYPE.CHRY) {
                // 添加CPU_FREQ_MIN和GPU_FREQ_MIN两种CapabilityType
                capabilities.add(CapabilityType.CPU_FREQ_MIN);
                capabilities.add(CapabilityType.GPU_FREQ_MIN);
            }

            // 判断是不是QCOM平台
            if (HardwarePlatformUtils.getPlatformType() == HardwarePlatformUtils.PLATFORM_TYPE.QCOM) {
                // 添加UFS_FREQ_MIN的CapabilityType
                capabilities.add(CapabilityType.UFS_FREQ_MIN);
            }

            // 如果支持震动，再添加VIBRATE_ENHANCE
            if (vibrateSupported) {
                // VIBRATE_ENHANCE is offered only when VibratorHolder.vibrator is non-null, which
                // is what lets applyRequest call vibrate on it directly.
                capabilities.add(CapabilityType.VIBRATE_ENHANCE);
            }

            // 之后无论是哪种平台都会添加PRESET_SCENE、TASK_PRIORITY和CPU_AFFINITY的CapabilityType
            capabilities.add(CapabilityType.PRESET_SCENE);
            capabilities.add(CapabilityType.TASK_PRIORITY);
            capabilities.add(CapabilityType.CPU_AFFINITY);

            // -----------------------------更新支持的Capabilities列表(supportedCapabilities)-------------------------------
            supportedCapabilities.addAll(capabilities);

            // 更新（获取） 限制程度
            // -----------------------------更新capLimiter实例------------------------------------------
            limiter = new CapabilityConfig();
            // The same set of types goes to the limiter as to supportedCapabilities, so
            // isSupported answers from exactly the types collected above.
            limiter.setCapabilities(capabilities); // 设置支持的Capabilities
            // 遍历之前更新好的Capabilities列表
            for (CapabilityType capType : capabilities) {
                // Only types present in the set get a rule, so on MTK or CHRY UFS_FREQ_MIN gets no
                // rule even though its table is registered below.
                switch (capType) {
                    case CPU_FREQ_MIN:
                    case GPU_FREQ_MIN:
                    case UFS_FREQ_MIN:
                        // 如果Capability为CPU_FREQ_MIN、GPU_FREQ_MIN和UFS_FREQ_MIN三者之一，则添加默认规则
                        CapabilityRule rule = new CapabilityRule(false, 0, 0, true, Integer.MAX_VALUE, false, 0);
                        // 添加到CapabilityRule(能力规则)类型的List里
                        ArrayList<CapabilityRule> rules = new ArrayList<>();
                        // A new list is built for each type, so the CPU, GPU and UFS rules live in
                        // separate lists even though their values are identical.
                        rules.add(rule);
                        // 更新某个Capabilities的CapabilityRule
                        limiter.setRules(capType, rules);
                        break;
                    case TASK_PRIORITY:
                        // task_priority_limit_rule：调度优先级规则，默认取值范围[-20,19]，step=1
                        limiter.putConfig("task_priority_limit_rule", "-20,19,1");
                        break;
                    case CPU_AFFINITY:
                        // 按CPU集群限制(BIND_CLUSTER)
                        limiter.setCoreLimitBy(CoreLimitBy.BIND_CLUSTER);
                        break;
                    case PRESET_SCENE:
                    case VIBRATE_ENHANCE:
                        // are not limit request value
                        break;
                    default:
                        String msg = "PlatformProvider not support this capability " + capType;
                        break;
                }
            }

            // 更新频率列表
            // -------------------------------更新频率列表--------------------------------
            // 提供了三种CapabilityType(CPU_FREQ_MIN,GPU_FREQ_MIN,UFS_FREQ_MIN)，每种有10个档位(FrequencyLevel)来进行设置
            HashMap<FrequencyLevel, FrequencyLimit> mapCFM = new HashMap<>();
            // All ten levels are built with the same bounds arguments, 0 and Integer.MAX_VALUE,
            // and differ only in their level tag.
            mapCFM.put(FrequencyLevel.LEVEL_9, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_9));
            mapCFM.put(FrequencyLevel.LEVEL_8, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_8));
            mapCFM.put(FrequencyLevel.LEVEL_7, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_7));
            mapCFM.put(FrequencyLevel.LEVEL_6, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_6));
            mapCFM.put(FrequencyLevel.LEVEL_5, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_5));
            mapCFM.put(FrequencyLevel.LEVEL_4, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_4));
            mapCFM.put(FrequencyLevel.LEVEL_3, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_3));
            mapCFM.put(FrequencyLevel.LEVEL_2, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_2));
            mapCFM.put(FrequencyLevel.LEVEL_1, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_1));
            mapCFM.put(FrequencyLevel.LEVEL_0, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_0));
            // 添加到PROVIDER_PLATFORM中
            ProviderRegistry2.Holder.INSTANCE.putMap(Provider.PLATFORM, CapabilityType.CPU_FREQ_MIN, mapCFM);

            // The GPU table repeats the CPU one; putMap with Provider.PLATFORM stores it in
            // platformMaps, since only VENDOR is routed elsewhere.
            HashMap<FrequencyLevel, FrequencyLimit> mapGFM = new HashMap<>();
            mapGFM.put(FrequencyLevel.LEVEL_9, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_9));
            mapGFM.put(FrequencyLevel.LEVEL_8, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_8));
            mapGFM.put(FrequencyLevel.LEVEL_7, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_7));
            mapGFM.put(FrequencyLevel.LEVEL_6, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_6));
            mapGFM.put(FrequencyLevel.LEVEL_5, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_5));
            mapGFM.put(FrequencyLevel.LEVEL_4, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_4));
            mapGFM.put(FrequencyLevel.LEVEL_3, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_3));
            mapGFM.put(FrequencyLevel.LEVEL_2, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_2));
            mapGFM.put(FrequencyLevel.LEVEL_1, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_1));
            mapGFM.put(FrequencyLevel.LEVEL_0, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_0));
            ProviderRegistry2.Holder.INSTANCE.putMap(Provider.PLATFORM, CapabilityType.GPU_FREQ_MIN, mapGFM);

            HashMap<FrequencyLevel, FrequencyLimit> mapUFM = new HashMap<>();
            mapUFM.put(FrequencyLevel.LEVEL_9, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_9));
            mapUFM.put(FrequencyLevel.LEVEL_8, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_8));
            mapUFM.put(FrequencyLevel.LEVEL_7, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_7));
            mapUFM.put(FrequencyLevel.LEVEL_6, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_6));
            mapUFM.put(FrequencyLevel.LEVEL_5, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_5));
            mapUFM.put(FrequencyLevel.LEVEL_4, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_4));
            mapUFM.put(FrequencyLevel.LEVEL_3, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_3));
            mapUFM.put(FrequencyLevel.LEVEL_2, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_2));
            mapUFM.put(FrequencyLevel.LEVEL_1, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_1));
            mapUFM.put(FrequencyLevel.LEVEL_0, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_0));
            // The UFS table is registered on every platform that gets this far, including those
            // whose capability set lacks UFS_FREQ_MIN.
            ProviderRegistry2.Holder.INSTANCE.putMap(Provider.PLATFORM, CapabilityType.UFS_FREQ_MIN, mapUFM);

            // Here the first argument varies: LEVEL_9 starts at -20 and each lower level adds 4 up
            // to 12 at LEVEL_1, while LEVEL_0 jumps to 19, so the ends match the -20..19 range of
            // task_priority_limit_rule. Example: LEVEL_6 is -20 + 3 * 4 = -8.
            HashMap<FrequencyLevel, FrequencyLimit> mapT = new HashMap<>();
            mapT.put(FrequencyLevel.LEVEL_9, new FrequencyLimit(-20, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_9));
            mapT.put(FrequencyLevel.LEVEL_8, new FrequencyLimit(-16, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_8));
            mapT.put(FrequencyLevel.LEVEL_7, new FrequencyLimit(-12, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_7));
            mapT.put(FrequencyLevel.LEVEL_6, new FrequencyLimit(-8, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_6));
            mapT.put(FrequencyLevel.LEVEL_5, new FrequencyLimit(-4, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_5));
            mapT.put(FrequencyLevel.LEVEL_4, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_4));
            mapT.put(FrequencyLevel.LEVEL_3, new FrequencyLimit(4, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_3));
            mapT.put(FrequencyLevel.LEVEL_2, new FrequencyLimit(8, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_2));
            mapT.put(FrequencyLevel.LEVEL_1, new FrequencyLimit(12, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_1));
            mapT.put(FrequencyLevel.LEVEL_0, new FrequencyLimit(19, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_0));
            // Registering into the shared singleton replaces any table that an earlier handler
            // stored under the same provider and type.
            ProviderRegistry2.Holder.INSTANCE.putMap(Provider.PLATFORM, CapabilityType.TASK_PRIORITY, mapT);
        }
    }

    /**
     * Returns Integer 1 cast to T on every path; a caller that binds T to a type Integer cannot be
     * assigned to gets a ClassCastException at the assignment. A null capability throws
     * NullPointerException at the switch.
     */
    @Override
    public <T> T applyRequest(CapabilityRequest request) {
        switch (request.capability) {
            case CPU_FREQ_MIN:
                // Only request.duration is passed, so value and freqLevel do not change how the
                // backend boosts the CPU.
                BackendHolder.current.boostCpu(request.duration);
                break;
            case GPU_FREQ_MIN:
                BackendHolder.current.boostGpu(request.duration);
                break;
            case UFS_FREQ_MIN:
                BackendHolder.current.boostUfs(request.duration);
                break;
            case VIBRATE_ENHANCE:
                // Throws NullPointerException when fallback is null; otherwise the vibrator runs
                // for the request's duration.
                Objects.requireNonNull(request.fallback);
                VibratorHolder.vibrator.vibrate(request.duration);
                break;
            case PRESET_SCENE:
                SceneRequest sceneRequest = request.scene;
                // A request without a scene, or a scene without a customScene, throws
                // NullPointerException here or at getDesc before the backend is touched.
                CustomScene scene = sceneRequest.customScene;
                scene.getDesc();
                // 前55个场景都按同样的方式处理
                switch (scene.ordinal()) {
                    // Dispatch uses enum declaration order, so inserting or reordering CustomScene
                    // constants changes which scenes reach the backend; ordinals 55 and above make
                    // no backend call.
                    case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9:
                    case 10: case 11: case 12: case 13: case 14: case 15: case 16: case 17: case 18: case 19:
                    case 20: case 21: case 22: case 23: case 24: case 25: case 26: case 27: case 28: case 29:
                    case 30: case 31: case 32: case 33: case 34: case 35: case 36: case 37: case 38: case 39:
                    case 40: case 41: case 42: case 43: case 44: case 45: case 46: case 47: case 48: case 49:
                    case 50: case 51: case 52: case 53: case 54:
                        // Only Status.BEGIN boosts; every other status, null included, releases,
                        // so a SceneRequest whose status was never set ends a scene instead of
                        // starting one.
                        if (sceneRequest.status == Status.BEGIN) {
                            scene.getDesc();
                            BackendHolder.current.boostScene();
                        } else {
                            scene.getDesc();
                            // This is the same argument-less release that releaseRequest uses for
                            // CPU, GPU and UFS requests.
                            BackendHolder.current.release();
                        }
                        break;
                    default:
                        break;
                }
                break;
            case TASK_PRIORITY:
                int value = request.value;
                break;
            // GOLD and SUPER leave the case at once, any other cluster, null included, reaches the
            // SILVER assignment, and neither path calls the backend.
            case CPU_AFFINITY:
                CoreCluster cluster = request.cluster;
                if (cluster == CoreCluster.GOLD || cluster == CoreCluster.SUPER) {
                    break;
                }
                CoreCluster cluster1 = CoreCluster.SILVER;
                break;
        }
        return (T) (Integer) 1;
    }

    /**
     * Returns Integer 1 as T, as applyRequest does. CPU, GPU and UFS requests share one
     * argument-less release call, so the backend is not told which type ended; TASK_PRIORITY and
     * CPU_AFFINITY match no case and just return 1.
     */
    @Override
    public <T> T releaseRequest(CapabilityRequest request) {
        switch (request.capability) {
            case CPU_FREQ_MIN:
            case GPU_FREQ_MIN:
            case UFS_FREQ_MIN:
                BackendHolder.current.release();
                break;
            case VIBRATE_ENHANCE:
                // The holder is null when the constructor found no vibration hardware or never
                // reached setup; then nothing is cancelled and the cancelled flag is left
                // unchanged.
                if (VibratorHolder.vibrator != null) {
                    VibratorHolder.cancelled = true;
                    VibratorHolder.vibrator.cancel();
                }
                break;
            case PRESET_SCENE:
                // Release runs before the scene is read, so it happens for every status and
                // ordinal, and a null scene throws only after the backend was already released.
                BackendHolder.current.release();
                SceneRequest sceneRequest = request.scene;
                CustomScene scene = sceneRequest.customScene;
                scene.getDesc();
                break;
        }
        return (T) (Integer) 1;
    }

    @Override
    public boolean isSupported(CapabilityType type) {
        // False for every type when setup failed, since limiter is then null; otherwise it answers
        // from the set built in the constructor.
        return limiter != null && limiter.getCapabilities().contains(type);
    }
}

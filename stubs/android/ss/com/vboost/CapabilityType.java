// Stand-in for the vendor boost SDK's capability kinds. MIN/MAX pairs come first (a MIN at an even ordinal, its MAX next), then the kinds without a value range.
package android.ss.com.vboost;

public enum CapabilityType {
    CPU_FREQ_MIN,
    CPU_FREQ_MAX,
    GPU_FREQ_MIN,
    GPU_FREQ_MAX,
    BUS_FREQ_MIN,
    BUS_FREQ_MAX,
    UFS_FREQ_MIN,
    UFS_FREQ_MAX,
    CPU_CORE_MIN,
    CPU_CORE_MAX,
    IDLE_STATE,
    PRESET_SCENE,
    TASK_PRIORITY,
    VIBRATE_ENHANCE,
    CPU_AFFINITY,
    THUMB_FETCH;

    public int getIndex() {
        return ordinal();
    }
}

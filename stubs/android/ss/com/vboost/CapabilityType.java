// Stand-in for the vendor boost SDK's capability kinds. The value kinds come first as MIN/MAX pairs (a MIN at an
// even ordinal, its MAX next: CPU frequency, CPU cores, GPU, bus, UFS), then the kinds without a value range, in
// the order the boost handlers and the request queue switch on.
package android.ss.com.vboost;

public enum CapabilityType {
    CPU_FREQ_MIN,
    CPU_FREQ_MAX,
    CPU_CORE_MIN,
    CPU_CORE_MAX,
    GPU_FREQ_MIN,
    GPU_FREQ_MAX,
    BUS_FREQ_MIN,
    BUS_FREQ_MAX,
    UFS_FREQ_MIN,
    UFS_FREQ_MAX,
    TASK_PRIORITY,
    CPU_AFFINITY,
    IDLE_STATE,
    VIBRATE_ENHANCE,
    THUMB_FETCH,
    PRESET_SCENE;

    public int getIndex() {
        return ordinal();
    }
}

package helios.region.event.task;

import com.bytedance.helios.sdk.region.RegionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Records one region event in the region timeline; posted to the monitor thread by
 * HeliosEnvImpl.recordRegionEvent.
 */
public class CapabilityStore implements Runnable {
    private final Map<String, Object> event;

    public CapabilityStore(Map<String, Object> event) {
        this.event = event;
    }

    @Override
    public void run() {
        RegionManager.INSTANCE.addRegionEvent(new HashMap<>(event));
    }
}

/*
 * Maps ITracker to the imported tracker implementation by class name, and constructs a new tracker
 * each time newInstance is called.
 */
package com.bytedance.quasavex.apilayer.stats;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistat.tracker.PicoTracker;

import java.util.Map;

public class ITracker__ServiceProxy implements IServiceProxy<ITracker> {
    public void collectService(Map<String, String> map) {
        // The key and the value are string literals that the compiler does not check.
        map.put("com.bytedance.quasavex.apilayer.stats.ITracker", "com.quasavex.assistat.tracker.PicoTracker");
    }

    public ITracker newInstance() {
        return new PicoTracker() ;
    }
}

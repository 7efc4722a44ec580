/*
 * Ties the event reporter interface to its host implementation class: the name pair goes into the
 * given map and newInstance allocates the implementation.
 */
package com.bytedance.quasavex.apilayer.stats;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.bytedance.quasavex.host.impl.PicoEventReporter;

import java.util.Map;

public class IPicoEventReporter__ServiceProxy implements IServiceProxy<IPicoEventReporter> {
    public void collectService(Map<String, String> map) {
        map.put("com.bytedance.quasavex.apilayer.stats.IPicoEventReporter", "com.bytedance.quasavex.host.impl.PicoEventReporter");
    }

    public IPicoEventReporter newInstance() {
        // Returns a new reporter on every call.
        return new PicoEventReporter() ;
    }
}

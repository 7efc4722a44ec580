// Stand-in for the cast SDK's list of discovered sinks: finds a sink by address among those running here.
package com.ss.cast.source;

import com.ss.cast.sink.ByteCastSinkImpl;
import com.zaltatro.cast.common.source.ServiceInfo;

public class ServiceInfoManager {
    /** A discovered sink and the protocol it was found with ("BDLink", "BDDLNA", "ByteLink"). */
    public static class ServiceInfoWrapper {
        public final String type;
        public final ServiceInfo serviceInfo;

        public ServiceInfoWrapper(String type, ServiceInfo serviceInfo) {
            this.type = type;
            this.serviceInfo = serviceInfo;
        }
    }

    public ServiceInfoWrapper getLinkServiceInfo(ServiceInfo info) {
        for (com.zaltatro.cast.common.sink.ServiceInfo sink : ByteCastSinkImpl.RUNNING) {
            if (info != null && sink.ip.equals(info.ip) && sink.port == info.port) {
                return new ServiceInfoWrapper("ByteLink", info);
            }
        }
        return null;
    }
}

package com.zaltatro.cast.common.utils;

import com.zaltatro.cast.common.source.ServiceInfo;

import java.util.Arrays;

public class ServiceInfoUtils {
    /** Whether the sink lists BDLink among its protocols. */
    public static boolean isSupportBdLink(ServiceInfo serviceInfo) {
        return serviceInfo != null && serviceInfo.protocols != null
                && Arrays.asList(serviceInfo.protocols.split(",")).contains("BDLink");
    }
}

/*
 * M-SEARCH request with URI "*" and MAN "ssdp:discover". Typed accessors map protocol, search
 * target and source version onto uppercase headers. setLocalAddress chooses the Host header by the
 * address family of the interface the search is sent from.
 */
package com.ss.cast.discovery.ssdp;

import com.zaltatro.cast.common.ContextManager;
import com.zaltatro.cast.linkcommon.cybergarage.net.HostInterface;
import com.zaltatro.cast.linkcommon.cybergarage.upnp.ssdp.SSDP;

public class CastSSDPSearchRequest extends CastSSDPRequest {

    public CastSSDPSearchRequest(ContextManager.CastContext context) {
        super(context);
        setMethod("M-SEARCH");
        setURI("*");
        // The quotes are part of the MAN header value itself.
        setHeader("MAN", "\"ssdp:discover\"");
    }

    public String getProtocol() {
        return getHeaderValue("PROTOCOL");
    }

    public void setProtocol(String protocol) {
        setHeader("PROTOCOL", protocol);
    }

    public String getProtocolVersion() {
        return getHeaderValue("PROTOCOLVERSION");
    }

    public void setProtocolVersion(String value) {
        setHeader("PROTOCOLVERSION", value);
    }

    public String getSearchTarget() {
        return getHeaderValue("SEARCHTARGET");
    }

    public void setSearchTarget(String value) {
        setHeader("SEARCHTARGET", value);
    }


    public String getSourceVersion() {
        return getHeaderValue("SOURCEVERSION");
    }

    public void setSourceVersion(String version) {
        setHeader("SOURCEVERSION", version);
    }

    public void setLocalAddress(String localAddr) {
        String multicastAddr = "239.250.250.250";
        if (HostInterface.isIPv6Address(localAddr)) {
            multicastAddr = SSDP.getIPv6Address();
        }
        setHost(multicastAddr, 1900);
    }
}

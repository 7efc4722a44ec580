/*
 * HTTP/1.1 response that carries the same uppercase custom headers as the notify request, plus
 * SEARCHTARGET. getHeader() renders the status line, the headers and a terminating blank line, and
 * CastSSDPSearchResponseSocket sends exactly that text with an empty body. CastDevice fills it
 * through the search reply subclass, so every value set here ends up as a header line in the reply
 * datagram.
 */
package com.ss.cast.discovery.ssdp;

import com.zaltatro.cast.common.ContextManager;
import com.zaltatro.cast.linkcommon.cybergarage.http.HTTPResponse;

public class CastSSDPResponse extends HTTPResponse {

    public CastSSDPResponse(ContextManager.CastContext context) {
        super(context);
        setVersion("1.1");
    }

    public String getDeviceId() {
        return getHeaderValue("DEVICEID");
    }

    public void setDeviceId(String id) {
        setHeader("DEVICEID", id);
    }

    public String getIp() {
        return getHeaderValue("IP");
    }

    public void setIp(String ip) {
        setHeader("IP", ip);
    }

    public String getMyName() {
        return getHeaderValue("MYNAME");
    }

    public void setMyName(String myName) {
        setHeader("MYNAME", myName);
    }

    public String getNTS() {
        return getHeaderValue("NTS");
    }

    public void setNTS(String nts) {
        setHeader("NTS", nts);
    }

    /**
     * The port is stored as text, like every other header value.
     */
    public String getPort() {
        return getHeaderValue("PORT");
    }

    public void setPort(String port) {
        setHeader("PORT", port);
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

    /**
     * Not set by CastDevice's replies; search requests carry the target that CastDevice matches
     * against.
     */
    public String getSearchTarget() {
        return getHeaderValue("SEARCHTARGET");
    }

    public void setSearchTarget(String searchTarget) {
        setHeader("SEARCHTARGET", searchTarget);
    }

    public String getService() {
        return getHeaderValue("SERVICE");
    }

    public void setService(String service) {
        setHeader("SERVICE", service);
    }

    public String getSinkVersion() {
        return getHeaderValue("SINKVERSION");
    }

    public void setSinkVersion(String sinkVersion) {
        setHeader("SINKVERSION", sinkVersion);
    }

    public String getSourceVersion() {
        return getHeaderValue("SOURCEVERSION");
    }

    public void setSourceVersion(String version) {
        setHeader("SOURCEVERSION", version);
    }

    /**
     * Only the status line, the header lines and one extra CRLF marking the end of the header
     * block; no body is appended, so the result is the whole datagram payload.
     */
    public String getHeader() {
        StringBuffer buf = new StringBuffer();
        buf.append(getStatusLineString());
        buf.append(getHeaderString());
        buf.append("\r\n");
        return buf.toString();
    }
}

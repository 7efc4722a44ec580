/*
 * Builds an SSDP NOTIFY request line (method NOTIFY, URI "*") on HTTP/1.1. Typed getters and
 * setters map each field onto an uppercase custom header, and all values are stored as text.
 * CastDevice fills one of these per alive or byebye message; the notify socket then sets its Host
 * header before sending.
 */
package com.ss.cast.discovery.ssdp;

import com.zaltatro.cast.common.ContextManager;

public class CastSSDPNotifyRequest extends CastSSDPRequest {

    /**
     * Method and URI are fixed here; the HTTP version 1.1 comes from CastSSDPRequest.
     */
    public CastSSDPNotifyRequest(ContextManager.CastContext castContext) {
        super(castContext);
        setMethod("NOTIFY");
        setURI("*");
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

    /**
     * CastDevice stores "ssdp:alive" or "ssdp:byebye" here.
     */
    public String getNTS() {
        return getHeaderValue("NTS");
    }

    public void setNTS(String nts) {
        setHeader("NTS", nts);
    }

    /**
     * The port is kept as header text, so callers convert numbers themselves, as CastDevice does
     * with String.valueOf.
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

    /**
     * CastDevice never sets SOURCEVERSION on notifies.
     */
    public String getSourceVersion() {
        return getHeaderValue("SOURCEVERSION");
    }

    public void setSourceVersion(String version) {
        setHeader("SOURCEVERSION", version);
    }
}

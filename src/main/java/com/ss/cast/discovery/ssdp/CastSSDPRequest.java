/*
 * Base for SSDP requests: an HTTP request fixed to version 1.1, with subclasses setting method,
 * URI and headers.
 */
package com.ss.cast.discovery.ssdp;

import com.zaltatro.cast.common.ContextManager;
import com.zaltatro.cast.linkcommon.cybergarage.http.HTTPRequest;

public class CastSSDPRequest extends HTTPRequest {

    public CastSSDPRequest(ContextManager.CastContext castContext) {
        super(castContext);
        setVersion("1.1");
    }
}

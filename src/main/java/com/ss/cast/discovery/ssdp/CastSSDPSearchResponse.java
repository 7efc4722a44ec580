/*
 * Search reply: an SSDP response preset to status 200, filled by CastDevice.postSearchResponse.
 */
package com.ss.cast.discovery.ssdp;

import com.zaltatro.cast.common.ContextManager;

public class CastSSDPSearchResponse extends CastSSDPResponse {

    public CastSSDPSearchResponse(ContextManager.CastContext context) {
        super(context);
        setStatusCode(200);
    }

}

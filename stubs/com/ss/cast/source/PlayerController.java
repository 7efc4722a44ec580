// Stand-in for the cast SDK's media player controller: casts a URL to a connected sink with the sink stand-in's lines.
package com.ss.cast.source;

import com.zaltatro.cast.common.source.ServiceInfo;

public class PlayerController {
    private final ByteCastSourceImpl source;

    public PlayerController(ByteCastSourceImpl source) {
        this.source = source;
    }

    /** True when the sink took the cast. */
    public boolean play(ServiceInfo info, String url, int mimeType) {
        return "OK".equals(source.sendLine(info, "CAST " + mimeType + " " + url));
    }

    public boolean stop(ServiceInfo info) {
        return "OK".equals(source.sendLine(info, "STOP"));
    }
}

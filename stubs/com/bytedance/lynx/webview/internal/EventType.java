// Stand-in for the web core SDK's event types (the web core is not rebuilt here).
package com.bytedance.lynx.webview.internal;

public enum EventType {
    SCC_HIGH_RISK_BLOCKLIST_LOAD(1201),
    SCC_HIGH_RISK_BLOCKLIST_MATCH(1202),
    SCC_HIGH_RISK_BLOCKLIST_MATCH_COST(1203),
    SCC_HIGH_RISK_BLOCKLIST_MONITOR(1204),
    SCC_CLOUD_SERVICE_ADBLOCK(1205),
    SCC_CLOUD_SERVICE_SAFEBROWSING(1206),
    HOT_RELOAD(1300),
    APP_FIRST_INSTALL(1301),
    DISABLED_BY_SWITCH(-1),
    LOAD_SUCCESS,
    PREPARE_SUCCESS,
    SETTING_SUCCESS;

    private final int eventCode;

    EventType(int eventCode) {
        this.eventCode = eventCode;
    }

    /** A state with no event code of its own. */
    EventType() {
        this(0);
    }

    public String getEventName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    public int getEventCode() {
        return eventCode;
    }
}

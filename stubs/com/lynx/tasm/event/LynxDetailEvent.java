// Stand-in for the Lynx engine's custom UI event: the UI's sign, the event name and its detail.
package com.lynx.tasm.event;

import java.util.HashMap;
import java.util.Map;

public class LynxDetailEvent {
    public final int sign;
    public final String name;
    private final Map<String, Object> detail = new HashMap<>();

    public LynxDetailEvent(int sign, String name) {
        this.sign = sign;
        this.name = name;
    }

    public void addDetail(String key, Object value) {
        detail.put(key, value);
    }

    public Map<String, Object> getDetail() {
        return detail;
    }
}

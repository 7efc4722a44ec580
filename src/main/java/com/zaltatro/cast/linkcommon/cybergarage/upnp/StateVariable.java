package com.zaltatro.cast.linkcommon.cybergarage.upnp;

/**
 * A state variable of a service, with its current value and whether changes are evented.
 */
public class StateVariable {
    private final String name;
    private final String dataType;
    private volatile String value;
    private volatile boolean sendEvents;

    public StateVariable(String name, String dataType, String defaultValue, boolean sendEvents) {
        this.name = name;
        this.dataType = dataType;
        this.value = defaultValue == null ? "" : defaultValue;
        this.sendEvents = sendEvents;
    }

    public String getName() {
        return name;
    }

    public String getDataType() {
        return dataType;
    }

    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }

    public void setValue(int value) {
        setValue(Integer.toString(value));
    }

    public String getValue() {
        return value;
    }

    public void setSendEvents(boolean sendEvents) {
        this.sendEvents = sendEvents;
    }

    public boolean isSendEvents() {
        return sendEvents;
    }
}

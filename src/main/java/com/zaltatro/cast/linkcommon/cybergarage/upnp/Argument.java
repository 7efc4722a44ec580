package com.zaltatro.cast.linkcommon.cybergarage.upnp;

/**
 * An in or out argument of an action, tied to the state variable that types it.
 */
public class Argument {
    private final String name;
    private final String direction;
    private final String relatedStateVariable;
    private final Service service;
    private String value = "";

    public Argument(String name, String direction, String relatedStateVariable, Service service) {
        this.name = name;
        this.direction = direction;
        this.relatedStateVariable = relatedStateVariable;
        this.service = service;
    }

    public Argument(Argument other) {
        this(other.name, other.direction, other.relatedStateVariable, other.service);
    }

    public String getName() {
        return name;
    }

    public boolean isInDirection() {
        return "in".equalsIgnoreCase(direction);
    }

    public boolean isOutDirection() {
        return "out".equalsIgnoreCase(direction);
    }

    public StateVariable getRelatedStateVariable() {
        return service.getStateVariable(relatedStateVariable);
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

    public int getIntegerValue() {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

package com.zaltatro.cast.linkcommon.cybergarage.upnp;

import java.util.ArrayList;
import java.util.List;

/**
 * An action of a service. Each control request works on its own copy, which carries the request's
 * in-arguments, the sender's address, and the out-arguments the listener sets.
 */
public class Action {
    private final String name;
    private final Service service;
    private final List<Argument> arguments = new ArrayList<>();
    private String requestHostAddress = "";

    public Action(String name, Service service) {
        this.name = name;
        this.service = service;
    }

    /** A fresh copy for one request from requestHostAddress ("ip:port"). */
    public Action(Action other, String requestHostAddress) {
        this(other.name, other.service);
        for (Argument argument : other.arguments) {
            arguments.add(new Argument(argument));
        }
        this.requestHostAddress = requestHostAddress == null ? "" : requestHostAddress;
    }

    public void addArgument(Argument argument) {
        arguments.add(argument);
    }

    public String getName() {
        return name;
    }

    public Service getService() {
        return service;
    }

    public List<Argument> getArgumentList() {
        return arguments;
    }

    public Argument getArgument(String argumentName) {
        for (Argument argument : arguments) {
            if (argument.getName().equals(argumentName)) {
                return argument;
            }
        }
        return null;
    }

    /** "" when the action has no such argument. */
    public String getArgumentValue(String argumentName) {
        Argument argument = getArgument(argumentName);
        return argument == null ? "" : argument.getValue();
    }

    public int getArgumentIntegerValue(String argumentName) {
        Argument argument = getArgument(argumentName);
        return argument == null ? 0 : argument.getIntegerValue();
    }

    public void setArgumentValue(String argumentName, String value) {
        Argument argument = getArgument(argumentName);
        if (argument != null) {
            argument.setValue(value);
        }
    }

    public void setArgumentValue(String argumentName, int value) {
        setArgumentValue(argumentName, Integer.toString(value));
    }

    public String getRequestHostAddress() {
        return requestHostAddress;
    }
}

package com.zaltatro.cast.linkcommon.cybergarage.upnp;

import java.util.ArrayList;
import java.util.List;

/**
 * A service of a device: its ids and URLs from the description, its actions and state variables
 * from its SCPD.
 */
public class Service {
    public final String serviceType;
    public final String serviceId;
    public final String scpdUrl;
    public final String controlUrl;
    public final String eventSubUrl;
    private final List<Action> actions = new ArrayList<>();
    private final List<StateVariable> stateVariables = new ArrayList<>();

    public Service(String serviceType, String serviceId, String scpdUrl, String controlUrl, String eventSubUrl) {
        this.serviceType = serviceType;
        this.serviceId = serviceId;
        this.scpdUrl = scpdUrl;
        this.controlUrl = controlUrl;
        this.eventSubUrl = eventSubUrl;
    }

    public void addAction(Action action) {
        actions.add(action);
    }

    public void addStateVariable(StateVariable stateVariable) {
        stateVariables.add(stateVariable);
    }

    public List<Action> getActionList() {
        return actions;
    }

    public Action getAction(String name) {
        for (Action action : actions) {
            if (action.getName().equals(name)) {
                return action;
            }
        }
        return null;
    }

    public StateVariable getStateVariable(String name) {
        for (StateVariable stateVariable : stateVariables) {
            if (stateVariable.getName().equals(name)) {
                return stateVariable;
            }
        }
        return null;
    }
}

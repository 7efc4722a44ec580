package com.zaltatro.cast.linkcommon.cybergarage.upnp.control;

import com.zaltatro.cast.linkcommon.cybergarage.upnp.StateVariable;

/**
 * Handles a query of a state variable; true answers it with the variable's value.
 */
public interface QueryListener {
    boolean queryControlReceived(StateVariable stateVariable);
}

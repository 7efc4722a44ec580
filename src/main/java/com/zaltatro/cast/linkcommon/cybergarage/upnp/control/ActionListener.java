package com.zaltatro.cast.linkcommon.cybergarage.upnp.control;

import com.zaltatro.cast.linkcommon.cybergarage.upnp.Action;

/**
 * Handles a control request; true answers it with the action's out-arguments, false with a fault.
 */
public interface ActionListener {
    boolean actionControlReceived(Action action);
}

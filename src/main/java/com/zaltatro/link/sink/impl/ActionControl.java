package com.zaltatro.link.sink.impl;

import com.zaltatro.link.sink.api.IActionControl;

/**
 * The BDLink sink's action control.
 */
public class ActionControl implements IActionControl {
}

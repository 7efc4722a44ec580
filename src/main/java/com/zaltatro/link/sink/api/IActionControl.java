package com.zaltatro.link.sink.api;

/**
 * The control a BDLink sink hands the app (getActionControl); it offers no calls yet.
 */
public interface IActionControl {
}

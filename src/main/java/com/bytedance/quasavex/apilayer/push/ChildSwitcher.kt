/*
 * Immutable pair of one sub-switch name and whether it is on.
 */
package com.bytedance.quasavex.apilayer.push

data class ChildSwitcher(val name: String, val isOpen:Boolean)

/*
 * The default getPushSwitchStatus yields isSuccess false and null childSwitchers.
 */
package com.bytedance.quasavex.apilayer.push

data class PushSwitchStatus(val isSuccess:Boolean,var childSwitchers: MutableList<ChildSwitcher>?)

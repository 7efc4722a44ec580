/*
 * PluginModule base that adds an overridable description, empty by default.
 */
package com.bytedance.ies.stark.plugin

abstract class BasePluginModule : PluginModule() {

    open fun getPluginDescription(): String {
        return ""
    }
}

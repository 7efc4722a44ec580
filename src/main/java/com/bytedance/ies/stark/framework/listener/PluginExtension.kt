/*
 * Supplies a plugin with its host Activity and the ViewGroup used as content root.
 */
package com.bytedance.ies.stark.framework.listener

import android.app.Activity
import android.view.ViewGroup

interface PluginExtension {
    val activity: Activity

    val contentRoot: ViewGroup
}

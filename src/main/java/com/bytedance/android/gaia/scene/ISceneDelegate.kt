/*
 * Adds an init step that takes the host Activity to the scene interception callbacks.
 */
package com.bytedance.android.gaia.scene

import android.app.Activity

interface ISceneDelegate : ISceneIntercept {
    fun init(activity: Activity)
}

/*
 * Singleton holding one mutable flag, initSuccess, which stays false until a caller sets it.
 */
package com.ss.android.init.tasks

public object ImcSdkInit {

    public var initSuccess: Boolean = false

}

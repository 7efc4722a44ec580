/*
 * Contract for taking touch events, key codes and activity results; the touch and key handlers
 * return a Boolean.
 */
package com.bytedance.android.gaia.scene

import android.content.Intent
import android.view.MotionEvent

interface ISceneIntercept {
    fun dispatchTouchEvent(event: MotionEvent?): Boolean
    fun onKeyDown(keyCode: Int): Boolean
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}

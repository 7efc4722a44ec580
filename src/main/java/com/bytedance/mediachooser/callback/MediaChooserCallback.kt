/*
 * Callbacks through which the host receives the chosen media as an Intent and handles activity
 * results, answering the latter with a Boolean.
 */
package com.bytedance.mediachooser.callback

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

interface MediaChooserCallback {
  fun onMediaChooseResult(activity: Activity?, fragment: Fragment, data: Intent?)
  fun onActivityResult(activity: Activity?, fragment: Fragment, requestCode:Int, resultCode:Int, data: Intent?): Boolean
}

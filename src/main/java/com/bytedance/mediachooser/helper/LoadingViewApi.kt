/*
 * Contract for a loading indicator view: create it, switch it between loading, dismissed and error
 * states, and attach an optional retry click listener.
 */
package com.bytedance.mediachooser.helper

import android.content.Context
import android.view.View

interface LoadingViewApi {
    fun createLoadingView(context:Context):View
    fun showLoading()
    fun dismiss()
    fun showError()
    fun setRetryListener(listener: View.OnClickListener?)
}

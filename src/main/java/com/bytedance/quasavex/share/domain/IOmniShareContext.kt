/*
 * Declares what share logic needs from its host: a nullable context and activity, the share and
 * storage services, and callbacks for loading, closing the dialog, image-load errors and toasts.
 */
package com.bytedance.quasavex.share.domain

import android.app.Activity
import android.content.Context
import com.bytedance.quasavex.sharebase.IShareService
import com.quasavex.app.fundation.services.IPicoStorageService

interface IOmniShareContext {

    val appContext: Context?

    val activity: Activity?

    val shareService: IShareService

    val storageService: IPicoStorageService

    fun startLoading()

    fun stopLoading()

    fun closeDialog()

    fun showImageLoadErrorNotice()

    fun toast(message: String?)
}

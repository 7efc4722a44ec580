package com.bytedance.pia.core.setting

import android.net.Uri

import com.bytedance.pia.core.api.resource.IResourceRequest

/**
 * Minimal IResourceRequest whose URL is the Uri given at construction.
 */
class SettingServiceUpdateAsyncRequestClosure(private val uri: Uri) : IResourceRequest {
    override fun getUrl(): Uri = uri
}

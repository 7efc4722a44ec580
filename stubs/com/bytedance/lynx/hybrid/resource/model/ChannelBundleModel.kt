// Stand-in for the hybrid kit's offline package address of a resource: channel and bundle path.
package com.bytedance.lynx.hybrid.resource.model

data class ChannelBundleModel(val channel: String, val bundle: String, val isValid: Boolean) {
    fun provideChannel(): String = channel

    fun providerBundlePath(): String = bundle
}

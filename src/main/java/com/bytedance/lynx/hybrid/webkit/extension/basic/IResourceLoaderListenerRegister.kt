/*
 * Container extension contract for accepting an IResourceLoaderListener, which BasicExtension uses
 * for main-frame checks.
 */
package com.bytedance.lynx.hybrid.webkit.extension.basic

import com.bytedance.hybrid.web.extension.IExtension

interface IResourceLoaderListenerRegister : IExtension.IContainerExtension {
    fun setResourceLoaderListener(listener: BasicExtension.IResourceLoaderListener)
}

// Stand-in for the web container's extension contract.
package com.bytedance.hybrid.web.extension

interface IExtension {
    /** An extension that serves the container itself. */
    interface IContainerExtension : IExtension
}

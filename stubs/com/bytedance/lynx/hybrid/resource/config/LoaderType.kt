// Stand-in for the hybrid kit's built-in loader kinds: offline (gecko) packages, app assets and the network (CDN).
package com.bytedance.lynx.hybrid.resource.config

enum class LoaderType {
    GECKO,
    BUILTIN,
    CDN
}

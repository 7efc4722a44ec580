// Stand-in for the hybrid kit's PrefetchConfig settings slot of HybridConfig.
package com.bytedance.lynx.hybrid.base

interface IPrefetchConfig

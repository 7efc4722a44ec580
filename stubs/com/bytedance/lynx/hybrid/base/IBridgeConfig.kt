// Stand-in for the hybrid kit's BridgeConfig settings slot of HybridConfig.
package com.bytedance.lynx.hybrid.base

interface IBridgeConfig

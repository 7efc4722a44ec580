// Stand-in for the hybrid kit's LynxConfig settings slot of HybridConfig.
package com.bytedance.lynx.hybrid.base

interface ILynxConfig

// Stand-in for the hybrid kit's SSPConfig settings slot of HybridConfig.
package com.bytedance.lynx.hybrid.base

interface ISSPConfig

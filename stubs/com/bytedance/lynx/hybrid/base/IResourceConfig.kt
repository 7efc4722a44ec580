// Stand-in for the hybrid kit's ResourceConfig settings slot of HybridConfig.
package com.bytedance.lynx.hybrid.base

interface IResourceConfig

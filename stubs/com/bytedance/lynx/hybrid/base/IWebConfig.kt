// Stand-in for the hybrid kit's WebConfig settings slot of HybridConfig.
package com.bytedance.lynx.hybrid.base

interface IWebConfig

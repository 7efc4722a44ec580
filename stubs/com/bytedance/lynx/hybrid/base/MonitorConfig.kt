// Stand-in for the hybrid kit's monitor settings.
package com.bytedance.lynx.hybrid.base

class MonitorConfig

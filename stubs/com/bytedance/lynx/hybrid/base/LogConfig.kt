// Stand-in for the hybrid kit's log settings.
package com.bytedance.lynx.hybrid.base

class LogConfig

// Stand-in for the privacy SDK's shared instances.
package com.bytedance.timonbase

import com.google.gson.Gson

object TMInjection {
    @JvmStatic
    val gson: Gson = Gson()
}

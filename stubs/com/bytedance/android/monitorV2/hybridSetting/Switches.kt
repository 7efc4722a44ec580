// Stand-in for the hybrid monitor's feature switches.
package com.bytedance.android.monitorV2.hybridSetting

object Switches {
    class Switch(var isEnabled: Boolean)

    @JvmField
    val blankBitmap = Switch(false)
}

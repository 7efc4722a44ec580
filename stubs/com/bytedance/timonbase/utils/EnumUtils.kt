// Stand-in for the privacy SDK's enums: service priority and work type.
package com.bytedance.timonbase.utils

object EnumUtils {
    enum class Priority(val value: Int) { LOW(0), NORMAL(50), HIGH(100) }

    enum class WorkType { NORMAL, BASIC }
}

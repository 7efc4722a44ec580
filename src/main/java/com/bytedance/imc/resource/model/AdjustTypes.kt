package com.bytedance.imc.resource.model

/** The adjust type a resource's stored or served code stands for: 1 show, 2 click, 3 close. */
fun value2AdjustType(value: Int): AdjustType = when (value) {
    2 -> AdjustType.ClickAdjust
    3 -> AdjustType.CloseAdjust
    else -> AdjustType.ShowAdjust
}

/** The code an adjust type is stored under, the reverse of [value2AdjustType]. */
fun adjustType2Value(type: AdjustType): Int = when (type) {
    AdjustType.ShowAdjust -> 1
    AdjustType.ClickAdjust -> 2
    AdjustType.CloseAdjust -> 3
}

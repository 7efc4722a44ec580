package com.bytedance.imc.resource.model

/**
 * 自动校正类型
 *
 * ShowAdjust #当资源展示时校正资源
 *
 * ClickAdjust #当用户点击时校正资源
 *
 * CloseAdjust #当资源被关闭时校正资源
 */
enum class AdjustType {
    // 当资源展示时进行校正资源
    ShowAdjust,

    // 当资源被点击时进行校正资源
    ClickAdjust,

    // 当资源被关闭时进行校正资源
    CloseAdjust
}

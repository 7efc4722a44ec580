package com.bytedance.mpaas.activity

/** The app's activity stack, kept by the design library's slide-back support. */
typealias ActivityStack = com.bytedance.android.gaia.activity.slideback.ActivityStack

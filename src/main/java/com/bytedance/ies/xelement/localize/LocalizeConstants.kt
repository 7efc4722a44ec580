package com.bytedance.ies.xelement.localize

/** The localize key to get cancel text */
const val LOCALIZE_KEY_CANCEL = "cancel"

/** The localize key to get confirm text */
const val LOCALIZE_KEY_CONFIRM = "confirm"

/** The localize key to get text when beyond value range */
const val LOCALIZE_KEY_WHEEL_TEXT_BOUND = "wheel_text_bound_text"

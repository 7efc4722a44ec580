// Stand-in for the A/B experiment SDK's setting reader: one non-exposing read of a key.
package com.bytedance.dataplatform.config

import java.lang.reflect.Type

fun <T> setting(key: String, type: Type, defaultValue: T, option: Setting): T =
    ExperimentKey(key, type, defaultValue).setSticky(option.sticky).getValue(false)

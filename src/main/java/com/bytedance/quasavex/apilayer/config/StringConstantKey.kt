/*
 * Single-entry enum of keys that IAppConfigProvider.getString accepts for string lookup.
 */
package com.bytedance.quasavex.apilayer.config

enum class StringConstantKey {
    StoreSettingEntrance
}

/*
 * Two-value enum for the region a config provider reports.
 */
package com.bytedance.quasavex.apilayer.config

enum class Region {
    China,
    Oversea
}

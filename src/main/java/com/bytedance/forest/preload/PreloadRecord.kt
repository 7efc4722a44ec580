/*
 * Holds a preloaded URL with its preload state, which starts as Preparing.
 */
package com.bytedance.forest.preload

data class PreloadRecord(
    val url: String,
    val state: PreloadState = PreloadState.Preparing
)

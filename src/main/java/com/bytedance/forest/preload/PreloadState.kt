/*
 * Lists the two stages a preload record can be in.
 */
package com.bytedance.forest.preload

enum class PreloadState {
    Preparing, Producing
}

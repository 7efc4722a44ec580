/*
 * Declares the storage bridge's internal key-suffix constant.
 */
package com.bytedance.ies.xbridge.storage.bridge

internal const val STORAGE_ITEM_TIME_SUFFIX = "_TIME"

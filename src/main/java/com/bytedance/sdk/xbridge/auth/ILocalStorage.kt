/*
 * Declares key-value string storage whose reads return a LocalStorageModel.
 */
package com.bytedance.sdk.xbridge.auth

/**
 * 本地存储接口
 */
interface ILocalStorage {
    fun write(key: String, value: String)

    fun read(key: String): LocalStorageModel
}

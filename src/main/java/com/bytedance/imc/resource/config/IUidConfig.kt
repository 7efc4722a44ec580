/*
 * Supplies a numeric user id each time getUid is called.
 */
package com.bytedance.imc.resource.config

/**
 * Description：用户信息配置
 */
interface IUidConfig {
    fun getUid(): Long
}

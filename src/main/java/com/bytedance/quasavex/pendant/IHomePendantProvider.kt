/*
 * Exposes a widget instance, which may be null when none exists.
 */
package com.bytedance.quasavex.pendant

/**
 * 对外提供相关信息的provider
 */
interface IHomePendantProvider {
    val pendant: IHomePendant?
}

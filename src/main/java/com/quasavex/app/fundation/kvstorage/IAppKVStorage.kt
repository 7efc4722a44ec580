/*
 * Marker service interface, kept from shrinking, that declares no members of its own.
 */
package com.quasavex.app.fundation.kvstorage

import androidx.annotation.Keep

import com.bytedance.news.common.service.manager.IService

@Keep
interface IAppKVStorage : IService

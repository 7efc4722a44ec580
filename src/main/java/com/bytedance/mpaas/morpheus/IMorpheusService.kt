/*
 * Service contract returning plugin info as a map of string keys to integers.
 */
package com.bytedance.mpaas.morpheus

import com.bytedance.news.common.service.manager.IService

interface  IMorpheusService :IService {
    fun getPluginInfoMap() : Map<String, Int>
}

/*
 * Service interface with one callback, before, which receives an ADFeelGoodConfig and returns
 * nothing. Implementations can only act on, or change, the config they are given.
 */
package com.ss.android.init.tasks

import com.bytedance.feelgood.entity.ADFeelGoodConfig
import com.bytedance.news.common.service.manager.IService

interface FeelgoodInitTaskHook : IService {

    fun before(config: ADFeelGoodConfig)
}

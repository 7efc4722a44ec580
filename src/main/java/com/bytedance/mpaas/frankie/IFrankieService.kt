/*
 * Service contract, found through ServiceManager, that returns patch information as a list of
 * strings.
 */
package com.bytedance.mpaas.frankie

import com.bytedance.news.common.service.manager.IService

interface IFrankieService : IService {
    fun getPatchInfo(): List<String>
}

/*
 * Service contract for reporting cold start, login, named scenes, collect-mode changes and device
 * and install id updates.
 */
package com.bytedance.mpaas.mssdk

import com.bytedance.news.common.service.manager.IService

interface IMsSdkService : IService {
    fun reportColdStart()
    fun reportLogin()

    fun collectModeUpdate(mode: CollectMode)
    fun report(scene: String)

    fun reportDidIidUpdate(did: String, iid: String)
}

/*
 * Adapts the Timon foundation key-value store to the Helios IStore interface, opening each named
 * repo under the current application and wrapping it in StoreRepoAdapter.
 */
package com.bytedance.timon_monitor_impl

import com.bytedance.helios.api.host.IStore
import com.bytedance.helios.api.host.IStoreRepo
import com.bytedance.timon.foundation.TimonFoundation
import com.bytedance.timonbase.TMEnv

class MonitorLifecycleServiceImplInit5 : IStore {
  override fun getRepo(repoName: String, type: Int): IStoreRepo {
    return StoreRepoAdapter(TimonFoundation.kvStore.getRepo(TMEnv.application, repoName, type))
  }
}

/*
 * Wraps a flow of blocked-user lists and re-emits each list as a map from account id to profile,
 * so each upstream emission yields exactly one downstream map. Mapping runs only while a collector
 * is active, inside that collector's coroutine.
 */
package app.friend.controller

import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import friend.db.entity.BlockedUser
import app.utils.toProfileInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BlockedProfilesMapper(
    private val upstream: Flow<List<BlockedUser>>
) : Flow<Map<String, PicoProfile>> {
    override suspend fun collect(collector: FlowCollector<Map<String, PicoProfile>>) {
        upstream.collect(ProfileMapCollector(collector))
    }

    private class ProfileMapCollector(
        private val downstream: FlowCollector<Map<String, PicoProfile>>
    ) : FlowCollector<List<BlockedUser>> {

        override suspend fun emit(value: List<BlockedUser>) {
            // 将 Entity 列表映射为 Domain 列表
            val profiles = value.map { it.profileEntity.toProfileInfo() }

            // 再将 Domain 列表转为 Domain Map
            val profilesById = profiles.associateBy { it.accountId }

            // 向下游发射转换后的值
            downstream.emit(profilesById)
        }
    }
}

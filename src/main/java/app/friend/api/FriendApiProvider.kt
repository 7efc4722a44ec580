package app.friend.api

import app.network2.ApiRegistry
import app.network2.ServiceFactory
import com.quasavex.assistant.friend.network.FriendApiService

/**
 * The friends API service, made from its registered definition.
 */
object FriendApiProvider {
    @JvmStatic
    fun getFriendApi(): FriendApiService = ServiceFactory.create(
        ApiRegistry.findApiDefine(FriendApiService::class.java)
            ?: throw IllegalArgumentException("no api defined for ${FriendApiService::class.java}")
    )
}

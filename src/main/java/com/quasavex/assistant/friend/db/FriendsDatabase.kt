package com.quasavex.assistant.friend.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.social.dao.FriendDao
import friend.db.entity.BlockedEntity
import friend.db.entity.FriendEntity
import friend.db.entity.ProfileEntity
import java.util.concurrent.ConcurrentHashMap

@Database(
    entities = [
        ProfileEntity::class,
        FriendEntity::class,
        BlockedEntity::class
    ],
    version = 1,
    exportSchema = false
)
abstract class FriendsDatabase : RoomDatabase() {

    companion object {
        /**
         * Shared across threads, keyed by a string; entries are added and removed elsewhere, never
         * in this class.
         */
        val instances = ConcurrentHashMap<String, FriendsDatabase>()
    }

    /**
     * Room generates the implementation of this accessor.
     */
    abstract fun friendDao(): FriendDao
}

/*
 * Declares a Room database of profile, friend and blocked entities at schema version 1. Instances
 * are cached in a concurrent map keyed by account id, and each account gets its own file named
 * from that id.
 */
package com.quasavex.assistant.friend.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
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
        val instances = ConcurrentHashMap<String, FriendsDatabase>()

        /** The database of one account, opened once and shared. */
        fun getInstance(context: Context, accountId: String): FriendsDatabase =
            instances.getOrPut(accountId) {
                // The application context is used so the cached instance never holds on to an
                // activity.
                Room.databaseBuilder(context.applicationContext, FriendsDatabase::class.java, "friends_$accountId.db").build()
            }
    }

    abstract fun friendDao(): FriendDao
}

/*
 * Provides one Room database per process, holding the Notify table, with the DAO exposed through
 * notifyDao. getDatabase builds the database lazily with double-checked locking on the class
 * object. The volatile INSTANCE makes a finished build visible to other threads.
 */
package com.bytedance.pvr.notification.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [Notify::class], version = 2)
abstract class NotifyRoomDatabase : RoomDatabase() {
    abstract fun notifyDao(): NotifyDao

    companion object {

        private const val DB_NAME = "notifications.db"

        /**
         * The volatile field keeps readers from seeing the reference before another thread's
         * assignment is visible.
         */
        @Volatile
        private var INSTANCE: NotifyRoomDatabase? = null

        @JvmOverloads
        fun getDatabase(context: Context, callback: Callback? = null): NotifyRoomDatabase? {
            if (INSTANCE == null) {
                synchronized(NotifyRoomDatabase::class.java) {
                    if (INSTANCE == null) {
                        val builder = Room.databaseBuilder(
                            context,
                            NotifyRoomDatabase::class.java,
                            DB_NAME
                        )
                            .fallbackToDestructiveMigrationOnDowngrade()
                            .fallbackToDestructiveMigration()
                        if (callback != null) {
                            builder.addCallback(callback)
                        }
                        INSTANCE = builder.build()
                    }
                }
            }
            return INSTANCE
        }
    }
}

/*
 * Declares Room's access to the notify table. There are lookups by id or by either package name,
 * and a plain insert, update and delete. insertOrUpdate and insertOrUpdateAll are default methods
 * that run inside a transaction and upsert by package name rather than by id.
 */
package com.bytedance.pvr.notification.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface NotifyDao {

    companion object {
        const val TAG = "NotifyDao"
    }

    /**
     * For a List return type, Room yields an empty list when the table has no rows.
     */
    @Query("SELECT * FROM ${Notify.TABLE_NAME}")
    fun queryAll(): List<Notify>?

    @Query("SELECT * FROM ${Notify.TABLE_NAME} WHERE (${Notify.ID} = :id)")
    fun queryById(id: Long): Notify?

    @Query("SELECT * FROM ${Notify.TABLE_NAME} WHERE (${Notify.ANDROID_PKG_NAME} = :androidPkgName)")
    fun queryByAndroidPkgName(androidPkgName: String): Notify?

    @Query("SELECT * FROM ${Notify.TABLE_NAME} WHERE (${Notify.IOS_PKG_NAME} = :iosPkgName)")
    fun queryByiOSPkgName(iosPkgName: String): Notify?

    @Insert(entity = Notify::class, onConflict = OnConflictStrategy.REPLACE)
    fun insert(notify: Notify): Long

    /**
     * Update matches rows by primary key, so notify.id must be the stored row's id. The result is
     * the number of rows changed.
     */
    @Update(entity = Notify::class, onConflict = OnConflictStrategy.REPLACE)
    fun update(notify: Notify): Int

    /**
     * The whole batch runs in one transaction. The sum counts the entries that insertOrUpdateOne
     * accepted: for example, three entries where one has both package names empty give 2.
     */
    @Transaction
    fun insertOrUpdateAll(notifies: List<Notify>): Long {
        var rowIds = 0L
        notifies.forEach { notify ->
            rowIds += insertOrUpdateOne(notify)
        }
        return rowIds
    }

    @Transaction
    fun insertOrUpdate(notify: Notify): Long {
        return insertOrUpdateOne(notify)
    }

    /**
     * The lookup key is the Android package name when it is non-empty, otherwise the iOS name. The
     * method returns 1 after an insert or update, and 0 when both names are empty or any exception
     * is caught.
     */
    private fun insertOrUpdateOne(notify: Notify): Long {
        try {
            if (notify.androidPkgName.length == 0 && notify.iosPkgName.length == 0) {
                return 0
            }
            var dbNotify: Notify? = null
            if (notify.androidPkgName.isEmpty()) {
                dbNotify = queryByiOSPkgName(notify.iosPkgName)
            } else {
                dbNotify = queryByAndroidPkgName(notify.androidPkgName)
            }
            if (dbNotify == null) {
                insert(notify)
            } else {
                // Copying the stored id onto the caller's object makes update overwrite the
                // existing row. The caller's Notify is changed in place.
                notify.apply {
                    id = dbNotify.id
                    update(this)
                }
            }
        } catch (e: Exception) {
            return 0
        }
        return 1
    }

    /**
     * Delete also matches by primary key, and it returns the number of rows removed.
     */
    @Delete(entity = Notify::class)
    fun delete(notify: Notify): Int
}

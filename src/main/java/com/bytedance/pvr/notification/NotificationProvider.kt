/*
 * Exposes one Room-backed table, notify_table, through two content URIs: the whole collection, and
 * a single row addressed by a numeric id. onCreate builds the authority from the package name,
 * registers both URI patterns, and opens the database and DAO. Every other method depends on those
 * fields being set. Delete and update run table operations through a write-transaction helper,
 * query assembles a SELECT string, and insert goes through the DAO. Each write that reaches the
 * database then calls notifyChange so observers of the URI are told.
 */
package com.bytedance.pvr.notification

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import com.bytedance.pvr.notification.db.NotifyDao
import com.bytedance.pvr.notification.db.NotifyRoomDatabase
import com.bytedance.pvr.notification.utils.ContentValuesUtils

class NotificationProvider : ContentProvider() {
    private lateinit var authorities: String
    private lateinit var notifyRoomDatabase: NotifyRoomDatabase
    /**
     * Stays null until onCreate runs with a context; insert then skips the write and returns null.
     */
    private var notifyDao: NotifyDao? = null
    private lateinit var uriMatcher: UriMatcher
    private lateinit var notificationUri: Uri
    lateinit var contentResolver: ContentResolver

    companion object {
        const val TAG = "NotificationProvider"
        const val CODE_NOTIFICATIONS = 0
        const val CODE_NOTIFICATIONS_WITH_ID = 1
        /**
         * Shared by every instance through the companion; it only gates the debug branches in each
         * method.
         */
        var isDebug = false
    }

    /**
     * Opens the writable database and begins a transaction. The transaction is marked successful
     * before the action runs, so endTransaction commits whatever the action wrote. The action's
     * Int is returned, and the finally block closes the transaction even if the action throws.
     */
    private fun actionResultInt(action: (SupportSQLiteDatabase) -> Int): Int {
        return notifyRoomDatabase.openHelper.writableDatabase.let { database ->
            database.beginTransaction()
            try {
                database.setTransactionSuccessful()
                action(database)
            } finally {
                database.endTransaction()
            }
        }
    }

    /**
     * Combines a single-row URI with the caller's selection. For example, id 5 with selection
     * "read = 0" gives "rowid = 5 AND (read = 0)". The parentheses keep an OR in the caller's
     * clause from widening past the id. For the collection URI, the selection is returned
     * unchanged, even when it is null.
     */
    private fun withIdSelection(uri: Uri, selection: String?): String? {
        if (uriMatcher.match(uri) != CODE_NOTIFICATIONS_WITH_ID) return selection
        val idClause = "rowid = ${ContentUris.parseId(uri)}"
        return if (selection.isNullOrEmpty()) idClause else "$idClause AND ($selection)"
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        if (isDebug) {
            "delete() - uri:$uri, selection:$selection, selectionArgs:$selectionArgs"
        }
        // Both URI forms delete from the same table. The id form is narrowed by withIdSelection.
        // An unmatched URI returns 0 without opening the database.
        return when (uriMatcher.match(uri)) {
            CODE_NOTIFICATIONS, CODE_NOTIFICATIONS_WITH_ID -> {
                var result = 0
                result = actionResultInt { database ->
                    database.delete("notify_table", withIdSelection(uri, selection), selectionArgs).also { count ->
                        if (isDebug) {
                            "delete success, count:$count, notify URI:$uri"
                        }
                        // Notifies the URI as given, even when zero rows were deleted.
                        contentResolver.notifyChange(uri, null)
                    }
                }
                result
            }
            else -> {
                0
            }
        }
    }

    override fun getType(uri: Uri): String? {
        // Gives a dir MIME type for the collection and an item type for one row. Unknown URIs give
        // null.
        return when (uriMatcher.match(uri)) {
            CODE_NOTIFICATIONS -> "vnd.android.cursor.dir/$authorities/notifications"
            CODE_NOTIFICATIONS_WITH_ID -> "vnd.android.cursor.item/$authorities/notifications"
            else -> null
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        if (isDebug) {
            "insert() - uri:$uri, values:$values"
        }
        return when (uriMatcher.match(uri)) {
            // Rows can only be added through the collection URI, so an id URI yields null.
            CODE_NOTIFICATIONS_WITH_ID -> {
                null
            }
            CODE_NOTIFICATIONS -> {
                // Yields null when the values cannot be turned into a notify object.
                ContentValuesUtils.createNotify(values)?.let { notify ->
                    notifyDao?.run {
                        val id = insert(notify)
                        // The returned row id is appended to the collection URI; id 7 gives
                        // .../notifications/7.
                        val newNotifyUri = ContentUris.withAppendedId(notificationUri, id)
                        contentResolver.notifyChange(newNotifyUri, null)
                        if (isDebug) {
                            "insert success: id:$id, notify Uri: $newNotifyUri"
                        }
                        newNotifyUri
                    }
                }
            }
            else -> {
                null
            }
        }
    }

    override fun onCreate(): Boolean {
        val context = this.context
        // Without a context, none of the lateinit fields are assigned, and later calls that read
        // them throw. Still, true is returned in both cases.
        if (context != null) {
            authorities = context.packageName + ".NotificationProvider"
            notificationUri = Uri.parse("content://".plus(authorities).plus("/notifications"))
            uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
                addURI(authorities, "notifications", CODE_NOTIFICATIONS)
                // The "#" pattern matches only a numeric segment, so "notifications/12" maps to
                // the single-row code and "notifications/abc" maps to NO_MATCH.
                addURI(authorities, "notifications/#", CODE_NOTIFICATIONS_WITH_ID)
            }

            // The returned database is nullable, and !! throws here if it is null. Both callbacks
            // only defer to the base class.
            notifyRoomDatabase = NotifyRoomDatabase.getDatabase(context, object : RoomDatabase.Callback() {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    super.onCreate(db)
                }

                override fun onOpen(db: SupportSQLiteDatabase) {
                    super.onOpen(db)
                }
            })!!

            notifyDao = notifyRoomDatabase.notifyDao()
            contentResolver = context.contentResolver
        }
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        if (isDebug) {
            "query() - uri:$uri, projection:$projection, selection:$selection, selectionArgs:$selectionArgs, sortOrder:$sortOrder"
        }
        return when (uriMatcher.match(uri)) {
            CODE_NOTIFICATIONS, CODE_NOTIFICATIONS_WITH_ID -> {
                // The cursor is created inside a transaction on the readable database and is
                // returned after endTransaction runs.
                val db = notifyRoomDatabase.openHelper.readableDatabase
                db.beginTransaction()
                var cursor: Cursor?
                try {
                    // For example, projection [title, time], id 3 and sortOrder "time DESC" give
                    // "SELECT title, time FROM notify_table WHERE rowid = 3 ORDER BY time DESC".
                    // joinToString separates the columns with ", ".
                    val sql = buildString {
                        append("SELECT ")
                        if (projection.isNullOrEmpty()) {
                            append("*")
                        } else {
                            append(projection.joinToString())
                        }
                        append(" FROM ")
                        append("notify_table")

                        val where = withIdSelection(uri, selection)
                        if (!where.isNullOrEmpty()) {
                            append(" WHERE $where")
                        }
                        if (!sortOrder.isNullOrEmpty()) {
                            append(" ORDER BY $sortOrder")
                        }
                    }

                    // selectionArgs are bound to the ? placeholders left in the WHERE text.
                    cursor = db.query(SimpleSQLiteQuery(sql, selectionArgs)).also {
                        if (isDebug) {
                            "query() - result: ".plus(it?.count)
                        }
                    }
                } finally {
                    db.endTransaction()
                }
                cursor
            }
            else -> {
                null
            }
        }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        if (isDebug) {
            "update() - uri:$uri, values:$values, selection:$selection, selectionArgs:$selectionArgs"
        }
        return when (uriMatcher.match(uri)) {
            CODE_NOTIFICATIONS, CODE_NOTIFICATIONS_WITH_ID -> {
                // With CONFLICT_REPLACE, an updated row that violates a uniqueness constraint
                // replaces the conflicting row rather than failing. Null values are passed as an
                // empty ContentValues.
                actionResultInt { database ->
                    database.update("notify_table", SQLiteDatabase.CONFLICT_REPLACE, values ?: ContentValues(), withIdSelection(uri, selection), selectionArgs).also { count ->
                        if (isDebug) {
                            "update() - success, count:$count, notify uri:$uri"
                        }
                        // Notifies the URI as given, whatever the updated count.
                        contentResolver.notifyChange(uri, null)
                    }
                }
            }
            else -> {
                0
            }
        }
    }
}

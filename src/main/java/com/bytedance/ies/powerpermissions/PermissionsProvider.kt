/*
 * Initializes PermissionStoreManager at process start, because Android creates declared content
 * providers before Application.onCreate runs, so callers need no explicit setup call.
 */
package com.bytedance.ies.powerpermissions

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

import com.bytedance.ies.powerpermissions.manager.PermissionStoreManager

class PermissionsProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // Returning true marks the provider as loaded even when context is null and init is
        // skipped.
        context?.let { ctx ->
            PermissionStoreManager.init(ctx)
        }
        return true
    }

    /**
     * Serves no data: query, getType and insert return null, while delete and update report zero
     * rows.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }
}

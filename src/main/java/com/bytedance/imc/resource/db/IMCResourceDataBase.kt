/*
 * Opens the SQLite database through SQLiteOpenHelper and creates its one DynamicResource table
 * when the database is first created, with list fields kept as text columns.
 */
package com.bytedance.imc.resource.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class IMCResourceDataBase(private val context: Context, name: String, version: Int) : SQLiteOpenHelper(context, name, null, version) {

    /**
     * The unique resourceId lets replace() overwrite the existing row for the same id.
     */
    private val createDynamicResourceDB =
        "create table DynamicResource (" +
                "resourceId String unique," +
                "adjustType int," +
                "adjustNum int," +
                "assetIdList text," +
                "currentAssetIndexList text)"

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(createDynamicResourceDB)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }
}

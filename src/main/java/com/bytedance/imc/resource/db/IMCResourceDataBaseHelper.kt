/*
 * Keeps DynamicResource records in the DynamicResource table and moves them between the database
 * and memory. One writable handle is opened when the object is first used, but only if
 * IMCResourceManager.app is already set; otherwise each method does nothing and the search returns
 * null. Cleaning, loading and syncing run through doInTransaction. Rows convert to and from
 * objects through cursor2DynamicResource and dynamicResource2ContentValues, which store lists as
 * comma-joined text.
 */
package com.bytedance.imc.resource.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.bytedance.imc.resource.impl.IMCResourceManager
import com.bytedance.imc.resource.model.DynamicResource
import com.bytedance.imc.resource.model.adjustType2Value
import com.bytedance.imc.resource.model.value2AdjustType
import com.bytedance.imc.resource.utils.DynamicUtils
import com.bytedance.imc.resource.utils.LogUtils

object IMCResourceDataBaseHelper {

    private var myWriter: SQLiteDatabase? = null

    /**
     * Runs once, on first access of the object, so IMCResourceManager.init must come first; an
     * init made later does not open the database here.
     */
    init {
        IMCResourceManager.app?.apply {
            myWriter = IMCResourceDataBase(this.baseContext, "Content.db", 1).writableDatabase
        }
    }

    /**
     * A thrown exception is logged and not rethrown; since setTransactionSuccessful is then
     * skipped, endTransaction rolls the whole block back instead of keeping part of it.
     */
    private fun doInTransaction(sqLiteDatabase: SQLiteDatabase, operate: () -> Unit) {
        sqLiteDatabase.beginTransactionNonExclusive()
        try {
            operate()
            sqLiteDatabase.setTransactionSuccessful()
        } catch (e: Exception) {
            LogUtils.logD("数据库异常: ${e.message}")
        } finally {
            sqLiteDatabase.endTransaction()
        }
    }

    //highlight 删除所有历史模板
    fun dataBaseClean() {
        myWriter?.apply {
            doInTransaction(this) {
                this.execSQL("delete from DynamicResource")
            }
        }
    }

    //highlight 读取所有历史模板并更新至内存
    fun getDBDynamicResource() {
        myWriter?.apply {
            doInTransaction(this) {
                // Each row is passed to DynamicUtils.updateMemoryDynamicResource with false as its
                // second argument; an empty table leaves memory as it was.
                this.rawQuery("select * from DynamicResource", arrayOf()).use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        val dynamicResource = cursor2DynamicResource(cursor)
                        DynamicUtils.updateMemoryDynamicResource(dynamicResource, false)
                    } while (cursor.moveToNext())
                }
                }
            }
        }
    }

    //highlight 将最新模板list同步到数据库
    fun replaceDBDynamicResource(dynamicResourceList: Collection<DynamicResource>) {
        myWriter?.apply {
            doInTransaction(this) {
                dynamicResourceList.forEach {
                    // replace removes any row with the same unique resourceId before inserting, so
                    // syncing an item twice keeps one row per id.
                    this.replace(
                        "DynamicResource",
                        null,
                        dynamicResource2ContentValues(it)
                    )
                }
            }
        }
    }

    //highlight 查询历史模板
    fun searchDynamicResource(resourceId: String): DynamicResource? {
        // Runs outside a transaction and reads only the first matching row; the unique resourceId
        // allows at most one.
        myWriter?.apply {
            val cursor = this.rawQuery("select * from DynamicResource where resourceId = ?",
                arrayOf(resourceId))
            cursor.use {
            if (cursor.moveToFirst()) {
                val dynamicResource = cursor2DynamicResource(cursor)
                cursor.close()
                return dynamicResource
            } else {
                cursor.close()
                return null
            }
            }
        }
        return null
    }

    /**
     * Lists are stored as comma-joined text; a null column here throws, and an empty asset id
     * string becomes a one-element list.
     */
    internal fun cursor2DynamicResource(cursor: Cursor): DynamicResource {
        val resourceId =
            cursor.getString(cursor.getColumnIndex("resourceId"))
        // adjustType is stored as an int and mapped back through value2AdjustType, the counterpart
        // of adjustType2Value used when writing.
        val adjustType =
            value2AdjustType(cursor.getInt(cursor.getColumnIndex("adjustType")))
        val adjustNum =
            cursor.getInt(cursor.getColumnIndex("adjustNum"))
        val assetIdList =
            cursor.getString(cursor.getColumnIndex("assetIdList")).split(",").toList()
        val currentAssetIndexList = mutableListOf<Int>()
        // An empty stored index list splits to a single empty string, which is skipped.
        cursor.getString(cursor.getColumnIndex("currentAssetIndexList")).split(",").filter { it.isNotEmpty() }
            .forEach { currentAssetIndexList.add(it.toInt()) }
        return DynamicResource().apply {
            this.resourceId = resourceId
            this.adjustType = adjustType
            this.adjustNum = adjustNum
            this.assetIdList = assetIdList.toMutableList()
            this.currentAssetIndexList = currentAssetIndexList
        }
    }

    internal fun dynamicResource2ContentValues(dynamicResource: DynamicResource): ContentValues {
        val contentValue = ContentValues()
        contentValue.put("resourceId", dynamicResource.resourceId)
        contentValue.put("adjustType", adjustType2Value(dynamicResource.adjustType))
        contentValue.put("adjustNum", dynamicResource.adjustNum)
        // Example: asset ids [a, b] and indexes [0, 2] are stored as "a,b" and "0,2", which
        // cursor2DynamicResource splits back into the same lists.
        contentValue.put("assetIdList", dynamicResource.assetIdList.joinToString(","))
        contentValue.put(
            "currentAssetIndexList",
            dynamicResource.currentAssetIndexList.joinToString(",")
        )
        return contentValue
    }
}

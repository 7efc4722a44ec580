/*
 * Wraps a Cursor so album rows can be read by column name: each name's index is looked up once and
 * cached, and each typed getter turns any failure into a logged default instead of an exception.
 * Callers step with moveToFirst and moveToNext, stop once isAfterLast is true, and call close when
 * done.
 */
package com.bytedance.mediachooser.gallery.model

import android.database.Cursor

import com.bytedance.android.standard.tools.logging.Logger

import java.util.concurrent.ConcurrentHashMap

class AlbumCursorHolder(val cursor: Cursor) {

  companion object {
    const val TAG = "AlbumCursorHolder"
  }

  /**
   * Caches the index per name, including -1 for a column the cursor lacks, so that lookup happens
   * only once per name.
   */
  private val indexMap = ConcurrentHashMap<String, Int>()

  fun close(){
    try {
      cursor.close()
    } catch (e: Throwable){
      Logger.e(TAG, e.toString())
    }
  }

  fun getColumnIndex(columnName: String): Int {
    val index = indexMap[columnName]
    return if (index == null){
      val value = cursor.getColumnIndex(columnName)
      indexMap[columnName] = value
      value
    } else index
  }

  fun getString(columnName: String): String {
    return try {
      val index = getColumnIndex(columnName)
      // A null value gives an empty string, and a missing column (index -1) gives one through the
      // catch; the numeric getters fall back to 0.
      cursor.getString(index) ?: ""
    } catch (e : Throwable){
      Logger.e(TAG, "$columnName  $e")
      ""
    }
  }

  fun getInt(columnName: String): Int {
    return try {
      val index = getColumnIndex(columnName)
      cursor.getInt(index)
    } catch (e : Throwable){
      Logger.e(TAG, "$columnName  $e")
      0
    }
  }

  fun getDouble(columnName: String): Double {
    return try {
      val index = getColumnIndex(columnName)
      cursor.getDouble(index)
    } catch (e : Throwable){
      Logger.e(TAG, "$columnName  $e")
      0.0
    }
  }

  fun getLong(columnName: String): Long {
    return try {
      val index = getColumnIndex(columnName)
      cursor.getLong(index)
    } catch (e : Throwable){
      Logger.e(TAG, "$columnName  $e")
      0
    }
  }

  fun moveToFirst(){
      cursor.moveToFirst()
  }

  fun moveToNext(){
      cursor.moveToNext()
  }

  val isAfterLast: Boolean get() {
     return cursor.isAfterLast
  }
}

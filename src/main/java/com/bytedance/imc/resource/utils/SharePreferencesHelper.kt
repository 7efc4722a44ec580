/*
 * Wraps one private SharedPreferences file. Until initSp runs, sp is null: reads return the given
 * default and writes are silently dropped.
 */
package com.bytedance.imc.resource.utils

import android.content.Context
import android.content.SharedPreferences

internal object SharePreferencesHelper {

    private var sp: SharedPreferences? = null
    const val SP_NAME = "imc_resource_local_shared_preferences"
    const val IMC_RESOURCE_CHANGE_TIME_KEY = "imc_resource_change_time_key"

    internal fun initSp(context: Context) {
        this.sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // sp is assigned first, so anything initDynamic reads through this helper already sees the
        // file.
        DynamicUtils.initDynamic()
    }

    fun sharedPreferencesClean() {
        sp?.edit()?.apply {
            this.clear()
            // apply updates memory at once and writes to disk asynchronously.
            this.apply()
        }
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return sp?.getInt(key, defaultValue) ?: defaultValue
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return sp?.getLong(key, defaultValue) ?: defaultValue
    }


    fun saveInt(key: String, value: Int) {
        sp?.edit()?.apply {
            putInt(key, value)
            apply()
        }
    }

    fun saveInts(map: Map<String, Int>) {
        sp?.edit()?.apply {
            map.keys.forEach {
                // All keys go through one editor and one apply, so the batch lands together.
                putInt(it, map[it]!!)
            }
            apply()
        }
    }

    fun saveLong(key: String, value: Long) {
        sp?.edit()?.apply {
            putLong(key, value)
            apply()
        }
    }
}

/*
 * Adapts the foundation's IStoreRepo to the Helios host IStoreRepo interface, so HeliosEnv can use
 * foundation storage. Every method forwards its arguments to the wrapped repo and returns that
 * repo's result unchanged.
 */
package com.bytedance.timon_monitor_impl

import com.bytedance.helios.api.host.IStoreRepo

/**
 * The wrapped repo is private and never replaced. The adapter adds no caching, validation or key
 * mapping of its own.
 */
class StoreRepoAdapter(private val repo: com.bytedance.timon.foundation.interfaces.IStoreRepo) : IStoreRepo {
    override fun clear() {
        repo.clear()
    }

    override fun getAll(): Map<String, *> {
        return repo.getAll()
    }

    override fun getBoolean(key: String, def: Boolean): Boolean {
        return repo.getBoolean(key, def)
    }

    override fun getFloat(key: String, def: Float): Float {
        return repo.getFloat(key, def)
    }

    override fun getInt(key: String, def: Int): Int {
        return repo.getInt(key, def)
    }

    override fun getLong(key: String, def: Long): Long {
        return repo.getLong(key, def)
    }

    override fun getString(key: String, def: String?): String? {
        return repo.getString(key, def)
    }

    /**
     * Can return null even though def is non-null, because the wrapped repo's result is passed
     * through as is.
     */
    override fun getStringSet(key: String, def: MutableSet<String>): MutableSet<String>? {
        return repo.getStringSet(key, def)
    }

    override fun putBoolean(key: String, value: Boolean) {
        repo.putBoolean(key, value)
    }

    override fun putFloat(key: String, value: Float) {
        repo.putFloat(key, value)
    }

    override fun putInt(key: String, value: Int) {
        repo.putInt(key, value)
    }

    override fun putLong(key: String, value: Long) {
        repo.putLong(key, value)
    }

    override fun putString(key: String, value: String) {
        repo.putString(key, value)
    }

    override fun putStringSet(key: String, value: MutableSet<String>) {
        repo.putStringSet(key, value)
    }

    /**
     * Removal and clear act directly on the wrapped repo, so other users of that repo see the
     * change.
     */
    override fun remove(key: String) {
        repo.remove(key)
    }

}

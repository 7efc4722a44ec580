package app.core2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * <p>测试模式，测试/预发/线上
 *
 */
object TestModeManager {
    const val PREFERENCES_NAME = "test_mode_manager_sp"
    const val KEY_TEST_MODE = "key_test_mode"
    const val KEY_MODE_ENV = "key_run_mode_env"
    /**
     * -1 is the "unread" sentinel. Because defaultTestMode is also -1, an unset preference gets
     * re-read on every call.
     */
    var cachedTestMode: Int = -1
    var cachedRunModeEnv: String = ""
    var isOnline = true
    var isBoe = false
    var isPpe = false

    var defaultTestMode: Int = -1

    var defaultRunMode: String = "prod"

    /**
     * Must be set before the preferences are read. If it is null, the defaults are cached instead
     * of the stored values.
     */
    var appContext: Application? = null
    var isInitialized = false

    fun getTestMode(): Int {
        if (cachedTestMode == -1) {
            cachedTestMode = getPreferences()?.getInt(KEY_TEST_MODE, defaultTestMode) ?: defaultTestMode
        }
        return cachedTestMode
    }

    fun getRunModeEnv(): String {
        if (cachedRunModeEnv.isEmpty()) {
            cachedRunModeEnv = getPreferences()?.getString(KEY_MODE_ENV, defaultRunMode) ?: defaultRunMode
        }
        return cachedRunModeEnv
    }

    fun getPreferences(): SharedPreferences? {
        return appContext?.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Mode codes: 0 online, 1 BOE, 2 PPE. Each update call recomputes its flag from the cached
     * mode.
     */
    fun updateOnlineFlag(): Boolean {
        isOnline = getTestMode() == 0
        return isOnline
    }

    fun updateBoeFlag(): Boolean {
        isBoe = getTestMode() == 1
        return isBoe
    }

    fun updatePpeFlag(): Boolean {
        isPpe = getTestMode() == 2
        return isPpe
    }
}

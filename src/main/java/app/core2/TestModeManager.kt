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
    /** Base URL of a server on this machine that takes the place of every backend host while set. */
    const val KEY_LOCAL_SERVER = "key_local_server"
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
    var application: Application? = null
    var isInitialized = false

    /** True when the app runs against a test server (BOE or PPE) instead of the online one. */
    @JvmStatic
    fun isTestEnv(): Boolean = updateBoeFlag() || updatePpeFlag()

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

    /** The server on this machine that the backend hosts point to, or null for the hosts themselves. */
    @JvmStatic
    fun localServer(): String? = getPreferences()?.getString(KEY_LOCAL_SERVER, null)?.takeIf { it.isNotEmpty() }

    /** The base URL to reach [host] at: the local server when one is set, else the host. */
    @JvmStatic
    fun serverFor(host: String): String = localServer() ?: host

    fun getPreferences(): SharedPreferences? {
        return application?.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Mode codes: 0 online, 1 BOE, 2 PPE. Each update call recomputes its flag from the cached
     * mode.
     */
    @JvmStatic
    fun updateOnlineFlag(): Boolean {
        isOnline = getTestMode() == 0
        return isOnline
    }

    @JvmStatic
    fun updateBoeFlag(): Boolean {
        isBoe = getTestMode() == 1
        return isBoe
    }

    @JvmStatic
    fun updatePpeFlag(): Boolean {
        isPpe = getTestMode() == 2
        return isPpe
    }

    /** The online (release) environment, test mode 0. */
    @JvmStatic
    fun isOnlineEnv(): Boolean = updateOnlineFlag()

    @JvmStatic
    fun isReleaseEnv(): Boolean = updateOnlineFlag()

    /** The BOE test environment, test mode 1. */
    @JvmStatic
    fun isBoeEnv(): Boolean = updateBoeFlag()

    /** The pre-release (PPE) environment, test mode 2. */
    @JvmStatic
    fun isPreReleaseEnv(): Boolean = updatePpeFlag()

    /** The pre-release (PPE) environment, test mode 2. */
    @JvmStatic
    fun isStagingEnv(): Boolean = updatePpeFlag()
}

/*
 * Reads the test mode and run environment through TestModeManager's shared cache, loading from
 * preferences only while the cached value is unset.
 */
package app.core2

object TestModeHelper {

    fun getTestMode(): Int {
        // -1 marks the value as not loaded. Without preferences the default is cached, which is
        // also -1 unless changed, so the next call reads again.
        if (TestModeManager.cachedTestMode == -1) {
            val sharedPreferences = TestModeManager.getPreferences()
            TestModeManager.cachedTestMode = sharedPreferences?.getInt(TestModeManager.KEY_TEST_MODE, TestModeManager.defaultTestMode) ?: TestModeManager.defaultTestMode
        }
        return TestModeManager.cachedTestMode
    }

    fun getRunModeEnv(): String {
        // An empty string marks it as not loaded, so a stored empty value is read from preferences
        // again on each call.
        if (TestModeManager.cachedRunModeEnv.isEmpty()) {
            val sharedPreferences = TestModeManager.getPreferences()
            TestModeManager.cachedRunModeEnv = sharedPreferences?.getString(TestModeManager.KEY_MODE_ENV, TestModeManager.defaultRunMode) ?: TestModeManager.defaultRunMode
        }
        return TestModeManager.cachedRunModeEnv
    }

    /**
     * Delegates, and so also refreshes TestModeManager.isBoe.
     */
    fun isBoeMode(): Boolean = TestModeManager.updateBoeFlag()

    fun isPpeMode(): Boolean = TestModeManager.updatePpeFlag()
}

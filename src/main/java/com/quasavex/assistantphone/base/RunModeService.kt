/*
 * Bridges IRunModeService to TestModeManager. The three queries return TestModeManager's update
 * functions. Each setter stores a mode number in cachedTestMode and in the test_mode_manager_sp
 * preferences under key_test_mode, then sets the matching boolean.
 */
package com.quasavex.assistantphone.base

import com.bytedance.quasavex.api.IRunModeService
import app.core2.TestModeManager

class RunModeService : IRunModeService {
    override fun isRLS(): Boolean {
        return TestModeManager.updateOnlineFlag()
    }

    override fun isPPE(): Boolean {
        return TestModeManager.updatePpeFlag()
    }

    override fun isBOE(): Boolean {
        return TestModeManager.updateBoeFlag()
    }

    override fun setIsRLS(isRls: Boolean) {
        // The stored mode is 0 whatever isRls is; only isOnline follows the argument.
        TestModeManager.cachedTestMode = 0
        // Store the selected mode in shared preferences
        TestModeManager.application?.getSharedPreferences("test_mode_manager_sp", 0)
            ?.edit()?.putInt("key_test_mode", 0)?.apply()
        TestModeManager.isOnline = isRls
    }

    override fun setIsPPE(isPpe: Boolean) {
        TestModeManager.cachedTestMode = 2
        // If application is null, the preference write is skipped, but cachedTestMode and isPpe
        // still change.
        TestModeManager.application?.getSharedPreferences("test_mode_manager_sp", 0)
            ?.edit()?.putInt("key_test_mode", 2)?.apply()
        TestModeManager.isPpe = isPpe
    }

    override fun setIsBOE(isBOE: Boolean) {
        // The same pattern as the other setters, writing mode 1 and then isBoe.
        TestModeManager.cachedTestMode = 1
        TestModeManager.application?.getSharedPreferences("test_mode_manager_sp", 0)
            ?.edit()?.putInt("key_test_mode", 1)?.apply()
        TestModeManager.isBoe = isBOE
    }
}

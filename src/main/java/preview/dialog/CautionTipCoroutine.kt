/*
 * Waits three seconds, then on the main thread hides the calibration page's caution tip and stores
 * View.GONE under "caution_tip" in the "app_state_first" store.
 */
package preview.dialog

import android.view.View
import app.util.screen.storage.MmkvStore
import com.quasavex.mrc.business.ui.activity.MrcMainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun hideCautionTipAfterDelay(activity: MrcMainActivity) {
    delay(3000)
    withContext(Dispatchers.Main) {
        activity.binding.calibrationPage.setCautionTipVisible(View.GONE)
        MmkvStore.getStore("app_state_first").put("caution_tip", View.GONE)
    }
}

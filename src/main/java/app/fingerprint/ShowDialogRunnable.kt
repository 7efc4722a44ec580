/*
 * Delayed task that shows the fingerprint dialog only if the context is a live Activity and the
 * manager's dismissed flag is still false. An auth error that arrives before it runs therefore
 * keeps the dialog hidden.
 */
package app.fingerprint

import android.app.Activity
import android.content.Context
import com.android.ttcjpaysdk.base.service.IFingerprintGuideCallback
import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorFingerprintDialog
import org.json.JSONObject

class ShowDialogRunnable (
    private val manager: FingerprintManager2,
    private val guideCallback: IFingerprintGuideCallback?,
    private val context: Context?,
    private val dialog: GaltaNorFingerprintDialog,
    key: String?, uid: String?, hostInfo: JSONObject?, memberBizOrderNo: String?
): Runnable {
    override fun run() {
        manager.runIfNotFinishing((this.context ?: return) as Activity) {
            // 如果在弹窗的200ms内已经因验证报错消失，就不显示弹窗
            if (manager.dismissed) {
                return@runIfNotFinishing
            }
            // 展示等待确认弹窗
            dialog.show()
        }
    }
}

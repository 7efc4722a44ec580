/*
 * Initializes TTNet during APP_ONCREATE2SUPER, after BdtrackerInitTask as declared in dependon. It
 * does so only if the privacy policy has been agreed; otherwise run does nothing.
 */
package com.bytedance.quasavex.inittasks

import app.dialog.PrivacyPolicyManager
import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.mpaas.ttnet.TTNetInitializer

@InitTask(
    moduleName = "ttnet",
    desc = "",
    mustRunInMainThread = false,
    earliestPeriod = InitPeriod.APP_ONCREATE2SUPER,
    latestPeriod = InitPeriod.APP_ONCREATE2SUPER,
    id = "TTNetInitTask",
    getExecutePriority = 1,
    dependon = "BdtrackerInitTask"
)
class TTNetInitTask : IInitTask() {

    override fun run() {
        if (PrivacyPolicyManager.isAgreed) {
            TTNetInitializer.init()
        }
    }

}

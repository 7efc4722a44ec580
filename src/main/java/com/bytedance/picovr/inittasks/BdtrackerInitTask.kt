/*
 * A startup task for the APP_ONCREATE2SUPER period that builds a BdTrackerInitializer and
 * initializes it with the application. HotfixInitTask and InitImcTask both name this task's id in
 * dependon, because both read device ids from the tracker service.
 */
package com.bytedance.picovr.inittasks

import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.bdtracker.BdTrackerInitializer

@InitTask(id = "BdtrackerInitTask",
    moduleName = "applog",
    desc = "bdtracker初始化",
    earliestPeriod = InitPeriod.APP_ONCREATE2SUPER,
    latestPeriod = InitPeriod.APP_ONCREATE2SUPER)
class BdtrackerInitTask : IInitTask() {

    override fun run() {
        val bdTrackerInitializer = BdTrackerInitializer()
        bdTrackerInitializer.init(LaunchApplication.sApplication)
    }
}

/*
 * Runs one-time startup work once a device id arrives. The observer schedules the monitor task,
 * calls FrontierWsInitializer, starts push with the AppLog ssid groups and initializes
 * FeelgoodSDK. It then removes itself from the event reporter.
 */
package app.init

import android.os.Handler
import android.os.Looper
import com.bytedance.applog.AppLog
import com.bytedance.mpaas.feelgood.FeelgoodSDK
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.stats.DidData
import com.bytedance.quasavex.apilayer.stats.DidObserver
import com.bytedance.quasavex.apilayer.stats.IPicoEventReporter
import com.bytedance.picovr.inittasks.CommonMonitorInitTask
import com.bytedance.picovr.inittasks.FrontierWsInitializer
import com.bytedance.push.BDPush
import java.util.HashMap

object InitTasks {

    // 拿到 did 之后执行的初始化，执行完即注销自身
    val didObserver = object : DidObserver {
        override fun onGet(data: DidData) {

            // Only the monitor start is posted to the main looper; the other calls run on whatever
            // thread delivers onGet.
            Handler(Looper.getMainLooper()).post(CommonMonitorInitTask::start)
            FrontierWsInitializer.init()

            val ssGroups = HashMap<String, String>()
            // The map is passed empty and only read afterwards, so getSsidGroup must fill it
            // before push starts with it.
            AppLog.getSsidGroup(ssGroups)
            BDPush.getPushService().start(ssGroups, false)

            FeelgoodSDK.initSDK()

            ServiceManager.getService(IPicoEventReporter::class.java)
                .removeDidDataObserver(this)

        }
    }
}

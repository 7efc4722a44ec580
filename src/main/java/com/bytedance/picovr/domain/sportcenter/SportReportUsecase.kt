package com.bytedance.picovr.domain.sportcenter

import app.utils.subscribe
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.quasavex.assistantphone.base.bean.v2.SportReportNewest
import com.quasavex.assistantphone.base.services.ISportService
import io.reactivex.observers.DisposableObserver

/**
 * Asks the sport service for the newest report of a logged-in user; a report that comes with a
 * popup is handed on, a failed request is only logged.
 */
class SportReportUsecase(private val sportApi: ISportService, private val loginService: IServiceLogin?) : ISportReportUsecase {
    override fun checkReport(onNewReport: Function1<SportReportNewest.DataBean, Any?>) {
        if (loginService?.isUserLogin != true) {
            return
        }
        subscribe(sportApi.sportReportNewest(true), object : DisposableObserver<SportReportNewest>() {
            override fun onNext(t: SportReportNewest) {
                val data = t.data ?: return
                if (data.report != null) {
                    onNewReport.invoke(data)
                }
            }

            override fun onError(e: Throwable) {
                Logger.e("SportReportUsecase", "newest report failed: $e")
            }

            override fun onComplete() {}
        })
    }
}

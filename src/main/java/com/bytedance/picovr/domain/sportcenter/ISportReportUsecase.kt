package com.bytedance.picovr.domain.sportcenter

import com.quasavex.assistantphone.base.bean.v2.SportReportNewest

/**
 * Looks for a sport report the user has not seen yet.
 */
interface ISportReportUsecase {
    /** Hands the popup of the newest unread report to [onNewReport]; nothing when there is none. */
    fun checkReport(onNewReport: Function1<SportReportNewest.DataBean, Any?>)
}

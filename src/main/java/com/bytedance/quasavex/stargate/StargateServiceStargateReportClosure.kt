/*
 * Handles the outcome of a call that returns a StargateReportBean. A failure is written to the
 * error log under the StargateService tag, with the throwable's message.
 */
package com.bytedance.quasavex.stargate

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.stargate.bean.StargateReportBean
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse

class StargateServiceStargateReportClosure : Callback<StargateReportBean> {

    override fun onResponse(call: Call<StargateReportBean>, response: SsResponse<StargateReportBean>) {

    }

    override fun onFailure(call: Call<StargateReportBean>, t: Throwable) {
        // If t.message is null, the string concatenation appends the text "null" and does not
        // throw.
        Logger.e("StargateService", "StargateReportBean.onFailure(): " + t.message)
    }

}

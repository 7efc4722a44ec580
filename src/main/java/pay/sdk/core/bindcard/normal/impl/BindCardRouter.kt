package pay.sdk.core.bindcard.normal.impl

import android.app.Activity
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean

/** One way of starting the normal bind-card flow for a bind type; the bind-card service picks it. */
interface BindCardRouter {
    fun bindCard(activity: Activity, bindType: ICJPayNormalBindCardService.BindCardType, params: NormalBindCardBean)
}

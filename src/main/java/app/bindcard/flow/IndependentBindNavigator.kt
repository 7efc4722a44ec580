/*
 * Navigation contract for the independent flow, extended by IndependentBindView, which is the type
 * of CreateBizOrderTask.bindView.
 */
package app.bindcard.flow

import android.app.Activity
import d.a.a.b.r.presenter.ContextView
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean
import org.json.JSONObject

interface IndependentBindNavigator : ContextView {

    fun startBindCard(activity: BaseActivity, bizResponse: JSONObject, bindCardBean: NormalBindCardBean)

    fun onVerifyIdentity(activity: Activity, bizResponse: JSONObject)
}

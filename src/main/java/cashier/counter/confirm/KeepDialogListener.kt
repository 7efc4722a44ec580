/*
 * Handles the three retain popup events of the confirm fragment. Cancel closes the whole counter
 * with result code 104, and keep only logs. Show may first report a retain_counter event to the
 * server. Every handler ends by logging a common event with the popup's own params. The server
 * event goes out only when the shared pay type item has retain info and couponDescShowCount is
 * exactly 1.
 */
package cashier.counter.confirm

import app.cashdesk.ui.CashierParams
import cashdesk.sdk.model.RetainInfo
import app.cashier.model.RetainType
import com.android.ttcjpaysdk.base.serverevent.ServerEventManager
import app.tracking.GaltaNorCallBackCenter
import app.pay.cashdesk.integrated.counter.data.ShareData
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayConfirmFragment
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayConfirmFragment.CJPayCounterHomeCallBack
import app.util.CJPayViewUtils
import keepdialog.NoOpActionListener
import org.json.JSONObject

class KeepDialogListener(val fragment: CJPayConfirmFragment): NoOpActionListener(){


    override fun onCancel(isShowCouponDesc: Boolean, couponDescShowCount: Int,
                          keepDialogParams: JSONObject) {
        // 关闭整个收银台
        val callBack: CJPayCounterHomeCallBack? = fragment.callback
        if (callBack != null) {
            // The result code is set before closeAll runs. With no callback nothing is closed, but
            // the click below is still logged.
            GaltaNorCallBackCenter.getInstance().setResultCode(104)
            callBack.closeAll()
        }
        CashierParams.logCommonEvent(
                "wallet_cashier_keep_pop_click", keepDialogParams)
    }

    override fun onKeep(isShowCouponDesc: Boolean, couponDescShowCount: Int,
                        keepDialogParams: JSONObject) {
        CashierParams.logCommonEvent("wallet_cashier_keep_pop_click", keepDialogParams)
    }

    override fun onShown(isShowCouponDesc: Boolean, couponDescShowCount: Int,
                         keepDialogParams: JSONObject) {
        // Keeps retain_info only when couponDescShowCount is exactly 1, e.g. 0 or 2 gives null and
        // skips the upload. When kept, retain_type is set on the returned object before it is
        // converted below.
        val retainInfo: RetainInfo? = ShareData.getGaltaNorPayTypeItemInfo()?.retain_info?.let {
           if (couponDescShowCount != 1) {
                null
            } else {
               it.retain_type = RetainType.getRetainType(1)
                it
            }
        }
        // 挽留弹窗展示时上报服务端事件
        if (retainInfo != null) {
            // With no presenter the server event is skipped, though the show event is still
            // logged.
            val presenter = fragment.presenter
            if (presenter != null) {
                val retainInfoJson = CJPayViewUtils.toJsonObject(retainInfo)
                try {
                    // The params object goes in as a JSON string through toString(), not as a
                    // nested object.
                    val body = JSONObject().apply {
                        put("merchant_id", ShareData.hostInfo?.merchantId)
                        put("event_code", "retain_counter")
                        put("params", JSONObject().apply {
                            put("process_info", CJPayViewUtils.toJsonObject(
                                    ShareData.getGaltaNorPayTypeItemInfo()?.promotion_process))
                            // position is written into the retain info JSON itself. If the
                            // conversion gave null, an empty object is sent without position.
                            retainInfoJson?.run{
                                this.put("position", "home_page")
                            }
                            put("retain_info", retainInfoJson ?: JSONObject())
                        }.toString())
                    }
                    ServerEventManager.instance.uploadEvent(body)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        CashierParams.logCommonEvent("wallet_cashier_keep_pop_show",
                keepDialogParams)
    }
}

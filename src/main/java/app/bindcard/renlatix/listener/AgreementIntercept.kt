/*
 * Click interceptor for the card-type screen. shouldIntercept reports whether the activity is not
 * yet authorized. onClick then routes to the two-element auth screen, passing the screen's bind
 * data, the chosen card type and the two-element order data as extras.
 */
package app.bindcard.renlatix.listener

import android.view.View
import app.anim.ClickDebouncer
import app.router.Router
import com.android.ttcjpaysdk.bindcard.renlatix.ui.SelectBankCardTypeActivity as SelectBankCardType2Activity

class AgreementIntercept : ClickDebouncer.ClickInterceptor {
    private val activity: SelectBankCardType2Activity?

    constructor(activity: SelectBankCardType2Activity?) {
        this.activity = activity
    }

    override fun onClick(v: View?) {
        // With no two-element order data the click stops here and nothing is routed. The activity
        // must be non-null, or this line throws.
        activity!!.mTwoElementOrderData ?: return
        Router.getInstance().parse("/quickbind/TwoElementAuth3Activity").apply {
            extras.apply {
                putSerializable("quick_bind_data", activity!!.renlaTixData)
                putString("selected_card_type", activity!!.selectedCardType)
                putSerializable(
                    "two_element_order_data", activity.mTwoElementOrderData
                )
            }
            setTransition(1)
            start(activity)
        }
    }

    override fun shouldIntercept(v: View?): Boolean {
        SelectBankCardType2Activity.ZERO_VALUE
        // Returns true while the activity is unauthorized. A null activity throws here.
        return !activity!!.isAuthorized
    }
}

// Stand-in for the pay SDK's integrated counter method page: every pay method of the order, for picking one.
package com.android.ttcjpaysdk.integrated.counter.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cashdesk.model.PayMethodInfo
import app.pay.cashdesk.integrated.counter.data.ShareData
import app.pay.sdk.base.ui.card.CardItemData
import com.android.ttcjpaysdk.integrated.counter.adapter.GaltaNorMethodAdapter
import org.json.JSONObject

open class CJPayMethodFragment : Fragment() {
    /** What the method page asks of the counter (its short names are the SDK's). */
    interface a {
        fun B(): Boolean
        fun F0(): CardItemData?
        fun V(): Boolean
        fun closeAll()
        fun gotoBindCard()
        fun i0(cardItemData: CardItemData)
        fun k1(): String?
        fun o1(): String?
        fun q1(): Boolean
        fun setCheckoutResponseBean(checkoutResponseBean: JSONObject)
        fun y1(): String?
        fun z1()
    }

    @JvmField
    var i: ShareData? = ShareData()

    /** The list of methods. */
    @JvmField
    var l_3: RecyclerView? = null

    @JvmField
    var m: GaltaNorMethodAdapter? = null

    /** The methods shown. */
    @JvmField
    val r = ArrayList<PayMethodInfo>()

    @JvmField
    var s: a? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        val adapter = GaltaNorMethodAdapter(inflater.context, 0)
        list.adapter = adapter
        l_3 = list
        m = adapter
        U()
        return list
    }

    /** Shows the methods in r again. */
    fun U() {
        m?.updateList(r)
    }
}

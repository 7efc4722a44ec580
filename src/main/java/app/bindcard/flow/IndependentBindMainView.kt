/*
 * Contract for the main view of the independent bind-card flow. It combines ContextView with
 * bank-card-list callbacks. It adds handlers for the responses of the biz-order, query, sign-order
 * and bind-card steps, and hooks for loading, error and result display. It also holds a common
 * dialog that can be read and replaced.
 */
package app.bindcard.flow

import d.a.a.b.r.presenter.ContextView
import app.pay.bindcard.model.BankListResponse
import app.cashier.model2.RealNameBean
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import com.android.ttcjpaysdk.bindcard.base.ui.BankCardListFragment
import org.json.JSONObject

interface IndependentBindMainView : ContextView, BankCardListFragment.BankCardListListener {
    fun getCommonDialog(): GaltaNorCommonDialog?

    fun handleBizOrderError(data: JSONObject)

    fun onBindCardFailure(data: JSONObject, realNameBean: RealNameBean)

    fun onBindCardSuccess(data: JSONObject, realNameBean: RealNameBean)

    fun onQueryResult(data: JSONObject)

    fun onSignOrderResult(data: JSONObject)

    fun setCommonDialog(dialog: GaltaNorCommonDialog?)

    fun showBindCardPage(data: JSONObject, text: String, flag: Boolean)

    fun showErrorMessage(code: String?, message: String?)

    fun showLoading(isLoading: Boolean)

    fun showSignCardResult(bankListResponse: BankListResponse?)
}

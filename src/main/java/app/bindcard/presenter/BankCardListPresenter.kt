/*
 * Builds a one-key bank-card list fragment from a bank-list response and card-add parameters,
 * packs display text and account state into its arguments, and adds it to the view's fragment
 * container. The flags realNameDenied and realNameVerified are set from outside and override the
 * auth flag from the parameters, both when the fragment is built and when the card-number input
 * hint is composed. The hint reads its card-add parameters from RenlatixContext rather than taking
 * them as an argument. showCommonDialog hides loading, then builds, stores and shows a dialog
 * through the view.
 */
package app.bindcard.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import d.a.a.b.r.presenter.BasePresenter
import app.bindcard.flow.IndependentBindMainView
import bankcard.model.BindCardModel
import app.pay.bindcard.model.BankCardItem
import app.pay.bindcard.model.BankListResponse
import app.pay.bindcard.model.CardAddBean
import app.pay.bindcard.ui.BindCardFlags
import app.pay.bindcard.ui.RenlatixContext
import app.pay.bindcard.ui.convertBankCardList
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService
import com.android.ttcjpaysdk.bindcard.base.ui.BankCardListFragment
import com.quasavex.assistantphone.R

class BankCardListPresenter() : BasePresenter<BindCardModel, IndependentBindMainView>() {

    /**
     * When true, has_real_name is false whatever realNameVerified or the auth flag say, because
     * this flag is checked first.
     */
    @JvmField
    var realNameDenied = false
    /**
     * Sets has_real_name to true unless realNameDenied is set; it also lets getCardInputHint show
     * the masked name when isAuth is false.
     */
    @JvmField
    var realNameVerified = false

    /**
     * Returns null and adds nothing when there is no view, no parameters, or no one-key banks
     * after conversion; otherwise returns the fragment already passed to a transaction.
     */
    fun showBankCardList(
        independentToBindCard: Boolean,
        cardBindInfo: String?,
        cardListResponse: BankListResponse?,
        bindCardParams: CardAddBean?,
        height: Int
    ): BankCardListFragment? {
        if (rootView == null) {
            return null
        }

        if (bindCardParams == null) {
            return null
        }

        val oneKeyBindCardList: ArrayList<BankCardItem> = arrayListOf()
        // The list is only filled inside this branch, so a non-empty list below means
        // cardListResponse is non-null. The safe calls on it after the empty check never yield
        // null for that reason.
        if (cardListResponse != null && cardListResponse.one_key_banks.size > 0) {
            convertBankCardList(cardListResponse.one_key_banks, oneKeyBindCardList)
        }

        if (oneKeyBindCardList.size == 0) {
            return null
        }

        val bundle = Bundle()
        val bankCardListFragment = BankCardListFragment()
        bundle.putInt("one_key_bind_card_from_type", ICJPayNormalBindCardService.SourceType.MyBindCard.mType)
        bundle.putSerializable("quick_bind_card_data_list", oneKeyBindCardList)
        // Precedence example: denied and verified both true gives false; both false with isAuth
        // true gives true.
        if (realNameDenied) {
            bundle.putSerializable("has_real_name", false)
        } else if (realNameVerified) {
            bundle.putSerializable("has_real_name", true)
        } else {
            bundle.putSerializable("has_real_name", bindCardParams.url_params.isAuth)
        }
        bundle.putSerializable("is_need_card_info", bindCardParams.isNeedCardInfo)
        bundle.putSerializable("one_key_bind_card_show_num", cardListResponse?.one_key_banks_lenth)
        bundle.putSerializable("is_has_pwd", bindCardParams.url_params.isSetPwd)

        bundle.putSerializable("one_key_bind_card_mobile_mask", bindCardParams.url_params.mobile_mask)
        bundle.putSerializable("one_key_bind_card_smchid", bindCardParams.url_params.smch_id)

        bundle.putSerializable("card_bin_title", bindCardParams.url_params.card_copywriting_info)

        // The display values are read from card_bind_copywriting_info once it is known to be set.
        if (cardListResponse?.card_bind_copywriting_info != null) {
            bundle.putSerializable("card_bin_display_desc", cardListResponse.card_bind_copywriting_info.display_desc)
            bundle.putSerializable("card_bin_display_icon_url", cardListResponse.card_bind_copywriting_info.display_icon)
        }

        // The title and subtitle keys are left out entirely when the text is null or empty.
        if (cardListResponse?.card_bind_copywriting_info != null) {
            if (!TextUtils.isEmpty(cardListResponse.card_bind_copywriting_info.title)) {
                bundle.putSerializable("one_key_bind_card_title", cardListResponse.card_bind_copywriting_info.title)
            }
        }

        if (cardListResponse?.card_bind_copywriting_info != null) {
            if (!TextUtils.isEmpty(cardListResponse.card_bind_copywriting_info.sub_title)) {
                bundle.putSerializable("one_key_bind_card_subtitle", cardListResponse.card_bind_copywriting_info.sub_title)
            }
        }

        bankCardListFragment.U = rootView

        bundle.putSerializable("one_key_bind_card_show_buttom_desc", true)
        bundle.putSerializable("one_key_bind_card_need_auth_guide", false)
        bundle.putSerializable("param_is_independent_bind_card", independentToBindCard)
        bundle.putSerializable("param_bind_card_info", cardBindInfo)
        bundle.putSerializable("param_card_bin_vouchers", cardListResponse?.card_bin_vouchers)
        bundle.putSerializable("param_card_add_sign_order_no", bindCardParams.url_params.sign_order_no)
        // The height argument is passed on unchanged as the list's maximum height.
        bundle.putInt("param_card_bin_max_height", height)
        bundle.putBoolean("param_is_voucher_experiment", BindCardFlags.isVoucherExperiment(cardListResponse))

        // Arguments are attached before the fragment is added, so they are present when it is
        // created.
        bankCardListFragment.arguments = bundle

        // If rootView is not a FragmentActivity, the transaction is null, nothing is added, and
        // the fragment is still returned.
        val transaction = (rootView as? FragmentActivity)?.supportFragmentManager?.beginTransaction()

        transaction?.add(R.id.quick_bind_card_fragment_container, bankCardListFragment)
        // commitAllowingStateLoss commits even after the activity has saved its state; in that
        // case the add can be lost if the state is restored.
        transaction?.commitAllowingStateLoss()

        return bankCardListFragment
    }

    /**
     * Returns one fixed string when the simple-hint flag is on; otherwise it joins four strings
     * into a single hint.
     */
    fun getCardInputHint(): String {
        return if (BindCardFlags.isSimpleInputHint(true)) {
            context?.getString(R.string.cj_pay_click_to_input_your_card) ?: ""
        } else {
            // Without a context the hint is an empty string.
            val context: Context = context ?: return ""
            var bindCardParams = RenlatixContext.bindCardParams
            // The masked real name is only shown once the user is authenticated
            bindCardParams = if ((bindCardParams?.url_params?.isAuth == true || realNameVerified) && !TextUtils.isEmpty(bindCardParams?.url_params?.id_name_mask)) {
                bindCardParams
            } else {
                null
            }
            if (bindCardParams != null) {
                "%s %s %s%s".format(
                        context.getString(R.string.cj_pay_add_new_bank_card_click_and_input),
                        bindCardParams.url_params.id_name_mask,
                        context.getString(R.string.cj_pay_bind_card_of),
                        context.getString(R.string.cj_pay_add_new_bank_card_bank_card_number_all))
            } else {
                "%s%s%s%s".format(
                        context.getString(R.string.cj_pay_add_new_bank_card_click_and_input),
                        context.getString(R.string.cj_pay_bind_card_info_self),
                        context.getString(R.string.cj_pay_bind_card_of),
                        context.getString(R.string.cj_pay_add_new_bank_card_bank_card_number_all))
            }
        }
    }

    fun showCommonDialog(title: String?, content: String?, leftText: String?,
                         rightText: String?, thirdText: String?,
                         leftListener: View.OnClickListener?,
                         rightListener: View.OnClickListener?,
                         thirdListener: View.OnClickListener?) {
        // Loading is hidden first so the indicator does not stay up behind the dialog.
        rootView?.showLoading(false)
        // When context is not an Activity, the as? cast passes null to the builder.
        rootView?.setCommonDialog(CJPayViewUtils.createDialogBuilder(context as? Activity).apply {
            this.title = title
            this.content = content
            this.leftText = leftText
            this.rightText = rightText
            // The third text and listener go to the builder's single-button fields.
            this.singleText = thirdText
            this.leftListener = leftListener
            this.rightListener = rightListener
            this.singleListener = thirdListener
        }.build())
        // Shows the dialog the view has just stored through setCommonDialog.
        rootView?.getCommonDialog()?.show()
    }
}

/*
 * Presenter that sends two identity-step requests through its ProductProtocolApi model and
 * forwards each outcome to its IdentityInfoView. Neither call does anything when no model is
 * attached, and results are dropped when no view is attached. Success data is cast to the expected
 * type, so a null result arrives as null.
 */
package bindcard.identity

import d.a.a.b.r.presenter.BasePresenter
import app.cashier.model.AgreementCheckInfo
import app.cashier.model2.BankCardRequest
import app.network.ResultListener
import app.pay.renlatix.IdentityInfoView
import app.pay.renlatix.ProductProtocolApi

class IdentityInfoPresenter : BasePresenter<ProductProtocolApi, IdentityInfoView>() {
    fun loadIdentityInfo() {
        // The protocol query asks for the verify_identity_info order type, with empty bank code
        // and card type.
        val hashMap = hashMapOf<String, String>()
        hashMap["biz_order_type"] = "verify_identity_info"
        hashMap["bank_code"] = ""
        hashMap["card_type"] = ""
        model?.queryProtocolList(hashMap, object :ResultListener<Any>{
                override fun onSuccess(data: Any?) {
                    // The cast throws if non-null data is not an AgreementCheckInfo.
                    rootView?.onLoadSuccess(data as AgreementCheckInfo?)
                }
                override fun onFailure(code: String?, message: String?) {
                    rootView?.onLoadFailed(code, message)
                }
        })

    }

    /**
     * The four arguments go to the model unchanged. Success data is cast to BankCardRequest, and
     * failures pass the code and message straight to the view.
     */
    fun verifyIdentity(bizOrderNo:String,name:String,identityType:String,identityCode:String){
        model?.verifyIdentityInfo(bizOrderNo,name,identityType,identityCode,object :ResultListener<Any>{
            override fun onSuccess(data: Any?) {
                rootView?.onVerifySuccess(data as BankCardRequest?)
            }

            override fun onFailure(code: String?, message: String?) {
                rootView?.onVerifyFailed(code, message)
            }
        })
    }
}

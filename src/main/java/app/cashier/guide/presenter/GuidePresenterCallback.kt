/*
 * Relays network results from a ResultListener to the presenter's rootView when one is attached.
 * Success data is cast to ResponseBean.
 */
package app.cashier.guide.presenter

import app.counter.bean.ResponseBean
import app.network.ResultListener

class GuidePresenterCallback(val presenter: GuidePresenter) : ResultListener<Any> {

    override fun onSuccess(data: Any) {
        // The cast runs only when rootView is non-null. Data of any other type throws
        // ClassCastException.
        presenter.rootView?.onDetail(data as ResponseBean)
    }

    override fun onFailure(errorCode: String, errorMsg: String) {
        presenter.rootView?.onError(errorCode, errorMsg)
    }
}

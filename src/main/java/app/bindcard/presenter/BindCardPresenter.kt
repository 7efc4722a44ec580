/*
 * Holds the bind-card parameters with the model and navigator view, so BindCardCallback can pass
 * bindCardBean to startBindCard on success.
 */
package app.bindcard.presenter

import d.a.a.b.r.presenter.BasePresenter
import app.bindcard.flow.IndependentBindNavigator
import bankcard.model.BindCardModel
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean

class BindCardPresenter(model: BindCardModel, view: IndependentBindNavigator, params: NormalBindCardBean) : BasePresenter<BindCardModel, IndependentBindNavigator>(model, view) {

    @JvmField
    var bindCardBean: NormalBindCardBean = params
}

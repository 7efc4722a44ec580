/*
 * Binds GuideRequestModel to a PayErrorListener view through BasePresenter and adds no members of
 * its own.
 */
package app.cashier.guide.presenter

import app.cashier.callback.PayErrorListener
import app.cashier.guide.model.GuideRequestModel
import d.a.a.b.r.presenter.BasePresenter

class GuidePresenter : BasePresenter<GuideRequestModel, PayErrorListener>()

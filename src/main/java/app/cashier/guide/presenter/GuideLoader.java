/*
 * Presenter typed on CompleteViewImpl and PayUpdateListener, with all behaviour inherited from
 * BasePresenter.
 */
package app.cashier.guide.presenter;

import app.cashier.callback.PayUpdateListener;
import app.cashier.guide.model.CompleteViewImpl;
import d.a.a.b.r.presenter.BasePresenter;

public class GuideLoader extends BasePresenter<CompleteViewImpl, PayUpdateListener> {
}

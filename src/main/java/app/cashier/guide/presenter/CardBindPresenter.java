/*
 * Presenter typed on CompleteViewImpl and PayNotifyListener, with all behaviour inherited from
 * BasePresenter.
 */
package app.cashier.guide.presenter;

import app.cashier.callback.PayNotifyListener;
import app.cashier.guide.model.CompleteViewImpl;
import d.a.a.b.r.presenter.BasePresenter;

public class CardBindPresenter extends BasePresenter<CompleteViewImpl, PayNotifyListener> {
}

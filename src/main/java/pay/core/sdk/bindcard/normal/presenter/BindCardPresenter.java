package pay.core.sdk.bindcard.normal.presenter;

import bankcard.model.BindCardModel;
import d.a.a.b.r.presenter.BasePresenter;
import pay.core.sdk.bindcard.normal.VerificationCodeView;

/**
 * The SMS code page's presenter: the bind-card gateway model and the page; the calls' callbacks hand the answers on.
 */
public class BindCardPresenter extends BasePresenter<BindCardModel, VerificationCodeView> {
}

// Stand-in for the pay SDK's empty presenter, for pages without one.
package com.android.ttcjpaysdk.base.framework.mvp.nothing;

import d.a.a.b.r.presenter.BaseModel;
import d.a.a.b.r.presenter.BasePresenter;
import d.a.a.b.r.presenter.ContextView;

public class PresentorNothing extends BasePresenter<BaseModel, ContextView> {
}

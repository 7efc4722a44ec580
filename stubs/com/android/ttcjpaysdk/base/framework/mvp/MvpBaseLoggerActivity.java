// Stand-in for the pay SDK's MVP page with an event logger: also creates the logger its class names.
package com.android.ttcjpaysdk.base.framework.mvp;

import android.os.Bundle;
import app.pay.pwd.action.PwdActionHandler;
import com.android.ttcjpaysdk.base.mvp.base.MvpBaseActivity;
import d.a.a.b.r.presenter.BaseModel;
import d.a.a.b.r.presenter.BasePresenter;
import d.a.a.b.r.presenter.ContextView;

public abstract class MvpBaseLoggerActivity<P extends BasePresenter<? extends BaseModel, ? extends ContextView>, L extends PwdActionHandler> extends MvpBaseActivity<P> {
    public L logger;

    public L getLogger() {
        return logger;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        logger = newTypeArgument(1);
        super.onCreate(savedInstanceState);
    }
}

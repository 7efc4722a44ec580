// Stand-in for the pay SDK's MVP base page: creates the presenter its class names and attaches itself.
package com.android.ttcjpaysdk.base.mvp.base;

import android.content.Context;
import android.os.Bundle;
import com.android.ttcjpaysdk.base.framework.BaseActivity;
import d.a.a.b.r.presenter.BaseModel;
import d.a.a.b.r.presenter.BasePresenter;
import d.a.a.b.r.presenter.ContextView;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class MvpBaseActivity<P extends BasePresenter<? extends BaseModel, ? extends ContextView>> extends BaseActivity implements ContextView {
    public P presenter;

    public BaseModel getModel() {
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    public P getPresenter() {
        return presenter;
    }

    /** Type argument index of the class's direct supertype, instantiated; null when it cannot be. */
    @SuppressWarnings("unchecked")
    protected <T> T newTypeArgument(int index) {
        try {
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
                if (arg instanceof Class) {
                    return (T) ((Class<?>) arg).newInstance();
                }
            }
        } catch (Exception e) {
            // no public no-arg constructor: none
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = newTypeArgument(0);
        if (presenter != null) {
            presenter.attachView(getModel(), this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
    }
}

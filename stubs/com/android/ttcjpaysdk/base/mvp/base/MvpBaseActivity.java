// Stand-in for the pay SDK's MVP base page: creates the presenter its class names and attaches itself.
package com.android.ttcjpaysdk.base.mvp.base;

import app.eventbus.Event2;
import app.eventbus.EventBus;
import app.eventbus.EventListener2;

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

    /** The page's layout, set before bindViews; 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    public void bindViews() {
    }

    /** After bindViews: the page fits its views to the data it was opened with. */
    public void adjustViews() {
    }

    public void initData() {
    }

    public void initViews() {
    }

    public void initActions() {
    }

    /** The page's next step. */
    public void next() {
    }

    /** The page events this page listens to while it lives; null or empty for none. */
    public Class<? extends Event2>[] observerableEvents() {
        return null;
    }

    public void onEvent(Event2 event) {
    }

    private EventListener2 eventListener;

    public P getPresenter() {
        return presenter;
    }

    /** Type argument index of the class's direct supertype, instantiated; null when it cannot be. */
    @SuppressWarnings("unchecked")
    protected <T> T newTypeArgument(int index) {
        try {
            // Walks up to the class that names the arguments, so a subclass of a page gets that page's.
            Class<?> c = getClass();
            Type type = c.getGenericSuperclass();
            while (!(type instanceof ParameterizedType) && c.getSuperclass() != null) {
                c = c.getSuperclass();
                type = c.getGenericSuperclass();
            }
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
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        final Class<? extends Event2>[] events = observerableEvents();
        if (events != null && events.length > 0) {
            eventListener = new EventListener2() {
                @Override
                public void onEvent(Event2 event) {
                    MvpBaseActivity.this.onEvent(event);
                }

                @Override
                public Class<? extends Event2>[] listEvents() {
                    return events;
                }
            };
            EventBus.INSTANCE.register(eventListener);
        }
        bindViews();
        adjustViews();
        initData();
        initViews();
        initActions();
        // The page's next step runs once its views and actions are in place (as the MVP fragment base does).
        next();
    }

    @Override
    protected void onDestroy() {
        if (eventListener != null) {
            EventBus.INSTANCE.unregister(eventListener);
            eventListener = null;
        }
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
    }
}

package com.quasavex.assistantphone.ui;

import org.greenrobot.eventbus.EventBus;

/**
 * The chat pages' base: a {@link BaseActivity} whose pages call useEventBus() from initViews() to be
 * registered on the EventBus at once (BaseActivity unregisters them in onDestroy).
 */
public abstract class BaseAppCompatActivity extends BaseActivity {

    @Override
    protected boolean useEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return true;
    }
}

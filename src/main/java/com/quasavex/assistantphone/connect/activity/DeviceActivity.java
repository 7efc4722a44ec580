package com.quasavex.assistantphone.connect.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.ActivityStack;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Base of the headset bind steps: sets the step's layout, binds its views, keeps the page on the
 * flow's ActivityStack and registers it on the event bus, where the BLE service answers it.
 */
public abstract class DeviceActivity extends AppCompatActivity implements View.OnClickListener {
    /** The step's root view, set once the layout is inflated. */
    public View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
        setContentView(attachLayoutRes());
        contentView = findViewById(android.R.id.content);
        ButterKnife.bind(this);
        findViewsById();
        initViews();
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onViewCreated();
    }

    /** The step's layout; steps that name it getLayoutResId are read through it. */
    protected int attachLayoutRes() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    protected void findViewsById() {
    }

    protected void initViews() {
    }

    /** Called after the views are bound and the page is on the bus. */
    protected void onViewCreated() {
    }

    /** Steps that subscribe to BLE events keep the default. */
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    /** Transition for opening the next step. */
    protected void enterAnim() {
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /** Transition for going back one step. */
    protected void exitAnim() {
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /** Closes the whole bind flow. */
    protected void finishAllActivity() {
        ActivityStack.getInstance().finishAll();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}

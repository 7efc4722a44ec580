package com.quasavex.assistantphone.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's dialogs: a subclass names its layout, looks up its views and wires them; the
 * chained setters size and place the window before it is shown.
 */
public abstract class BaseDialog extends DialogFragment {
    private View rootView;
    private int widthDp;
    private int heightDp;
    private boolean showInBottom;
    private boolean canceledOnTouchOutside = true;
    private int animStyle;
    private float dimAmount = -1f;

    protected abstract int specifyLayout(Bundle savedInstanceState);

    protected abstract void findViewsById();

    protected abstract void initViews();

    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(specifyLayout(savedInstanceState), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewsById();
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = widthDp > 0 ? (int) (widthDp * density) : (showInBottom ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = heightDp > 0 ? (int) (heightDp * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (showInBottom) {
            params.gravity = Gravity.BOTTOM;
        }
        if (dimAmount >= 0f) {
            params.dimAmount = dimAmount;
        }
        if (animStyle != 0) {
            params.windowAnimations = animStyle;
        }
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** A view of this dialog's layout, or null before the layout is made. */
    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    /** Width and height in dp; 0 keeps the content's size. */
    public BaseDialog setSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        return this;
    }

    public BaseDialog setShowInBottom(boolean showInBottom) {
        this.showInBottom = showInBottom;
        return this;
    }

    public BaseDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public BaseDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public BaseDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseDialog show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), getClass().getSimpleName());
        return this;
    }

    /** Shows even after the activity saved its state. */
    public BaseDialog show2(FragmentActivity activity) {
        activity.getSupportFragmentManager().beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
        return this;
    }
}

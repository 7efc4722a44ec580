/*
 * Base for fragment-hosted dialogs: a subclass names its layout and binds its views, and this
 * class inflates the layout, applies window settings when the dialog starts, and adds and removes
 * itself with transactions that allow state loss. The order is: onCreate sets the style;
 * onCreateView inflates into rootView, then calls findViewsById and then initViews; onStart writes
 * dimAmount, gravity, size and animations into the window. The public fields are the tuning knobs
 * and must be set before the dialog starts to take effect.
 */
package com.quasavex.assistantphone.share.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quasavex.assistantphone.R;

import java.lang.reflect.Field;

@Deprecated
public abstract class BaseDialog extends DialogFragment implements DialogInterface {

    /**
     * Dimming behind the window, from 0 (none) to 1 (fully dark); written to the window attributes
     * in onStart.
     */
    public float dimAmount = 0.5f;
    public boolean bottomGravity = false;
    public View rootView;
    /**
     * Zero keeps the style's animations; any other value is a resource id that onStart sets on the
     * window.
     */
    public int windowAnimations = 0;
    public boolean cancelOnTouchOutside = true;

    public abstract int specifyLayout(Bundle savedInstanceState);
    public abstract void findViewsById();
    public abstract void initViews();

    public BaseDialog showIn(FragmentActivity activity) {
        try {
            // Goes through this class's show, which commits allowing state loss, so showing after
            // the activity has saved its state still adds the dialog.
            show(activity.getSupportFragmentManager(), getClass().getSimpleName());
        } catch (IllegalStateException illegalException) {
            illegalException.printStackTrace();
        }
        return BaseDialog.this;
    }

    /**
     * Left empty, so cancel() through DialogInterface does not close the dialog; use dismiss() to
     * close it.
     */
    @Override
    public void cancel() {

    }

    @Override
    public void dismiss() {
        // Routes every dismiss through the state-loss variant, so closing after the activity has
        // saved its state does not throw.
        dismissAllowingStateLoss();
    }

    public <T extends View> T findViewById(int resId) {
        // Returns null until onCreateView has set rootView, so subclasses should look up views
        // only from findViewsById or later.
        return rootView == null ? null : rootView.<T>findViewById(resId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ShareBaseDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView has to be assigned before findViewsById runs, because this class's findViewById
        // reads it.
        rootView = inflater.inflate(specifyLayout(savedInstanceState), container, false);
        findViewsById();
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.dimAmount = dimAmount;
                window.getDecorView().setPadding(0, 0, 0, 0);
                if (bottomGravity) {
                    lp.gravity = Gravity.BOTTOM;
                } else {
                    lp.gravity = Gravity.CENTER;
                }
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (windowAnimations != 0) {
                    window.setWindowAnimations(windowAnimations);
                }
                window.setAttributes(lp);
            }
            getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
        }
    }

    /**
     * Adds the dialog through a transaction that allows state loss.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Sets the dismissed and shown flags on this DialogFragment instance through
            // reflection; any failure is only logged and the dialog is still added.
            Class clazz = Class.forName("androidx.fragment.app.DialogFragment");
            Object dialogFragment = BaseDialog.this;
            Field fieldDismissed = clazz.getDeclaredField("mDismissed");
            fieldDismissed.setAccessible(true);
            fieldDismissed.set(dialogFragment, false);
            Field fieldShownByMe = clazz.getDeclaredField("mShownByMe");
            fieldShownByMe.setAccessible(true);
            fieldShownByMe.set(dialogFragment, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

}

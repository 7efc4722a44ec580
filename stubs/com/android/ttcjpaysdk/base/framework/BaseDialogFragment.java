// Stand-in for the pay SDK's base dialog page: inflates its layout, then binds, fills and wires its views.
package com.android.ttcjpaysdk.base.framework;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.DialogFragment;

import com.android.ttcjpaysdk.base.service.api.CJPayDataKeepAPI;

public abstract class BaseDialogFragment extends DialogFragment {
    public View rootView;

    public abstract int getLayoutId();

    public abstract void bindViews(View view);

    public void initViews(View view) {
    }

    public void initAction() {
    }

    public void initData() {
    }

    public void next() {
    }

    /** Lets the page draw under a transparent status bar. */
    public void setStatusBar() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state on recreation, the route's arguments on a fresh start.
        if (savedInstanceState != null) {
            CJPayDataKeepAPI.restoreData(savedInstanceState, this);
        } else {
            CJPayDataKeepAPI.autoWiredData(savedInstanceState, this);
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        bindViews(rootView);
        initData();
        initViews(rootView);
        initAction();
        next();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        CJPayDataKeepAPI.saveData(outState, this);
        super.onSaveInstanceState(outState);
    }
}

// Stand-in for the pay SDK's base dialog page: inflates its layout, then binds, fills and wires its views.
package com.android.ttcjpaysdk.base.framework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.DialogFragment;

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

    public View getRootView() {
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        bindViews(rootView);
        initData();
        initViews(rootView);
        initAction();
        next();
        return rootView;
    }
}

package com.quasavex.assistantphone.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * A page fragment: inflates attachLayoutRes(), finds its views, sets them up once and refreshes them
 * on every resume (pauseViews on every pause); with useEventBus() it is registered on the EventBus while it exists.
 * T is the activity that hosts it (mActivity).
 */
public abstract class BaseFragment<T extends FragmentActivity> extends Fragment {
    protected Context mContext;
    protected T mActivity;
    protected View mRootView;

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = (T) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(attachLayoutRes(), container, false);
        findViewsById(mRootView);
        initViews();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseViews();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    protected <V extends View> V findViewById(int id) {
        return mRootView.findViewById(id);
    }

    protected abstract int attachLayoutRes();

    protected abstract void findViewsById(View view);

    protected abstract void initViews();

    protected abstract boolean useEventBus();

    protected abstract void refreshViews();

    protected void pauseViews() {
    }
}

/*
 * Base fragment that builds a presenter in onCreate, hands it the fragment arguments, and forwards
 * resume, pause, activity results and destruction to it. The view is attached in onCreateView and
 * detached in onDestroyView, so the presenter outlives each view until onDestroy. There it is
 * released and set to null. Each forward checks for null, so a createPresenter returning null
 * leaves the fragment working without one.
 */
package com.bytedance.account.sdk.login.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.account.sdk.login.util.FragmentAnimationHelper;

/**
 * Basic Fragment class with presenter
 *
 */
public abstract class BasePresenterFragment<P extends BaseContract.Presenter> extends Fragment implements BaseContract.View {

    /**
     * Holds the result of createPresenter from onCreate until onDestroy; outside that window it
     * may be null.
     */
    public P mPresenter;

    public BasePresenterFragment() {
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Used only when getLayoutId returns zero or less; the default null gives the fragment no
     * view.
     */
    public View getLayout() {
        return null;
    }

    public abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.onCreate(getArguments());
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // With the global flag set, an empty animation of zero duration is returned, so the
        // transition ends at once instead of playing nextAnim.
        if (FragmentAnimationHelper.sDisableFragmentAnimations) {
            Animation a = new Animation() {
            };
            a.setDuration(0);
            return a;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // For example, a layout id of 0 falls back to getLayout(). Otherwise the view is inflated
        // with attachToRoot false, because the fragment manager adds it to the container itself.
        View view = getLayoutId() <= 0 ? getLayout() : inflater.inflate(getLayoutId(), container, false);
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // Clearing the field makes any later onActivityResult skip the destroyed presenter.
        mPresenter = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }
}

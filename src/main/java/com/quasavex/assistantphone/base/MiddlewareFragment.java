/*
 * Base fragment that inflates a layout, binds it with ButterKnife, registers with EventBus when
 * asked, and calls a lazy-load hook whenever the fragment may have become visible. onCreateView
 * inflates and binds, then runs findViewsById and initViews. onViewCreated registers and marks the
 * view as created, and onDestroyView clears that mark and releases both. onLazyLoad is called from
 * onResume, onHiddenChanged and setUserVisibleHint, so it can run several times for one page and
 * must tolerate repeats.
 */
package com.quasavex.assistantphone.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quasavex.assistant.ui.widget.LoadingPopup;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class MiddlewareFragment extends Fragment {

  public View rootView;
  public Unbinder unbinder;
  public Context context;
  public LoadingPopup loadingPopup;
  /**
   * True between onViewCreated and onDestroyView. The hidden and visibility callbacks check it so
   * that onLazyLoad does not run from them before the views exist.
   */
  public boolean isViewCreated = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getActivity();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    isViewCreated = true;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    rootView = inflater.inflate(getLayoutId(), container, false);
    unbinder = ButterKnife.bind(this, rootView);
    findViewsById();
    initViews();
    return rootView;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Only the change to shown triggers the load; hiding does nothing.
    if (isViewCreated && !hidden) {
      onLazyLoad();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    isViewCreated = false;
    if (unbinder != null && unbinder != Unbinder.EMPTY) {
      unbinder.unbind();
      unbinder = null;

    }
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Called on every resume without the isViewCreated check that the other two callbacks make.
    onLazyLoad();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  public boolean useEventBus() {
    // Only DeviceFragment instances register by default.
    return this instanceof DeviceFragment;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // getUserVisibleHint is read after super has stored the new value, so this is the same as
    // testing isVisibleToUser.
    if (isViewCreated && getUserVisibleHint()) {
      onLazyLoad();
    }
  }

  @Deprecated
  public void findViewsById() {
  }

  public void onLazyLoad() {
  }

  public abstract int getLayoutId();

  public abstract void initViews();

  public void showLoading() {
    // The popup is built once with the current context and reused after that. E is called only
    // when g returns false.
    if (loadingPopup == null) {
      loadingPopup = new LoadingPopup(
          getContext());
    }
    if (!loadingPopup.g()) {
      loadingPopup.E();
    }
  }

  public void hideLoading() {
    // Does nothing if showLoading never ran.
    if (loadingPopup == null) {
      return;
    }
    loadingPopup.d(true);
  }

}

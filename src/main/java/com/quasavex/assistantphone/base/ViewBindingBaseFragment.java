/*
 * Deprecated base fragment that builds its view from a ViewBinding made by the subclass and calls
 * a lazy-load hook when the page becomes visible. onCreateView stores the binding and returns its
 * root. onViewCreated registers with EventBus when useEventBus says so and marks the view as
 * created. onLazyLoad fires from onHiddenChanged when the fragment is shown and from
 * setUserVisibleHint when visibility turns on. onDestroyView unregisters from EventBus.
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
import androidx.viewbinding.ViewBinding;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.login.IServiceLogin;
import com.bytedance.quasavex.apilayer.stats.ITracker;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public abstract class ViewBindingBaseFragment<T extends ViewBinding> extends Fragment {

  public T binding;
  public View rootView;
  public boolean isViewCreated = false;
  /**
   * Both services are fetched once, when the fragment object is built.
   */
  public ITracker tracker = ServiceManager.getService(ITracker.class);
  public IServiceLogin loginService = ServiceManager.getService(IServiceLogin.class);


  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);
    if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    isViewCreated = true;
  }

  // 每当当前页面被切到前台显示，此函数被调用

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (isViewCreated && !hidden) {
      onLazyLoad();
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           Bundle savedInstanceState) {
    // The subclass's binding is made from the inflater alone, and its root becomes the fragment's
    // view.
    binding = createBinding(inflater);
    rootView = binding.getRoot();
    return rootView;
  }

  /**
   * Decides only the registration in onViewCreated; onDestroyView unregisters whenever the
   * fragment is registered.
   */
  public abstract boolean useEventBus();

  public abstract void onLazyLoad();

  public abstract T createBinding(@NonNull LayoutInflater inflater);

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    // Returns early when the value is unchanged, so repeated calls with the same value neither
    // reload nor reach super.
    if (getUserVisibleHint() == isVisibleToUser) {
      return;
    }
    // The check runs before super, so it reads the new value from isVisibleToUser. onLazyLoad fires
    // when the fragment becomes visible.
    if (isViewCreated && isVisibleToUser) {
      onLazyLoad();
    }
    super.setUserVisibleHint(isVisibleToUser);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }


}

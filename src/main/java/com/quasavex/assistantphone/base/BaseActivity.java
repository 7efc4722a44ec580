/*
 * Base activity that sets up system bar appearance, optional EventBus registration, layout
 * inflation and subclass setup in a fixed order. Subclasses supply the layout id, whether to use
 * EventBus, the status bar style, and the initData and initViews steps. onCreate calls those two
 * steps in that order after the content view is set. onResume asks the policy service to show its
 * prompt if needed, and onDestroy unregisters from EventBus even if the superclass call fails.
 */
package com.quasavex.assistantphone.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsControllerCompat;

import com.bytedance.mpaas.policy.IPolicyService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.stats.ITracker;

import net.ixrino.NetworkMonitor;
import app.ui.loading.LoadingDialogHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity
    implements NetworkMonitor.NetworkStateListener {

  public View contentView;
  /**
   * Both services are looked up once, when the activity object is constructed and before onCreate.
   */
  public ITracker tracker = ServiceManager.getService(ITracker.class);
  public IPolicyService policyService = ServiceManager.getService(
      IPolicyService.class);
  public LoadingDialogHelper pageStats;

  public WindowInsetsControllerCompat insetsController;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    insetsController =
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
    // Both bars start with a light appearance. The status bar setting is then replaced by
    // isLightStatusBar below, so only the navigation bar keeps this value.
    insetsController.setAppearanceLightNavigationBars(true);
    insetsController.setAppearanceLightStatusBars(true);
    // 处理状态栏对比度
    boolean isLightStatus = isLightStatusBar();
    if (insetsController != null) {
      insetsController.setAppearanceLightStatusBars(isLightStatus);
    }

    // Registering before initData and initViews lets events posted during setup reach this
    // activity. The isRegistered check avoids EventBus's error on a second registration.
    if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
    setContentView(contentView);
    // initData runs before initViews, so the views can be built from data that is already loaded.
    initData();
    initViews();
  }


  @Override
  public void onDestroy() {
    try {
      // An exception from super.onDestroy is printed and swallowed. The finally block still
      // unregisters, so the activity is not left on the bus.
      super.onDestroy();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().unregister(this);
      }

    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, not only the first one.
    policyService.showIfNeed(this);

  }

  public abstract boolean useEventBus();

  public abstract void initData();

  public abstract void initViews();

  @LayoutRes
  public abstract int getLayoutId();

  @Override
  public void onNetworkStateChange(boolean isConnected) {

  }

  // 让子类更灵活的处理沉浸式代码
  public abstract boolean isLightStatusBar();

}

/*
 * Hosts a forum web page in a PicoWebView that initViews builds in code, stretches to fill the
 * bound container and loads from ForumUrls.baseUrl(). After a LoginBean event the page reloads
 * half a second later through a main-looper Handler. The public methods let the host clear the
 * cache, forward activity results or go back; each does nothing while the web view has not been
 * built.
 */
package com.quasavex.assistantphone.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.net.ForumUrls;
import com.quasavex.assistantphone.ui.view.PicoWebView;
import com.quasavex.assistantphone.usercenter.bean.LoginBean;
import com.quasavex.assistantphone.utils.StatisticUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForumFragment extends BaseFragment {
  private static final String TAG = "ForumFragment";
  @BindView(R.id.forum_fragment_container)
  LinearLayout forum_fragment_container;
  private PicoWebView foregroundWeb;
  public static boolean hasFirst;

  /**
   * Bound to the main looper, so the delayed reload posted in onEvent runs on the UI thread, where
   * web view calls belong.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper());

  @Override public void onViewCreated(@NonNull View view,
      @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    StatisticUtils.onViewCreated(mContext, TAG);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    StatisticUtils.onDestroyView(mContext, TAG);
  }
  @Override protected boolean useEventBus() {
    return true;
  }

  @Override protected int attachLayoutRes() {
    return R.layout.fragment_forum_special;
  }

  @Override protected void initViews() {
    foregroundWeb = new PicoWebView(getActivity());
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
    foregroundWeb.getView().setLayoutParams(layoutParams);
    forum_fragment_container.addView(foregroundWeb.getView(), layoutParams);
    foregroundWeb.load(ForumUrls.baseUrl());
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(LoginBean loginBean) {
    Log.i(TAG, "onEvent: ");
    // The reload is deferred 500 ms instead of run at once; if initViews has not run yet, reload()
    // ignores it.
    mHandler.postDelayed(new Runnable() {
      @Override public void run() {
        reload();
      }
    }, 500);
  }

  /**
   * The true argument also clears disk cache files; the current page is not reloaded by this call.
   */
  public void clearWeb() {
    if (foregroundWeb != null) {
      foregroundWeb.getWebView().clearCache(true);
    }
  }

  public void reload() {
    if (foregroundWeb != null) {
      foregroundWeb.reload();
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Log.i(TAG, "onActivityResult: --------");
    if (foregroundWeb != null) {
      foregroundWeb.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Returns false when no web view exists, otherwise whatever goBack reports.
   */
  public boolean handleBack() {
    if (foregroundWeb != null) {
      return foregroundWeb.goBack();
    } else {
      return false;
    }
  }
}

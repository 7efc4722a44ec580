/*
 * Base activity that draws content behind a transparent status bar, binds views with ButterKnife,
 * and registers with EventBus only for one activity type. onCreate sets the system UI flags from
 * isFullScreen, inflates getLayoutId, binds the views and then calls initViews. onDestroy undoes
 * the EventBus registration and the ButterKnife binding.
 */
package com.quasavex.assistantphone.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class MiddlewareActivity extends AppCompatActivity {
  public View contentView;
  public Unbinder unbinder;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both branches use LAYOUT_FULLSCREEN, so content starts under the status bar either way. The
    // true branch adds dark status icons; the false branch adds LAYOUT_STABLE instead.
    if (isFullScreen()) {
      getWindow().getDecorView().setSystemUiVisibility(
          // 设置状态栏字体颜色为黑色。android 6.0+
          View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    } else {
      getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
    // 将状态栏颜色改为透明
    getWindow().setStatusBarColor(Color.TRANSPARENT);
    if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
    setContentView(contentView);
    // Binding must follow setContentView, since ButterKnife looks up views in the activity's
    // content. initViews then runs with the fields already bound.
    unbinder = ButterKnife.bind(this);
    initViews();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    // Unbinder.EMPTY stands for nothing bound and is skipped. The field is nulled so a second call
    // does nothing.
    if (unbinder != null && unbinder != Unbinder.EMPTY) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  /**
   * Returns true only for PhotoDownloadActivity instances; other subclasses register only if they
   * override this.
   */
  public boolean useEventBus() {
    boolean test2 = false;
    if (this instanceof PhotoDownloadActivity) {
      test2 = true;
    }
    return test2;
  }

  public abstract boolean isFullScreen();

  public abstract void initViews();

  @LayoutRes
  public abstract int getLayoutId();
}

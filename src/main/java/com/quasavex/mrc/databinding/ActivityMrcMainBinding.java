/*
 * Holds typed references to the main screen's calibration page, record page, surface view, frame
 * container and drawer root, plus the MainVM they display. Subclasses fill these fields once in
 * the constructor and implement setViewModel so that a new view model is followed by a rebind.
 */
package com.quasavex.mrc.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quasavex.mrc.business.ui.page.CalibrationPage;
import com.quasavex.mrc.business.ui.page.RecordPage;
import com.quasavex.mrc.business.ui.viewmodel.MainVM;

public abstract class ActivityMrcMainBinding extends ViewDataBinding {
  @NonNull
  public final CalibrationPage calibrationPage;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RecordPage recordPage;

  @NonNull
  public final SurfaceView surfaceView;

  /**
   * The subclass reads this during each rebind; assign it through setViewModel, because a direct
   * assignment sets no dirty bit and queues no rebind.
   */
  @Bindable
  public MainVM viewModel;

  /**
   * The ConstraintLayout argument main is accepted but is not stored in any field.
   */
  public ActivityMrcMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CalibrationPage calibrationPage, FrameLayout mainContainer, DrawerLayout drawerLayout,
      ConstraintLayout main, RecordPage recordPage, SurfaceView surfaceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calibrationPage = calibrationPage;
    this.mainContainer = mainContainer;
    this.drawerLayout = drawerLayout;
    this.recordPage = recordPage;
    this.surfaceView = surfaceView;
  }

  public abstract void setViewModel(@Nullable MainVM viewModel);
}

/*
 * Abstract FrameLayout bound to an Activity and a version string. a() reports whether that version
 * is "v1", and subclasses define b().
 */
package com.alipay.sdk.m.x;

import android.app.Activity;
import android.widget.FrameLayout;

public abstract class c extends FrameLayout
{
  public static final int a_4 = 0;
  public Activity b_3;
  public final String c_3;
  
  public c(Activity activity, String version)
  {
    super(activity);
    b_3 = activity;
    c_3 = version;
  }
  
  public boolean a()
  {
    return "v1".equals(c_3);
  }
  
  public abstract boolean b();
}

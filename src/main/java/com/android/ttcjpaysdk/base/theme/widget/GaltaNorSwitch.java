/*
 * A Switch that calls an empty init() hook at the end of its two-argument constructor.
 */
package com.android.ttcjpaysdk.base.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class GaltaNorSwitch extends Switch {
  public GaltaNorSwitch(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }
  
  public void init() {}
}

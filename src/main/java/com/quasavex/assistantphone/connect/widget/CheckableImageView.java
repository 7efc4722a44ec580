/*
 * ImageView that keeps a checked flag and mirrors it into the view's selected state, so selector
 * drawables keyed on state_selected switch along with it.
 */
package com.quasavex.assistantphone.connect.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView") public class CheckableImageView extends ImageView {

  public boolean checked = false;

  public CheckableImageView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
    setSelected(checked);
    postInvalidate();
  }
}

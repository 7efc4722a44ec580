/*
 * FrameLayout that inflates a layout holding a CheckableImageView into itself and passes checked
 * state on to that child.
 */
package com.quasavex.assistantphone.connect.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.quasavex.assistantphone.R;

@SuppressLint("AppCompatCustomView") public class CheckableFrameLayout extends FrameLayout {

  public CheckableImageView checkableImageView;

  public CheckableFrameLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs, 0);
    LayoutInflater.from(context).inflate(R.layout.connect_checkable_image, this);
  }

  @Override public void onFinishInflate() {
    super.onFinishInflate();
    // The child is looked up only here, so a call to setChecked before inflation finishes finds
    // the field still null.
    checkableImageView = findViewById(R.id.checkable_imageview);
  }

  public void setChecked(boolean checked) {
    checkableImageView.setChecked(checked);
    // postInvalidate queues a redraw, so setChecked may be called off the UI thread.
    checkableImageView.postInvalidate();
  }
}

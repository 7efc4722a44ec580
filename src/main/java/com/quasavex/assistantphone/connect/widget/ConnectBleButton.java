package com.quasavex.assistantphone.connect.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The BLE connect screen's button for a headset that is already linked over BLE.
 */
public class ConnectBleButton extends AppCompatTextView {

  public ConnectBleButton(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }
}

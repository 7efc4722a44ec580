/*
 * AppCompatDialog subclass with a single protected no-argument constructor.
 */
package com.quasavex.assistant.ui.dialog;

import androidx.appcompat.app.AppCompatDialog;

public class PicoAlertDialog extends AppCompatDialog {

  protected PicoAlertDialog() {
    super(null);
  }
}

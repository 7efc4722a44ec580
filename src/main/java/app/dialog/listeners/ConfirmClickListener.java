/*
 * Shared dialog button listener that forwards every press to the app-wide confirm action,
 * whichever dialog or button fired.
 */
package app.dialog.listeners;

import android.content.DialogInterface;

import app.base.util.AppActions;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

  public static final ConfirmClickListener INSTANCE = new ConfirmClickListener();

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    AppActions.onConfirm();
  }
}

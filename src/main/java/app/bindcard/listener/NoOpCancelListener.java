/*
 * Dialog cancel listener whose callback takes no action when the dialog is cancelled.
 */
package app.bindcard.listener;

import android.content.DialogInterface;

public final class NoOpCancelListener implements DialogInterface.OnCancelListener {
  public void onCancel(DialogInterface dialog) {
  }

}

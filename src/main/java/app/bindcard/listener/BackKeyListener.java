/*
 * Swallows the first back-key event a dialog receives, returning true so the dialog's own back
 * handling does not run; held-key repeats return false and pass through.
 */
package app.bindcard.listener;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    boolean consumed;
    if (keyCode == 4 && event.getRepeatCount() == 0) {
      consumed = true;
    } else {
      consumed = false;
    }

    return consumed;
  }

}

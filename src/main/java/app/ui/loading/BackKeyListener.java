/*
 * Stateless singleton dialog key listener that returns true for key code 4 (KeyEvent.KEYCODE_BACK)
 * on both down and up events, and false for every other key.
 */
package app.ui.loading;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

  public static final BackKeyListener INSTANCE = new BackKeyListener();

  // consumes the back key
  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return keyCode == 4;
  }
}

/*
 * Forwards every touch on the view to the edit text's gesture detector, and marks the event
 * consumed exactly when the detector handled it.
 */
package app.forum.actionmenu;

import android.view.MotionEvent;
import android.view.View;

import com.quasavex.assistant.forum.widget.FlingEditText;

public final class FlingTouchListener implements View.OnTouchListener {

  public final FlingEditText editText;

  public FlingTouchListener(FlingEditText editText) {
    this.editText = editText;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    return editText.gestureDetector.onTouchEvent(event);
  }
}

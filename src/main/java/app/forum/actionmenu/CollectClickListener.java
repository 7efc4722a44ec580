/*
 * Wraps the collect button's click: it runs the supplied listener when one is given, then always
 * plays the click animation on the action bar's collect view, even with no listener.
 */
package app.forum.actionmenu;

import android.view.View;

import app.utils.AppUtilsKt;
import com.quasavex.assistant.forum.widget.ContentActionBar;

public final class CollectClickListener implements View.OnClickListener {

  public final ContentActionBar actionBar;
  public final View.OnClickListener clickListener;

  public CollectClickListener(ContentActionBar actionBar, View.OnClickListener clickListener) {
    this.actionBar = actionBar;
    this.clickListener = clickListener;
  }

  @Override
  public final void onClick(View v) {
    if (clickListener != null) {
      clickListener.onClick(v);
    }
    AppUtilsKt.animateClick(actionBar.getBottomCollect());
  }
}

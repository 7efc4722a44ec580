/*
 * Wraps the good button's click: it runs the supplied listener when one is given, then always
 * plays the click animation on the action bar's good view.
 */
package app.forum.actionmenu;

import android.view.View;

import app.utils.AppUtilsKt;
import com.quasavex.assistant.forum.widget.ContentActionBar;

public final class GoodClickListener implements View.OnClickListener {

  public final ContentActionBar actionBar;
  public final View.OnClickListener clickListener;

  public GoodClickListener(ContentActionBar actionBar, View.OnClickListener clickListener) {
    this.actionBar = actionBar;
    this.clickListener = clickListener;
  }

  @Override
  public final void onClick(View v) {
    if (clickListener != null) {
      clickListener.onClick(v);
    }
    AppUtilsKt.animateClick(actionBar.getBottomGood());
  }
}

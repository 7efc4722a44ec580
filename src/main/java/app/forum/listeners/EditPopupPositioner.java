/*
 * Places the edit popup when run. It reads the anchor view's screen location into the shared array
 * and right-aligns the popup against the screen width with a 16 dp margin. It sets the top below
 * the anchor by the given offset plus 8 dp.
 */
package app.forum.listeners;

import android.content.res.Resources;
import android.view.View;

import com.quasavex.assistant.forum.ui.fragment.MyPostAdapter;

import app.utils.AppUtilsKt;
import razerdp.basepopup.BasePopupWindow;

/**
 * 编辑菜单弹出窗口位置计算器，在视图定位完成后执行。
 */
public final class EditPopupPositioner implements Runnable {
  private final View view;
  private final int[] location;
  private final MyPostAdapter adapter;
  private final int popupWidth;
  private final int yOffset;
  private final BasePopupWindow popup;

  public EditPopupPositioner(View view, int[] location, MyPostAdapter adapter, int popupWidth, int yOffset,
      BasePopupWindow popup) {
    this.view = view;
    this.location = location;
    this.adapter = adapter;
    this.popupWidth = popupWidth;
    this.yOffset = yOffset;
    this.popup = popup;
  }

  @Override
  public void run() {
    view.getLocationOnScreen(location);
    int marginDp = 8;
    int margin = AppUtilsKt.dpToPx(adapter.mContext.getApplicationContext(), marginDp);
    int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    int rightMarginDp = 16;
    int rightMargin = AppUtilsKt.dpToPx(adapter.mContext.getApplicationContext(), rightMarginDp);
    // Example: on a 1080 px wide screen with a 300 px popup, where 16 dp converts to 48 px, x is
    // 1080 - 300 - 48 = 732.
    int x = screenWidth - popupWidth - rightMargin;
    // Only the y slot of the location is used; x ignores the anchor.
    int y = location[1] + yOffset + margin;
    popup.F(x, y);
  }
}

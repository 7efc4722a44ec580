/*
 * Relays a sort choice to the popup's own listener only when its type differs from the popup's
 * current sort type, then records that type as selected.
 */
package app.forum.actionmenu;

import app.forum.listeners.callback.ItemActionListener;
import com.quasavex.assistant.forum.widget.BoardDetailsSortPopup;

public final class BoardSortListener implements ItemActionListener {

  public final BoardDetailsSortPopup popup;

  public BoardSortListener(BoardDetailsSortPopup popup) {
    this.popup = popup;
  }

  @Override
  public final void onItemAction(int i, String str) {
    if (popup.selectedSortType != i) {
      ItemActionListener listener = popup.itemActionListener;
      if (listener != null) {
        listener.onItemAction(i, str);
      }
      popup.selectedSortType = i;
    }
  }
}

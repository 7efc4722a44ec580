/*
 * Handles a click on one sort row. It moves the selected state and highlight color from the
 * adapter's current title view to the clicked one, stores the row position on the adapter, and
 * then reports the row's sort type and name to the adapter's listener.
 */
package app.forum.actionmenu;

import android.view.View;
import android.widget.TextView;

import app.forum.listeners.callback.ItemActionListener;
import com.quasavex.assistant.forum.widget.BoardDetailsSortPopup;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.BeanAreaDetailsSort;

public final class BoardSortClickListener implements View.OnClickListener {

  public final BoardDetailsSortPopup.BoardDetailsSortAdapter adapter;
  public final int position;
  public final BeanAreaDetailsSort sortItem;

  public BoardSortClickListener(BoardDetailsSortPopup.BoardDetailsSortAdapter adapter, int position, BeanAreaDetailsSort sortItem) {
    this.adapter = adapter;
    this.position = position;
    this.sortItem = sortItem;
  }

  @Override
  public final void onClick(View v) {
    // The clicked view must be a TextView, or the cast throws.
    TextView clicked = (TextView) v;
    TextView selected = adapter.titleView;
    // Clicking the already highlighted row skips the restyling, but the position is still stored
    // and the listener is still notified.
    if (selected != clicked) {
      if (selected != null) {
        selected.setSelected(false);
        adapter.titleView.setTextColor(adapter.mContext.getColor(R.color.color_pico_text_2));
      }
      clicked.setSelected(true);
      clicked.setTextColor(adapter.mContext.getColor(R.color.color_brand_pico_primary_6));
      adapter.titleView = clicked;
    }
    adapter.selectedPosition = position;
    ItemActionListener listener = adapter.itemActionListener;
    if (listener != null) {
      listener.onItemAction(sortItem.getSortType(), sortItem.getSortName());
    }
  }
}

/*
 * Handles the edit option in a post's menu. When the popup yields a non-empty item id, it reports
 * an edit-click tracking event tagged with the "mine" tab and opens the article edit URL in a web
 * view route with the navigation bar hidden. It then calls the popup's d(true) whether or not an
 * id was present.
 */
package app.forum.actionmenu;

import android.os.Bundle;
import android.view.View;

import app.bridge.tracking.EventReporter;
import app.url.config.UrlConfigUtil;
import com.bytedance.router.SmartRouter;
import com.quasavex.assistant.forum.bean.SimpleArticleInfo;
import com.quasavex.assistant.forum.widget.EditMorePopup;
import com.quasavex.assistat.tracker.TrackData;

public final class EditPostClickListener implements View.OnClickListener {

  public final EditMorePopup popup;

  public EditPostClickListener(EditMorePopup popup) {
    this.popup = popup;
  }

  @Override
  public final void onClick(View v) {
    String itemId = popup.getSelectedText();
    // A null or empty id skips both the tracking event and the navigation.
    if (itemId != null && itemId.length() != 0) {
      SimpleArticleInfo info = new SimpleArticleInfo();
      info.isEdit = true;
      info.itemId = popup.getSelectedText();
      TrackData trackData = new TrackData();
      trackData.extras.putString("tab_name", "mine");
      trackData.extras.putString("is_newly_published", "0");
      // The extras go in as a bundle, with an empty map for the reporter's third argument.
      Bundle bundle = trackData.toBundle();
      EventReporter.INSTANCE.reportBundle("click_edit_post_button", bundle, java.util.Collections.emptyMap());
      String url = UrlConfigUtil.getEditArticleUrl("mine", info.itemId);
      SmartRouter.buildRoute(popup.e_3.getApplicationContext(), "//webview").withParam("url", url)
          .withParam("from_tab", "mine").withParam("from_sub_category", "")
          .withParam("from_category_name", "").withParam("hide_nav_bar", "1").open();
    }
    popup.d(true);
  }
}

/*
 * Popup-menu action listener bound to an article detail activity, the popup menu and the content
 * item it acts on; it only stores these three references.
 */
package app.forum.callbacks;

import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistant.forum.widget.PostDetailMoreActionPopupMenu;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;

public final class MoreActionListener implements PostDetailMoreActionPopupMenu.ActionListener {
    public final ArticleDetailActivity activity;
    public final PostDetailMoreActionPopupMenu popupMenu;
    public final BeanContentItem item;

    public MoreActionListener(ArticleDetailActivity activity, PostDetailMoreActionPopupMenu popupMenu, BeanContentItem item) {
        this.activity = activity;
        this.popupMenu = popupMenu;
        this.item = item;
    }
}

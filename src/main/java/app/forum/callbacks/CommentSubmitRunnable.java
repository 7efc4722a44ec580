/*
 * Deferred action that opens the comment dialog for one item, with reply type 0 and the activity's
 * current mention info, then tracks the comment action with the same item id, type and content.
 */
package app.forum.callbacks;

import com.quasavex.assistant.forum.ui.ReplyLoginCallback;

public final class CommentSubmitRunnable implements Runnable {

    public final ReplyLoginCallback callback;
    public final String itemId;
    public final int itemType;
    public final String content;

    public CommentSubmitRunnable(ReplyLoginCallback callback, String itemId, int itemType,
            String content) {
        this.callback = callback;
        this.itemId = itemId;
        this.itemType = itemType;
        this.content = content;
    }

    @Override
    public final void run() {
        // The last argument passes no preselected images, unlike ReplyLoginSuccessListener, which
        // passes the activity's selected images.
        callback.activity.showCommentDialog(0, itemId, itemType, content,
                callback.activity.mentionInfo, null);
        callback.activity.trackCommentAction(0, itemType, content, itemId);
    }
}

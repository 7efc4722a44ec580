package app.assistant.community.forum.callbacks.article;

import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.ies.xbridge.event.Js2NativeEvent;
import com.bytedance.ies.xbridge.event.JsEventSubscriber;
import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;
import com.quasavex.assistant.forum.ui.view.MentionEditText;

/**
 * "atUserReturnUserinfo" from the user picker: the picked user's name goes in after the typed "@"
 * and is remembered as a mention ("@name" to the user id).
 */
public final class AtUserSubscriber implements JsEventSubscriber {
    public final ArticleCommentDialog dialog;

    public AtUserSubscriber(ArticleCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceiveJsEvent(Js2NativeEvent event) {
        dialog.isSubmitting = false;
        XReadableMap params = event.getParams();
        MentionEditText editText = dialog.editText;
        if (params == null || editText == null || !params.hasKey("name") || !params.hasKey("id")) {
            return;
        }
        String name = params.getString("name");
        editText.mentionIds.put("@" + name, params.getString("id"));
        editText.mentionNames.put("@" + name, name);
        int cursor = Math.max(editText.getSelectionStart(), 0);
        editText.getText().insert(cursor, name + " ");
        editText.refreshMentionSpans();
        editText.postDelayed(new ShowInputRunnable(dialog), 200L);
    }
}

/*
 * Opens the detail page of the comment behind a "my comments" row. It builds a default URL from a
 * host picked by the test-mode flags, then lets a configured template replace it. The final URL
 * goes to the adapter's URI service, with the fragment's activity as context. Rows with no comment
 * or no comment id do nothing.
 */
package app.forum.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.quasavex.apilayer.router.IUriService;
import com.quasavex.assistant.forum.ui.fragment.MyCommentAdapter;
import com.quasavex.assistantphone.base.bean.v2.MyCommentResult;

import app.core2.TestModeManager;
import app.url.config.UrlConfigUtil;
import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public final class CommentDetailClickListener implements View.OnClickListener {

    private final MyCommentResult.DataBean bean;
    private final MyCommentAdapter adapter;

    public CommentDetailClickListener(MyCommentResult.DataBean bean, MyCommentAdapter adapter) {
        this.bean = bean;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        MyCommentResult.DataBean bean = this.bean;
        MyCommentAdapter adapter = this.adapter;
        MyCommentResult.DataBean.CommentBean comment = bean.getComment();
        if (comment != null) {
            String commentId = comment.getCommentId();
            if (commentId != null) {
                IUriService uriService = adapter.getUriService();
                FragmentActivity context = adapter.getFragment().getActivity();
                // The first host is used when either the online or the PPE flag is set; otherwise
                // the test host is used.
                String urlPrefix = TestModeManager.updateOnlineFlag() || TestModeManager.updatePpeFlag() ? "https://bbs.example" : "https://bbs-test.example";

                // For comment id 42 this gives /hybrid/comment/42?origin=1; Arrays.copyOf only
                // copies the one-element argument array.
                String path = String.format(Locale.US, "/hybrid/comment/%s?origin=1", Arrays.copyOf(new Object[]{commentId}, 1));
                String originUrl = urlPrefix + path;

                // A configured URL template takes precedence over the built-in one
                String url = UrlConfigUtil.getAppUrl("forum_comment_detail");
                // When the configured value equals this fixed address, it is dropped and the
                // built-in URL is kept. Otherwise every {comment_id} in it, matched ignoring case,
                // is replaced by the id.
                if (Objects.equals(url, "https://h5.example/update")) {
                    url = null;
                } else {
                    url = StringsKt.replace(url, "{comment_id}", commentId, true);
                }
                if (url != null) {
                    originUrl = url;
                }
                uriService.handleSchema(context, originUrl);

            }
        }
    }
}

/*
 * Chooses between a full topic view and a short title view for a content row. It measures whether
 * the item's topic name fits in the space the container leaves beside the tag view, then puts the
 * same text into both views.
 */
package app.forum.callback;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;

import app.utils.AppUtilsKt;

public final class TopicTitleLayoutRunnable implements Runnable {

    public final ForumContentListAdapter adapter;

    public final View container;

    public final TextView tagView;

    public final AppCompatTextView topicView;

    public final BeanContentItem item;

    public final AppCompatTextView shortTitleView;

    public final String text;

    public TopicTitleLayoutRunnable(
            ForumContentListAdapter adapter,
            View container,
            TextView tagView,
            AppCompatTextView topicView,
            BeanContentItem item,
            AppCompatTextView shortTitleView,
            String text) {
        this.adapter = adapter;
        this.container = container;
        this.tagView = tagView;
        this.topicView = topicView;
        this.item = item;
        this.shortTitleView = shortTitleView;
        this.text = text;
    }

    @Override
    public final void run() {
        // Measured widths read 0 until layout has run, so this must run after the container and
        // tag are measured. For example, a 1080 px container, a 200 px tag and 24 dp at density 3
        // (72 px) leave 808 px, and a topic name measuring 850 px hides the topic view and shows
        // the short title.
        int availableWidth = container.getMeasuredWidth() - tagView.getMeasuredWidth()
                - AppUtilsKt.dpToPx(adapter.mContext, 24.0F);
        String topicName = item.getTopicName();
        float textWidth = topicView.getPaint().measureText(topicName);
        // show the topic view only when the topic name fits beside the tag, otherwise the short one
        boolean fits = textWidth <= (float) availableWidth;
        topicView.setVisibility(fits ? View.VISIBLE : View.GONE);
        shortTitleView.setVisibility(fits ? View.GONE : View.VISIBLE);
        // The fit test measures item.getTopicName(), but both views display text.
        topicView.setText(text);
        shortTitleView.setText(text);
    }
}

/*
 * Chooses between two topic-tag views once the row has been measured. The text area is the header
 * row width minus the user-info block and 24 dp. The topic name, measured with the tag's paint,
 * decides whether the normal tag or the single-line variant is visible, and both views receive the
 * name.
 */
package app.forum.listeners;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import app.utils.AppUtilsKt;
import com.quasavex.assistant.forum.databinding.ForumRecommendListItemLayoutBinding;
import com.quasavex.assistant.forum.ui.fragment.MyPostAdapter;
import com.quasavex.assistantphone.base.bean.v2.MyPostResult;

/**
 * 根据可用宽度决定话题标签显示在哪一个 TextView 中。
 */
public final class TopicTagLayouter implements Runnable {
    private final ForumRecommendListItemLayoutBinding viewBinding;
    private final MyPostAdapter adapter;
    private final MyPostResult.DataBean data;

    public TopicTagLayouter(
            ForumRecommendListItemLayoutBinding viewBinding,
            MyPostAdapter adapter,
            MyPostResult.DataBean data) {
        this.viewBinding = viewBinding;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void run() {
        // Measured widths are 0 before a measure pass, which makes the area negative and forces
        // the single-line view.
        int rowWidth = viewBinding.itemHeader.getMeasuredWidth();
        int userInfoWidth = viewBinding.userInfoLayout.getMeasuredWidth();
        int padding = AppUtilsKt.dpToPx(adapter.mContext, 24f);
        int textAreaWidth = rowWidth - userInfoWidth - padding;

        TextView topicTextViewSingle = viewBinding.topicTag;
        String topicName = data.getTopicNameStr();

        // 计算文本宽度，判断能否在剩余宽度内放下
        Paint paint = topicTextViewSingle.getPaint();
        float textWidth = paint.measureText(topicName);
        // Example: a 1000 px row with a 400 px user block and 72 px padding leaves 528 px, so a
        // 500 px name shows topicTag and a 600 px name shows topicTagSingleline.
        boolean isShortText = textWidth <= (float) (textAreaWidth);

        // 显示对应的 TextView
        viewBinding.topicTag.setVisibility(isShortText ? View.VISIBLE : View.GONE);
        viewBinding.topicTagSingleline.setVisibility(isShortText ? View.GONE : View.VISIBLE);

        // 设置文本内容
        String topicNameText = data.getTopicNameStr();
        viewBinding.topicTag.setText(topicNameText);
        viewBinding.topicTagSingleline.setText(topicNameText);
    }
}

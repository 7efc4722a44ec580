/*
 * Shows the edit menu for one of the user's posts. The click creates the popup, sets the post id
 * as its selected text, measures the popup's content width and reads an icon-height dimension as
 * the vertical offset. It then posts an EditPopupPositioner to the "more" button, which computes
 * the position from the button's on-screen location.
 */
package app.forum.listeners;

import android.view.View;

import com.quasavex.assistant.forum.databinding.ForumRecommendListItemLayoutBinding;
import com.quasavex.assistant.forum.ui.fragment.MyPostAdapter;
import com.quasavex.assistant.forum.widget.EditMorePopup;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.bean.v2.MyPostResult;

import app.forum.admin.PopupMeasurer;

/**
 * 帖子“更多”按钮点击监听器，点击后显示编辑菜单。
 */
public final class EditMyPostClickListener implements View.OnClickListener {
    private final MyPostAdapter adapter;
    private final MyPostResult.DataBean data;
    private final ForumRecommendListItemLayoutBinding viewBinding;

    public EditMyPostClickListener(
            MyPostAdapter adapter,
            MyPostResult.DataBean data,
            ForumRecommendListItemLayoutBinding viewBinding) {
        this.adapter = adapter;
        this.data = data;
        this.viewBinding = viewBinding;
    }

    @Override
    public void onClick(View v) {
        EditMorePopup editMorePopup = new EditMorePopup(adapter.mContext);
        MyPostResult.DataBean.ContentBean content = data.getContent();
        if (content != null) {
            String itemId = content.getItemId();
            // When content exists but its id is null or empty, nothing is positioned; when content
            // is null this check is skipped and the popup goes on without a selected id.
            if (itemId == null || itemId.length() == 0) {
                return;
            }

            editMorePopup.setSelectedText(content.getItemId());
        }

        int popupWidth = PopupMeasurer.INSTANCE.measure(editMorePopup.getContentView());

        int yOffset = adapter.mContext.getResources().getDimensionPixelSize(R.dimen.edit_icon_height);

        // Two-slot buffer that the positioner fills with the button's screen x and y.
        final int[] location = new int[2];
        View editMyPost = viewBinding.editMyPost;
        // 在按钮布局完成后再计算位置并显示菜单
        editMyPost.post(
                new EditPopupPositioner(editMyPost, location, adapter, popupWidth, yOffset, editMorePopup));
    }
}

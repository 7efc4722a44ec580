package app.assistant.community.forum.callbacks.article;

import android.view.View;

import com.bytedance.mediachooser.MediaChooser;
import com.bytedance.mediachooser.MediaChooserManager;
import com.bytedance.mediachooser.common.ImageChooserConfig;
import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;

/** Opens the media chooser for pictures only, up to nine in all with those already picked. */
public final class ChoosePicClickListener implements View.OnClickListener {
    public static final int REQUEST_CODE = 1001;
    public final ArticleCommentDialog dialog;

    public ChoosePicClickListener(ArticleCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int left = 9 - dialog.picList.size();
        if (left <= 0 || dialog.activity == null) {
            return;
        }
        dialog.isSubmitting = true;
        ImageChooserConfig config = ImageChooserConfig.ImageChooserConfigBuilder.createBuilder()
                .setMaxImageSelectCount(left)
                .build();
        MediaChooser chooser = MediaChooserManager.inst().from(dialog.activity, "//mediachooser/chooser");
        chooser.withMediaChooserConfig(config).forResult(REQUEST_CODE);
    }
}

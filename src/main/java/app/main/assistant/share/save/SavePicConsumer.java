package app.main.assistant.share.save;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.share.dialog.ExclusiveActivityShareDialog;

import app.assistant.ui.ExclusiveActivityShareCallback;

import io.reactivex.functions.Consumer;

/**
 * Tells the share sheet's page how saving the picture ended: its spinner hides and a toast says it.
 */
public final class SavePicConsumer implements Consumer<Boolean> {
    public final ExclusiveActivityShareDialog dialog;

    public SavePicConsumer(ExclusiveActivityShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Boolean saved) {
        ExclusiveActivityShareCallback callback = (ExclusiveActivityShareCallback) dialog.shareCallback;
        if (saved) {
            callback.success();
            GlobalUIManager.showToast("图片已保存到相册", null, null);
        } else {
            callback.failure();
            GlobalUIManager.showToast("图片保存失败", null, null);
        }
    }
}

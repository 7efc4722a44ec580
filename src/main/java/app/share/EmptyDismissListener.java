package app.share;

import android.content.DialogInterface;

/**
 * 空弹框消失监听实现
 */
public class EmptyDismissListener implements DialogInterface.OnDismissListener {
    /**
     * 对话框关闭空实现
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        //ignore
    }
}

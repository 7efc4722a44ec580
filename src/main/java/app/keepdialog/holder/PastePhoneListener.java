/*
 * Rebuilds the mobile field on paste from its current text without spaces plus the pasted digits,
 * capped at 11 characters. Example: "138 0013" plus a pasted "+86 1234" gives "1380013861234",
 * which is cut to "13800138612".
 */
package app.keepdialog.holder;

import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasteAwareEditText;

/**
 * 监听剪切板粘贴事件，格式化手机号
 */
public class PastePhoneListener implements GaltaNorPasteAwareEditText.a {

    public final MobileInputView owner;

    public PastePhoneListener(MobileInputView owner) {
        this.owner = owner;
    }

    @Override
    public void a(String content) {
        String pasted = content.replaceAll("[^\\d]", "");
        pasted = owner.inputEdit.getText().toString().replaceAll(" ", "").concat(pasted);
        if (pasted.length() > 11) {
            pasted = pasted.substring(0, 11);
        }
        owner.inputEdit.setText(pasted);
        owner.inputEdit.setSelection(owner.inputEdit.getText().length());
    }
}

/*
 * Handles text pasted into the mobile field: keeps only its digits, appends them to the current
 * text with spaces removed, caps the result at 11 characters and puts the cursor at the end.
 */
package app.keepdialog.holder;

import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasteAwareEditText;

public class PasteDigitsFilter implements GaltaNorPasteAwareEditText.a {
    public final ReservedMobilePresenter presenter;

    public PasteDigitsFilter(ReservedMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(String clipboardText) {
        // 过滤非数字
        String digits = clipboardText.replaceAll("[^\\d]", "");
        // 拼接到已有内容
        String newText = presenter.editText.getText().toString().replaceAll(" ", "") + digits;
        // 限制长度为11位
        if (newText.length() > 11) {
            // E.g. field "123 4567" and paste "89-0123-45" give "1234567" plus "89012345", 15
            // characters, cut to "12345678901".
            newText = newText.substring(0, 11);
        }
        presenter.editText.setText(newText);
        presenter.editText.setSelection(presenter.editText.getText().length());
    }
}

package app.keepdialog.holder;

import android.view.View;

import com.quasavex.assistantphone.R;

/** The views of a keep dialog's content: its close image and its confirm button; clickListener hears the confirm. */
public class DialogHolder {
  public final View contentView;
  public View.OnClickListener clickListener;

  public DialogHolder(View contentView) {
    this.contentView = contentView;
  }

  public View getCloseImage() {
    return contentView.findViewById(R.id.keep_dialog_close_image);
  }

  public View getConfirmButton() {
    return contentView.findViewById(R.id.keep_dialog_btn);
  }
}

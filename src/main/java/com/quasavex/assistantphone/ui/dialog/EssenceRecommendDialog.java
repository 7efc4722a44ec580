/*
 * Edits either the essence state (type 1) or the recommend state (type 3) of a post, using a
 * switch and a description field. The switch starts on when status is 0, and setConfirmEnable
 * keeps the layouts, colors and confirm button in step with it. Turning the switch off from an on
 * state opens a CommonDialog: confirming there sends CANCEL_ESSENCE or CANCEL_RECOMMEND, and
 * cancelling flips the switch back on. initViews reads the values from setType, setStatus,
 * setInitData and bindActivity, so these setters should run before the views initialize.
 */
package com.quasavex.assistantphone.ui.dialog;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;

public class EssenceRecommendDialog extends BaseDialog
    implements CompoundButton.OnCheckedChangeListener {
  private TextView title;
  private TextView sub_title;
  private Switch switch_top;
  private TextView close_title;
  private LinearLayout close_switch_layout;
  private LinearLayout open_switch_layout;
  private EditText des_edit_text;
  private TextView cancel;
  private TextView confirm;
  private int type;
  private int status;

  private CommonDialog commonDialog;

  private String digestReason;
  private String recommendReason;

  /**
   * These action codes are sent when switching off is confirmed; the buttons use 0 for cancel and
   * 1 for confirm.
   */
  public static final int CANCEL_ESSENCE = 3;
  public static final int CANCEL_RECOMMEND = 4;

  private FragmentActivity mActivity;

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Only switch_top is registered with this listener here, so any other id falls through.
    switch (buttonView.getId()) {
      case R.id.switch_top:
        setConfirmEnable(buttonView);
        break;
    }
  }

  @Override protected int specifyLayout(Bundle savedInstanceState) {
    return R.layout.essence_recommend_dialog_layout;
  }

  @Override protected void findViewsById() {
    this.title = (TextView) findViewById(R.id.title);
    this.sub_title = (TextView) findViewById(R.id.sub_title);
    this.switch_top = (Switch) findViewById(R.id.switch_top);
    this.close_title = (TextView) findViewById(R.id.close_title);
    this.close_switch_layout = (LinearLayout) findViewById(R.id.close_switch_layout);
    this.open_switch_layout = (LinearLayout) findViewById(R.id.open_switch_layout);
    this.des_edit_text = (EditText) findViewById(R.id.des_edit_text);
    this.cancel = (TextView) findViewById(R.id.cancel);
    this.confirm = (TextView) findViewById(R.id.confirm);
  }

  @Override protected void initViews() {
    switch_top.setOnCheckedChangeListener(this);
    // Any other type keeps the layout's texts and prefills no reason.
    if (type == 1) {
      title.setText("帖子精华");
      sub_title.setText("设为精华");
      close_title.setText("精华开关未打开");
      if (!TextUtils.isEmpty(digestReason)) {
        des_edit_text.setText(digestReason);
      }
    } else if (type == 3) {
      title.setText("帖子推荐");
      sub_title.setText("设为推荐");
      close_title.setText("推荐开关未打开");
      if (!TextUtils.isEmpty(recommendReason)) {
        des_edit_text.setText(recommendReason);
      }
    }
    // Status 0 means the state is already on, so the switch starts checked and confirm starts
    // enabled.
    if (status == 0) {
      switch_top.setChecked(true);
    } else {
      switch_top.setChecked(false);
    }
    // Called explicitly because setChecked fires the listener only when the checked state actually
    // changes, which does not happen if the layout default already matches. With status 0 the
    // switch is checked, so no confirmation dialog opens during setup.
    setConfirmEnable(switch_top);
    confirm.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Blank or whitespace-only text shows a toast and sends nothing; otherwise action 1 is
        // sent with the trimmed description.
        if (TextUtils.isEmpty(des_edit_text.getText().toString().trim())) {
          ToastUtils.showShort("请填写描述信息");
        } else {
          onClickListener.onClick(1, des_edit_text.getText().toString().trim());
        }
      }
    });
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onClickListener.onClick(0, "");
      }
    });
  }

  @Override protected boolean useEventBus() {
    return false;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setInitData(String digestReason, String recommendReason) {
    this.digestReason = digestReason;
    this.recommendReason = recommendReason;
  }

  /**
   * Supplies the colors and hosts the confirmation dialog; setConfirmEnable runs from initViews,
   * so this must be bound before then.
   */
  public void bindActivity(FragmentActivity mActivity) {
    this.mActivity = mActivity;
  }

  private OnClickListener onClickListener;

  public void setOnClickListener(OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  public interface OnClickListener {
    void onClick(int action, String reason);
  }

  private void setConfirmEnable(CompoundButton buttonView) {
    if (buttonView.isChecked()) {
      sub_title.setTextColor(mActivity.getColor(R.color.color_new_forum_main));
      open_switch_layout.setVisibility(View.VISIBLE);
      close_switch_layout.setVisibility(View.GONE);
      confirm.setEnabled(true);
      confirm.setTextColor(mActivity.getColor(R.color.color_new_forum_main));
    } else {
      // Status 0 means the state was on when the dialog opened, so turning it off asks for
      // confirmation instead of just disabling the form.
      if (status == 0) {
        commonDialog = new CommonDialog();
        if (type == 1) {
          commonDialog.setContent(getString(R.string.close_essence_hint));
        } else if (type == 3) {
          commonDialog.setContent(getString(R.string.close_recommend_hint));
        }

        // Cancel in the confirmation dialog re-checks the switch, which runs onCheckedChanged
        // again and restores the enabled layout; confirm reports the cancel code for the current
        // type. With a type other than 1 or 3, the message stays the layout default and confirm
        // only dismisses.
        commonDialog.setCanceledOnTouchOutside(false).show(mActivity);
        commonDialog.setOnClickListener(new CommonDialog.OnClickListener() {
          @Override public void onClick(int action) {
            if (action == 0) {
              buttonView.setChecked(true);
              commonDialog.dismiss();
            } else if (action == 1) {
              if (type == 1) {
                onClickListener.onClick(CANCEL_ESSENCE, "");
              } else if (type == 3) {
                onClickListener.onClick(CANCEL_RECOMMEND, "");
              }
              commonDialog.dismiss();
            }
          }
        });
      } else {
        // With a status other than 0, an unchecked switch greys the subtitle, swaps to the closed
        // layout and disables confirm, so nothing can be submitted until the switch is turned back
        // on.
        sub_title.setTextColor(mActivity.getColor(R.color.color_a7a7a7));
        open_switch_layout.setVisibility(View.GONE);
        close_switch_layout.setVisibility(View.VISIBLE);
        confirm.setEnabled(false);
        confirm.setTextColor(mActivity.getColor(R.color.color_4D9B79FF));
      }
    }
  }
}

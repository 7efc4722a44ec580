/*
 * Shows a post's extra actions with complain and cancel rows; complain reports action 0 and cancel
 * reports action 2 through MyOnClickListener.
 */
package com.quasavex.assistantphone.ui.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;

public class ArticleMoreDialog extends BaseDialog {
  private TextView complain;
  private TextView cancel;
  private String role;
  private int userId;
  private int authorId;

  @Override protected int specifyLayout(Bundle savedInstanceState) {
    return R.layout.article_more_dialog;
  }

  @Override protected void findViewsById() {
    this.complain = (TextView) findViewById(R.id.complain);
    this.cancel = (TextView) findViewById(R.id.cancel);
  }

  @Override protected void initViews() {
    complain.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onClick(0);
      }
    });
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onClick(2);
      }
    });
  }

  @Override protected boolean useEventBus() {
    return false;
  }

  private MyOnClickListener listener;

  /**
   * Stores the two ids and the role and logs each one with Log.e; role is logged through string
   * concatenation, so a null role appears as the text null.
   */
  public void setShowDeleteButton(int userId,int authorId,String role) {
    this.userId = userId;
    this.authorId = authorId;
    this.role = role;
    Log.e("userId==",userId+"");
    Log.e("authorId==",authorId+"");
    Log.e("role==",role+"");
  }

  /**
   * Required before the first tap, because both click handlers call the listener directly.
   */
  public void setOnClickListener(MyOnClickListener listener) {
    this.listener = listener;
  }

  public interface MyOnClickListener {
    void onClick(int action);
  }
}

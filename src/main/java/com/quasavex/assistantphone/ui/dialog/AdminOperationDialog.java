/*
 * Shows a moderation action sheet for a forum post; its visible rows and toggle meanings are
 * computed from the state passed in through setData. initViews first sets row visibility, then
 * derives whether top, essence and recommend are already on, and then wires each row to report a
 * fixed action index plus a status flag through MyOnClickListener. Both setData and
 * setOnClickListener must be called before the views initialize and a row is clicked, because
 * initViews reads the stored fields and every click calls the listener directly.
 */
package com.quasavex.assistantphone.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;

public class AdminOperationDialog extends BaseDialog {
  private TextView reason_1;
  private TextView reason_2;
  private TextView reason_3;
  private TextView reason_4;
  private TextView reason_5;
  private TextView delete;
  private TextView reedit;
  private ImageView line;
  private ImageView line_2;
  private ImageView line_3;
  private ImageView line_4;
  private ImageView line_reedit;
  private Context context;
  private String role;
  private int displayorder;
  private int digest;
  private int recommend;
  /**
   * When one of these flags is true, the matching state is already on and its row reports status
   * 0; when it is false, the row reports 1.
   */
  private boolean isCancelEssence = false;
  private boolean isCancelTop = false;
  private boolean isCancelRecommend = false;
  private boolean isFromRecommend = false;
  private boolean isCurrentUserArticle = false;

  private boolean isEditStatus = false;

  @Override protected int specifyLayout(Bundle savedInstanceState) {
    return R.layout.admin_operation_dialog_layout;
  }

  @Override protected void findViewsById() {
    this.reason_1 = (TextView) findViewById(R.id.reason_1);
    this.reason_2 = (TextView) findViewById(R.id.reason_2);
    this.reason_3 = (TextView) findViewById(R.id.reason_3);
    this.reason_4 = (TextView) findViewById(R.id.reason_4);
    this.reason_5 = (TextView) findViewById(R.id.reason_5);
    this.delete = (TextView) findViewById(R.id.delete);
    this.reedit = (TextView) findViewById(R.id.reedit);
    this.line = (ImageView) findViewById(R.id.line);
    this.line_2 = (ImageView) findViewById(R.id.line_2);
    this.line_3 = (ImageView) findViewById(R.id.line_3);
    this.line_4 = (ImageView) findViewById(R.id.line_4);
    this.line_reedit = (ImageView) findViewById(R.id.line_reedit);
  }

  @Override protected void initViews() {
    hideView();
    initTop();
    initEssence();
    initRecommend();
    initClickListener();
  }

  /**
   * Four cases. From recommend with the user's own post: the reason rows, delete and the lines are
   * hidden. From recommend with another user's post: only re-edit is toggled. Not from recommend
   * with the user's own post: the reason rows and lines are hidden, while delete and re-edit keep
   * their layout visibility. Not from recommend with another user's post: everything is shown, and
   * re-edit follows isEditStatus.
   */
  private void hideView() {
    if (isFromRecommend){
      if (isCurrentUserArticle){
        commonHandleView(View.GONE);
      }else {
        showReEdit();
      }
    }else {
      handleViewNotFromRecommend();
    }
  }

  // 这是再编辑
  private void showReEdit() {
    // The re-edit row and its divider always change visibility together.
    if (isEditStatus){
      reedit.setVisibility(View.VISIBLE);
      line_reedit.setVisibility(View.VISIBLE);
    }else {
      reedit.setVisibility(View.GONE);
      line_reedit.setVisibility(View.GONE);
    }
  }

  // 非精华推荐界面处理
  private void handleViewNotFromRecommend() {
    // Unlike commonHandleView, this branch does not touch delete.
    if (isCurrentUserArticle){
      reason_1.setVisibility(View.GONE);
      reason_2.setVisibility(View.GONE);
      reason_3.setVisibility(View.GONE);
      reason_4.setVisibility(View.GONE);
      reason_5.setVisibility(View.GONE);
      line.setVisibility(View.GONE);
      line_2.setVisibility(View.GONE);
      line_3.setVisibility(View.GONE);
      line_4.setVisibility(View.GONE);
    }else {
      commonHandleView(View.VISIBLE);
      showReEdit();
    }

  }

  // 通用部分处理
  private void commonHandleView(int visibility) {
    reason_1.setVisibility(visibility);
    reason_2.setVisibility(visibility);
    reason_3.setVisibility(visibility);
    reason_4.setVisibility(visibility);
    reason_5.setVisibility(visibility);
    delete.setVisibility(visibility);
    line.setVisibility(visibility);
    line_2.setVisibility(visibility);
    line_3.setVisibility(visibility);
    line_4.setVisibility(visibility);
  }

  private void initTop() {
    // 置顶
    if (displayorder > 0) {
      isCancelTop = true;
    } else {
      isCancelTop = false;
    }
  }

  private void initRecommend() {
    // 推荐
    if (recommend > 0) {
      isCancelRecommend = true;
    } else {
      isCancelRecommend = false;
    }
  }

  private void initEssence() {
    // 精华
    if (digest == 3) {
      isCancelEssence = true;
    } else {
      isCancelEssence = false;
    }
  }

  /**
   * Action indices run 0 and 1 for the first two reason rows, 2 for top, 3 for essence, 4 for
   * recommend, 5 for delete and 6 for re-edit. Only indices 2 to 4 carry a state-dependent status;
   * the rest always send 0.
   */
  private void initClickListener() {
    reason_1.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onClick(0, 0);
      }
    });
    reason_2.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onClick(1, 0);
      }
    });
    reason_3.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onClick(2, isCancelTop ? 0 : 1);
      }
    });
    reason_4.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onClick(3, isCancelEssence ? 0 : 1);
      }
    });
    reason_5.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onClick(4, isCancelRecommend ? 0 : 1);
      }
    });
    delete.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onClick(5, 0);
      }
    });
    reedit.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onClick(6, 0);
      }
    });
  }

  /**
   * Only stores the values and refreshes nothing, so a call made after initViews changes neither
   * the shown rows nor the derived flags.
   */
  public void setData(Context context, int displayorder, int digest, int recommend, boolean isFromRecommend, boolean isCurrentUserArticle, boolean isEditStatus) {
    this.context = context;
    this.digest = digest;
    this.displayorder = displayorder;
    this.recommend = recommend;
    this.isFromRecommend = isFromRecommend;
    this.isCurrentUserArticle = isCurrentUserArticle;
    this.isEditStatus = isEditStatus;
  }

  @Override protected boolean useEventBus() {
    return false;
  }

  private MyOnClickListener listener;

  public void setOnClickListener(MyOnClickListener listener) {
    this.listener = listener;
  }

  public interface MyOnClickListener {
    /**
     * view is the action index; stuse is 0 or 1, as assigned in initClickListener.
     */
    void onClick(int view, int stuse);
  }
}

/*
 * Dialog for choosing a forum area in two levels. A horizontal row of radio buttons holds one
 * button per category key of a map passed in the arguments, and a three-column grid shows that
 * category's sub-areas. Checking a button replaces the grid contents with the list stored under
 * the button's text. Tapping a grid item reports the category and item name, plus the item id, to
 * the OnDialogClickListener. initData builds the buttons and checks the first one, and
 * bindActivity must be called before the no-argument show.
 */
package com.quasavex.assistantphone.ui.view;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.adapter.NewForumAreaListAdapter;
import com.quasavex.assistant.ui.widget.divider.GridDividerItemDecoration;
import com.quasavex.assistantphone.base.BaseDialog;
import com.quasavex.assistantphone.bean.NewForumAreaBean;
import com.quasavex.assistantphone.bean.PostChooseAreaDataSerializableMap;
import com.quasavex.assistantphone.ui.callback.PostChooseAreaDialogItemDataCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PostChooseAreaDialog extends BaseDialog {

  private FragmentActivity mActivity;
  private HorizontalScrollView horizontalScrollView;
  private RadioGroup title_layout;
  private RecyclerView rv_container;
  private NewForumAreaListAdapter newForumAreaListAdapter;
  private List<NewForumAreaBean.SonListBean> data;
  /**
   * Maps each category name to its sub-area list. It starts as an empty LinkedHashMap and is
   * replaced by the map from the "data" argument when one is present; the button order follows
   * this map's iteration order.
   */
  private Map<String, List<NewForumAreaBean.SonListBean>> hashMap;

  /**
   * Name of the checked category. Only the check listener sets it, and it is prefixed to the name
   * sent on item clicks.
   */
  private String fName;

  @Override
  protected int specifyLayout(Bundle savedInstanceState) {
    return R.layout.post_choose_area_dialog_layout;
  }

  @Override
  protected void findViewsById() {
    horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontal_scroll_view);
    title_layout = (RadioGroup) findViewById(R.id.title_layout);
    rv_container = (RecyclerView) findViewById(R.id.rv_container);
  }

  @Override
  protected void initViews() {
    hashMap = new LinkedHashMap<>();
    Bundle bundle = getArguments();
    if(bundle != null){
      PostChooseAreaDataSerializableMap mapBean = (PostChooseAreaDataSerializableMap)bundle.getSerializable("data");
      if (mapBean != null) {
        hashMap = mapBean.getHashMap();
      }
    }
    data = new ArrayList<>();

    rv_container.setLayoutManager(new GridLayoutManager(getContext(), 3));
    rv_container.addItemDecoration(new GridDividerItemDecoration(5, 25,
        getResources().getColor(R.color.color_gray_bg, null)));
    newForumAreaListAdapter = new NewForumAreaListAdapter(data,
        new PostChooseAreaDialogItemDataCallback() {
          @Override
          public void getItemName(String name, String id) {
            // If category "A" is checked and item "x" with id "7" is tapped, the listener gets
            // onClick("A：x", "7"). The listener must be set before any item is tapped.
            onDialogClickListener.onClick(fName + "：" + name, id);
          }

        });
    newForumAreaListAdapter.hidePosts(true);
    newForumAreaListAdapter.bindToRecyclerView(rv_container);
    title_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        Log.e("onCheckedChanged=", "true");
        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
        // The list is looked up by button text, so it is found only if the text equals a map key.
        // A key with no list leaves the grid unchanged, though fName still changes.
        fName = radioButton.getText().toString();
        List<NewForumAreaBean.SonListBean> sonListBeans = hashMap
            .get(radioButton.getText().toString());
        // The shared data list is cleared and refilled in place, then passed back to the adapter
        // as its new data.
        if (sonListBeans != null) {
          data.clear();
          data.addAll(sonListBeans);
          newForumAreaListAdapter.setNewData(data);
        }
      }
    });
    initData();
  }

  @Override
  protected boolean useEventBus() {
    return false;
  }

  private OnDialogClickListener onDialogClickListener;

  public interface OnDialogClickListener {

    void onClick(String name, String id);
  }

  public void setOnDialogClickListener(OnDialogClickListener listener) {
    this.onDialogClickListener = listener;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  private void initData() {
    // An empty map adds no buttons, which leaves the grid empty and no category checked.
    if (hashMap.size() > 0) {
      for (Map.Entry<String, List<NewForumAreaBean.SonListBean>> entry : hashMap.entrySet()) {
        Log.e("initData_entrySet", "true");
        RadioButton title = new RadioButton(getActivity());
        title.setPadding(28, 0, 28, 0);
        title.setText(entry.getKey());
        // Each button gets an id from its entry's hash code, so the check listener can find the
        // checked button through findViewById.
        title.setId(entry.hashCode());
        title.setGravity(Gravity.CENTER);
        title.setBackground(
            getResources().getDrawable(R.drawable.new_forum_area_scroll_view_title_selector));
        title.setButtonDrawable(0);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        title.setTextColor(
            getResources().getColorStateList(R.color.new_forum_area_title_text_selector, null));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginEnd(5);
        title.setLayoutParams(layoutParams);
        title_layout.addView(title);
      }
      Log.e("titleLayoutCount=", "" + title_layout.getChildCount());
      RadioButton firstEntity = (RadioButton) title_layout.getChildAt(0);
      if (!TextUtils.isEmpty(firstEntity.getText().toString().trim())) {
        List<NewForumAreaBean.SonListBean> sonListBeans = hashMap.get(firstEntity.getText().toString().trim());
        // Checking the first button below fires the check listener, which sets fName and reloads
        // the same list. Without that step fName would stay null for item clicks.
        if (sonListBeans != null) {
          data.clear();
          data.addAll(sonListBeans);
          newForumAreaListAdapter.setNewData(data);
          ((RadioButton) title_layout.getChildAt(0)).setChecked(true);
        }
      }

    }
  }

  /**
   * Stores the activity that the no-argument show() passes on to the base show overload.
   */
  public void bindActivity(FragmentActivity activity) {
    mActivity = activity;
  }

  public void show() {
    show(mActivity);
  }

}

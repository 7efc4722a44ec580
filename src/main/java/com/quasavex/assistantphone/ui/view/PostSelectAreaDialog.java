/*
 * Shows a dialog where the user picks a child area: a row of radio-button tabs built from a
 * title-to-list map passed in the arguments under "data", and a one-column grid listing the
 * checked tab's children. initViews reads the map and wires the adapter and the tab, cancel and
 * confirm listeners, then initData adds one tab per map entry and checks the first. The adapter
 * callback and tab changes share itemName_local and fid_local. Confirm hands the tab name joined
 * with the item name, plus the item's id, to the OnDialogClickListener.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistant.ui.widget.divider.GridDividerItemDecoration;
import com.quasavex.assistantphone.adapter.decoration.PostSelectAreaAdapter;
import com.quasavex.assistantphone.base.BaseDialog;
import com.quasavex.assistantphone.bean.NewForumAreaBean;
import com.quasavex.assistantphone.bean.PostChooseAreaDataSerializableMap;
import com.quasavex.assistantphone.ui.callback.PostChooseAreaDialogItemDataCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PostSelectAreaDialog extends BaseDialog {

    private RadioGroup rg_post_select_area;//标题

    private FragmentActivity mActivity;

    TextView tv_cancel_post_select_area;
    TextView tv_confirm_post_select_area;


    private RecyclerView rc_post_select_area;


    private OnDialogClickListener onDialogClickListener;

    private PostSelectAreaAdapter postSelectAreaAdapter;
    /**
     * Backing list handed to the adapter; each tab change clears and refills it in place.
     */
    private List<NewForumAreaBean.SonListBean> data;
    private ScrollView scrollView;

    // 数据 <title,list>
    private Map<String, List<NewForumAreaBean.SonListBean>> hashMap;
    /**
     * Name and id of the child picked through the adapter callback; both are reset to null
     * whenever the tab changes, so confirm needs a fresh pick.
     */
    private String fid_local;
    private String itemName_local;

    @Override
    protected int specifyLayout(Bundle savedInstanceState) {
        return R.layout.dialog_post_select_area;
    }

    @Override
    protected void findViewsById() {
        scrollView = (ScrollView) findViewById(R.id.srl_post_select_area);
        rg_post_select_area = (RadioGroup) findViewById(R.id.rg_post_select_area);
        rc_post_select_area = (RecyclerView) findViewById(R.id.rc_post_select_area);
        tv_cancel_post_select_area = (TextView) findViewById(R.id.tv_cancel_post_select_area);
        tv_confirm_post_select_area = (TextView) findViewById(R.id.tv_confirm_post_select_area);
    }

    @Override
    protected void initViews() {


        // Starts empty so initData can call size() even when no arguments or no serialized map
        // were supplied.
        hashMap = new LinkedHashMap<>();

        Bundle bundle = getArguments();
        if(bundle!=null)
        {
            PostChooseAreaDataSerializableMap serializableMap = (PostChooseAreaDataSerializableMap) bundle.getSerializable("data");
            if(serializableMap!=null)
            {
                hashMap = serializableMap.getHashMap();
            }

        }


        data = new ArrayList<>();

        //设置横向与竖向线
        rc_post_select_area.setLayoutManager(new GridLayoutManager(getContext(),1));
        rc_post_select_area.addItemDecoration(new GridDividerItemDecoration(5,2,getResources().getColor(R.color.color_gray_bg,null)));


        // The callback runs when the adapter reports a picked item and only records it; nothing is
        // sent until confirm is pressed.
        postSelectAreaAdapter = new PostSelectAreaAdapter(getContext(), new PostChooseAreaDialogItemDataCallback() {
            @Override
            public void getItemName(String itemName, String fid) {
                itemName_local = itemName;
                fid_local = fid;
            }
        }, rc_post_select_area);
        rc_post_select_area.setAdapter(postSelectAreaAdapter);

        // Registered before initData runs, so checking the first tab there also passes through
        // this listener.
        rg_post_select_area.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                // fName is set only here, so the tab text used in the confirm result always comes
                // from a checked-change event.
                fName = rb.getText().toString();
                itemName_local = null;
                fid_local = null;
                List<NewForumAreaBean.SonListBean> sonList = hashMap.get(rb.getText().toString());
                Log.e("onCheckedChanged rb name=", rb.getText().toString());

                // If the title has no list in the map, the grid keeps showing the previous tab's
                // items.
                if (sonList!=null){

                    data.clear();
                    data.addAll(sonList);
                    postSelectAreaAdapter.setList(data);

                }
            }
        });


        tv_cancel_post_select_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostSelectAreaDialog.this.dismiss();
            }
        });

        tv_confirm_post_select_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm does nothing until both name and id are non-empty, and it does not close
                // the dialog. For example, tab "Tech" and item "Phones" with id "12" send
                // "Tech：Phones" (full-width colon) and "12".
                if (!TextUtils.isEmpty(itemName_local)&&!TextUtils.isEmpty(fid_local))
                {
                    onDialogClickListener.onClick(fName+"："+itemName_local,fid_local);
                }
            }
        });

        initData();
    }

    /**
     * Title of the currently checked tab, written by the checked-change listener.
     */
    private String fName;
    @Override
    protected boolean useEventBus() {
        return false;
    }

    //设置弹窗点击事件
    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Builds one tab per map entry in the map's iteration order, then loads the first tab's list.
     * With an empty map no tabs are added and the grid stays empty.
     */
    private void initData() {

        if (hashMap.size() > 0) {

            for (Map.Entry<String, List<NewForumAreaBean.SonListBean>> entry : hashMap.entrySet()) {

                Log.e("initData_entrySet","true");

                RadioButton rb_title = new RadioButton(getActivity());
                rb_title.setPadding(28, 0, 28, 0);
                rb_title.setText(entry.getKey());
                // Each RadioButton needs an id so the RadioGroup can report checkedId. The entry's
                // hash is used for it, and the listener looks the button up again by that id.
                rb_title.setId(entry.hashCode());
                rb_title.setGravity(Gravity.CENTER);
                rb_title.setBackground(getResources().getDrawable(R.drawable.new_forum_area_scroll_view_title_selector));
                // Resource 0 removes the radio circle, so the tab shows only its background
                // selector and text.
                rb_title.setButtonDrawable(0);
                rb_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                rb_title.setTextColor(getResources().getColorStateList(R.color.new_forum_area_title_text_selector,null));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // The margin and the padding above are raw pixel values, not dp.
                lp.setMarginEnd(5);
                rb_title.setLayoutParams(lp);

                rg_post_select_area.addView(rb_title);

            }



            Log.e("titleLayoutCount=", "" + rg_post_select_area.getChildCount());
            // The map is non-empty at this point, so the group has at least one child.
            RadioButton rbb = (RadioButton) rg_post_select_area.getChildAt(0);

            if (!TextUtils.isEmpty(rbb.getText().toString().trim())) {
                // The lookup here uses the trimmed title, while the listener uses the untrimmed
                // text.
                List<NewForumAreaBean.SonListBean> dataa = hashMap.get(rbb.getText().toString().trim());

                if (dataa != null) {
                    data.clear();
                    data.addAll(dataa);
                    postSelectAreaAdapter.setList(data);
                    ((RadioButton) rg_post_select_area.getChildAt(0)).setChecked(true);
                }
            }
        }

    }

    public void bindActivity(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Relies on bindActivity having been called first, since it passes mActivity on to
     * show(FragmentActivity).
     */
    public void show() {
        show(mActivity);
    }

    public interface OnDialogClickListener {
        void onClick(String s1,String s2);
    }

}

/*
 * Shows a list of sub-area entries, each a name and a check box, and clicks keep at most one entry
 * checked. setList replaces the backing list and redraws, and getItemCount reads that list, so
 * setList has to run before the RecyclerView asks for items. A click on a box works on the entry
 * beans themselves: it clears every bean's flag, sets the clicked one if the box ended up checked,
 * and then refreshes all rows so the boxes on screen match the beans.
 */
package com.quasavex.assistantphone.adapter.decoration;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.NewForumAreaBean;
import com.quasavex.assistantphone.ui.callback.PostChooseAreaDialogItemDataCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostSelectAreaAdapter extends RecyclerView.Adapter<PostSelectAreaAdapter.ViewHolder> {
    /**
     * Kept so the click handler can ask whether a layout pass is running before it notifies.
     */
    RecyclerView recyclerView;
    private boolean isHidePosts = false;
    private Map<Integer, Integer> map = new HashMap<>();
    private Context context;
    private PostChooseAreaDialogItemDataCallback onItemClickListener;
    /**
     * The checked flags in these beans decide what each row's box shows, and the adapter changes
     * them in place, so the list the caller passed in sees every change.
     */
    private List<NewForumAreaBean.SonListBean> sonListBeanList;
    int[] itemWidthHeight;
    TextView tv_text_area_text;
    CheckBox cb_area_content;
    View v_underLine_area_content;

    public PostSelectAreaAdapter(Context context, PostChooseAreaDialogItemDataCallback onItemClickListener, RecyclerView recyclerView) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_post_select_area, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.name.setText(sonListBeanList.get(position).getName());
        // Check state is set from the bean on each bind, so a recycled row never keeps the box
        // state of the entry it showed before.
        viewHolder.checkBox.setChecked(sonListBeanList.get(position).getChecked());
    }

    /**
     * Clears the checked flag on every bean in the given list; an empty list does nothing.
     */
    private void reset(List<NewForumAreaBean.SonListBean> sonListsBeanList0) {
        for (int i = 0; i < sonListsBeanList0.size(); i++) {
            sonListsBeanList0.get(i).setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return sonListBeanList.size();
    }

    //刷新方法
    public void setList(List<NewForumAreaBean.SonListBean> list) {
        // The list is stored by reference, not copied.
        this.sonListBeanList = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_text_area_text);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_area_content);

            // 单选：勾选时先清空其它选项
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isChecked already reflects the toggle this click made. Example: entry 2 is
                    // checked and the user taps entry 5, so all flags are cleared and entry 5 is
                    // set, leaving only entry 5 checked. Tapping entry 5 again clears all flags
                    // and leaves none checked.
                    if (checkBox.isChecked()) {
                        reset(sonListBeanList);
                        // The row's position selects the bean to mark.
                        PostSelectAreaAdapter.this.sonListBeanList.get(getPosition()).setChecked(true);
                    } else {
                        reset(sonListBeanList);
                    }
                    // RecyclerView throws if it is notified while computing layout, so in that
                    // case the refresh is posted to run after the current pass.
                    if (recyclerView.isComputingLayout()) {
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                PostSelectAreaAdapter.this.notifyDataSetChanged();
                            }
                        });
                    } else {
                        PostSelectAreaAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }

    }


}

/*
 * Builds a bottom dialog whose content is a vertical RecyclerView of report reasons, each row
 * showing a title and a checkmark when its item is checked. ReportAdapter reads the fragment's
 * items list on every count and bind, so the rows shown are whatever items holds at that moment.
 * postReportItems and userReportItems are preset lists of reasons, each with its report type code.
 * Row clicks are handed to ReportClickListener together with the adapter and that row's item.
 */
package com.quasavex.assistant.forum.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistant.forum.ui.view.PaddingDecoration;
import com.quasavex.assistant.ui.dialog.BottomDialogFragment;
import com.quasavex.assistantphone.R;

import app.forum.listeners.ReportClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报样式
 */
public class RepostDialogFragment extends BottomDialogFragment {
    //目前选中的子类型
    public List<ReportItem> items= new ArrayList<>();
    /**
     * Created in createContentView; null before the content view exists.
     */
    public RepostDialogFragment.ReportAdapter reportAdapter;
    public RepostDialogFragment.ReportListener listener;

    /**
     * Post reasons, numbered 1 to 6 as reportType, all unchecked at the start.
     */
    public List<ReportItem> postReportItems = new ArrayList<ReportItem>() {
        {
            add(new ReportItem(false, R.string.forum_report_menu_item_title_low_quality, 1));
            add(new ReportItem(false, R.string.forum_report_post_menu_item_title_ad, 2));
            add(new ReportItem(false, R.string.forum_report_post_menu_item_title_vulgar_or_sexual, 3));
            add(new ReportItem(false, R.string.forum_report_post_menu_item_title_infringement_or_plagiarism, 4));
            add(new ReportItem(false, R.string.forum_report_post_menu_item_title_misinformation, 5));
            add(new ReportItem(false, R.string.forum_report_post_menu_item_title_illegal, 6));
        }
    };

    /**
     * User reasons, numbered 1 to 8; the same reportType number stands for a different reason than
     * it does in the post list.
     */
    public List<ReportItem> userReportItems = new ArrayList<ReportItem>() {
        {
            add(new ReportItem(false, R.string.forum_report_user_menu_item_title_dangerous_and_challenges, 1));
            add(new ReportItem(false, R.string.forum_report_user_menu_item_title_suicide_harm, 2));
            add(new ReportItem(false, R.string.forum_report_user_menu_item_title_adult_nudit_and_sexual_activities, 3));
            add(new ReportItem(false, R.string.forum_report_user_menu_item_title_bullying_and_harassment, 4));
            add(new ReportItem(false, R.string.forum_report_user_menu_item_title_hateful_behavior, 5));
            add(new ReportItem(false, R.string.forum_report_user_menu_item_title_violent_extremism, 6));
            add(new ReportItem(false, R.string.forum_report_user_menu_item_title_harmful_misinformation, 7));
            add(new ReportItem(false, R.string.forum_report_user_menu_item_title_lllegal_activities_and_regulated_goods, 8));
        }
    };



    @Override
    public View createContentView(LayoutInflater inflater) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.report_dialog_fragment_recyclerview, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Child views are recycled when the recycler view detaches from its window.
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        PaddingDecoration decoration = new PaddingDecoration(getContext());
        // 18 dp is converted to pixels and rounded to the nearest value: at density 2.0 it gives
        // (int)(36 + 0.5) = 36, and at 2.625 it gives (int)(47.25 + 0.5) = 47. The density comes
        // from the system resources, not from the dialog's context.
        int padding = 18;
        decoration.leftPadding = (int) (padding * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        decoration.rightPadding = (int) (padding * Resources.getSystem().getDisplayMetrics().density + 0.5f);

        recyclerView.addItemDecoration(decoration);

        reportAdapter = new ReportAdapter();
        recyclerView.setAdapter(reportAdapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super.onViewCreated so the base class's title bar is in place before its text
        // is set.
        titleBarTitle.setText(R.string.forum_toolbar_menu_title_report);
    }

    public static class ReportItem {
        /**
         * Controls whether the checkmark is visible when the row is bound.
         */
        public boolean checked = false;
        public int titleRes;
        /**
         * Category code for the report; stays -1 unless the constructor sets it.
         */
        public int reportType = -1;

        public ReportItem(boolean c, int titleRes, int reportType) {
            this.checked = c;
            this.titleRes = titleRes;
            this.reportType = reportType;
        }
    }

    public class ReportAdapter extends RecyclerView.Adapter {
        public final RepostDialogFragment fragment = RepostDialogFragment.this;

        @Override
        public int getItemCount() {
            // Reads the field on each call, so after items changes the adapter needs a notify call
            // for the list to redraw.
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ReportViewHolder h = (ReportViewHolder) holder;
            ReportItem item = items.get(position);
            h.titleView.setText(item.titleRes);

            // Both branches are needed because rows are recycled; otherwise a checkmark left
            // visible from an earlier item would remain.
            if (item.checked) {
                h.checkedView.setVisibility(View.VISIBLE);
            } else {
                h.checkedView.setVisibility(View.GONE);
            }

            // A fresh listener bound to this row's item is set on every bind, so a recycled view
            // never keeps its previous item's listener.
            h.itemView.setOnClickListener(new ReportClickListener(this,item));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated from the application context; with attachToRoot false, the RecyclerView
            // attaches the view itself later.
            View view = LayoutInflater.from(getContext().getApplicationContext())
                    .inflate(R.layout.report_dialog_fragment_recyclerview_item, parent, false);
            return new ReportViewHolder(view);
        }

        public class ReportViewHolder extends RecyclerView.ViewHolder {
            public View itemView;
            public AppCompatTextView titleView;
            public AppCompatImageView checkedView;

            public ReportViewHolder(@NonNull View itemView) {
                super(itemView);
                this.itemView = itemView;
                this.titleView = itemView.findViewById(R.id.report_name);
                this.checkedView = itemView.findViewById(R.id.report_checked);
            }
        }
    }

    public interface ReportListener {
    }

}

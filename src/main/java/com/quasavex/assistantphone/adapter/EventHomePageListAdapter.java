/*
 * Binds each event card in a list: member avatars, an optional tag, a time text chosen by the
 * event's status, a poster sized to the card, title, sign-up count, app name and a sign-up button.
 * The constructor computes the card width and poster height once from the display and caches two
 * strings for the count text, so every bind reuses them. The base adapter's convertAt does the
 * real binding through bindEventCard, while convert only casts and calls the empty onEmptyBind
 * hook. The click listeners for the poster, the poster title and the sign-up button each receive
 * this adapter and the holder.
 */
package com.quasavex.assistantphone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.mpaas.app.LaunchApplication;
import com.quasavex.assistant.ui.widget.ImageView169;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.EventHomePageData;
import com.quasavex.assistantphone.widget.AvatarLayout2;
import com.quasavex.assistantphone.widget.SignUpButton;
import com.quasavex.assistantphone.widget.pullrecyclerview.BaseRecyclerAdapter;
import com.quasavex.assistantphone.widget.pullrecyclerview.BaseViewHolder;

import app.common.constant.DateChecker;
import event.list.listeners.BannerClickListener;
import event.list.listeners.PosterClickListener;
import event.list.listeners.SignUpClickListener;
import app.alog.report.CommonUtils2;
import app.utils.AppUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EventHomePageListAdapter extends BaseRecyclerAdapter {

    public List<EventHomePageData> events;
    public Context context;
    public int cardWidth;
    /**
     * Poster height in pixels for a 16:9 ratio, derived from cardWidth.
     */
    public int posterHeight;
    public ItemActionListener itemListener;
    public String unit;
    public String signUpLabel;

    public EventHomePageListAdapter(Context context,
            List<EventHomePageData> events, String signUpCount, String hasStartTime, String hasEndTime) {
        super(context, R.layout.fragment_activity_poster_cardview,
                events);
        int dp20 = Math.round(
                AppUtilsKt.dpToPx(LaunchApplication.getContext(), 20.0f));
        // The card width is the screen width minus the card margin, read directly in pixels.
        cardWidth = context.getResources().getDisplayMetrics().widthPixels - context.
                getResources().getDimensionPixelSize(
                        R.dimen.card_view_margin);
        // Integer math multiplies first. A card width of 1000 px gives 1000 * 9 / 16 = 562 px,
        // where dividing first would give 1000 / 16 * 9 = 558.
        posterHeight = cardWidth * 9 / 16;
        this.events = events;
        this.context = context;
        context.getString(R.string.separator);
        // unit and signUpLabel are appended after the member count on every card.
        unit = context.getString(R.string.unit);
        signUpLabel = context.getString(R.string.event_detail_sign);
        new Random();
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        EventHomePageData event = (EventHomePageData) item;
        onEmptyBind();
    }

    /**
     * Empty hook run from convert, which subclasses can override.
     */
    public void onEmptyBind() {
    }

    @Override
    public void convertAt(BaseViewHolder holder, Object item, int position) {
        EventHomePageData event = (EventHomePageData) item;
        bindEventCard(holder, event);
    }

    /**
     * Sets every view of the card on each call, since holders are reused across positions.
     * getMembers and getTitle must not return null, or the loop and trim would throw.
     */
    public void bindEventCard(BaseViewHolder holder, final EventHomePageData event) {

        AvatarLayout2 avatarsSignUp = (AvatarLayout2) holder.getView(R.id.avatar_sign_up);
        List<EventHomePageData.User> users = event.getMembers();
        List<String> urls = new ArrayList<>();
        for (EventHomePageData.User user : users) {
            urls.add(user.getAvatar());
        }
        avatarsSignUp.setAvatars(urls);

        /*tag*/
        boolean showTag = !TextUtils.isEmpty(event.getLabel());
        holder.setVisible(R.id.tag, showTag);
        holder.setText(R.id.tag, event.getLabel());

        /*vol time*/
        long date1 = System.currentTimeMillis();
        String volTime = event.getPreTime(System.currentTimeMillis());
        // The switch uses the ordinal, so it depends on the declaration order of the status enum.
        // Ordinal 0 shows time_not_start, 1 shows time, and 2 and 3 hide both; each shown case
        // hides the other view. Any other ordinal changes neither view.
        int status = event.getEventStatus(date1).ordinal();
        switch (status) {
            case 0:
                holder.setVisible(R.id.time_not_start, true);
                holder.setText(R.id.time_not_start, volTime);
                holder.setVisible(R.id.time, false);
                break;
            case 1:
                holder.setVisible(R.id.time, true);
                holder.setText(R.id.time, volTime);
                holder.setVisible(R.id.time_not_start, false);
                break;
            case 2:
            case 3:
                holder.setVisible(R.id.time_not_start, false);
                holder.setVisible(R.id.time, false);
                break;
        }
        /*poster*/
        ImageView169 poster = (ImageView169) holder.getView(R.id.poster);
        // Setting the height on the existing layout params before loading makes the poster match
        // the precomputed 16:9 size of the card.
        poster.getLayoutParams().height = posterHeight;
        CommonUtils2.loadIntoView(LaunchApplication.getContext(),
                event.getPoster(), poster);
        poster.setOnClickListener(
                new PosterClickListener(this, holder, poster));

        /*poster title*/
        View posterTitle = holder.getView(R.id.poster_title);
        posterTitle.setOnClickListener(
                new BannerClickListener(this, holder, poster));

        /*title*/
        holder.setText(R.id.title, event.getTitle().trim());

        /*sign up count*/
        holder.setText(R.id.sign_up_count, event.getMember_count() + unit + signUpLabel);
        holder.setVisible(R.id.sign_up_count, true);

        /*category*/
        String appName = event.getApp_name();
        TextView date = (TextView) holder.getView(R.id.date);
        if (TextUtils.isEmpty(appName)) {
            date.setVisibility(View.GONE);
        } else {
            date.setVisibility(View.VISIBLE);
            date.setText(appName);
        }

        /*join*/
        int is_member = -1;
        // The button gets -1 when isDatePassed reports the end time as passed. Otherwise it gets
        // the event's own membership value.
        if (!DateChecker.isDatePassed(event.getTime_end(), null)) {
            is_member = event.getIs_member();
        }
        SignUpButton signUp = (SignUpButton) holder.getView(R.id.sign_up);
        signUp.setStatus(is_member);
        signUp.setOnClickListener(new SignUpClickListener(this, holder, signUp));

        /*worldCup*/
        String test = event.getLabel();
        // This block runs after the tag and count were set, so for this one label it overrides
        // them. The button shows button_text, or the fixed fallback when that is null, and the tag
        // and count views are hidden. The null check comes first so equals is never called on
        // null.
        if (test != null && test.equals("卡塔尔世界杯")) {
            String buttonText = event.getButton_text();
            signUp.setText(buttonText == null ? "了解更多" : buttonText);
            holder.setVisible(R.id.tag, false);
            holder.setVisible(R.id.sign_up_count, false);
        }
    }

    /**
     * Callback type held by itemListener, taking an action code and a view.
     */
    public interface ItemActionListener {
        void onItemAction(int action, View view);
    }
}

package com.quasavex.assistantphone.event;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.EventHomePageData;
import com.quasavex.assistantphone.ui.WebActivity;
import com.quasavex.assistantphone.widget.SignUpButton;
import com.quasavex.assistat.tracker.TrackData;
import com.bytedance.quasavex.apilayer.stats.IPicoEventReporter;

import app.core2.LynxUrlBuilder;
import app.event.home.EventDetailClickListener;
import app.event.home.EventSchemaClickListener;
import app.event.home.EventSignUpAction;
import app.event.home.OpenEventWebCallback;
import app.event.home.presenter.EventDetailPresenter;
import app.forum.action.ForumRequestUtil;
import app.event.home2.EventHomeView;

/**
 * Detail page of one activity (event): loads it by id through EventDetailPresenter and shows its
 * title and content.
 */
public class EventDetailActivity extends AppCompatActivity implements EventHomeView {

    public static final String EXTRA_FROM_CATEGORY = "from_category";
    public static final String EXTRA_TRACK_DATA = "track_data";

    public final EventDetailPresenter presenter2 = new EventDetailPresenter();
    public EventHomePageData homePageData;
    public TrackData trackData;
    public String fromCategory;
    /** The tab the event pages sit under, reported with the posts opened from here. */
    public String eventCategory = "activity";
    public SignUpButton signUpButton;
    public TextView sourceView;
    public TextView appView;
    public long pageStartTime;
    public TextView titleView;
    public TextView contentView;
    public View loadingView;

    /** Opens the detail page of the activity id; skipType is EventConstant.NET_LOAD when it loads from the server. */
    public static void launch(Context context, int id, int skipType, String fromCategory, TrackData trackData) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, EventDetailActivity.class);
        intent.putExtra(EventConstant.ACTIVITY_ID, id);
        intent.putExtra(EventConstant.SKIP_TYPE, skipType);
        intent.putExtra(EXTRA_FROM_CATEGORY, fromCategory);
        intent.putExtra(EXTRA_TRACK_DATA, trackData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        titleView = findViewById(R.id.event_detail_title);
        contentView = findViewById(R.id.event_detail_content);
        loadingView = findViewById(R.id.event_detail_loading);
        signUpButton = findViewById(R.id.event_detail_sign_up);
        signUpButton.setOnClickListener(new SignUpClickListener());
        sourceView = findViewById(R.id.event_detail_source);
        sourceView.setOnClickListener(new EventDetailClickListener(this));
        appView = findViewById(R.id.event_detail_app);
        appView.setOnClickListener(new EventSchemaClickListener(this));
        Intent intent = getIntent();
        fromCategory = intent.getStringExtra(EXTRA_FROM_CATEGORY);
        trackData = intent.getParcelableExtra(EXTRA_TRACK_DATA);
        pageStartTime = System.currentTimeMillis();
        presenter2.attach(this);
        presenter2.loadEventDetail(intent.getIntExtra(EventConstant.ACTIVITY_ID, 0));
    }

    /** Opens an event's source link: a forum post link (its id in "id") opens the post, any other the web page. */
    public void openWebLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String groupId = Uri.parse(url).getQueryParameter("id");
        if (!TextUtils.isEmpty(groupId) && TextUtils.isDigitsOnly(groupId)) {
            ForumRequestUtil.loadArticleInfo(groupId, new OpenEventWebCallback(this, url, groupId));
        } else {
            WebActivity.openHttpUrl(this, url, null);
        }
    }

    /** The event's app: opens its page in the store (the Lynx app detail page, by package name). */
    public void openLxPage(String packageName) {
        LynxUrlBuilder.INSTANCE.getUriService().handleSchema(this, LynxUrlBuilder.INSTANCE.buildLynxUrl(packageName));
    }

    /** The sign-up button: hands the tap to EventSignUpAction. */
    public class SignUpClickListener implements View.OnClickListener {
        public final EventDetailActivity activity = EventDetailActivity.this;

        @Override
        public void onClick(View v) {
            new EventSignUpAction(this).invoke();
        }
    }

    public void trackEvent(String eventName, Bundle params) {
        ServiceManager.getService(IPicoEventReporter.class).send(eventName, params == null ? new Bundle() : params);
    }

    @Override
    public void showEvent(EventHomePageData event) {
        if (event == null) {
            showNotice(getString(R.string.net_work_error));
            return;
        }
        homePageData = event;
        titleView.setText(event.getTitle());
        contentView.setText(event.getContent());
        sourceView.setText(event.getButton_text());
        sourceView.setTag(event.getButton_link());
        appView.setText(event.getApp_name());
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showError(int code, String msg) {
        showNotice(msg);
    }

    @Override
    public void showMessage(String message) {
        showNotice(message);
    }

    @Override
    public void showAlert(String title, String message) {
        showNotice(title);
    }

    @Override
    public void showTip(String tip) {
        showNotice(tip);
    }

    @Override
    public void showDialog(String title, String message) {
        showNotice(title);
    }

    @Override
    public void showNotice(String notice) {
        GlobalUIManager.showToast(notice, null, null);
    }
}

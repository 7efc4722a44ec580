/*
 * Shows a help page about adding friends in an embedded Browser widget under a fixed title.
 * findViewsById binds the views and wires the back icon. initViews sets the title and loads the
 * page. The activity's resume, pause and destroy events are passed on to the browser.
 */
package com.quasavex.assistantphone.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.ui.BaseActivity;
import com.quasavex.assistantphone.base.widget.Browser;
import com.prilevik.bugreport.BugUtils;

public class GuideActivity extends BaseActivity {

    /**
     * Bound in findViewsById. The lifecycle forwards below rely on that step having already run.
     */
    private Browser mBrowser;
    private ImageView iv_back;
    private TextView tv_title;

    @Override
    protected boolean statusBarTextColorIsBlack() {
        return true;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_guide;
    }

    @Override
    protected void findViewsById() {
        mBrowser = (Browser)findViewById(R.id.browser);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        tv_title = (TextView)findViewById(R.id.tv_title);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        BugUtils.onResume();
        // Passing lifecycle calls on lets the browser widget pause, resume and release itself
        // together with the screen.
        mBrowser.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBrowser.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBrowser.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void initViews() {
        tv_title.setText("如何添加好友？");
        // The page address is fixed. The title above is set here, not read from the loaded page.
        mBrowser.getBrowserView().loadUrl("http://assets.example/website/app-tip/chat_add_friend.html");
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}

/*
 * Runs a five-page swipeable introduction with five indicator images and a start button that opens
 * MainActivity and closes this screen. Page selection changes drive both the indicator
 * highlighting and the button's visibility. While the pages are set up, a forum authorization
 * request is sent, and a successful response with data is stored as JSON through UserManager. Two
 * presses of the back key within two seconds kill the process.
 */
package com.quasavex.assistantphone.ui;

import android.content.Intent;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistant.forum.adapter.CustomPagerAdapter;
import com.quasavex.assistantphone.bean.ForumBaseBean;
import com.quasavex.assistantphone.usercenter.bean.NewForumAuth;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.UrlUtils;
import com.quasavex.nest.NestAgent;
import com.prilevik.bugreport.BugUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class WelcomeActivity extends BaseActivity {
  /**
   * Set by the first back press and cleared by a delayed task 2000 ms later; a second back press
   * while it is true exits.
   */
  private Boolean mIsExit = false;

  @Override protected boolean statusBarTextColorIsBlack() {
    return false;
  }

  @Override protected int attachLayoutRes() {
    return R.layout.activity_welcome;
  }

  private ViewPager vp_container;
  private ImageView iv_indicator_1, iv_indicator_2, iv_indicator_3, iv_indicator_4, iv_indicator_5;
  private Button bt_go;
  private List<ImageView> indicators;
  private List<View> views;

  @Override protected void findViewsById() {
    vp_container = (ViewPager) findViewById(R.id.vp_container);
    iv_indicator_1 = (ImageView) findViewById(R.id.iv_indicator_1);
    iv_indicator_2 = (ImageView) findViewById(R.id.iv_indicator_2);
    iv_indicator_3 = (ImageView) findViewById(R.id.iv_indicator_3);
    iv_indicator_4 = (ImageView) findViewById(R.id.iv_indicator_4);
    iv_indicator_5 = (ImageView) findViewById(R.id.iv_indicator_5);
    bt_go = (Button) findViewById(R.id.bt_go);
  }

  @Override protected void initViews() {
    // Finishing after starting MainActivity removes this screen from the back stack, so pressing
    // back on the main screen does not return here.
    bt_go.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
      }
    });
    // Indicator order must match page order, because updateIndicator highlights the image whose
    // list index equals the selected page position.
    indicators = new ArrayList<>();
    indicators.add(iv_indicator_1);
    indicators.add(iv_indicator_2);
    indicators.add(iv_indicator_3);
    indicators.add(iv_indicator_4);
    indicators.add(iv_indicator_5);
    views = new ArrayList<>();
    final View mPager1 = LayoutInflater.from(this).inflate(R.layout.viewpager_welcom_1, null);
    final View mPager2 = LayoutInflater.from(this).inflate(R.layout.viewpager_welcom_2, null);
    final View mPager3 = LayoutInflater.from(this).inflate(R.layout.viewpager_welcom_3, null);
    final View mPager4 = LayoutInflater.from(this).inflate(R.layout.viewpager_welcom_4, null);
    final View mPager5 = LayoutInflater.from(this).inflate(R.layout.viewpager_welcom_5, null);
    views.add(mPager1);
    views.add(mPager2);
    views.add(mPager3);
    views.add(mPager4);
    views.add(mPager5);
    // Pages are added in order, so positions 0 to 4 correspond to the layouts suffixed 1 to 5.
    CustomPagerAdapter<View> adapter = new CustomPagerAdapter<>(views, null);
    vp_container.setAdapter(adapter);
    vp_container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      // Only selection changes update the indicators and the button; until the first change, their
      // state is whatever the layout declares.
      @Override public void onPageSelected(int position) {
        updateIndicator(position);
        updateButton(position);
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
    // Sent once per initViews call; the pager works whether or not this request succeeds.
    requestAuth();
  }

  private void requestAuth(){
    Request request = UrlUtils.getForumAuthorizationRequest();
    FokHttpClient.sendRequest(request, new NetCallBack() {
      @Override
      public void isShowDialog(boolean isShowDialog) {

      }

      @Override
      public void onSucceed(String result) {
        Log.e("AdActivityForumAuthorization接口==", "response received");
        // If parsing yields null, the response is ignored.
        ForumBaseBean<NewForumAuth> bean = GsonUtils.fromJson(result, new TypeToken<ForumBaseBean<NewForumAuth>>() {
        }.getType());
        // Only a response flagged successful with non-null data overwrites the stored
        // authorization; in every other case the stored value is left untouched.
        if (bean != null && bean.isSuccess()){
          NewForumAuth data = bean.getData();
          if (data != null){
            UserManager.getInstance().setAuthorization(GsonUtils.toJson(data));
          }
        }
      }

      @Override
      public void onFailed(OkHttpException e) {
        // Failures are only logged: there is no retry, and nothing is shown to the user.
        LogUtils.e(e.getMessage());
      }
    });
  }

  @Override protected boolean useEventBus() {
    return false;
  }

  @Override protected void onResume() {
    super.onResume();
    BugUtils.onResume();
    NestAgent.onResume(this);
  }

  @Override protected void onPause() {
    super.onPause();
    NestAgent.onPause(this);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Example: a press at 0 s shows the toast and sets the flag, a press at 1.5 s exits, and a
    // press at 2.5 s only shows the toast again because the delayed task has already cleared the
    // flag. Returning true consumes the back key, so the default handler never finishes the
    // activity.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (mIsExit) {
        // The analytics agent is notified before killProcessAndExit, which is inherited from
        // BaseActivity.
        MobclickAgent.onKillProcess(getApplicationContext());
        killProcessAndExit();
      } else {
        ToastUtils.showShort("再按一次退出");
        mIsExit = true;
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            mIsExit = false;
          }
        }, 2000);
      }
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  /**
   * Walks all five indicators, giving the one at position the welcom_button_2 drawable and every
   * other one welcom_button_1; a position outside 0 to 4 leaves them all unselected.
   */
  public void updateIndicator(int position) {
    for (int i = 0; i < indicators.size(); i++) {
      ImageView iv = indicators.get(i);
      if (position == i) {
        iv.setBackgroundResource(R.drawable.welcom_button_2);
      } else {
        iv.setBackgroundResource(R.drawable.welcom_button_1);
      }
    }
  }

  private void updateButton(int position) {
    // Position 4 is the last of the five pages, so the start button appears only there and hides
    // again if the user swipes back.
    if (position == 4) {
      bt_go.setVisibility(View.VISIBLE);
    } else {
      bt_go.setVisibility(View.GONE);
    }
  }
}

/*
 * Hosts the pages of one account flow (login, mobile binding, mobile change or password change) as
 * fragments inside the fl_container view of a single activity. initUi reads the flow type from the
 * intent, registers with the current flow controller, picks the flow and its first page, and
 * commits that page. Later pages arrive through nextPage, nextPageReplaceCurrent and
 * nextPageReplaceWithTarget, which all build their fragments through getFragment. Back requests
 * made while the activity is stopped are queued and run on resume. An optional background video is
 * sized to the root view and follows the lifecycle, and finishPage reports the flow result to
 * XAccountFlowManager before closing.
 */
package com.bytedance.account.sdk.login.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.config.BaseConfig;
import com.bytedance.account.sdk.login.config.LoginFlowConfig;
import com.bytedance.account.sdk.login.config.XAccountPageFactory;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.entity.page.LoginPageContent;
import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.flow.AbsFlow;
import com.bytedance.account.sdk.login.manager.flow.BindMobileFlow;
import com.bytedance.account.sdk.login.manager.flow.ChangeMobileFlow;
import com.bytedance.account.sdk.login.manager.flow.ChangePasswordFlow;
import com.bytedance.account.sdk.login.manager.flow.LoginFlow;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessFragment;
import com.bytedance.account.sdk.login.ui.base.XAccountBaseActivity;
import com.bytedance.account.sdk.login.ui.bind.view.MobileOneBindFragment;
import com.bytedance.account.sdk.login.ui.bind.view.MobileSmsBindFragment;
import com.bytedance.account.sdk.login.ui.change.view.ChangeMobileFragment;
import com.bytedance.account.sdk.login.ui.change.view.ChangeMobileSmsCodeInputFragment;
import com.bytedance.account.sdk.login.ui.change.view.ChangePasswordCodeInputFragment;
import com.bytedance.account.sdk.login.ui.change.view.ChangePasswordFragment;
import com.bytedance.account.sdk.login.ui.common.SmsCodeInputFragment;
import com.bytedance.account.sdk.login.ui.login.view.MobileOneLoginFragment;
import com.bytedance.account.sdk.login.ui.login.view.MobileSmsLoginFragment;
import com.bytedance.account.sdk.login.ui.login.view.PasswordLoginFragment;
import com.bytedance.account.sdk.login.ui.login.view.SafeEnvLoginFragment;
import com.bytedance.account.sdk.login.ui.login.view.ShareLoginFragment;
import com.bytedance.account.sdk.login.ui.login.view.UpSmsLoginFragment;
import com.bytedance.account.sdk.login.util.FragmentAnimationHelper;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.LogWrapper;
import com.bytedance.account.sdk.login.util.UIUtils;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.sdk.account.api.IBDAccount;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;
import com.quasavex.assistantphone.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 账号流程架构中的承载Activity. 用于承载所有页面化的业务逻辑.
 */
public class XAccountHostActivity extends XAccountBaseActivity implements XAccountHost, IVideoContainer, AccountFlowController.ControlHandler {
    /**
     * True from onResume until onStop; flowBack checks it to decide whether to act at once or
     * defer.
     */
    private boolean mForeground = false;
    /**
     * Actions deferred while not in the foreground; onResume runs them in insertion order and
     * empties the list.
     */
    private final List<Action> mTobeExecutedActions = new ArrayList<>();
    private IBDAccount mIBDAccount;
    private Handler mHandler;
    private VideoView vvBackground;
    /**
     * Set only once tryPlayVideo has started playback; every video method checks it, so
     * vvBackground is used only after a video has been attached.
     */
    private boolean hasVideo = false;
    /**
     * Playback position in milliseconds, saved by onPause or pauseVideo; -1 means nothing has been
     * saved yet, and onStart then skips the seek and restart.
     */
    private int videoPosition = -1;
    private View root;

    /**
     * Decoded in initUi and shown as the video view's background until the first video frame
     * renders.
     */
    private Bitmap videoFirstFrame;
    /**
     * Read from the intent in initUi, defaulting to 1; the switches use 1 for login, 2 for mobile
     * binding, 3 for mobile change and 4 for password change.
     */
    private int mFlowType;
    /**
     * True only when the flow config asks for immersive mode and UIUtils.setSystemBarImmersive
     * also returns true; tryPlayVideo then adds the system bar heights.
     */
    private boolean realImmersive;

    /**
     * popBackStack is asynchronous, so the pop runs on a later pass of the main thread.
     */
    private void back() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * A page factory from the current InitParams gets the first chance; if none is configured or
     * it returns null, the fixed switch supplies a built-in page. Any type not listed, 4 included,
     * falls to MobileSmsLoginFragment. Every result starts with the intent extras as its
     * arguments, and callers may merge more into them.
     */
    private Fragment getFragment(int pageType) {
        Fragment fragment = null;
        InitParams params = InitParams.getCurrentParams();
        XAccountPageFactory pageFactory;
        if (params != null && (pageFactory = params.getXAccountPageFactory()) != null) {
            fragment = pageFactory.createFragment(pageType);
        }
        if (fragment == null) {
            switch (pageType) {
                case 5:
                    fragment = new PasswordLoginFragment();
                    break;
                case 100:
                    fragment = new ChangeMobileFragment();
                    break;
                case 101:
                    fragment = new ChangePasswordFragment();
                    break;
                case 1000:
                    fragment = new SmsCodeInputFragment();
                    break;
                case 1:
                    fragment = new SafeEnvLoginFragment();
                    break;
                case 3:
                    fragment = new MobileOneLoginFragment();
                    break;
                case 1001:
                    fragment = new ChangeMobileSmsCodeInputFragment();
                    break;
                case 1002:
                    fragment = new ChangePasswordCodeInputFragment();
                    break;
                case 2:
                    fragment = new ShareLoginFragment();
                    break;
                case 50:
                    fragment = new MobileOneBindFragment();
                    break;
                case 51:
                    fragment = new MobileSmsBindFragment();
                    break;
                case 1003:
                    fragment = new UpSmsLoginFragment();
                    break;
                default:
                    fragment = new MobileSmsLoginFragment();
                    break;
            }
        }
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    /**
     * Returns null when there is no custom UI config or it has no login page content;
     * getNextLoginType then counts up by one.
     */
    private List<LoginPageContent.LoginItem> getLoginOrder() {
        if (getCustomUiConfig() != null) {
            LoginPageContent loginPageContent = getCustomUiConfig().getLoginPageContent();
            if (loginPageContent != null) {
                return loginPageContent.getLoginOrder();
            }
        }
        return null;
    }

    /**
     * Chooses the page to try after page currentType has failed. Login uses the configured order.
     * Binding adds one but is capped at 51, so 50 gives 51 and 51 stays 51. Other flows just add
     * one, so 100 gives 101.
     */
    private Fragment getNextAccountPageType(int currentType) {
        int nextType = currentType + 1;
        if (mFlowType == 1) {
            nextType = getNextLoginType(currentType, getLoginOrder());
        } else if (mFlowType == 2) {
            if (nextType >= 51) {
                // 如果下面没有页面类型了，那么就不进行下一个类型了
                nextType = 51;
            }
        }
        LogWrapper.debug("XAccountHostActivity", "flow fail, auto jump next flow type: current type=" + currentType + ", target type=" + nextType);
        return getFragment(nextType);
    }

    /**
     * Any type of 4 or more yields 4, which getFragment maps to the default SMS login page. With
     * no order the result is currentType + 1, so 1 gives 2. With an order of types [3, 1, 2],
     * current 3 is at index 0 and gives 1, while current 2 is the last entry and gives 4.
     */
    public static int getNextLoginType(int currentType, List<LoginPageContent.LoginItem> loginTypeOrder) {
        if (currentType >= 4) {
            return 4;
        }
        if (loginTypeOrder != null) {
            int index = loginTypeOrder.indexOf(LoginPageContent.LoginItem.parseByType(currentType));
            // A current type that is not in the configured order, or is its last entry, also falls
            // back to 4.
            if (index == -1 || index + 1 >= loginTypeOrder.size()) {
                return 4;
            } else {
                return loginTypeOrder.get(index + 1).type;
            }
        }
        return currentType + 1;
    }

    /**
     * Merges args into the fragment's arguments, then swaps the page in. With a back stack, it
     * waits 300 ms, pops the top entry without animation and adds the new page as a fresh
     * back-stack entry. The new page thus takes the popped page's place, and back still returns to
     * the page beneath. With an empty back stack, it replaces the container's content and adds no
     * back-stack entry.
     */
    private void nextPageWithReplace(final Fragment fragment, Bundle args) {
        // A finishing activity gets no new transaction.
        if (isFinishing()) return;
        final FragmentManager manager = getSupportFragmentManager();
        final FragmentTransaction ft = manager.beginTransaction();
        Bundle rawArgs = fragment.getArguments();
        if (args != null) {
            if (rawArgs != null) {
                // putAll lets keys in args overwrite the same keys taken from the intent extras.
                rawArgs.putAll(args);
            } else {
                rawArgs = args;
            }
        }
        fragment.setArguments(rawArgs);
        final String fragmentName = fragment.getClass().getName();

        // 如果允许返回，那么进行0.3秒的返回动画
        if (canGoBack()) {
            // The handler is created lazily; onDestroy removes its pending callbacks, including
            // this delayed replace.
            if (mHandler == null) {
                mHandler = new Handler();
            }
            // 动画结束后，提前删除动画，并执行替换
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 避免异步导致页面被destroy了，导致的ft.commitAllowingStateLoss崩溃
                    if (!isFinishing() && !isDestroyed()) {
                        // The animation flag is static, so it is set only around the immediate pop
                        // and cleared right after.
                        FragmentAnimationHelper.sDisableFragmentAnimations = true;
                        manager.popBackStackImmediate();
                        FragmentAnimationHelper.sDisableFragmentAnimations = false;
                        // Enter and exit animations are zero, so the swap is instant; only the pop
                        // animations are set, so leaving the new page still animates.
                        ft.setCustomAnimations(0, 0, R.anim.account_x_fragment_pop_enter, R.anim.account_x_fragment_pop_exit)
                                .add(R.id.fl_container, fragment, fragmentName).addToBackStack(fragmentName).commitAllowingStateLoss();
                    }
                }
            }, 300);
        } else {
            // No back-stack entry here, so this page becomes the new root and canGoBack stays
            // false.
            ft.setCustomAnimations(0, 0, 0, 0)
                    .replace(R.id.fl_container, fragment, fragmentName)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean canGoBack() {
        // The first page committed in initUi is not on the back stack, so this is false while only
        // that page is shown.
        return getSupportFragmentManager().getBackStackEntryCount() > 0;
    }

    @Override
    public void finishPage() {
        finishPage(false);
    }

    @Override
    public void flowBack() {
        // Pops a page if one is stacked, otherwise ends the flow through finishPage(false), which
        // does not report a cancel.
        Action action = new Action() {
            @Override
            public void execute() {
                if (canGoBack()) {
                    back();
                } else {
                    finishPage();
                }
            }
        };

        // Outside the foreground the action waits in mTobeExecutedActions until onResume.
        if (mForeground) {
            action.execute();
        } else {
            mTobeExecutedActions.add(action);
        }
    }

    @Override
    public void flowFinish() {
        finishPage();
    }

    /**
     * Each missing level of the custom UI config (config, common config, palette) falls back to
     * white.
     */
    public int getPageBackgroundColor() {
        UiConfigEntity uiConfigEntity = InitParams.getCurrentParams().getCustomUiConfig();
        if (uiConfigEntity == null) {
            return Color.WHITE;
        }
        CommonConfig config = uiConfigEntity.getCommonConfig();
        if (config == null) {
            return Color.WHITE;
        }
        ColorPalette colorPalette = config.getColorPalette();
        if (colorPalette == null) {
            return Color.WHITE;
        }
        return colorPalette.getPageBackgroundColor();
    }

    @Override
    public boolean getRealImmersive() {
        return realImmersive;
    }

    @Override
    public void initUi() {
        Intent intent = getIntent();
        mFlowType = intent.getIntExtra("account_flow_type", 1);
        Uri usableVideoUri = null;
        boolean immersive = false;
        Fragment fragment;
        AbsFlow flow;

        // 流程控制器
        AccountFlowController flowController = XAccountFlowManager.getInstance().getCurrentFlowController();
        if (flowController != null) {
            // Registers this activity as the controller's handler; onDestroy unregisters it.
            flowController.register(this);
        }

        // 获取对应的流程
        switch (mFlowType) {
            case 2:
                flow = XAccountFlowManager.getInstance().bindMobileFlow();
                // The is_bind_Login extra selects the SMS bind page 51, otherwise the one-tap bind
                // page 50.
                fragment = getFragment(getIntent().getBooleanExtra("is_bind_Login", false)
                        ? 51
                        : 50
                );
                XAccountFlowManager.onFlowStart(BindMobileFlow.class);
                break;
            case 4:
                flow = XAccountFlowManager.getInstance().changePasswordFlow();
                fragment = getFragment(101);
                XAccountFlowManager.onFlowStart(ChangePasswordFlow.class);
                break;
            case 3:
                flow = XAccountFlowManager.getInstance().changeMobileFlow();
                fragment = getFragment(100);
                String ticket = getIntent().getStringExtra("outer_change_mobile_ticket");
                // A non-empty outer value starts the change-mobile page in state 2 with that value
                // as its verification entry. A Bundle is created when getFragment left the
                // arguments null, which happens when the intent has no extras.
                if (!TextUtils.isEmpty(ticket)) {
                    Bundle args = fragment.getArguments();
                    if (args == null) {
                        args = new Bundle();
                        fragment.setArguments(args);
                    }
                    args.putString("verify_mobile_ticket", ticket);
                    args.putInt("change_mobile_state", 2);
                }
                XAccountFlowManager.onFlowStart(ChangeMobileFlow.class);
                break;
            case 1:
            default:
                flow = XAccountFlowManager.getInstance().loginFlow();
                // An explicit page_type extra wins; otherwise the first item of the custom login
                // order is used, or 1 when there is no login page content.
                fragment = getFragment(getIntent().getIntExtra("page_type", getCustomUiConfig() != null && getCustomUiConfig().getLoginPageContent() != null ? getCustomUiConfig().getLoginPageContent().getLoginOrder().get(0).type : 1));
                XAccountFlowManager.onFlowStart(LoginFlow.class);
                break;
        }
        // Only the flow config decides immersive mode, and only a login config can supply a
        // background video URI.
        if (flow != null) {
            BaseConfig config = flow.getFlowConfig();
            if (config != null) {
                immersive = config.isImmersive();
            }
            if (config instanceof LoginFlowConfig) {
                usableVideoUri = ((LoginFlowConfig) config).getUsableVideoUri(this);
            }
        }
        // The && short-circuits, so the system bars are changed only when the config asks for
        // immersive mode.
        realImmersive = immersive && UIUtils.setSystemBarImmersive(this);

        // The commit is asynchronous, so the transaction runs after setContentView below has
        // created fl_container. This page is not added to the back stack.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commitAllowingStateLoss();

        mIBDAccount = BDAccountDelegateInner.instance(this);

        if (usableVideoUri != null) {
            // The first frame is decoded up front so tryPlayVideo can show it as a placeholder
            // while the video loads.
            videoFirstFrame = UIUtils.getVideoFirstFrame(this, usableVideoUri);
        }

        setContentView(R.layout.account_x_activity_account_host);

        root = findViewById(R.id.root);
        vvBackground = (VideoView) findViewById(R.id.vv_background);
        // From API level 35 content is laid out edge to edge, so the root is padded by the status
        // bar height to keep pages below it.
        if (Build.VERSION.SDK_INT >= 35) {
            int statusBarHeight = UIUtils.getSystemBarHeight(this, UIUtils.SystemBarType.STATUS_BAR);
            root.setPadding(0,statusBarHeight,0,0);
        }

    }

    /**
     * The private constructor means only code inside this activity can create actions.
     */
    public abstract static class Action {
        private Action() {}

        public abstract void execute();
    }

    /**
     * Hides the current page rather than removing it, and adds the new page as a back-stack entry
     * named after its class. Back then pops the entry, shows the hidden page again and plays the
     * pop animations. Args merge into the intent extras as in nextPageWithReplace.
     */
    @Override
    public void nextPage(int pageType, Bundle args) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.account_x_fragment_enter, R.anim.account_x_fragment_exit, R.anim.account_x_fragment_pop_enter, R.anim.account_x_fragment_pop_exit);
        Fragment current = fragmentManager.findFragmentById(R.id.fl_container);
        if (current != null) {
            ft.hide(current);
        }

        Fragment fragment = getFragment(pageType);
        Bundle rawArgs = fragment.getArguments();
        if (args != null) {
            if (rawArgs != null) {
                rawArgs.putAll(args);
            } else {
                rawArgs = args;
            }
        }
        fragment.setArguments(rawArgs);

        final String fragmentName = fragment.getClass().getName();
        ft.add(R.id.fl_container, fragment, fragmentName);
        ft.addToBackStack(fragmentName);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void nextPageReplaceCurrent(int pageType, Bundle args) {
        // pageType is the page that just failed; the page that replaces it comes from
        // getNextAccountPageType.
        nextPageWithReplace(getNextAccountPageType(pageType), args);
    }

    @Override
    public void nextPageReplaceWithTarget(int pageType, Bundle args) {
        // Unlike nextPageReplaceCurrent, the given type is shown as is.
        nextPageWithReplace(getFragment(pageType), args);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The result goes to the fragment now shown in the container.
        Fragment current = fragmentManager.findFragmentById(R.id.fl_container);
        if (current != null) {
            current.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // With no stacked page, back means leaving: a login page is told first, then
        // finishPage(true) reports a cancel as well as the finish.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.fl_container);
            if (current instanceof XAccountHost.LoginView) {
                ((XAccountHost.LoginView) current).onExitLogin();
            }
            finishPage(true);
        } else {
            back();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountFlowController flowController = XAccountFlowManager.getInstance().getCurrentFlowController();
        if (flowController != null) {
            flowController.unregister(this);
        }
        if (mHandler != null) {
            // Dropping pending callbacks stops a delayed replace from nextPageWithReplace from
            // running after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }

        if (hasVideo) {
            vvBackground.stopPlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hasVideo) {
            // Saving the position here lets onStart seek back to it.
            videoPosition = vvBackground.getCurrentPosition();
        }
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.XAccountHostActivity", "onResume", true);
        super.onResume();
        // The flag is set before draining, so deferred actions and any flowBack they trigger run
        // straight away.
        mForeground = true;
        if (!mTobeExecutedActions.isEmpty()) {
            Iterator<Action> iterator = mTobeExecutedActions.iterator();
            while (iterator.hasNext()) {
                Action action = iterator.next();
                // Each action is removed before it runs, so it runs at most once.
                iterator.remove();
                action.execute();
            }
        }
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.XAccountHostActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.XAccountHostActivity", "onStart", true);
        super.onStart();
        // Playback restarts only when the shown page supports a video background, a video was
        // started and a position was saved.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (current instanceof BaseBusinessFragment) {
            if (((BaseBusinessFragment) current).supportVideoBackground()) {
                if (hasVideo) {
                    if (videoPosition != -1) {
                        vvBackground.seekTo(videoPosition);
                        vvBackground.start();
                    }
                }
            }
        }
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.XAccountHostActivity", "onStart", false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared here, so flowBack calls made from now until onResume are queued.
        mForeground = false;
        if (hasVideo) {
            vvBackground.pause();
        }
    }

    @Override
    public void pauseVideo() {
        if (hasVideo) {
            // Records the position so resumeVideo can continue from it.
            videoPosition = vvBackground.getCurrentPosition();
            vvBackground.pause();
        }
    }

    @Override
    public void previousPage() {
        back();
    }

    @Override
    public void resumeVideo() {
        if (hasVideo) {
            // Continues from the position recorded by pauseVideo or onPause.
            vvBackground.seekTo(videoPosition);
            vvBackground.start();
        }
    }

    @Override
    public void tryPlayVideo(Uri uri, boolean needCycle) {
        // Only the first call sets up a video; later calls return at once.
        if (hasVideo) return;
        int statusBarHeight = UIUtils.getSystemBarHeight(this, UIUtils.SystemBarType.STATUS_BAR);
        int navBarHeight = UIUtils.getSystemBarHeight(this, UIUtils.SystemBarType.NAV_VAR);
        int containerWidth = root.getWidth();
        int containerHeight = root.getHeight();
        // In immersive mode the content extends under both system bars, so they are added to the
        // area the video must cover.
        if (realImmersive) {
            containerHeight += statusBarHeight + navBarHeight;
        }
        int[] videoSize = UIUtils.getVideoSize(this, uri);
        int videoWidth = videoSize[0];
        int videoHeight = videoSize[1];
        // UIUtils scales both sides by one factor. For example, 1.5 turns 720x1280 into 1080x1920.
        // Each compound assignment truncates the float product back to int.
        float factor = UIUtils.getVideoAdjustFactor(videoSize, new int[]{containerWidth, containerHeight});
        videoWidth *= factor;
        videoHeight *= factor;
        // The first frame stays as the background until rendering starts, when the info listener
        // below makes it transparent.
        if (videoFirstFrame != null) {
            vvBackground.setBackground(new BitmapDrawable(getResources(), videoFirstFrame));
        }
        vvBackground.setVisibility(View.VISIBLE);
        UIUtils.setViewLayoutParams(vvBackground, videoWidth, videoHeight);
        vvBackground.setVideoURI(uri);

        hasVideo = true;

        vvBackground.start();
        vvBackground.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        // Other info events are ignored, though the listener still returns true
                        // for them.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            vvBackground.setBackgroundColor(Color.TRANSPARENT);
                        }
                        return true;
                    }
                });
            }
        });

        if (needCycle) {
            // Looping is done by restarting playback on each completion.
            vvBackground.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    vvBackground.start();
                }
            });
        }
    }

    @Override
    public void finishPage(boolean isCancel) {
        KeyboardController.hideKeyboard(this);
        Class flowClz = null;
        FlowResp flowResp = null;
        switch (mFlowType) {
            case 1:
                boolean isLogin = mIBDAccount.isLogin();
                flowResp = FlowResp.success(isLogin);
                flowClz = LoginFlow.class;
                break;
            case 4:
                flowClz = ChangePasswordFlow.class;
                break;
            case 3:
                flowClz = ChangeMobileFlow.class;
                break;
            case 2:
                boolean hasBoundMobile = !TextUtils.isEmpty(mIBDAccount.getUserMobile());
                flowResp = FlowResp.success(hasBoundMobile);
                flowClz = BindMobileFlow.class;
                break;
        }
        if (isCancel) {
            XAccountFlowManager.onFlowCancel(flowClz);
        }
        XAccountFlowManager.onFlowFinish(flowClz, flowResp);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The onTrace calls mark the start (true) and end (false) of each traced lifecycle method.
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.XAccountHostActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.XAccountHostActivity", "onCreate", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.XAccountHostActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}

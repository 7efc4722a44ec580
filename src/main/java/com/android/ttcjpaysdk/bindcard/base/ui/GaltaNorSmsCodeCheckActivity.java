/*
 * Hosts a bind-card SMS check in one container that shows one of two fragments at a time, tracked
 * by currentStep: 0 for GaltaNorVerificationCodeFragment and 1 for GaltaNorVCRExceptionFragment.
 * onCreate takes up a restored fragment or creates the one for the current step. switchStep
 * removes the old step's fragment, clears its field and shows the new step, which is created again
 * if its field is null. Back closes the activity on step 0 and returns to step 0 from step 1.
 * closeActivity fades the page out, waits 300 ms and finishes; for quick-pay closes it posts a
 * ToggleEvent, first handing a verified bind to onBindCardSuccess.
 */
package com.android.ttcjpaysdk.bindcard.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.ttcjpaysdk.base.framework.BaseFragment;
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService;
import com.android.ttcjpaysdk.base.service.annotation.CJPayAutoWired;
import com.android.ttcjpaysdk.base.service.annotation.CJPayRouter;
import com.quasavex.assistantphone.R;

import app.anim.CashierUtils;
import app.anim.AnimationUtils2;
import app.anim.ToastUtils2;
import app.pay.event.CloseEvent;
import app.pay.event.ToggleEvent;
import app.eventbus.EventBus;
import app.cashier.model2.RealNameBean;
import cashdesk.sdk.core.bindcard.data.model.BindCardResultBean;
import app.cashier.style.SmsCodeHelper;
import pay.sdk.shared.outline.Outline;
import d.a.a.b.r.presenter.BaseModel;
import kotlin.jvm.functions.Function0;

@CJPayRouter("/basebind/GaltaNorSmsCodeCheckActivity")

public class GaltaNorSmsCodeCheckActivity extends BindCardBaseActivity {

    /**
     * Holds the last transaction begun by addFragment, removeFragment or showFragment; each of
     * these starts and commits its own.
     */
    public FragmentTransaction fragmentTransaction;
    public FrameLayout fragmentContainer;
    public View slidingContentView;
    public GaltaNorVerificationCodeFragment verificationCodeFragment;
    public GaltaNorVCRExceptionFragment vcrExceptionFragment;
    /**
     * 0 is the verification code page and 1 the exception page; with any other value
     * showCurrentFragment does nothing and createCurrentFragment returns null.
     */
    public int currentStep = 0;
    @CJPayAutoWired(value = "param_is_independent_bind_card")
    public boolean isIndependentBindCard;
    @CJPayAutoWired(value = "param_title_content")
    public String titleContent;
    @CJPayAutoWired(value = "param_bind_card_real_name")
    public RealNameBean bindCardRealName;
    @CJPayAutoWired(value = "param_bind_card_sms_token")
    public String smsToken;
    @CJPayAutoWired(value = "bind_card_result_lynx_scheme")
    public String bindCardResultScheme = "";


    @Override
    public void bindViews() {

        this.slidingContentView = findViewById(R.id.sliding_content_view);
        this.fragmentContainer = (FrameLayout)findViewById(R.id.fl_container);
        ViewGroup.LayoutParams params = fragmentContainer.getLayoutParams();
        // Makes the fragment container as tall as the screen height reported by ToastUtils2.
        params.height = ToastUtils2.getScreenHeight(this);
    }

    @Override
    public void initActions() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }


    @Override
    public BaseModel getModel() {
        return null;
    }


    @Override
    public void onCardRefreshEvent() {
        // A card refresh closes as a quick-pay close with no response and no verified SMS, so
        // after finishing only ToggleEvent(true) is posted.
        closeActivity(verificationCodeFragment,true,null,false);
    }

    public void addFragment(Fragment fragment,boolean needAnim){
        if (fragment!=null){
            // commitAllowingStateLoss lets the change go through even after the activity state has
            // been saved, where commit would throw, at the cost of the change possibly being lost
            // on restore.
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if(needAnim){
                CashierUtils.applyFragmentAddAnims(fragmentTransaction);
            }
            fragmentTransaction.add(R.id.fl_container,fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }



    public void switchStep(int from, int to, boolean needAnim) {

        // The guard compares against currentStep rather than from, so switching to the step
        // already shown does nothing, including no removal.
        if (currentStep == to) {
            return;
        }
        // Only the from step's fragment is removed and its field nulled, so switching back later
        // builds a fresh one through createCurrentFragment; a from other than 0 or 1 removes
        // nothing.
        switch (from){
            case 0:{
                removeFragment(verificationCodeFragment,needAnim);
                verificationCodeFragment = null;
            }
            break;
            case 1:
                removeFragment(vcrExceptionFragment,needAnim);
                vcrExceptionFragment = null;
                break;
        }
        currentStep = to;
        showCurrentFragment(needAnim);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is acted on only while the verification page is current and attached,
        // and the code is submitted only if the helper's checkInput(true) passes.
        if (requestCode == 1000
                && resultCode == RESULT_OK && currentStep==0
                &&verificationCodeFragment!=null&&verificationCodeFragment.getActivity()!=null){
            SmsCodeHelper helper = verificationCodeFragment.titleBarHelper;
            if (helper!=null&&helper.checkInput(true)){
                verificationCodeFragment.submitSmsCode();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cj_pay_activity_single_fragment;
    }

    /**
     * 当前步骤为VC页时候,关闭页面
     * 当前步骤为VCR异常页的时候,返回到VC页
     */
    @Override
    public void onBackPressed() {
        // When ToastUtils2.canGoBack() returns false, back is ignored entirely.
        if(ToastUtils2.canGoBack()) {
            switch (currentStep) {
                case 0:
                    // Passing isQuickPay false means this close posts no ToggleEvent.
                    closeActivity(verificationCodeFragment, false, null, false);
                    break;
                case 1:
                    // Going from step 1 to 0 shows or recreates the verification page; the dismiss
                    // below runs only if that fragment already has a titleBarHelper and is
                    // attached.
                    switchStep(1, 0, true);
                    if (verificationCodeFragment!=null&&verificationCodeFragment.titleBarHelper!=null
                            &&verificationCodeFragment.getActivity()!=null){
                        verificationCodeFragment.titleBarHelper.dismiss(verificationCodeFragment.getActivity());
                    }
                    break;
            }
        }
    }


    public boolean isNeedCloseAnimation() {
        return false;
    }

    @Override
    public void next() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setHalfTranslucent runs before super.onCreate; the status bar is then made fully
        // transparent and the root overlay faded in.
        setHalfTranslucent();
        super.onCreate(savedInstanceState);
        setStatusBarColor(android.graphics.Color.parseColor("#00000000"));
        AnimationUtils2.fadeOverlay(getLayoutRootView(),true);
        // On a fresh start currentStep is 0, so the first page shown is the verification code
        // fragment; after recreation the restored fragment and its step are taken up instead.
        if (savedInstanceState != null) {
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fl_container);
            if (restored instanceof GaltaNorVerificationCodeFragment) {
                verificationCodeFragment = (GaltaNorVerificationCodeFragment) restored;
                currentStep = 0;
            } else if (restored instanceof GaltaNorVCRExceptionFragment) {
                vcrExceptionFragment = (GaltaNorVCRExceptionFragment) restored;
                currentStep = 1;
            }
        }
        // After a restore the matching field is non-null, so this shows the restored fragment
        // instead of adding a second copy to the container.
        showCurrentFragment(true);
    }

    public final void showCurrentFragment(boolean needAnim) {
        switch (currentStep) {
            case 0:
                // A null field means this step's fragment was never created or was removed by
                // switchStep, so a new one is built and added; otherwise the existing one is only
                // shown.
                if(verificationCodeFragment == null) {
                    BaseFragment fragment = createCurrentFragment();
                    addFragment(fragment,needAnim);
                } else {
                    showFragment(verificationCodeFragment,needAnim);
                }
                break;
            case 1:
                if(vcrExceptionFragment == null) {
                    BaseFragment fragment = createCurrentFragment();
                    addFragment(fragment,needAnim);
                } else {
                    showFragment(vcrExceptionFragment,needAnim);
                }
                break;
        }
    }



    public void closeActivity(BaseFragment fragment, final boolean isQuickPay,
                              final BindCardResultBean response, final boolean isVerifySmsSuccess) {
        // The finishing work runs either at once or after the delay below, and it checks
        // isFinishing itself, so on an activity already finishing it only posts the quick-pay
        // toggle.
        Function0 action = new Function0() {
            @Override
            public Object invoke() {
                if (isFinishing()) {
                    if (isQuickPay) {
                        EventBus.INSTANCE.post(new ToggleEvent(true));
                    }
                } else {
                    finish();
                    if (isQuickPay) {
                        if (isVerifySmsSuccess) {
                            GaltaNorVerificationCodeFragment codeFragment = verificationCodeFragment;
                            if (codeFragment != null) {
                                // Card info is passed only when the fragment has a context and a
                                // response was given; otherwise onBindCardSuccess still runs with
                                // null and skips the bind callback.
                                onBindCardSuccess(codeFragment.isIndependentBindCard,
                                        codeFragment.getContext() != null && response != null ? response.card_info : null);
                            }
                        }
                        // Every quick-pay close that reaches finish posts ToggleEvent(true),
                        // whether or not SMS verification succeeded.
                        EventBus.INSTANCE.post(new ToggleEvent(true));
                    }
                }
                return null;
            }
        };
        if(fragment != null) {
            // With a fragment, the page is hidden and the overlay faded out, and the close is
            // delayed 300 ms on the main looper; without one the action runs at once.
            fragment.updateVisibility(true,false);
            AnimationUtils2.fadeOverlay(getLayoutRootView(),false);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The activity may have begun finishing during the delay, in which case finish
                    // is not called again and only the quick-pay toggle is posted.
                    if (isFinishing()) {
                        if (isQuickPay) {
                            EventBus.INSTANCE.post(new ToggleEvent(true));
                        }
                    } else {
                        action.invoke();
                    }
                }
            },300);
        } else {
            action.invoke();
        }
    }


    /**
     * A bind that succeeded is handed on: the flow's pages are told to close, an independent bind
     * reports its result code, and the bind flow's caller gets the card just bound.
     */
    public static void onBindCardSuccess(boolean isIndependentBindCard, BindCardResultBean.CardInfo cardInfo) {
        // CloseEvent is posted on every call, before any result is reported.
        EventBus.INSTANCE.post(new CloseEvent());
        if (isIndependentBindCard) {
            // Only independent binds report result code 4100 through Outline.
            Outline.notifyResultCode(4100);
        }
        final ICJPayNormalBindCardService service = (ICJPayNormalBindCardService) GaltaNorServiceManager.getInstance().getIService(ICJPayNormalBindCardService.class);
        // The card reaches the bind callback as cardInfo.toJSONObject() only when the service is
        // registered, its callback is set and cardInfo is non-null.
        if (service != null && service.getNormalBindCardCallback() != null && cardInfo != null) {
            service.getNormalBindCardCallback().onBindCardResult(cardInfo.toJSONObject());
        }
    }

    public BaseFragment createCurrentFragment(){
        BaseFragment fragment = null;
        switch (currentStep) {
            case 0:
                // The new fragment is stored in the step's field as well as returned, so
                // showCurrentFragment, switchStep and back handling can reach it later; steps
                // other than 0 or 1 return null, which addFragment ignores.
                fragment = verificationCodeFragment = new GaltaNorVerificationCodeFragment();
                break;
            case 1:
                fragment = vcrExceptionFragment = new GaltaNorVCRExceptionFragment();
                break;
        }
        return fragment;
    }

    public void removeFragment(Fragment fragment,boolean needAnim){
        if (fragment!=null){
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if(needAnim){
                // Removal uses the same add animations as addFragment, while showFragment uses the
                // fade animations.
                CashierUtils.applyFragmentAddAnims(fragmentTransaction);
            }
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public void showFragment(Fragment fragment,boolean needAnim){
        if (fragment!=null){
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if(needAnim){
                CashierUtils.applyFragmentFadeAnims(fragmentTransaction);
            }
            fragmentTransaction.show(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

}

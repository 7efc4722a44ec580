/*
 * Lets the user pick a P-coin amount and a payment channel, shows the price the server computes,
 * and starts a payment. Six preset radio buttons split over two RadioGroups, plus a free-entry
 * field driven by a NumberKeyboard, all write into et_input_pcoin. Every change there runs the
 * TextWatcher. On empty text it shows 0 and disables recharge; otherwise it requests the total,
 * which sets the price and the button state. requestDiscountRecharge shows or hides the discount
 * block once at start. Recharge fetches order JSON and hands it to PaymentHelper. A Payment event
 * with result 0 reloads the user after one second and then finishes with result 0.
 */
package com.quasavex.assistantphone.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.JsonCallback;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.listener.DisposeDataListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.BaseEntity;
import com.quasavex.assistantphone.bean.UserInfoEntity;
import com.quasavex.assistantphone.payment.PaymentHelper;
import com.quasavex.assistantphone.payment.bean.Payment;
import com.quasavex.assistantphone.store.bean.PcoinTotalBean;
import com.quasavex.assistantphone.store.bean.RechargeDiscountBean;
import com.quasavex.assistantphone.ui.view.NoPasteEditView;
import com.quasavex.assistantphone.ui.view.NumberKeyboard;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.RequestConstructor;
import com.quasavex.assistantphone.utils.RxUtils;
import com.quasavex.assistantphone.utils.TimeUtils;
import com.prilevik.bugreport.BugUtils;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so other modules can open the screen by this path
 * string.
 */
@Route(path = "/main/activity_recharge")
public class RechargeActivity extends BaseAppCompatActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.activity_date)
    TextView activity_date;
    @BindView(R.id.activity_detail)
    TextView activity_detail;
    @BindView(R.id.tv_deprecated)
    TextView tv_deprecated;
    @BindView(R.id.discount_hint)
    TextView discount_hint;
    @BindView(R.id.et_input_pcoin)
    NoPasteEditView et_input_pcoin;
    @BindView(R.id.bt_recharge)
    Button bt_recharge;
    @BindView(R.id.input_pcoin_layout)
    RelativeLayout input_pcoin_layout;
    @BindView(R.id.rb_wx)
    ImageView rb_wx;
    @BindView(R.id.rb_ali)
    ImageView rb_ali;
    @BindView(R.id.radio_group_1)
    RadioGroup radio_group_1;
    @BindView(R.id.radio_group_2)
    RadioGroup radio_group_2;
    @BindView(R.id.one_hundred)
    RadioButton one_hundred;
    @BindView(R.id.two_hundred)
    RadioButton two_hundred;
    @BindView(R.id.five_hundred)
    RadioButton five_hundred;
    @BindView(R.id.one_thousand)
    RadioButton one_thousand;
    /**
     * Bound to the two_thousand id, and the click handler puts the 2000 amount into the field for
     * that id.
     */
    @BindView(R.id.two_thousand)
    RadioButton five_thousand;
    /**
     * Checking this button shows input_pcoin_layout so a custom amount can be typed.
     */
    @BindView(R.id.others)
    RadioButton others;
    /**
     * Created in initViews and released in onDestroy.
     */
    private NumberKeyboard numberKeyboard;

    /**
     * Starts at NO_DISCOUNT and is replaced only by requestDiscountRecharge. "1" or an empty value
     * hides the discount block.
     */
    private String discountNum = "1";
    public static final String NO_DISCOUNT = "1";
    /**
     * Selects the channel used by requestRecharge and the highlighted icon. It starts true, so the
     * rl_ali_pay option is marked by defaultPay.
     */
    private boolean isAliPay = true;


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initFindViewById() {

    }

    @Override
    protected void initViews() {
        // Sent first, but its response is handled asynchronously, after the rest of this setup has
        // run.
        requestDiscountRecharge();
        numberKeyboard = new NumberKeyboard(this);
        numberKeyboard.bindEditText(et_input_pcoin);
        setHint();
        // Shows "0" until a total-fee response replaces it.
        tv_total.setText(String.format("%s", 0));
        et_input_pcoin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips one leading zero per call, and setText re-enters this watcher. So "007"
                // becomes "07", and the nested call turns that into "7". The outer call then reads
                // the field again rather than s, so it works on the trimmed text.
                if (s.length() > 1 && s.subSequence(0, 1).toString().equals("0")) {
                    et_input_pcoin.setText(s.subSequence(1, s.length()));
                    et_input_pcoin.setSelection(et_input_pcoin.getText().length());
                }
                String input = et_input_pcoin.getText().toString();
                // An empty field shows a total of 0, disables recharge and skips the server
                // request.
                if (TextUtils.isEmpty(input)) {
                    tv_total.setText(String.format("%s", "0"));
                    bt_recharge.setEnabled(false);
                    return;
                }
                if (!bt_recharge.isEnabled()) {
                    bt_recharge.setEnabled(true);
                }
                // Each non-empty change sends its own total-fee request, including text set by
                // preset buttons and by defaultPay.
                requestPCoinTotalFee(input);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        useEventBus();
        defaultPay();

    }

    /**
     * Must run after the watcher is attached, because setText("500") goes through it and requests
     * the 500 total. Checking five_hundred also fires radioButtonCheckedChanged, which clears
     * radio_group_2.
     */
    private void defaultPay() {
        //默认选中500
        radio_group_1.check(R.id.five_hundred);
        et_input_pcoin.setText("500");
        bt_recharge.setEnabled(true);
        // Only the icon of the current channel is marked here; the other keeps its layout
        // background.
        if (isAliPay)
            rb_ali.setBackground(getResources().getDrawable(R.drawable.pay_selected));
        else
            rb_wx.setBackground(getResources().getDrawable(R.drawable.pay_selected));
    }


    private void setHint() {
        SpannableString ss = new SpannableString(getResources().getString(R.string.recharge_hint));
        // 18 with dip set to true gives an 18 dp size over the whole hint, independent of the
        // field's own text size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(18, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_input_pcoin.setHint(new SpannedString(ss));
        et_input_pcoin.clearFocus();
    }

    @Override
    protected boolean statusBarTextColorIsBlack() {
        return true;
    }

    /**
     * Sets RESULT_OK in every case, so the outcome is carried in the result extra: 1 from the back
     * button, 0 after the post-payment refresh.
     */
    private void finish(int result) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Two RadioGroups cannot exclude each other's buttons. Checking a button in one group clears
     * the other with check(-1), so at most one of the six stays checked.
     */
    @OnCheckedChanged({R.id.one_hundred, R.id.two_hundred, R.id.five_hundred,
            R.id.one_thousand, R.id.two_thousand, R.id.others})
    public void radioButtonCheckedChanged(CompoundButton button, boolean checked) {
        switch (button.getId()) {
            case R.id.one_hundred:
            case R.id.two_hundred:
            case R.id.five_hundred:
                // When checked is false, control falls through to the next cases, where it is
                // still false, so nothing happens. The unchecks caused by check(-1) end here.
                if (checked) {
                    radio_group_2.check(-1);
                    break;
                }
            case R.id.one_thousand:
            case R.id.two_thousand:
            case R.id.others:
                if (checked) {
                    radio_group_1.check(-1);
                    break;
                }
        }
    }

    @OnClick({R.id.iv_back, R.id.bt_recharge, R.id.rl_wx_pay, R.id.rl_ali_pay, R.id.one_hundred, R.id.two_hundred, R.id.five_hundred,
            R.id.one_thousand, R.id.two_thousand, R.id.others})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish(1);
                break;
            case R.id.one_hundred:
                et_input_pcoin.setText(getResources().getString(R.string.recharge_pcoin_num_100));
                input_pcoin_layout.setVisibility(View.GONE);
                bt_recharge.setEnabled(true);
                break;
            case R.id.two_hundred:
                et_input_pcoin.setText(getResources().getString(R.string.recharge_pcoin_num_200));
                input_pcoin_layout.setVisibility(View.GONE);
                bt_recharge.setEnabled(true);
                break;
            case R.id.five_hundred:
                et_input_pcoin.setText(getResources().getString(R.string.recharge_pcoin_num_500));
                input_pcoin_layout.setVisibility(View.GONE);
                bt_recharge.setEnabled(true);
                break;
            case R.id.one_thousand:
                et_input_pcoin.setText(getResources().getString(R.string.recharge_pcoin_num_1000));
                input_pcoin_layout.setVisibility(View.GONE);
                bt_recharge.setEnabled(true);
                break;
            case R.id.two_thousand:
                et_input_pcoin.setText(getResources().getString(R.string.recharge_pcoin_num_2000));
                input_pcoin_layout.setVisibility(View.GONE);
                bt_recharge.setEnabled(true);
                break;
            case R.id.others:
                // Clearing the field makes the TextWatcher show 0 and keep recharge disabled until
                // a custom amount is typed.
                et_input_pcoin.setText("");
                input_pcoin_layout.setVisibility(View.VISIBLE);
                bt_recharge.setEnabled(false);
                break;
            case R.id.bt_recharge:
                // Sends whatever amount is in the field; the watcher keeps this button disabled
                // while the field is empty.
                requestRecharge();
                break;
            case R.id.rl_ali_pay:
                // Only the flag and the icons change here; nothing is sent until recharge is
                // pressed.
                isAliPay = true;
                rb_wx.setBackground(getResources().getDrawable(R.drawable.pay_unselected));
                rb_ali.setBackground(getResources().getDrawable(R.drawable.pay_selected));
                break;
            case R.id.rl_wx_pay:
                isAliPay = false;
                rb_ali.setBackground(getResources().getDrawable(R.drawable.pay_unselected));
                rb_wx.setBackground(getResources().getDrawable(R.drawable.pay_selected));
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Payment pay) {
        // Only result 0 leads to the refresh; any other result leaves the activity open.
        if (pay.getResult() == 0) {
            // Waits one second before requestPcoinCount runs; that method then finishes the
            // activity.
            RxUtils.delay(1 * 1000L, new RxUtils.IRxNext() {
                @Override
                public void doNext(long number) {
                    requestPcoinCount();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initViews has created the keyboard.
        if (numberKeyboard != null) {
            numberKeyboard.release();
        }
        super.onDestroy();
    }

    //请求pcoin个数
    private void requestPcoinCount() {
        // Stores the returned user in UserManager only when the code equals "success" exactly,
        // which is case-sensitive here, unlike the other two parsers.
        String authorization = UserManager.getInstance().getToken();
        Request request = RequestConstructor.getUserInfo(authorization);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String json) {
                try {
                    BaseEntity<UserInfoEntity> baseEntity = new Gson().fromJson(json, new TypeToken<BaseEntity<UserInfoEntity>>() {
                    }.getType());
                    if (baseEntity.getCode().equals("success")) {
                        UserManager.getInstance().setUserInfoData(baseEntity.getData().getUser());
                    }
                } catch (JsonSyntaxException e) {
                    LogUtils.e(e.getMessage());
                } finally {
                    // The finally block closes the activity with result 0 in every case: the code
                    // matched, JsonSyntaxException was thrown, or the code was something else.
                    finish(0);
                }
            }

            @Override
            public void onFailed(OkHttpException error) {
                LogUtils.e(error.getMessage());
                // A failed refresh also finishes with result 0.
                finish(0);
            }
        });
    }

    private void requestRecharge() {
        String token = UserManager.getInstance().getToken();
        // The amount goes out as the trimmed field text; no numeric parsing happens here.
        Request request = RequestConstructor.getRecharge(isAliPay, token, et_input_pcoin.getText().toString().trim());
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String json) {
                // The channel id is 2 when isAliPay is set and 1 otherwise. The response JSON is
                // passed to PaymentHelper without being parsed here.
                Payment payment = new Payment(isAliPay ? 2 : 1, json);
                PaymentHelper.pay(RechargeActivity.this, payment);
            }

            @Override
            public void onFailed(OkHttpException error) {
                // Failures are only logged, and the screen and button stay as they were.
                LogUtils.e(error.getMessage());
            }
        });
    }

    //获取充值优惠信息
    private void requestDiscountRecharge() {
        Request request = RequestConstructor.getDiscountRecharge();
        FokHttpClient.sendRequest(request, new JsonCallback(new DisposeDataListener() {
            @Override
            public void onSuccess(String responseObj) {

                try {
                    BaseEntity<RechargeDiscountBean> baseEntity = GsonUtils.fromJson(responseObj, new TypeToken<BaseEntity<RechargeDiscountBean>>() {
                    }.getType());
                    String ret_code = baseEntity.getCode();
                    // A missing code, or any code other than "success" compared ignoring case,
                    // goes to the else branch.
                    if (!TextUtils.isEmpty(ret_code) && ret_code.equalsIgnoreCase("success")) {
                        LogUtils.d("获取充值优惠成功:" + responseObj);
                        RechargeDiscountBean bean = baseEntity.getData();
                        // When data or the inner bean is missing, the discount views keep their
                        // layout visibility.
                        if (bean == null || bean.getRechargeDiscountInnerBean() == null) return;
                        discountNum = bean.getRechargeDiscountInnerBean().getDiscountNum();
                        // NO_DISCOUNT.equals tolerates null, and TextUtils.isEmpty covers both
                        // null and "", so either value hides the block.
                        if (NO_DISCOUNT.equals(discountNum) || TextUtils.isEmpty(discountNum)) {
                            showDiscountInformation(View.GONE);
                        } else {
                            showDiscountInformation(View.VISIBLE);
                            // Shows a symbol taken from resources, followed by the server's
                            // discount description.
                            discount_hint.setText(String.format("%s",
                                    getResources().getString(R.string.pcoin_recharge_discount_content_symbol) + bean.getRechargeDiscountInnerBean().getDiscountDesc()));
                            // Both validity bounds go through TimeUtils.getYMD and are joined with
                            // a dash into the activity-time line.
                            activity_date.setText(String.format("活动时间：%s—%s",
                                    TimeUtils.getYMD(bean.getRechargeDiscountInnerBean().getValidityStart(), null),
                                    TimeUtils.getYMD(bean.getRechargeDiscountInnerBean().getValidityEnd(), null)));
                            activity_detail.setText(String.format("活动说明：%s", bean.getRechargeDiscountInnerBean().getRemark()));

                        }
                    } else {
                        LogUtils.e("解析错误：" + responseObj);
                        // The data is read even on a non-success code, but this branch can only
                        // hide the discount block, never show it.
                        RechargeDiscountBean bean = baseEntity.getData();
                        if (bean == null || bean.getRechargeDiscountInnerBean() == null) return;
                        discountNum = bean.getRechargeDiscountInnerBean().getDiscountNum();
                        if (NO_DISCOUNT.equals(discountNum) || TextUtils.isEmpty(discountNum)) {
                            showDiscountInformation(View.GONE);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    LogUtils.e(e.getMessage());
                }
            }

            @Override
            public void onFailure(OkHttpException error) {
                LogUtils.d("获取充值优惠失败:" + error.getMessage());

            }
        }));

    }


    /**
     * Toggles the four discount views as one block, including tv_deprecated, which holds the
     * undiscounted total.
     */
    private void showDiscountInformation(int visibility) {
        activity_date.setVisibility(visibility);
        activity_detail.setVisibility(visibility);
        tv_deprecated.setVisibility(visibility);
        discount_hint.setVisibility(visibility);
    }

    //获取p币合计请求
    private void requestPCoinTotalFee(String pCoinNum) {
        // Sends the amount exactly as the watcher passes it; the response fills both the paid
        // total and the undiscounted total.
        Request request = RequestConstructor.getTotalFee(pCoinNum);
        FokHttpClient.sendRequest(request, new JsonCallback(new DisposeDataListener() {
            @Override
            public void onSuccess(String responseObj) {

                try {
                    BaseEntity<PcoinTotalBean> baseEntity = GsonUtils.fromJson(responseObj, new TypeToken<BaseEntity<PcoinTotalBean>>() {
                    }.getType());
                    String ret_code = baseEntity.getCode();
                    if (!TextUtils.isEmpty(ret_code) && ret_code.equalsIgnoreCase("success")) {
                        LogUtils.d("获取P币合计" + responseObj);
                        PcoinTotalBean bean = baseEntity.getData();
                        // tv_total gets s_actual_total_fee, and tv_deprecated gets s_total_fee
                        // followed by 元.
                        tv_total.setText(String.format("%s", bean.getS_actual_total_fee()));
                        tv_deprecated.setText(String.format("%s元", bean.getS_total_fee()));
                        // Recharge is enabled unless the actual fee is empty or exactly the string
                        // "0". This is a string comparison, so "0.00" would still enable it.
                        bt_recharge.setEnabled(!("0".equals(bean.getS_actual_total_fee()) || TextUtils.isEmpty(bean.getS_actual_total_fee())));
                    }
                } catch (JsonSyntaxException e) {
                    // Only JSON syntax errors are caught. On a non-success code nothing updates,
                    // and the button keeps the state the watcher gave it.
                    LogUtils.e(e.getMessage());
                }
            }

            @Override
            public void onFailure(OkHttpException error) {
                // A failed total request is only logged, leaving the previous total and button
                // state on screen.
                LogUtils.d("获取P币合计异常:" + error.getMessage());
            }
        }));

    }

    @Override
    protected void onResume() {
        super.onResume();
        BugUtils.onResume();
    }
}

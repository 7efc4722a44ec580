/*
 * Offers a one-tap fill of the user's mobile number over a card form. The constructor inflates the
 * prompt into the given root, finds its views, shows an 11-character uid_mobile_mask in 3-4-4
 * groups and starts hidden; showIfNeeded reveals it. The use button asks callback.queryPhone for
 * the number, and on code PP0000 with a mobile it hides the prompt and records the number for
 * getFilledPhone. The listener and callback fields have no setter here and are used without null
 * checks, so they must be assigned before the prompt is shown or clicked.
 */
package app.keepdialog.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavex.assistantphone.R;

import org.json.JSONObject;

import app.anim.AsyncExecutors;
import app.anim.CashierUtils;
import app.anim.ToastUtils2;
import app.pay.bindcard.model.CardAddBean;
import bindcard.model.QueryResponse;
import app.util.CJPayViewUtils;
import app.network.JsonResponseListener;
import app.pay.ViewHolder2;
import pay.report.ErrorReportTask;
import app.util.text.TextHelper;

//这是一个简单的视图保持器，用于处理快速填充电话号码的功能。
// 它允许用户通过点击按钮来填充或取消填充电话号码，并处理与电话号码相关的验证和状态更新。
public class QuickFillPhoneView extends ViewHolder2 {
    public FrameLayout container;
    public ImageView closeButton;
    public TextView useButton;
    public TextView defaultPhoneView;
    public QuickFillListener listener;
    public QuickFillActions callback;
    public boolean autoFill = true;
    /**
     * Set only by a successful query when the params carry uid_mobile_mask; read through
     * getFilledPhone.
     */
    public String phoneNumber = "";

    public boolean hasFilledPhone = false;
    public boolean hasShown;
    public Activity activity;
    public CardAddBean quickFillParams;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // onUseClicked fires before the request, so it runs even when the query later fails.
            listener.onUseClicked();
            final JsonResponseListener responseListener = new JsonResponseListener() {
                @Override
                public void onResponse(JSONObject responseJson) {

                    // Responses that arrive after the activity is gone or finishing are dropped,
                    // with no toast and no state change.
                    if (activity != null && !activity.isFinishing()) {
                        JSONObject response = CashierUtils.getResponseJson(responseJson);
                        final QueryResponse result = CJPayViewUtils.fromJson(response, QueryResponse.class);
                        // A body that fails to parse is reported the same way as a network error.
                        if (result == null) {
                            ToastUtils2.showToast(activity, QuickFillPhoneView.this.context.getString(R.string.cj_pay_network_exception));
                        } else {
                            if (TextUtils.equals(result.code, "PP0000")) {
                                // Success reports type 1 and failure type 0, with a null code or
                                // msg passed as an empty string.
                                listener.onResult(1, TextUtils.isEmpty(result.code) ? "" : result.code, TextUtils.isEmpty(result.msg) ? "" : result.msg);
                                // A success without a mobile still reports success, but leaves the
                                // prompt visible and fills nothing.
                                if (!TextUtils.isEmpty(result.mobile)) {
                                    hide();
                                    defaultPhoneView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The number is stored, setMask is called and
                                            // hasFilledPhone is set only when uid_mobile_mask is
                                            // present; otherwise getFilledPhone keeps returning
                                            // "".
                                            if (quickFillParams != null && quickFillParams.url_params != null && !TextUtils.isEmpty(quickFillParams.url_params.uid_mobile_mask)) {
                                                phoneNumber = result.mobile;
                                                callback.setMask(quickFillParams.url_params.uid_mobile_mask);
                                                hasFilledPhone = true;
                                            }
                                        }
                                    });
                                }
                            } else {
                                listener.onResult(0, TextUtils.isEmpty(result.code) ? "" : result.code, TextUtils.isEmpty(result.msg) ? "" : result.msg);
                                //提示接口失败的原因
                                if (!TextUtils.isEmpty(result.msg)) {
                                    ToastUtils2.showToast(activity, result.msg);
                                } else {
                                    ToastUtils2.showToast(activity, QuickFillPhoneView.this.context.getString(R.string.cj_pay_network_exception));
                                }
                                //上报出错的信息
                                TextHelper.checkFourPairs("tp.passport.query_mobile_by_uid", "method", result.code, "code", result.msg, "msg", "", "ext");
                                AsyncExecutors asyncExecutors = AsyncExecutors.INSTANCE;
                                ErrorReportTask reportTask = TextHelper.createReportTask("tp.passport.query_mobile_by_uid", result.code, result.msg, "", "runnable");
                                // The failure report is handed to the shared executor instead of
                                // running inside this callback.
                                AsyncExecutors.INSTANCE.getExecutor().execute(reportTask);
                            }
                        }
                    }
                }

                @Override
                public void onError(JSONObject errorJson) {
                    // Transport errors only show a toast and never call listener.onResult.
                    if (activity != null && !activity.isFinishing()) {
                        ToastUtils2.showToast(activity, QuickFillPhoneView.this.context.getString(R.string.cj_pay_network_exception));
                    }
                }
            };
            callback.queryPhone(responseListener);
        }
    };
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing autoFill keeps showIfNeeded from showing the prompt again for this
            // instance.
            QuickFillPhoneView.this.autoFill = false;
            QuickFillPhoneView.this.container.setVisibility(View.GONE);
            QuickFillPhoneView.this.listener.onHide();
            QuickFillPhoneView.this.callback.onDismiss();
        }
    };
    //消费容器上的点击事件
    private View.OnClickListener containerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Inflating with rootLayout as the parent attaches the prompt to it, which is why bindViews
     * then finds the views from rootLayout.
     */
    public QuickFillPhoneView(Activity activity, FrameLayout rootLayout, CardAddBean quickFillParams) {
        super(rootLayout);
        this.activity = activity;
        this.quickFillParams = quickFillParams;
        LayoutInflater from = LayoutInflater.from(activity);
        from.inflate(R.layout.cj_pay_quick_fill_in_phone_number_layout, rootLayout);
        bindViews(rootLayout);
        bindClickListeners();
    }

    /**
     * Works like the other constructor but with a caller-chosen layout, which must contain the
     * same view ids.
     */
    public QuickFillPhoneView(Activity activity, FrameLayout rootLayout, int layoutId, CardAddBean quickFillParams) {
        super(rootLayout);
        this.activity = activity;
        this.quickFillParams = quickFillParams;
        LayoutInflater from = LayoutInflater.from(activity);
        from.inflate(layoutId, rootLayout);
        bindViews(rootLayout);
        bindClickListeners();
    }

    public void hide() {
        this.container.setVisibility(View.GONE);
    }

    public final void bindClickListeners() {
        this.useButton.setOnClickListener(this.onClickListener);
        this.closeButton.setOnClickListener(this.closeListener);
        this.container.setOnClickListener(this.containerClickListener);
    }

    public final void bindViews(View root) {
        this.closeButton = root.findViewById(R.id.cj_pay_quick_fill_in_phone_number_close_button);
        this.useButton = root.findViewById(R.id.cj_pay_quick_fill_in_phone_number_use_button);
        this.container = root.findViewById(R.id.cj_pay_quick_fill_phone_number);
        this.defaultPhoneView = root.findViewById(R.id.cj_pay_quick_fill_in_phone_number_phone_number_default);
        if (this.quickFillParams != null && this.quickFillParams.url_params != null) {
            if (!TextUtils.isEmpty(this.quickFillParams.url_params.uid_mobile_mask)) {
                String mask = this.quickFillParams.url_params.uid_mobile_mask;
                // Only an 11-character mask is grouped and shown, e.g. "13812345678" becomes "138
                // 1234 5678"; any other length leaves the layout's default text.
                if (mask.length() == 11) {
                    String maskShow = mask.substring(0, 3) + " " + mask.substring(3, 7) + " " + mask.substring(7, 11);
                    this.defaultPhoneView.setText(maskShow);
                }

            }
        }
        // The prompt always starts hidden; only showIfNeeded reveals it.
        this.container.setVisibility(View.GONE);
    }

    /**
     * Compares a typed prefix of at most 3 characters with the start of uid_mobile_mask. An empty
     * prefix matches whenever the mask has 3 or more characters; longer prefixes, missing params
     * or a shorter mask give false. Example: with mask "13812345678", "138" matches, while "139"
     * and "1381" do not.
     */
    public boolean matchesMaskPrefix(String prefix) {
        if (prefix.length() <= 3 && this.quickFillParams != null && this.quickFillParams.url_params != null && this.quickFillParams.url_params.uid_mobile_mask != null) {
            if (this.quickFillParams.url_params.uid_mobile_mask.length() < 3) {
                return false;
            } else {
                String maskPrefix = this.quickFillParams.url_params.uid_mobile_mask.substring(0, prefix.length());
                if (prefix.length() == 0) {
                    return true;
                } else {
                    return TextUtils.equals(prefix, maskPrefix);
                }
            }
        } else {
            return false;
        }
    }

    public String getFilledPhone() {
        // Returns "" until a successful fill has stored a non-empty number.
        if (this.hasFilledPhone && !TextUtils.isEmpty(this.phoneNumber)) {
            return this.phoneNumber;
        }
        return "";
    }

    public boolean showIfNeeded() {
        // Shows the prompt only while autoFill holds and the params have an empty mobile_mask but
        // a non-empty uid_mobile_mask. listener.onShown runs before the prompt becomes visible,
        // and bringToFront lifts it above its sibling views.
        if (this.autoFill && this.quickFillParams != null && this.quickFillParams.url_params != null && TextUtils.isEmpty(this.quickFillParams.url_params.mobile_mask) && !TextUtils.isEmpty(this.quickFillParams.url_params.uid_mobile_mask)) {
            this.listener.onShown();
            this.container.setVisibility(View.VISIBLE);
            this.container.bringToFront();
            return true;
        }
        return false;
    }

    //定义快速填充的回掉
    public interface QuickFillListener {
        void onShown();

        void onHide();

        void onUseClicked();

        /**
         * type is 1 for a PP0000 response and 0 for any other code; code and description are never
         * null.
         */
        void onResult(int type, String code, String description);
    }

    //定义快速填充的事件
    public interface QuickFillActions {
        /**
         * Receives the listener that handles the query's response or error.
         */
        void queryPhone(JsonResponseListener listener);

        /**
         * Called with uid_mobile_mask after a successful query.
         */
        void setMask(String mask);

        /**
         * Called after the close button has hidden the prompt.
         */
        void onDismiss();
    }
}

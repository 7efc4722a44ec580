/*
 * List adapter that shows one single-line row per user agreement. For rows with a content URL, a
 * click opens the agreement detail in the hosting activity and sends a click tracking event. Rows
 * are recycled through a ViewHolder kept in the view tag, so every bind resets both the text and
 * the click listener. Clicks have an effect only when the context is the agreement activity.
 */
package app.sign.callbacks;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.tracking.GaltaNorCallBackCenter;
import app.tracking.HostInfo;
import app.anim.CashierUtils;
import app.anim.ClickDebouncer;
import app.anim.ToastUtils2;

import com.android.ttcjpaysdk.thirdparty.data.CJPayUserAgreement;
import com.android.ttcjpaysdk.thirdparty.supplementarysign.activity.CJPaySSAgreementActivity;
import com.android.ttcjpaysdk.thirdparty.supplementarysign.utils.CJPaySupplementarySignProvider;
import com.quasavex.assistantphone.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AgreementListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    /**
     * setAgreements replaces the contents of this list rather than the list itself.
     */
    public List<CJPayUserAgreement> agreements = new ArrayList<>();
    public Context context;

    public class ViewHolder {
        public RelativeLayout layout;
        public TextView descText;
    }

    public AgreementListAdapter(Context context, boolean isHybridSign) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setAgreements(List<CJPayUserAgreement> agreementList) {
        // A null or empty list is ignored, so the previous rows stay on screen, and this method
        // cannot clear the list.
        if (agreementList != null && agreementList.size() != 0) {
            agreements.clear();
            agreements.addAll(agreementList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return agreements == null ? 0 : agreements.size();
    }

    @Override
    public Object getItem(int position) {
        return agreements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final CJPayUserAgreement agreement = agreements.get(position);
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.cj_pay_item_bdpay_agreement_layout, null);
            holder = new ViewHolder();
            holder.layout = (RelativeLayout) view.findViewById(R.id.cj_pay_agreement_layout);
            holder.descText = (TextView) view.findViewById(R.id.cj_pay_agreement_desc);
            holder.descText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            holder.descText.setSingleLine();
            // Long titles are cut in the middle with an ellipsis, with the width capped at the
            // screen width minus 66 dp converted to pixels; for example, if that converts to 198
            // px on a 1080 px screen, the cap is 882 px.
            holder.descText.setMaxWidth(ToastUtils2.getScreenWidth(context) - ToastUtils2.dipToPx(context, 66.f));
            view.setTag(holder);
        } else {
            // A recycled row reuses the holder stored in its tag instead of looking the views up
            // again.
            holder = (ViewHolder) view.getTag();
        }

        // An empty title clears whatever text the recycled row already showed.
        if (!TextUtils.isEmpty(agreement.title)) {
            holder.descText.setText(agreement.title);
        } else {
            holder.descText.setText("");
        }

        // Rows without a content URL get no listener, so a recycled row drops the one it had.
        if (!TextUtils.isEmpty(agreement.content_url)) {
            // agreement is captured at bind time, so the listener always opens the agreement of
            // the row as it was last bound.
            holder.layout.setOnClickListener(new ClickDebouncer() {
                @Override
                public void doClick(View view) {
                    // Any context other than the agreement activity, including null, makes the
                    // click do nothing.
                    if (context != null && context instanceof CJPaySSAgreementActivity) {
                        CJPaySSAgreementActivity activity = (CJPaySSAgreementActivity) context;
                        activity.agreementName = agreement.title;
                        activity.agreementUrl = agreement.content_url;
                        activity.showAgreementDetail(-1, 3, true, false);
                        try {
                            // Merchant and app ids fall back to empty strings when the provider
                            // has no host info, and any exception while building or sending the
                            // event is printed and swallowed, so the detail view has already
                            // opened either way.
                            HostInfo hostInfo = CJPaySupplementarySignProvider.hostInfo;
                            JSONObject jsonObject = CashierUtils.buildCommonParams(hostInfo != null ? hostInfo.merchantId : "",
                                    hostInfo != null ? hostInfo.appId : "");
                            GaltaNorCallBackCenter.getEventManager().sendEvent("wallet_agreement_click", jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            holder.layout.setOnClickListener(null);
        }
        return view;
    }
}

/*
 * Backs a list of user agreements on the verification screens. Each row shows an agreement title,
 * and a row with a content URL opens a detail page when tapped. getView reuses rows through an
 * AgreementViewHolder stored as the view tag. Taps reach the verification flow only through the
 * AgreementItemListener in listener, whose data source must be an
 * SmsVerifyProcessor.AgreementListCallback. agreements starts empty, so rows come only from what
 * is put into it.
 */
package app.verify.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.anim.ClickDebouncer;
import app.anim.ToastUtils2;
import app.cardsign.SmsVerifyProcessor;

import com.android.ttcjpaysdk.thirdparty.data.CJPayUserAgreement;
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyAgreementDetailFragment;
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyAgreementListFragment;
import com.quasavex.assistantphone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 鉴权 协议列表adapter
 */
public class AgreementListAdapter extends BaseAdapter {

    public Context context;
    public List<CJPayUserAgreement> agreements = new ArrayList<>();
    public LayoutInflater inflater;
    /**
     * Read at tap time, not when the row is built; while it is null, tapping a row does nothing.
     */
    public AgreementItemListener listener;

    public AgreementListAdapter(
            Context ctx, boolean isRefreshTheme) {
        context = ctx;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing, so the list shows nothing.
        return agreements == null ? 0 : agreements.size();
    }

    @Override
    public Object getItem(int position) {
        return agreements.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        CJPayUserAgreement agreement = agreements.get(position);
        AgreementViewHolder holder;
        // A row is inflated only when no recycled view is offered. The holder caches its two child
        // views in the tag, so later calls skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cj_pay_item_verify_agreement_layout, null);
            holder = new AgreementViewHolder();
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.cj_pay_agreement_layout);
            holder.descView = (TextView) convertView.findViewById(R.id.cj_pay_agreement_desc);
            // The title stays on one line, is cut in the middle with an ellipsis, and is capped at
            // the screen width minus 66 dp. For example, if dipToPx returns 198 px on a 1080 px
            // wide screen, the cap is 882 px.
            holder.descView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            holder.descView.setSingleLine();
            holder.descView.setMaxWidth(ToastUtils2.getScreenWidth(context) - ToastUtils2.dipToPx(context, 66f));

            convertView.setTag(holder);
        } else {
            holder = (AgreementViewHolder) convertView.getTag();
        }

        // 设置标题
        if (!TextUtils.isEmpty(agreement.title)) {
            holder.descView.setText(agreement.title);
        } else {
            holder.descView.setText("");
        }

        // 设置点击事件
        if (!TextUtils.isEmpty(agreement.content_url)) {
            holder.layout.setOnClickListener(new ClickDebouncer() {
                @Override
                public void doClick(View v) {
                    if (listener != null) {
                        VerifyAgreementListFragment.AgreementDataSource agreementCallback = listener.getDataSource();
                        if (agreementCallback != null) {
                            // The data source is cast to SmsVerifyProcessor.AgreementListCallback,
                            // so any other implementation throws ClassCastException here.
                            SmsVerifyProcessor.AgreementListCallback holder =
                                    (SmsVerifyProcessor.AgreementListCallback) agreementCallback;
                            // The URL and title are set on the processor's detail fragment before
                            // that fragment is opened, so it shows this row's agreement.
                            VerifyAgreementDetailFragment detailFragment = holder.processor.getAgreementDetailFragment();
                            detailFragment.url = agreement.content_url;
                            detailFragment.title = agreement.title;
                            holder.processor.navigator.openFragment(holder.processor.getAgreementDetailFragment(),
                                    true, 1, 1, false);
                        }
                    }
                }
            });
        } else {
            // A recycled row could otherwise keep a previous row's handler and open the wrong
            // agreement.
            holder.layout.setOnClickListener(null);
        }

        return convertView;
    }

    public class AgreementViewHolder {
        public RelativeLayout layout;
        public TextView descView;
    }

    /**
     * Lets the adapter reach the flow's agreement data source at tap time rather than at
     * construction.
     */
    public interface AgreementItemListener {
        VerifyAgreementListFragment.AgreementDataSource getDataSource();
    }

}

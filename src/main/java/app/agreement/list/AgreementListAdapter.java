/*
 * Feeds agreement items to a list as single-line rows showing their names. Tapping a row that has
 * a template URL hands its name and URL to the hosting agreement activity, opens the detail view
 * there and reports the click to the agreement callback if one is set. Rows are recycled: each
 * inflated view carries a view holder as its tag, and every bind overwrites both the text and the
 * click listener.
 */
package app.agreement.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.service.ICJPayAgreementCallback;
import com.android.ttcjpaysdk.thirdparty.agreement.CJPayAgreementService;
import com.android.ttcjpaysdk.thirdparty.agreement.activity.CJPayAgreementActivity;
import com.quasavex.assistantphone.R;

import app.anim.ClickDebouncer;
import app.anim.ToastUtils2;

import pay.ui.bean.AgreementItem;

import java.util.ArrayList;
import java.util.List;

public class AgreementListAdapter extends BaseAdapter {

    public LayoutInflater inflater;

    public Context context;

    /**
     * Callers replace or fill this list. getCount treats null as empty, but getItem and getView
     * assume the list is non-null and the position is below its size.
     */
    public List<AgreementItem> agreementList = new ArrayList<>();

    public AgreementListAdapter(Context context, boolean useDarkMode) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return this.agreementList == null ? 0 : this.agreementList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.agreementList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AgreementViewHolder viewHolder;
        final AgreementItem item = this.agreementList.get(position);
        // Each new row is set up once: the name is cut in the middle on a single line, and its
        // width is capped at the screen width minus 66 dp converted by dipToPx.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.cj_pay_item_bdpay_agreement_layout, null);
            viewHolder = new AgreementViewHolder();
            viewHolder.layout = (RelativeLayout)convertView.findViewById(R.id.cj_pay_agreement_layout);
            viewHolder.descText = (TextView)convertView.findViewById(R.id.cj_pay_agreement_desc);
            viewHolder.descText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            viewHolder.descText.setSingleLine();
            int screenWidth = ToastUtils2.getScreenWidth(this.context);
            viewHolder.descText.setMaxWidth(screenWidth - ToastUtils2.dipToPx(this.context, 66.0F));

            // The holder is kept as the tag so the else branch can take it back from a recycled
            // view without repeating the lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AgreementViewHolder)convertView.getTag();
        }

        // An empty name clears the previous text of a recycled row.
        if (!TextUtils.isEmpty(item.name)) {
            viewHolder.descText.setText(item.name);
        } else {
            viewHolder.descText.setText("");
        }

        // Rows without a URL have any click listener of a recycled view removed.
        if (!TextUtils.isEmpty(item.template_url)) {
            // The listener captures this row's item, so a recycled view always acts on the item it
            // was last bound to.
            viewHolder.layout.setOnClickListener(new ClickDebouncer() {
                @Override
                public void doClick(View v) {
                    // Only a CJPayAgreementActivity context can show the detail; with any other
                    // context the tap does nothing.
                    if (AgreementListAdapter.this.context == null || !(AgreementListAdapter.this.context instanceof CJPayAgreementActivity)) {
                        return;
                    }

                    CJPayAgreementActivity activity = (CJPayAgreementActivity)AgreementListAdapter.this.context;
                    // The fields are assigned before the call, so they already hold this row's
                    // values when showAgreementDetail runs.
                    activity.agreementName = item.name;
                    activity.agreementUrl = item.template_url;
                    activity.showAgreementDetail(-1, 1, true, false);
                    // The callback is a static field of the service and may be unset, hence the
                    // null check.
                    ICJPayAgreementCallback agreementCallback = CJPayAgreementService.agreementCallback;
                    if (agreementCallback != null) {
                        agreementCallback.onClickDetailEvent(item.name);
                    }
                }
            });
        } else {
            viewHolder.layout.setOnClickListener(null);
        }

        return convertView;
    }

    /**
     * Caches the clickable row layout and the name text of one inflated row.
     */
    public class AgreementViewHolder {

        public RelativeLayout layout;

        public TextView descText;

        AgreementViewHolder() {

        }
    }
}

/*
 * Binds a list of PayChannel entries to rows of a payment-method picker, using Android's
 * BaseAdapter with a view holder cached in each row's tag. getItemViewType picks either a plain
 * row or a merged two-part row, and getView inflates or reuses the matching layout before running
 * the shared binders for icon, title, recommend tag, subtitle, checkbox and enabled state.
 * isSelectable decides whether a channel can be picked: the channel must report itself available,
 * and a payType lookup on the hosting Context must fail when that Context implements
 * CounterActions. Icons load asynchronously, and each view's tag holds the URL it expects, so a
 * late result meant for a recycled row is dropped. The displayMode, loading and clickable fields
 * control how arrows, spinners, checkboxes and click listeners appear on the next bind.
 */
package app.cashier.fingerprint.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.anim.CashierUtils;
import app.anim.ToastUtils2;
import app.counter.bean.PayChannel;
import cashdesk.sdk.model.CheckoutData;
import cashier.counter.listener.CounterActions;
import app.theme.ThemeManager;
import app.util.text.TextHelper;
import d.a.a.b.image.ImageLoader;

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox;
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity;
import com.quasavex.assistantphone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are rebuilt from the adapter's fields on every getView call, so a change to items, loading,
 * clickable or displayMode shows up only after the list rebinds, for example after
 * notifyDataSetChanged.
 */
public class PaymentMethodAdapter extends BaseAdapter {
    /**
     * Used for inflation, resources, dp conversion, screen width and the CounterActions lookup;
     * several binders return early when it is null.
     */
    public Context context;
    /**
     * Public callback target for whoever owns the list; getView and the binders below never call
     * it directly.
     */
    public PaymentMethodListener listener;
    /**
     * Starts empty, so getCount is 0 before data arrives; getView and getItem index it directly,
     * so every position passed in must be below getCount.
     */
    public List<PayChannel> items = new ArrayList<>();
    public LayoutInflater inflater;
    /**
     * Declared volatile so the next getView sees a value written on any thread; while it is true,
     * add-card rows show the ProgressBar in place of the arrow.
     */
    public volatile boolean loading;
    /**
     * When false, bindItemState disables every checkbox and removes the row and checkbox click
     * listeners, so no channel can be picked by tapping.
     */
    public boolean clickable = true;
    /**
     * Mode 0 turns on the merged row type for balance, quickpay and addcard channels; mode 1
     * changes how plain rows show the arrow, spinner and checkbox.
     */
    public int displayMode;

    /**
     * Both conditions must hold: the channel reports itself available and the host's lookup of its
     * payType fails. For example, an available channel whose payType the host finds at index 2 is
     * not selectable.
     */
    public final boolean isSelectable(PayChannel payChannel) {
        boolean boundCard = hasBoundCard(payChannel.payType);
        return (payChannel.isAvailable() && !boundCard);
    }

    /**
     * Returns false when context does not implement CounterActions, which includes a null context;
     * otherwise any index of 0 or more counts as found.
     */
    public final boolean hasBoundCard(String payType) {
        return context != null && context instanceof CounterActions
                && ((CounterActions)context).indexOfPayType(payType) >= 0;
    }

    /**
     * The inflater is fetched once here and reused by every getView call.
     */
    public PaymentMethodAdapter(Context context, int displayMode) {
        this.context = context;
        this.displayMode = displayMode;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Holds the findViewById results for a plain row, so a reused row skips the lookups; getView
     * stores it as the row's tag.
     */
    public class ViewHolder2 {
        public FrameLayout iconLayout;
        public ImageView icon;
        public ImageView iconUnableMask;
        public LinearLayout contentLayout;
        public TextView title;
        public TextView recommendIcon;
        public TextView subTitle;
        public TextView subTitleIcon;
        public FrameLayout checkboxLayout;
        public ImageView arrow;
        public ProgressBar loadingView;
        public GaltaNorCircleCheckBox checkbox;
        public View bottomDivider;
    }

    /**
     * Adds the merged row's upper channel views and its guide and detail sections; extending
     * ViewHolder2 lets the shared binders work on the lower payment-method views unchanged.
     */
    public class MergeViewHolder extends ViewHolder2 {
        public FrameLayout mergeIconLayout;
        public ImageView mergeIcon;
        public ImageView mergeIconUnableMask;
        public TextView mergeTitle;
        public TextView mergeRecommendIcon;
        public TextView mergeSubTitle;
        public TextView mergeSubTitleIcon;
        public FrameLayout guideSection;
        public View middleDivider;
        public FrameLayout detailSection;
    }

    /**
     * Callbacks for the list's owner: one receives a channel list, the other a single chosen
     * channel.
     */
    public interface PaymentMethodListener {
        void onPayMethodListUpdated(List<PayChannel> items);

        void onPayMethodSelected(PayChannel item);
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items shift and are not stable
        // across updates.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns (0 and 1); the list
        // then only hands back a convertView built for the same type.
        return 2;
    }

    // Type 1 uses the merged layout, only for these channels in display mode 0.
    @Override
    public int getItemViewType(int position) {
        boolean newPay = false;
        if (displayMode == 0) {
            PayChannel item = items.get(position);
            boolean result = false;
            // A String switch calls hashCode on channelType, so channelType must be non-null when
            // displayMode is 0 or this throws NullPointerException.
            switch(item.channelType) {
                case "balance":
                case "quickpay":
                case "addcard":
                    result = true;
                    break;
                default:
                    result = false;
                    break;
            }
            newPay = result;
        }
        if (newPay) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;
        // convertView is a recycled row of the same view type as this position, or null when a new
        // row must be inflated.
        View rowView = convertView;
        PayChannel payChannel = items.get(position);
        int type = getItemViewType(position);
        if (type == 1) {
            MergeViewHolder newHolder = null;
            if (rowView == null) {
                // Inflating with a null parent means the root's layout_ attributes from XML are
                // not applied.
                rowView = inflater.inflate(R.layout.cj_pay_item_merge_payment_method_layout, null);
                newHolder = new MergeViewHolder();
                // merge pay type
                newHolder.mergeIconLayout = (FrameLayout) rowView.findViewById(R.id.cj_pay_payment_method_merge_icon_layout);
                newHolder.mergeIcon = (ImageView)rowView.findViewById(R.id.cj_pay_payment_method_merge_icon);
                newHolder.mergeIconUnableMask = (ImageView)rowView.findViewById(R.id.cj_pay_payment_method_merge_icon_unable_mask);
                newHolder.mergeTitle = (TextView)rowView.findViewById(R.id.cj_pay_payment_method_merge_title);
                newHolder.mergeRecommendIcon = (TextView)rowView.findViewById(R.id.cj_pay_payment_method_merge_recommend_icon);
                newHolder.mergeSubTitle = (TextView)rowView.findViewById(R.id.cj_pay_payment_method_merge_sub_title);
                newHolder.mergeSubTitleIcon = (TextView)rowView.findViewById(R.id.cj_pay_payment_method_merge_sub_title_icon);

                newHolder.guideSection = (FrameLayout)rowView.findViewById(R.id.cj_pay_payment_guide_section);
                newHolder.middleDivider = rowView.findViewById(R.id.cj_pay_middle_divider);
                newHolder.detailSection = (FrameLayout)rowView.findViewById(R.id.cj_pay_payment_detail_section);

                // payment method
                newHolder.iconLayout = (FrameLayout) rowView.findViewById(R.id.cj_pay_payment_method_icon_layout);
                newHolder.icon = (ImageView) rowView.findViewById(R.id.cj_pay_payment_method_icon);
                newHolder.iconUnableMask = (ImageView)rowView.findViewById(R.id.cj_pay_payment_method_icon_unable_mask);
                newHolder.contentLayout = (LinearLayout) rowView.findViewById(R.id.cj_pay_payment_method_content_layout);
                newHolder.title = (TextView) rowView.findViewById(R.id.cj_pay_payment_method_title);
                newHolder.recommendIcon = (TextView)rowView.findViewById(R.id.cj_pay_payment_method_recommend_icon);
                newHolder.subTitle = (TextView)rowView.findViewById(R.id.cj_pay_payment_method_sub_title);
                newHolder.subTitleIcon = (TextView)rowView.findViewById(R.id.cj_pay_payment_method_sub_title_icon);

                newHolder.checkboxLayout = (FrameLayout) rowView.findViewById(R.id.cj_pay_payment_method_checkbox_layout);
                newHolder.checkbox = (GaltaNorCircleCheckBox) rowView.findViewById(R.id.cj_pay_payment_method_checkbox);
                newHolder.arrow = (ImageView) rowView.findViewById(R.id.cj_pay_payment_method_arrow);
                newHolder.loadingView = (ProgressBar) rowView.findViewById(R.id.cj_pay_payment_method_loading);
                newHolder.bottomDivider = rowView.findViewById(R.id.cj_pay_bottom_divider);

                // Stores the holder in the row's tag; the reuse branch reads it back.
                rowView.setTag(newHolder);
            } else {
                // The cast holds only because the list returns type-1 rows for type-1 positions,
                // and every type-1 row was tagged with a MergeViewHolder.
                newHolder = (MergeViewHolder) rowView.getTag();
            }
            holder = newHolder;

            // merge pay type
            setIconSize(newHolder.mergeIconLayout, newHolder.mergeIcon, newHolder.mergeIconUnableMask, 24);
            // The merged icon is sized to 24dp above; loadIcon always receives true for it, so
            // once loaded it never shows the unable mask.
            newHolder.mergeIcon.setVisibility(View.VISIBLE);
            // Tagging both icon and mask with the URL before loading lets loadIcon's callback
            // check whether this row still shows the same channel.
            if (!TextUtils.isEmpty(payChannel.mergeIconUrl)) {
                newHolder.mergeIcon.setTag(payChannel.mergeIconUrl);
                newHolder.mergeIconUnableMask.setTag(payChannel.mergeIconUrl);
                loadIcon(payChannel.mergeIconUrl, newHolder.mergeIcon, newHolder.mergeIconUnableMask, true);
            } else {
                // With no URL the tags are cleared, so a load still pending for a previous channel
                // finds a mismatch and leaves the empty image alone.
                newHolder.mergeIcon.setTag(null);
                newHolder.mergeIconUnableMask.setTag(null);
                newHolder.mergeIcon.setImageBitmap(null);
                newHolder.mergeIconUnableMask.setVisibility(View.GONE);
            }
            // The merged title is capped at screen width minus 120dp and minus the width of its
            // recommend tag, and it always uses end ellipsis.
            bindTitle(newHolder.mergeTitle, newHolder.mergeRecommendIcon, payChannel.mergeTitle,
                    payChannel.mergeRecommendText, 120, false);
            // The mark on the merged recommend and subtitle views follows the channel's selectable
            // state, the same as bindItemState does for the lower views.
            CashierUtils.applyPayTypeMark(newHolder.mergeRecommendIcon, context, isSelectable(payChannel), 5);
            bindRecommendText(newHolder.mergeRecommendIcon, payChannel.mergeRecommendText);
            CashierUtils.applyPayTypeMark(newHolder.mergeSubTitleIcon, context, isSelectable(payChannel), 5);
            // The return value is ignored here; the margin block after this chooses 16dp icon
            // margins when both merged title texts are empty or the subtitle clause holds (&&
            // binds tighter than ||), and 18dp top and bottom otherwise.
            bindSubTitles(newHolder.mergeSubTitle, newHolder.mergeSubTitleIcon, "",
                    payChannel.mergeSubTitle, ToastUtils2.getScreenWidth(context)
                            - ToastUtils2.dpToPx(context, 120), false);
            // update merge icon layout margin
            if (TextUtils.isEmpty(payChannel.mergeTitle)
                    && TextUtils.isEmpty(payChannel.mergeRecommendText)
                    || TextUtils.isEmpty(payChannel.mergeSubTitle)
                    && TextUtils.isEmpty("")) {
                ((FrameLayout.LayoutParams)newHolder.mergeIconLayout.getLayoutParams()).setMargins(
                        ToastUtils2.dpToPx(context, 16), ToastUtils2.dpToPx(context, 16),
                        ToastUtils2.dpToPx(context, 16), ToastUtils2.dpToPx(context, 16));
            } else {
                ((FrameLayout.LayoutParams)newHolder.mergeIconLayout.getLayoutParams()).setMargins(
                        ToastUtils2.dpToPx(context, 16), ToastUtils2.dpToPx(context, 18),
                        ToastUtils2.dpToPx(context, 16), ToastUtils2.dpToPx(context, 18));
            }
            // pay type
            setIconSize(holder.iconLayout, holder.icon, holder.iconUnableMask, 18);
            // The lower icon is made visible first; the branch below then decides whether its
            // surrounding layout shows.
            holder.icon.setVisibility(View.VISIBLE);
            // The addcard channel uses a local drawable with its icon layout shown, and the
            // content is padded 30dp to make room for it. The other two branches hide the icon
            // layout and remove the padding, so a URL icon still loads but stays inside a GONE
            // layout.
            if ("addcard".equals(payChannel.channelType)) {
                newHolder.icon.setTag(null);
                newHolder.iconUnableMask.setTag(null);
                newHolder.icon.setImageResource(R.drawable.cj_pay_icon_add_new_style);
                newHolder.iconUnableMask.setVisibility(View.GONE);
                newHolder.iconLayout.setVisibility(View.VISIBLE);
                newHolder.contentLayout.setPadding(ToastUtils2.dpToPx(context, 30), 0, 0, 0);
            } else if(!TextUtils.isEmpty(payChannel.iconUrl)) {
                newHolder.icon.setTag(payChannel.iconUrl);
                newHolder.iconUnableMask.setTag(payChannel.iconUrl);
                loadIcon(payChannel.iconUrl, newHolder.icon, newHolder.iconUnableMask, isSelectable(payChannel));
                newHolder.iconLayout.setVisibility(View.GONE);
                newHolder.contentLayout.setPadding(0, 0, 0, 0);
            } else {
                newHolder.icon.setTag(null);
                newHolder.iconUnableMask.setTag(null);
                newHolder.icon.setImageBitmap(null);
                newHolder.iconUnableMask.setVisibility(View.GONE);
                newHolder.iconLayout.setVisibility(View.GONE);
                newHolder.contentLayout.setPadding(0, 0, 0, 0);
            }
            // Addcard reserves 146dp instead of 120dp beside the title; quickpay titles are
            // ellipsized in the middle instead of at the end.
            bindTitle(newHolder.title, newHolder.recommendIcon, payChannel.title,
                    payChannel.recommendText, "addcard".equals(payChannel.channelType) ? 146 : 120,
                    "quickpay".equals(payChannel.channelType));
            bindRecommendText(newHolder.recommendIcon, payChannel.recommendText);
            bindCheckbox(holder, payChannel);
            // Selectable rows inset the bottom divider 16dp and others 56dp. The cast requires the
            // divider's parent in the merged layout to be a RelativeLayout, or it throws
            // ClassCastException.
            if (isSelectable(payChannel)) {
                ((RelativeLayout.LayoutParams)newHolder.bottomDivider.getLayoutParams())
                        .setMargins(ToastUtils2.dpToPx(context, 16), 0, 0, 0);
            } else {
                ((RelativeLayout.LayoutParams)newHolder.bottomDivider.getLayoutParams())
                        .setMargins(ToastUtils2.dpToPx(context, 56), 0, 0, 0);
            }
            // Passing type 1 keeps merged rows clickable even when the channel is not selectable,
            // as long as clickable is true.
            bindItemState(payChannel, holder, rowView, type);

            // Merged rows always show the checkbox area, whatever their checked state.
            holder.checkboxLayout.setVisibility(View.VISIBLE);
            // The result is true when neither subtitle line shows text. When hasBoundCard is true,
            // the fixed resource string replaces the channel's text. Example: if getScreenWidth is
            // 1080 and dpToPx(146) is 438, an addcard subtitle is capped at 642px.
            boolean hasMsg = bindSubTitles(holder.subTitle, holder.subTitleIcon, payChannel.subTitle,
                    payChannel.subTitleIcon, ToastUtils2.getScreenWidth(context)
                            - ToastUtils2.dpToPx(context, ("addcard".equals(payChannel.channelType)) ? 146 : 120),
                    hasBoundCard(payChannel.payType));
            // The detail section and the arrow each get a PayTypeClickListener built from this
            // adapter and channel, while bindItemState gave the row and checkbox
            // CardSelectClickListener instances.
            newHolder.detailSection.setOnClickListener(new PayTypeClickListener(this, payChannel));
            newHolder.arrow.setOnClickListener(new PayTypeClickListener(this, payChannel));

            if ("addcard".equals(payChannel.channelType)) {
                newHolder.guideSection.setVisibility(View.VISIBLE);
                newHolder.middleDivider.setVisibility(View.VISIBLE);
            } else {
                newHolder.guideSection.setVisibility(View.VISIBLE);
                newHolder.middleDivider.setVisibility(View.VISIBLE);
            }

            // When no subtitle line is shown, the arrow gets 16dp top and bottom margins,
            // otherwise 11dp.
            if (hasMsg) {
                ((FrameLayout.LayoutParams)newHolder.arrow.getLayoutParams()).setMargins(0,
                        ToastUtils2.dpToPx(context, 16), ToastUtils2.dpToPx(context, 16),
                        ToastUtils2.dpToPx(context, 16));
            } else {
                ((FrameLayout.LayoutParams)newHolder.arrow.getLayoutParams()).setMargins(0,
                        ToastUtils2.dpToPx(context, 11), ToastUtils2.dpToPx(context, 16),
                        ToastUtils2.dpToPx(context, 11));
            }

            // Only the merged addcard row swaps its arrow for the spinner while loading; INVISIBLE
            // keeps the arrow's space so the row width does not jump.
            if ("addcard".equals(payChannel.channelType) && loading) {
                newHolder.arrow.setVisibility(View.INVISIBLE);
                newHolder.loadingView.setVisibility(View.VISIBLE);
            } else {
                newHolder.arrow.setVisibility(View.VISIBLE);
                newHolder.loadingView.setVisibility(View.GONE);
            }
        } else {
            ViewHolder2 newHolder = null;
            if (rowView == null) {
                rowView = inflater.inflate(R.layout.cj_pay_item_payment_method_layout, null);
                newHolder = new ViewHolder2();
                newHolder.iconLayout = (FrameLayout) rowView.findViewById(R.id.cj_pay_payment_method_icon_layout);
                newHolder.icon = (ImageView) rowView.findViewById(R.id.cj_pay_payment_method_icon);
                newHolder.iconUnableMask = (ImageView)rowView.findViewById(R.id.cj_pay_payment_method_icon_unable_mask);
                newHolder.contentLayout = (LinearLayout) rowView.findViewById(R.id.cj_pay_payment_method_content_layout);
                newHolder.title = (TextView) rowView.findViewById(R.id.cj_pay_payment_method_title);
                newHolder.recommendIcon = (TextView)rowView.findViewById(R.id.cj_pay_payment_method_recommend_icon);
                newHolder.subTitle = (TextView)rowView.findViewById(R.id.cj_pay_payment_method_sub_title);
                newHolder.subTitleIcon = (TextView)rowView.findViewById(R.id.cj_pay_payment_method_sub_title_icon);

                newHolder.checkboxLayout = (FrameLayout) rowView.findViewById(R.id.cj_pay_payment_method_checkbox_layout);
                newHolder.checkbox = (GaltaNorCircleCheckBox) rowView.findViewById(R.id.cj_pay_payment_method_checkbox);
                newHolder.arrow = (ImageView) rowView.findViewById(R.id.cj_pay_payment_method_arrow);
                newHolder.loadingView = (ProgressBar) rowView.findViewById(R.id.cj_pay_payment_method_loading);
                newHolder.bottomDivider = rowView.findViewById(R.id.cj_pay_bottom_divider);
                rowView.setTag(newHolder);
            } else {
                // The cast holds because type-0 rows are always tagged with a plain ViewHolder2.
                newHolder = (ViewHolder2) rowView.getTag();
            }
            holder = newHolder;

            // The plus drawable has no URL, so the tags are cleared. A load still in flight for a
            // previous URL then fails its tag check and leaves this drawable alone.
            if ("addnormalcard".equals(payChannel.channelType)) {
                setIconSize(holder.iconLayout, holder.icon, holder.iconUnableMask, 24);
                ImageView plusIcon = newHolder.icon;
                ImageView plusMask = newHolder.iconUnableMask;
                // Computed once for the plus-icon branch: the mask shows over the plus drawable
                // only when the channel cannot be picked.
                boolean selectable = isSelectable(payChannel);
                if (plusIcon != null && plusMask != null) {
                    plusIcon.setTag(null);
                    plusMask.setTag(null);
                    plusIcon.setVisibility(View.VISIBLE);
                    plusIcon.setImageResource(R.drawable.cj_pay_icon_add_new_style);
                    if (selectable) {
                        plusMask.setVisibility(View.GONE);
                    } else {
                        plusMask.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Channels other than addnormalcard load a remote icon at the same 24dp size.
                setIconSize(holder.iconLayout, holder.icon, holder.iconUnableMask, 24);
                holder.icon.setVisibility(View.VISIBLE);
                // Tags are set before the load starts so the callback can check them; an empty URL
                // clears the image and hides the mask instead.
                if(!TextUtils.isEmpty(payChannel.iconUrl)) {
                    newHolder.icon.setTag(payChannel.iconUrl);
                    newHolder.iconUnableMask.setTag(payChannel.iconUrl);
                    loadIcon(payChannel.iconUrl, newHolder.icon, newHolder.iconUnableMask, isSelectable(payChannel));
                } else {
                    newHolder.icon.setTag(null);
                    newHolder.iconUnableMask.setTag(null);
                    newHolder.icon.setImageBitmap(null);
                    newHolder.iconUnableMask.setVisibility(View.GONE);
                }
            }
            // && binds tighter than ||, so the icon gets 16dp margins on all sides when both title
            // and recommend text are empty or when both subtitle texts are empty; with text on
            // both lines it gets 18dp top and bottom.
            if (TextUtils.isEmpty(payChannel.title)
                    && TextUtils.isEmpty(payChannel.recommendText)
                    || (TextUtils.isEmpty(payChannel.subTitleIcon)
                    && TextUtils.isEmpty(payChannel.subTitle))) {
                ((RelativeLayout.LayoutParams)newHolder.iconLayout.getLayoutParams()).setMargins(
                        ToastUtils2.dpToPx(context, 16), ToastUtils2.dpToPx(context, 16), ToastUtils2
                                .dpToPx(context, 16), ToastUtils2.dpToPx(context,16));
            } else {
                ((RelativeLayout.LayoutParams)newHolder.iconLayout.getLayoutParams()).setMargins(
                        ToastUtils2.dpToPx(context, 16), ToastUtils2.dpToPx(context, 18), ToastUtils2
                                .dpToPx(context, 16), ToastUtils2.dpToPx(context,18));
            }
            // Plain rows always reserve 120dp beside the title, whatever the channel type.
            bindTitle(newHolder.title, newHolder.recommendIcon, payChannel.title, payChannel.recommendText,
                    120, "quickpay".equals(payChannel.channelType));
            bindRecommendText(newHolder.recommendIcon, payChannel.recommendText);
            // payChannel.subTitle fills the title slot, so bindSubTitles shows it in the
            // subTitleIcon view; payChannel.subTitleIcon text appears in the subTitle view only
            // when subTitle is empty.
            bindSubTitles(newHolder.subTitle, newHolder.subTitleIcon, payChannel.subTitle, payChannel.subTitleIcon,
                    ToastUtils2.getScreenWidth(context) - ToastUtils2.dpToPx(context, 120),
                    hasBoundCard(payChannel.payType));
            bindCheckbox(holder, payChannel);
            // Type 0 here means that in bindItemState an unselectable plain row loses its click
            // listeners and gets a disabled checkbox.
            bindItemState(payChannel, holder, rowView, type);
            // In mode 1, only the two add-card channel types show an arrow or spinner, chosen by
            // loading; all other channels hide both.
            if (displayMode == 1) {
                if ("addspecificcard".equals(payChannel.channelType) || "addnormalcard".equals(payChannel.channelType)) {
                    if (loading) {
                        newHolder.arrow.setVisibility(View.INVISIBLE);
                        newHolder.loadingView.setVisibility(View.VISIBLE);
                    } else {
                        newHolder.arrow.setVisibility(View.VISIBLE);
                        newHolder.loadingView.setVisibility(View.GONE);
                    }
                } else {
                    newHolder.arrow.setVisibility(View.GONE);
                    newHolder.loadingView.setVisibility(View.GONE);
                }
                // A checked channel that is not found by the host lookup shows its checkbox, and
                // this overrides the arrow and spinner set just above by hiding them again.
                if (payChannel.checked && !hasBoundCard(payChannel.payType)) {
                    newHolder.checkboxLayout.setVisibility(View.VISIBLE);
                    newHolder.arrow.setVisibility(View.GONE);
                    newHolder.loadingView.setVisibility(View.GONE);
                } else {
                    newHolder.checkboxLayout.setVisibility(View.GONE);
                }
            } else {
                // In every other mode, plain rows show the checkbox and never an arrow or spinner.
                newHolder.arrow.setVisibility(View.GONE);
                newHolder.checkboxLayout.setVisibility(View.VISIBLE);
                newHolder.loadingView.setVisibility(View.GONE);
            }
        }
        return rowView;
    }

    /**
     * An empty text hides the tag; otherwise it is shown on one line capped at 120dp, with the
     * middle of long text replaced by an ellipsis.
     */
    public final void bindRecommendText(TextView recommendIcon, String text) {
        if (recommendIcon == null || context == null)
            return;

        if (!TextUtils.isEmpty(text)) {
            recommendIcon.setMaxWidth(ToastUtils2.dpToPx(context, 120));
            recommendIcon.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            recommendIcon.setSingleLine(true);
            recommendIcon.setVisibility(View.VISIBLE);
            recommendIcon.setText(text);
        } else {
            recommendIcon.setVisibility(View.GONE);
        }
    }

    // Returns false when one of the two lines shows text, true otherwise.
    public final boolean bindSubTitles(TextView subTitle, TextView subTitleIcon, String title, String iconText,
            int maxWidth, boolean hasMsg) {
        // Starts true and is set false by whichever branch puts text on screen.
        boolean hasMsg2 = true;
        if (subTitle == null || subTitleIcon == null || context == null)
            return true;

        // The flag branch ignores both texts: it hides the icon line and shows the fixed resource
        // string with end ellipsis in the subTitle view.
        if (hasMsg) {
            hasMsg2 = false;

            subTitleIcon.setVisibility(View.GONE);
            subTitle.setVisibility(View.VISIBLE);

            if (context != null) {
                subTitle.setMaxWidth(maxWidth);
                subTitle.setEllipsize(TextUtils.TruncateAt.END);
                subTitle.setSingleLine(true);
                subTitle.setText(context.getResources().getString(R.string.cj_pay_card_insufficient));
            }

            return hasMsg2;
        }

        // The title text goes into the subTitleIcon view with middle ellipsis, and the subTitle
        // view is hidden.
        if (!TextUtils.isEmpty(title)) {
            hasMsg2 = false;

            subTitle.setVisibility(View.GONE);
            subTitleIcon.setVisibility(View.VISIBLE);

            if (context != null) {
                subTitleIcon.setMaxWidth(maxWidth);
                subTitleIcon.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                subTitleIcon.setSingleLine(true);
            }

            subTitleIcon.setText(title);
        } else if (!TextUtils.isEmpty(iconText)) {
            hasMsg2 = false;

            subTitleIcon.setVisibility(View.GONE);
            subTitle.setVisibility(View.VISIBLE);

            if (context != null) {
                subTitle.setMaxWidth(maxWidth);
                subTitle.setEllipsize(TextUtils.TruncateAt.END);
                subTitle.setSingleLine(true);
            }

            subTitle.setText(iconText);
        } else {
            subTitle.setVisibility(View.GONE);
            subTitleIcon.setVisibility(View.GONE);
        }
        return hasMsg2;
    }

    /**
     * The title's max width is the screen width minus the recommend tag's width plus an 8dp gap,
     * and minus reduceWidth dp; with no recommend text only reduceWidth is taken off.
     */
    public final void bindTitle(TextView title, TextView recommendIcon, String titleText, String iconText, float reduceWidth, boolean isQuickPay) {
        if (title == null || recommendIcon == null || context == null)
            return;

        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(titleText)) {
            int textWidth = 0;
            if (!TextUtils.isEmpty(iconText)) {
                // Measures with recommendIcon's own paint, so the width matches the font that view
                // uses.
                int tagWidth = (int) recommendIcon.getPaint().measureText(iconText);
                // The tag counts at most 120dp, matching the cap bindRecommendText puts on the tag
                // itself.
                if (tagWidth > ToastUtils2.dpToPx(context, 120)) {
                    textWidth = ToastUtils2.dpToPx(context,120);
                } else {
                    textWidth = tagWidth;
                }
                textWidth = textWidth + ToastUtils2.dpToPx(context, 8);
            }
            // Example: with getScreenWidth 1080, a tag measuring 200px, dpToPx(120) of 360 and
            // dpToPx(8) of 24, textWidth is 224 and the max width is 1080 - 224 - 360 = 496px.
            title.setMaxWidth(ToastUtils2.getScreenWidth(context) - textWidth - ToastUtils2.dpToPx(context, reduceWidth));

            if (isQuickPay) {
                title.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            } else {
                title.setEllipsize(TextUtils.TruncateAt.END);
            }
            title.setSingleLine(true);
        }
    }

    /**
     * Checked rows tint the checkbox area with the theme's main color, falling back to a fixed
     * color; unchecked rows clear the tint to transparent.
     */
    public final void bindCheckbox(ViewHolder2 holder, PayChannel payChannel) {
        holder.checkbox.setIESNewStyle(true);
        holder.checkbox.setWithCircleWhenUnchecked(true);
        if (payChannel.checked) {
            if (holder.checkboxLayout != null) {
                // The fallback color is parsed up front so the catch block can use it when the
                // theme color string fails to parse or the theme lookup throws.
                int color = Color.parseColor("#FE2C55");
                try {
                    if (ThemeManager.getInstance().getThemeConfig() != null
                            && ThemeManager.getInstance().getThemeConfig().colorInfo != null
                            && !TextUtils.isEmpty(ThemeManager.getInstance().getThemeConfig().colorInfo.mainColor)) {
                        holder.checkboxLayout.setBackgroundColor(Color.parseColor(ThemeManager.getInstance().getThemeConfig().colorInfo.mainColor));
                    } else {
                        holder.checkboxLayout.setBackgroundColor(color);
                    }
                } catch (Exception e) {
                    holder.checkboxLayout.setBackgroundColor(color);
                }
            }
            holder.checkbox.setChecked(payChannel.checked);
        } else {
            // This branch has no null check on checkboxLayout, unlike the checked branch.
            holder.checkboxLayout.setBackgroundColor(Color.parseColor("#00000000"));
            holder.checkbox.setChecked(payChannel.checked);
        }
    }

    /**
     * The unable flag is true when the row can be picked, and in that case a successful load hides
     * the mask; callers pass isSelectable, or true for merged icons.
     */
    public final void loadIcon(final String iconUrl, final ImageView icon, final ImageView unableMask, final boolean unable) {
        // The placeholder drawable shows until the callback runs, which keeps a recycled view from
        // showing the previous channel's icon.
        icon.setImageBitmap(null);
        icon.setImageResource(R.drawable.cj_pay_bg_payment_icon_unable);
        ImageLoader.getInstance().loadBitmapWithCallback(iconUrl, new ImageLoader.BitmapLoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // The tag still equals iconUrl only if no later bind has retagged this view, so
                // stale results for recycled rows are dropped.
                if (iconUrl.equals(icon.getTag())) {
                    icon.setImageBitmap(bitmap);
                    icon.setVisibility(View.VISIBLE);
                    // The mask is updated only if its own tag matches as well, because the icon
                    // and the mask are tagged separately.
                    if (iconUrl.equals(unableMask.getTag())) {
                        if (unable) {
                            unableMask.setVisibility(View.GONE);
                        } else {
                            unableMask.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onError(Bitmap bitmap) {
                // A failed load hides the icon, but only if the view still expects this URL; the
                // mask keeps whatever visibility it had.
                if (iconUrl.equals(icon.getTag())) {
                    icon.setVisibility(View.GONE);
                    icon.setImageBitmap(null);
                }
            }
        });
    }

    /**
     * A size of zero or less, or a null context, changes nothing; each non-null view's existing
     * layout params get the converted size as both width and height.
     */
    public final void setIconSize(ViewGroup iconLayout, View iconView, View iconMask, float sizeDp) {
        if (sizeDp <= 0)
            return;

        if (context == null)
            return;

        if (iconLayout != null) {
            ViewGroup.LayoutParams layoutParams = iconLayout.getLayoutParams();
            layoutParams.height = ToastUtils2.dpToPx(context, sizeDp);
            layoutParams.width = ToastUtils2.dpToPx(context, sizeDp);
        }

        if (iconView != null) {
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            layoutParams.height = ToastUtils2.dpToPx(context, sizeDp);
            layoutParams.width = ToastUtils2.dpToPx(context, sizeDp);
        }

        if (iconMask != null) {
            ViewGroup.LayoutParams layoutParams = iconMask.getLayoutParams();
            layoutParams.height = ToastUtils2.dpToPx(context, sizeDp);
            layoutParams.width = ToastUtils2.dpToPx(context, sizeDp);
        }
    }

    /**
     * Sets title and subtitle colors and the click wiring from isSelectable and clickable;
     * viewType 1 keeps unselectable merged rows clickable.
     */
    public final void bindItemState(PayChannel payChannel, ViewHolder2 holder, View rowView, int viewType) {
        if (context == null)
            return;

        boolean selectable = isSelectable(payChannel);
        // Both marks are applied to the lower payment-method views; the merged row's upper views
        // got their marks in getView.
        CashierUtils.applyPayTypeMark(holder.recommendIcon, context, selectable, 5);
        CashierUtils.applyPayTypeMark(holder.subTitleIcon, context, selectable, 5);

        if (selectable) {
            TextHelper.setTextColorResource(context, R.color.cj_pay_color_black_34, holder.title);
            try {
                CheckoutData checkoutData = CJPayCheckoutCounterActivity.checkoutData;
                // The subtitle color comes from the checkout theme when one is set; any exception,
                // such as a null nested config or an unparseable color, falls back to the fixed
                // grey.
                if (checkoutData != null && !TextUtils.isEmpty(checkoutData.cashdesk_show_conf.theme.pay_type_msg_color)) {
                    holder.subTitle.setTextColor(Color.parseColor(CJPayCheckoutCounterActivity.checkoutData.cashdesk_show_conf.theme.pay_type_msg_color));
                } else {
                    holder.subTitle.setTextColor(Color.parseColor("#999999"));
                }
            } catch (Exception e) {
                holder.subTitle.setTextColor(Color.parseColor("#999999"));
            }
            // New CardSelectClickListener instances are attached to both the row and the checkbox,
            // so tapping either one selects the channel.
            if(clickable) {
                holder.checkbox.setEnabled(true);
                rowView.setOnClickListener(new CardSelectClickListener(this, payChannel));
                holder.checkbox.setOnClickListener(new CardSelectClickListener(this, payChannel));
            } else {
                holder.checkbox.setEnabled(false);
                rowView.setOnClickListener(null);
                holder.checkbox.setOnClickListener(null);
            }
        } else {
            TextHelper.setTextColorResource(context, R.color.cj_pay_color_gray_202, holder.title);
            TextHelper.setTextColorResource(context, R.color.cj_pay_color_gray_202, holder.subTitle);
            // Unselectable merged rows keep their click wiring when clickable is true, though
            // their text is greyed out.
            if (viewType == 1) {
                if (clickable) {
                    holder.checkbox.setEnabled(true);
                    rowView.setOnClickListener(new CardSelectClickListener(this, payChannel));
                    holder.checkbox.setOnClickListener(new CardSelectClickListener(this, payChannel));
                } else {
                    holder.checkbox.setEnabled(false);
                    rowView.setOnClickListener(null);
                    holder.checkbox.setOnClickListener(null);
                }
            } else {
                // Unselectable plain rows can never be tapped, whatever the value of clickable.
                holder.checkbox.setEnabled(false);
                rowView.setOnClickListener(null);
                holder.checkbox.setOnClickListener(null);
            }
        }
    }
}

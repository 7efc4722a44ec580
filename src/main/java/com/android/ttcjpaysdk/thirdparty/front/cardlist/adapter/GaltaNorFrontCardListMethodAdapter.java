/*
 * Binds a list of CardItem rows into a RecyclerView of payment-method choices, using one view type
 * and one row layout. onCreateViewHolder inflates each row and PaymentMethodViewHolder caches its
 * child views. onBindViewHolder then fills the icon, title, subtitle, check box and trailing arrow
 * or spinner from the item at that position. A card is drawn gray with no click handling when its
 * bankCardId is found by cardSelectionManager.indexOfCardId or its isAvailable() is false; every
 * other row gets a CardAddClickListener on the row and on the check box. Callers fill cardList,
 * pass cardListType to the constructor and toggle loading, and every bind reads these values; icon
 * bitmaps arrive later through CardImageBinder.
 */
package com.android.ttcjpaysdk.thirdparty.front.cardlist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox;
import com.quasavex.assistantphone.R;

import app.util.text.TextHelper;
import app.tracking.HostInfo;
import d.a.a.b.image.ImageLoader;
import app.anim.ToastUtils2;
import cashdesk.cardlist.bean.CardItem;
import cashdesk.cardlist.model.CardListModel;
import cashdesk.cardlist.ui.CardAddClickListener;
import cashdesk.cardlist.ui.CardImageBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * All state lives in public fields that are read on every bind, so a change to cardList, loading
 * or cardSelectionManager appears only after the affected rows are rebound.
 */
public class GaltaNorFrontCardListMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public CardSelectListener listener;
    /**
     * true表示正在加载新增卡信息，新增卡图标设置为loading样式；false为正常样式。
     */
    public volatile boolean loading;
    /**
     * Starts empty, so getItemCount is 0 until a caller adds items; getItemCount also treats a
     * null list as empty.
     */
    public List<CardItem> cardList = new ArrayList<>();
    public Context context;
    /**
     * Looked up by bankCardId only. A hit makes the row unselectable, shows the insufficient
     * string as its subtitle and hides its check box. When this is null, no card is excluded this
     * way.
     */
    public CardListModel cardSelectionManager;
    /**
     * Chooses the subtitle rules in onBindViewHolder: 4 and 5 show a description, while 2 and 3
     * show per-payment and per-day limits. Any other value leaves both subtitle views as they
     * were.
     */
    public int cardListType;

    /**
     * The context drives inflation, dp-to-pixel conversion, screen width and string, color and
     * drawable lookups.
     */
    public GaltaNorFrontCardListMethodAdapter(Context context, CardListModel cardSelectionManager,
            int cardListType) {
        this.context = context;
        this.cardSelectionManager = cardSelectionManager;
        this.cardListType = cardListType;
    }

    /**
     * Selectable means the item reports isAvailable() and its bankCardId is not found by
     * cardSelectionManager; with a null manager, only isAvailable() decides. Bind calls this once
     * for the icon mask and again for colors and clicks.
     */
    public final boolean isSelectable(CardItem item) {
        boolean selected = false;
        String id = item.bankCardId;

        if (cardSelectionManager != null) {
            if (cardSelectionManager.indexOfCardId(id) >= 0) {
                selected = true;
            }
        }
        return item.isAvailable() && !selected;
    }

    /**
     * Gives the icon container, icon and mask the same square size, converted from dp to pixels by
     * ToastUtils2.dpToPx. A zero or negative size, or a null context, leaves all three untouched.
     * A null view is skipped on its own, and existing LayoutParams objects are changed in place.
     */
    public final void applyIconSize(ViewGroup iconLayout, View icon, View unableMaskIcon, float size) {
        if (!(size <= 0) && context != null) {
            if (iconLayout != null) {
                ViewGroup.LayoutParams layoutParams = iconLayout.getLayoutParams();
                layoutParams.height = ToastUtils2.dpToPx(context, size);
                layoutParams.width = ToastUtils2.dpToPx(context, size);
            }
            if (icon != null) {
                ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
                layoutParams.height = ToastUtils2.dpToPx(context, size);
                layoutParams.width = ToastUtils2.dpToPx(context, size);
            }
            if (unableMaskIcon != null) {
                ViewGroup.LayoutParams layoutParams = unableMaskIcon.getLayoutParams();
                layoutParams.height = ToastUtils2.dpToPx(context, size);
                layoutParams.width = ToastUtils2.dpToPx(context, size);
            }
        }
    }

    @Override
    public int getItemCount() {
        return cardList == null ? 0 : cardList.size();
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its position, so ids shift when items are inserted or removed ahead of it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, which is why onBindViewHolder can cast every holder to
        // PaymentMethodViewHolder.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PaymentMethodViewHolder paymentMethodViewHolder = (PaymentMethodViewHolder) holder;
        CardItem item = cardList.get(position);

        // Holders are reused, so every section below sets visibility, text, colors and listeners
        // in each branch rather than relying on defaults. Otherwise a row would keep state left by
        // the previous item.
        paymentMethodViewHolder.checkBox.setIESNewStyle(true);
        paymentMethodViewHolder.checkBox.setWithCircleWhenUnchecked(true);

        // 图标
        if ("addnormalcard".equals(item.paymentType)) { // 新增银行卡
            // Add-card rows use a local plus drawable, and both tags are cleared so no URL stays
            // attached from a recycled row. The mask over the icon appears only when the row is
            // not selectable.
            applyIconSize(paymentMethodViewHolder.iconLayout, paymentMethodViewHolder.icon,
                    paymentMethodViewHolder.unableMaskIcon, 24);
            ImageView icon = paymentMethodViewHolder.icon;
            ImageView unableMaskIcon = paymentMethodViewHolder.unableMaskIcon;
            boolean isSelectable = isSelectable(item);
            if (icon != null && unableMaskIcon != null) {
                icon.setTag(null);
                unableMaskIcon.setTag(null);
                icon.setImageResource(R.drawable.cj_pay_icon_circle_plus);
                if (isSelectable) {
                    unableMaskIcon.setVisibility(View.GONE);
                } else {
                    unableMaskIcon.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Same 24dp size as the add-card row.
            applyIconSize(paymentMethodViewHolder.iconLayout, paymentMethodViewHolder.icon,
                    paymentMethodViewHolder.unableMaskIcon, 24);
            if (!TextUtils.isEmpty(item.iconUrl)) {
                // Both views are tagged with the URL of the load started below. CardImageBinder
                // receives that URL, both views and the selectability computed at this moment.
                paymentMethodViewHolder.icon.setTag(item.iconUrl);
                paymentMethodViewHolder.unableMaskIcon.setTag(item.iconUrl);
                String iconUrl = item.iconUrl;
                ImageView icon = paymentMethodViewHolder.icon;
                ImageView unableMaskIcon = paymentMethodViewHolder.unableMaskIcon;
                boolean isSelectable = isSelectable(item);
                // 先显示占位图，加载完成后由回调设置图标
                icon.setImageBitmap(null);
                icon.setImageResource(R.drawable.cj_pay_bg_payment_icon_unable);
                ImageLoader.PayImageLoaderHolder.getInstance().loadBitmapWithCallback(iconUrl,
                        new CardImageBinder(this, icon, iconUrl, unableMaskIcon, isSelectable));
            } else {
                // With no URL, the tags and image are cleared and the mask is hidden, so a
                // recycled row shows neither an old icon nor a stale mask.
                paymentMethodViewHolder.icon.setTag(null);
                paymentMethodViewHolder.unableMaskIcon.setTag(null);
                paymentMethodViewHolder.icon.setImageBitmap(null);
                paymentMethodViewHolder.unableMaskIcon.setVisibility(View.GONE);
            }
        }

        // 标题
        if (position == 0) {
            // 给默认的第一个item加一个顶部间距
            paymentMethodViewHolder.spaceView.setVisibility(View.VISIBLE);
        } else {
            paymentMethodViewHolder.spaceView.setVisibility(View.GONE);
        }
        String title = item.title;
        String recommendText = item.recommendText;
        TextView titleView = paymentMethodViewHolder.title;
        TextView recommendIcon = paymentMethodViewHolder.recommendIcon;
        // Rows with payment type quickpay ellipsize their title in the middle, so both ends stay
        // visible; other rows cut at the end.
        boolean isMainCard = "quickpay".equals(item.paymentType);

        if (titleView != null && recommendIcon != null && context != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
                int recommendWidth;
                if (!TextUtils.isEmpty(recommendText)) {
                    // 标题文字最大的长度为总长度减推荐文案的长度（推荐文案最多按120dp计算）
                    int textWidth = (int) recommendIcon.getPaint().measureText(recommendText);
                    int cappedWidth = textWidth > ToastUtils2.dpToPx(context, 120)
                            ? ToastUtils2.dpToPx(context, 120) : textWidth;
                    recommendWidth = ToastUtils2.dpToPx(context, 8) + cappedWidth;
                } else {
                    recommendWidth = 0;
                }
                // The title may use the screen width minus recommendWidth minus a fixed 120dp.
                // Example: if dpToPx gives 360 for 120dp and 24 for 8dp, a recommend text
                // measuring 500px is capped to 360 and recommendWidth is 384. On a 1080px screen
                // the title max width is then 1080 - 384 - 360 = 336px, or 720px with no recommend
                // text.
                titleView.setMaxWidth(ToastUtils2.getScreenWidth(context) - recommendWidth
                        - ToastUtils2.dpToPx(context, 120));
                if (isMainCard) {
                    titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                } else {
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                }
                titleView.setSingleLine(true);
            } else { // title为空
                titleView.setVisibility(View.GONE);
            }
        }

        // 副标题
        switch (cardListType) {
        // For types 4 and 5 the first match wins. A card found by cardSelectionManager shows the
        // insufficient string; otherwise arriveTime goes in subTitleIcon, then invalidMessage,
        // then description. If none is set, both views are hidden, and each branch hides the view
        // it does not use.
        case 4:
        case 5:
            TextView subTitle = paymentMethodViewHolder.subTitle;
            TextView subTitleIcon = paymentMethodViewHolder.subTitleIcon;
            String arriveTime = item.arriveTime;
            String invalidMessage = item.invalidMessage;
            String description = item.description;
            // Subtitles may use the screen width less 120dp; unlike the title, no room is reserved
            // for recommend text.
            int maxWidth = ToastUtils2.getScreenWidth(context) - ToastUtils2.dpToPx(context, 120);

            // This is the same lookup as isSelectable but without the isAvailable() check, so an
            // unavailable card that is not in the manager falls through to the text branches.
            boolean selected = false;
            CardListModel cardSelectionManager = this.cardSelectionManager;

            if (cardSelectionManager != null) {
                if (cardSelectionManager.indexOfCardId(item.bankCardId) >= 0) {
                    selected = true;
                }
            }
            if (subTitle != null && subTitleIcon != null && context != null) {
                if (selected) {
                    subTitleIcon.setVisibility(View.GONE);
                    subTitle.setVisibility(View.VISIBLE);
                    if (context != null) {
                        subTitle.setMaxWidth(maxWidth);
                        subTitle.setEllipsize(TextUtils.TruncateAt.END);
                        subTitle.setSingleLine(true);
                        subTitle.setText(context.getResources()
                                .getString(R.string.cj_pay_card_insufficient));
                    }
                } else if (!TextUtils.isEmpty(arriveTime)) {
                    subTitle.setVisibility(View.GONE);

                    subTitleIcon.setVisibility(View.VISIBLE);
                    if (context != null) {
                        subTitleIcon.setMaxWidth(maxWidth);
                        // Arrival time is ellipsized in the middle, while invalid and insufficient
                        // messages are cut at the end.
                        subTitleIcon.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                        subTitleIcon.setSingleLine(true);
                    }

                    subTitleIcon.setText(arriveTime);

                } else if (!TextUtils.isEmpty(invalidMessage)) {
                    subTitleIcon.setVisibility(View.GONE);
                    subTitle.setVisibility(View.VISIBLE);
                    if (context != null) {
                        subTitle.setMaxWidth(maxWidth);
                        subTitle.setEllipsize(TextUtils.TruncateAt.END);
                        subTitle.setSingleLine(true);
                    }

                    subTitle.setText(invalidMessage);
                } else if (!TextUtils.isEmpty(description)) {
                    subTitleIcon.setVisibility(View.GONE);
                    subTitle.setVisibility(View.VISIBLE);
                    if (context != null) {
                        subTitle.setMaxWidth(maxWidth);
                        subTitle.setSingleLine(true);
                        if (!TextUtils.isEmpty(description)) {
                            subTitle.setText(description);
                            subTitle.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    subTitle.setVisibility(View.GONE);

                    subTitleIcon.setVisibility(View.GONE);
                }
            }
            break;
        // Types 2 and 3 follow the same order as 4 and 5, with limit text in place of the
        // description.
        case 2:
        case 3:
            TextView subTitle2 = paymentMethodViewHolder.subTitle;
            TextView subTitleIcon2 = paymentMethodViewHolder.subTitleIcon;
            String arriveTime2 = item.arriveTime;
            String invalidMessage2 = item.invalidMessage;

            String perPayLimit = item.perpayLimit;
            String perDayLimit = item.perdayLimit;
            int maxWidth2 = ToastUtils2.getScreenWidth(context) - ToastUtils2.dpToPx(context, 120);

            boolean selected2 = false;
            CardListModel cardSelectionManager2 = this.cardSelectionManager;

            if (cardSelectionManager2 != null) {
                if (cardSelectionManager2.indexOfCardId(item.bankCardId) >= 0) {
                    selected2 = true;
                }
            }
            if (subTitle2 != null && subTitleIcon2 != null && context != null) {
                if (selected2) {
                    subTitleIcon2.setVisibility(View.GONE);
                    subTitle2.setVisibility(View.VISIBLE);
                    if (context != null) {
                        subTitle2.setMaxWidth(maxWidth2);
                        subTitle2.setEllipsize(TextUtils.TruncateAt.END);
                        subTitle2.setSingleLine(true);
                        subTitle2.setText(context.getResources()
                                .getString(R.string.cj_pay_card_insufficient));
                    }
                } else if (!TextUtils.isEmpty(arriveTime2)) {
                    subTitle2.setVisibility(View.GONE);

                    subTitleIcon2.setVisibility(View.VISIBLE);
                    if (context != null) {
                        subTitleIcon2.setMaxWidth(maxWidth2);
                        subTitleIcon2.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                        subTitleIcon2.setSingleLine(true);
                    }

                    subTitleIcon2.setText(arriveTime2);
                } else if (!TextUtils.isEmpty(invalidMessage2)) {
                    subTitleIcon2.setVisibility(View.GONE);
                    subTitle2.setVisibility(View.VISIBLE);
                    if (context != null) {
                        subTitle2.setMaxWidth(maxWidth2);
                        subTitle2.setEllipsize(TextUtils.TruncateAt.END);
                        subTitle2.setSingleLine(true);
                    }

                    subTitle2.setText(invalidMessage2);
                } else if (!TextUtils.isEmpty(perPayLimit) || !TextUtils.isEmpty(perDayLimit)) {
                    subTitleIcon2.setVisibility(View.GONE);
                    subTitle2.setVisibility(View.VISIBLE);
                    if (context != null) {
                        subTitle2.setMaxWidth(maxWidth2);
                        subTitle2.setSingleLine(true);
                        // The limit line is built from an empty string. The per-payment part is
                        // added only when HostInfo.region is "cn". The per-day part uses
                        // cj_pay_card_perday_limit when it stands alone, or a full-width comma
                        // followed by cj_pay_card_perday when it follows. With region cn and both
                        // limits, the text is the perpay string, then "，", then the perday string;
                        // elsewhere only the per-day part can appear.
                        String text = "";
                        if (!TextUtils.isEmpty(HostInfo.region) && "cn".equals(HostInfo.region)) {
                            if (!TextUtils.isEmpty(perPayLimit)) {
                                text = TextHelper.newBuilderWithString(text)
                                        .append(context.getResources().getString(R.string.cj_pay_card_perpay_limit, perPayLimit))
                                        .toString();
                                subTitle2.setVisibility(View.VISIBLE);
                            }
                        }
                        if (!TextUtils.isEmpty(perDayLimit)) {
                            text = TextHelper.newBuilderWithString(text)
                                    .append(TextUtils.isEmpty(text) ? context.getResources().getString(R.string.cj_pay_card_perday_limit, perDayLimit) :
                                            TextHelper.newBuilderWithString("，")
                                                    .append(context.getResources().getString(R.string.cj_pay_card_perday, perDayLimit)).toString())
                                    .toString();
                            subTitle2.setVisibility(View.VISIBLE);
                        }
                        subTitle2.setText(text);
                    }
                } else {
                    subTitle2.setVisibility(View.GONE);

                    subTitleIcon2.setVisibility(View.GONE);
                }
            }
            break;
        }

        // checkBox
        if (item.selected) {
            // The check box mirrors item.selected here; whether it is shown at all is decided at
            // the end of this method.
            paymentMethodViewHolder.checkBox.setChecked(true);
        } else {
            paymentMethodViewHolder.checkBox.setChecked(false);
        }

        // selectable
        if (paymentMethodViewHolder.itemView != null && context != null) {
            // 不可用
            if (!isSelectable(item)) {
                // Unselectable row: the title and subtitle are grayed, the check box is disabled
                // and both click listeners are removed, so a reused holder cannot keep a listener
                // from an earlier selectable row.
                TextHelper.setTextColorResource(context, R.color.cj_pay_color_gray_202,
                        paymentMethodViewHolder.title);
                TextHelper.setTextColorResource(context, R.color.cj_pay_color_gray_202,
                        paymentMethodViewHolder.subTitle);
                paymentMethodViewHolder.checkBox.setEnabled(false);
                paymentMethodViewHolder.itemView.setOnClickListener(null);
                paymentMethodViewHolder.checkBox.setOnClickListener(null);
                // The bottom spacer shows only under the last row, and only when that row is
                // unselectable; selectable rows always hide it.
                if (position == cardList.size() - 1) {
                    paymentMethodViewHolder.spaceViewBottom.setVisibility(View.VISIBLE);
                } else {
                    paymentMethodViewHolder.spaceViewBottom.setVisibility(View.GONE);
                }
            } else { // 可用
                // Selectable row: the subtitle color comes from the cash-desk theme's
                // pay_type_msg_color when that is set, otherwise from a fixed fallback.
                TextHelper.setTextColorResource(context, R.color.cj_pay_color_black_34,
                        paymentMethodViewHolder.title);
                // Any exception falls back to the same fixed color. A null field on the path to
                // the theme throws NullPointerException, and Color.parseColor throws
                // IllegalArgumentException for text it cannot parse.
                try {
                    if (CardListModel.cashDeskResponse != null && !TextUtils.isEmpty(CardListModel.
                            cashDeskResponse.cashdesk_show_conf.theme.pay_type_msg_color)) {
                        paymentMethodViewHolder.subTitle.setTextColor(Color
                                .parseColor(CardListModel.cashDeskResponse.cashdesk_show_conf.
                                        theme.pay_type_msg_color));
                    } else {
                        paymentMethodViewHolder.subTitle.setTextColor(Color.parseColor("#999999"));
                    }
                } catch (Exception ignore) {
                    paymentMethodViewHolder.subTitle.setTextColor(Color.parseColor("#999999"));
                }
                paymentMethodViewHolder.checkBox.setEnabled(true);
                // The row and the check box each get their own CardAddClickListener for this item,
                // so a tap on either one is handled.
                paymentMethodViewHolder.itemView
                        .setOnClickListener(new CardAddClickListener(this, item));
                paymentMethodViewHolder.checkBox
                        .setOnClickListener(new CardAddClickListener(this, item));
                paymentMethodViewHolder.spaceViewBottom.setVisibility(View.GONE);
            }
        }

        // Add-card rows never show the check box. While loading is true, the arrow becomes
        // INVISIBLE, keeping its space, and the spinner shows; otherwise the arrow shows with the
        // light right-arrow drawable and the spinner is hidden.
        if ("addspecificcard".equals(item.paymentType) || "addnormalcard".equals(item.paymentType)) {
            if (loading) { // 正在加载新增卡
                paymentMethodViewHolder.arrow.setVisibility(View.INVISIBLE);
                paymentMethodViewHolder.loadingIndicator.setVisibility(View.VISIBLE);
                paymentMethodViewHolder.checkBox.setVisibility(View.GONE);
            } else {
                paymentMethodViewHolder.arrow.setImageDrawable(ContextCompat
                        .getDrawable(context, R.drawable.cj_pay_small_icon_right_arrow_light));
                paymentMethodViewHolder.arrow.setVisibility(View.VISIBLE);
                paymentMethodViewHolder.loadingIndicator.setVisibility(View.GONE);
                paymentMethodViewHolder.checkBox.setVisibility(View.GONE);
            }
        } else {
            // Other rows show only the check box, and only when the item is marked selected and
            // its card is not found by cardSelectionManager. Otherwise the check box, arrow and
            // spinner are all hidden.
            boolean selected = cardSelectionManager != null
                    && cardSelectionManager.indexOfCardId(item.bankCardId) >= 0;
            if (item.selected && !selected) {
                paymentMethodViewHolder.checkBox.setVisibility(View.VISIBLE);
                paymentMethodViewHolder.arrow.setVisibility(View.GONE);
                paymentMethodViewHolder.loadingIndicator.setVisibility(View.GONE);
            } else {
                paymentMethodViewHolder.checkBox.setVisibility(View.GONE);
                paymentMethodViewHolder.arrow.setVisibility(View.GONE);
                paymentMethodViewHolder.loadingIndicator.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against parent without being attached, so the RecyclerView adds the
        // view itself while parent's layout params still apply.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.cj_pay_cardlist_item_method_layout, parent, false);
        return new PaymentMethodViewHolder(view);
    }

    public interface CardSelectListener {

    }

    /**
     * Looks up each child view once by id, so later binds reuse the references instead of
     * searching the tree again.
     */
    public static class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
        public View spaceView;
        public View spaceViewBottom;
        public FrameLayout iconLayout;
        public ImageView icon;
        public ImageView unableMaskIcon;
        public TextView title;
        public TextView recommendIcon;
        public TextView subTitle;
        public TextView subTitleIcon;
        public GaltaNorCircleCheckBox checkBox;
        public ImageView arrow;
        public ProgressBar loadingIndicator;
        public View bottomDivider;

        public PaymentMethodViewHolder(View itemView) {
            super(itemView);
            spaceView = itemView.findViewById(R.id.space_view);
            spaceViewBottom = itemView.findViewById(R.id.space_view_bottom);
            iconLayout = (FrameLayout) itemView.findViewById(R.id.cj_pay_payment_method_icon_layout);
            icon = (ImageView) itemView.findViewById(R.id.cj_pay_payment_method_icon);
            unableMaskIcon = (ImageView) itemView.findViewById(R.id.cj_pay_payment_method_icon_unable_mask);
            LinearLayout contentLayout = (LinearLayout) itemView
                    .findViewById(R.id.cj_pay_payment_method_content_layout);
            title = (TextView) itemView.findViewById(R.id.cj_pay_payment_method_title);
            recommendIcon = (TextView) itemView.findViewById(R.id.cj_pay_payment_method_recommend_icon);
            subTitle = (TextView) itemView.findViewById(R.id.cj_pay_payment_method_sub_title);
            subTitleIcon = (TextView) itemView.findViewById(R.id.cj_pay_payment_method_sub_title_icon);
            checkBox = (GaltaNorCircleCheckBox) itemView.findViewById(R.id.cj_pay_method_circleCheckbox);
            arrow = (ImageView) itemView.findViewById(R.id.cj_pay_payment_method_arrow);
            loadingIndicator = (ProgressBar) itemView.findViewById(R.id.cj_pay_payment_method_loading);
            bottomDivider = itemView.findViewById(R.id.cj_pay_bottom_divider);
        }
    }
}

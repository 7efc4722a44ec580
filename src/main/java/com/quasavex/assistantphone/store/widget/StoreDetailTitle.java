/*
 * A header for a store detail page showing an icon, a name, a description, a price or purchased
 * button and an old price. The host calls setText, setIcon, setBtn, setDeprecatedPrice and
 * setVisible independently. The number of description lines depends on how many lines the title
 * takes, which is only known after layout.
 */
package com.quasavex.assistantphone.store.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.store.R;

public class StoreDetailTitle extends LinearLayout {


    private Context mContext;
    private TextView tv_content_title;
    private TextView tv_content;
    private ImageView iv_game_icon;
    private Button bt_money;
    private TextView tv_deprecated;

    public StoreDetailTitle(Context context) {
        super(context);
        initView(context);
    }

    public StoreDetailTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StoreDetailTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflating with this view as the root makes the layout's views children of this
        // LinearLayout, so the lookups below search them.
        View root = LayoutInflater.from(context).inflate(R.layout.title_store_detail, this);

        iv_game_icon = (ImageView) root.findViewById(R.id.iv_game_icon);
        tv_content_title = (TextView) root.findViewById(R.id.tv_content_title);
        tv_content = (TextView) root.findViewById(R.id.tv_content);
        tv_deprecated = (TextView) root.findViewById(R.id.tv_deprecated);
        bt_money = (Button) root.findViewById(R.id.bt_money);
    }

    public void setText(String name, String desc) {

        // valueOf("END") resolves to TruncateAt.END, an ellipsis at the end of long text.
        tv_content_title.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        tv_content_title.setText(name);

        // getLineCount is reliable only once the title has been laid out, so the check is posted
        // to run after that. E.g. a title that wraps to two lines leaves the description one line;
        // a one-line title allows two.
        tv_content_title.post(new Runnable() {
            @Override
            public void run() {
                if (tv_content_title.getLineCount() > 1) {
                    tv_content.setMaxLines(1);
                } else {
                    tv_content.setMaxLines(2);
                }
                tv_content.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                tv_content.setText(desc);
            }
        });


    }


    public void setIcon(String iconUrl) {
        ImageLoader.load(mContext, iv_game_icon, iconUrl);
    }

    public void setBtn(String money, OnClickListener onClickListener, boolean isPaid) {

        // A paid item gets a disabled button reading "已购买" (purchased) in white. No click listener
        // is set in this branch, and a disabled button does not deliver clicks.
        if (isPaid) {
            bt_money.setEnabled(false);
            bt_money.setTextColor(mContext.getResources().getColor(R.color.white));
            bt_money.setText("已购买");
        } else {
            bt_money.setEnabled(true);
            bt_money.setTextColor(mContext.getResources().getColor(R.color.main_color));
            bt_money.setText(money);
            bt_money.setOnClickListener(onClickListener);
        }
    }

    public void setDeprecatedPrice(String discountBefore) {
        // Null or empty hides the old price with GONE, so it takes no space, and clears its text.
        if (!TextUtils.isEmpty(discountBefore)) {
            tv_deprecated.setText(discountBefore);
            tv_deprecated.setVisibility(VISIBLE);
        } else {
            tv_deprecated.setText("");
            tv_deprecated.setVisibility(GONE);
        }
    }

    /**
     * INVISIBLE keeps each view's space, so the header does not change size. tv_deprecated is left
     * untouched.
     */
    public void setVisible(boolean show) {

        iv_game_icon.setVisibility(show ? VISIBLE : INVISIBLE);
        tv_content_title.setVisibility(show ? VISIBLE : INVISIBLE);
        tv_content.setVisibility(show ? VISIBLE : INVISIBLE);
        bt_money.setVisibility(show ? VISIBLE : INVISIBLE);
    }
}

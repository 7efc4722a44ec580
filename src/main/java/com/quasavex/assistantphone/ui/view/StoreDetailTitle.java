/*
 * Builds a store detail header by inflating title_store_detail into this LinearLayout and caching
 * its icon, title, description, old-price and price-button views. All three constructors run
 * initView, so the setters can be called right after construction. setText fills the description
 * only after the title has been laid out, so it can use the title's line count. setBtn switches
 * the button between a disabled purchased state and a clickable price.
 */
package com.quasavex.assistantphone.ui.view;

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

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.ImageLoader;

public class StoreDetailTitle extends LinearLayout {
    private Context mContext;

    private ImageView iv_game_icon;
    private TextView tv_content_title;
    private TextView tv_content;
    private TextView tv_deprecated;
    private Button bt_money;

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
        // Passing this as the root attaches the layout as children; the returned view is this
        // layout, so the lookups search those children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.title_store_detail, this);
        iv_game_icon = rootView.findViewById(R.id.iv_game_icon);
        tv_content_title = rootView.findViewById(R.id.tv_content_title);
        tv_content = rootView.findViewById(R.id.tv_content);
        tv_deprecated = rootView.findViewById(R.id.tv_deprecated);
        bt_money = rootView.findViewById(R.id.bt_money);
    }

    public void setText(String content_title, final String content){

        // valueOf(END.name()) gives back END itself.
        tv_content_title.setEllipsize(TextUtils.TruncateAt.valueOf(TextUtils.TruncateAt.END.name()));
        tv_content_title.setText(content_title);

        // Once the title is laid out, give the description fewer lines if the title wraps
        tv_content_title.post(new Runnable() {
            @Override
            public void run() {
                // getLineCount is only meaningful after layout, which is why this runs in a posted
                // Runnable. A title wrapped onto 2 lines leaves 1 line for the description; a
                // one-line title allows 2.
                if (tv_content_title.getLineCount()>1){
                    tv_content.setMaxLines(1);
                }else {
                    tv_content.setMaxLines(2);
                }
                tv_content.setEllipsize(TextUtils.TruncateAt.valueOf(TextUtils.TruncateAt.END.name()));
                // The description stays at its previous text until this Runnable runs after
                // layout.
                tv_content.setText(content);
            }
        });
    }

    public void setIcon(String imagUrl) {
        ImageLoader.load(mContext, iv_game_icon, imagUrl);
    }

    public void setBtn(String money, OnClickListener onClickListener, boolean isPaid){
        // The paid branch attaches no listener, so a listener set by an earlier unpaid call stays
        // on the button, which is disabled.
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

    public void setDeprecatedPrice(String money){
        // A null or empty price gives an empty text. In every case the view is then set to GONE,
        // so it takes no space.
        if (!TextUtils.isEmpty(money)) {
            tv_deprecated.setText(money);
        } else {
            tv_deprecated.setText("");
        }
        tv_deprecated.setVisibility(View.GONE);
    }

    public void setVisible(boolean isVisible) {
        // INVISIBLE keeps each view's space in the layout, so the header height does not change.
        iv_game_icon.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        tv_content_title.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        tv_content.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        // The button is made INVISIBLE whatever isVisible is, and tv_deprecated is not touched
        // here.
        bt_money.setVisibility(View.INVISIBLE);
    }
}

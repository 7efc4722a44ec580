/*
 * Supplies the tab strip for ForumBoardDetailActivity. The tab count and titles come from the
 * activity's tabTitles list. Each title view is styled with normal and selected colors, and a
 * fixed-size rounded line marks the selected tab. Each title gets a TabClickListener with its
 * index, which moves the activity's ViewPager to that page.
 */
package app.forum.callbacks;

import android.content.Context;

import com.quasavex.assistant.forum.ui.ForumBoardDetailActivity;
import com.quasavex.assistant.forum.ui.view.ForumTabTitleView;
import com.quasavex.assistantphone.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ForumTabAdapter extends CommonNavigatorAdapter {
    public final ForumBoardDetailActivity activity;

    public ForumTabAdapter(ForumBoardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Read on every call, so tabTitles needs one title per pager page; index in getTitleView
        // runs from 0 to this count minus one.
        return activity.tabTitles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed 18 dp width set below rather than at the
        // title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // All sizes are in dp and converted for the screen density; for example 4 dp becomes 12 px
        // at density 3.
        indicator.setLineHeight(UIUtil.dip2px(context, 4.0));
        indicator.setLineWidth(UIUtil.dip2px(context, 18.0));
        indicator.setRoundRadius(UIUtil.dip2px(context, 2.0));
        indicator.setYOffset(UIUtil.dip2px(context, 2.0));
        // Resources.getColor with a null theme resolves the color without applying theme
        // attributes.
        indicator.setColors(activity.getResources()
                .getColor(R.color.color_brand_pico_primary_6, null));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ForumTabTitleView simplePagerTitleView = new ForumTabTitleView(context);
        simplePagerTitleView.getPaint().setFakeBoldText(true);
        simplePagerTitleView.setText(activity.tabTitles.get(index));
        simplePagerTitleView.setNormalColor(activity.getResources().getColor(R.color.color_pico_text_4,null));
        simplePagerTitleView.setSelectedColor(activity.getResources().getColor(R.color.color_pico_text_2,null));
        simplePagerTitleView.setTextAppearance(R.style.typography_main_P2);
        // Every tab is at least 60 dp wide, even with a short title.
        simplePagerTitleView.setMinWidth(UIUtil.dip2px(context, 60.0));
        // Each title's listener holds that title's own index.
        simplePagerTitleView.setOnClickListener(new TabClickListener(this, index));
        return simplePagerTitleView;
    }
}

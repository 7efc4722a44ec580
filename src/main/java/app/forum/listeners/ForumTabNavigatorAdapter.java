/*
 * Feeds MagicIndicator's CommonNavigator with the forum fragment's tab titles and a rounded
 * underline indicator. The tab count and labels come from the fragment's tabTitles list. Each
 * title view it builds is appended to the fragment's tabTextViews and given a
 * TabSwitchClickListener that carries the tab index.
 */
package app.forum.listeners;

import android.content.Context;

import com.quasavex.assistant.forum.ui.fragment.ForumFragment;
import com.quasavex.assistant.forum.ui.view.ForumTabTitleView;
import com.quasavex.assistantphone.R;

import app.utils.AppUtilsKt;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ForumTabNavigatorAdapter extends CommonNavigatorAdapter {

    public final ForumFragment fragment;

    public ForumTabNavigatorAdapter(ForumFragment forumFragment) {
        this.fragment = forumFragment;
    }

    @Override // net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
    public int getCount() {
        // The count must match tabTitles, because getTitleView indexes that same list with
        // positions 0 to count minus 1.
        return this.fragment.tabTitles.size();
    }

    @Override // net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setMode(2);
        // The line height of 4dp, width of 16dp and corner radius of 2dp are converted to pixels
        // for the device density.
        linePagerIndicator.setLineHeight(AppUtilsKt.dpToPx(context, 4.0f));
        linePagerIndicator.setLineWidth(AppUtilsKt.dpToPx(context, 16.0f));
        linePagerIndicator.setRoundRadius(AppUtilsKt.dpToPx(context, 2.0f));
        // The vertical offset is passed as a raw value, unlike the dp-converted sizes above.
        linePagerIndicator.setYOffset(20.0f);
        // One brand colour is used for the indicator, whichever tab is selected.
        linePagerIndicator.setColors(this.fragment.getResources().getColor(R.color.color_brand_pico_primary_6, null));
        return linePagerIndicator;
    }

    @Override // net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
    public IPagerTitleView getTitleView(Context context, int i) {
        ForumTabTitleView forumTabTitleView = new ForumTabTitleView(context);
        // Bold is drawn through the paint, so it applies whatever typeface the text appearance
        // below sets.
        forumTabTitleView.getPaint().setFakeBoldText(true);
        forumTabTitleView.setText(this.fragment.tabTitles.get(i));
        // Unselected titles use the text_3 colour and the selected title uses text_1.
        forumTabTitleView.setNormalColor(this.fragment.getResources().getColor(R.color.color_pico_text_3, null));
        forumTabTitleView.setSelectedColor(this.fragment.getResources().getColor(R.color.color_pico_text_1, null));
        forumTabTitleView.setTextAppearance(R.style.typography_title_H3_5);
        // The click listener keeps the index, so a tap switches to the tab this view was built
        // for.
        forumTabTitleView.setOnClickListener(new TabSwitchClickListener(this, i));
        // Every call appends, so tabTextViews holds the views in the order the navigator created
        // them. A rebuild of the navigator adds new entries to the same list.
        this.fragment.tabTextViews.add(forumTabTitleView);
        return forumTabTitleView;
    }
}

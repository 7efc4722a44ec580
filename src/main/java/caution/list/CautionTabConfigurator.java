/*
 * Builds a custom bold, single-line title view for each tab from the fragment's title list.
 */
package caution.list;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.quasavex.assistantphone.R;
import com.quasavex.mrc.business.ui.fragment.CautionFragment;

import com.blankj.utilcode.util.SizeUtils;

public final class CautionTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final CautionFragment fragment;

    public CautionTabConfigurator(CautionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        // The position indexes the titles directly, so the list needs an entry for every tab
        // position.
        String title = fragment.getTitles().get(i);
        TextView view = new TextView(fragment.getContext());
        // Selected tabs are white, the others translucent white
        int[][] states = {{android.R.attr.state_selected}, new int[0]};
        // requireContext throws if the fragment is not attached, so tabs must be configured while
        // it is attached.
        int[] colors = {ContextCompat.getColor(fragment.requireContext(), R.color.white), Color.parseColor("#66FFFFFF")};
        // The empty state set matches any state and acts as the fallback. It must come after the
        // selected entry because the first match wins.
        view.setTextColor(new ColorStateList(states, colors));
        view.setText(title);
        // A 110 dp cap is converted to pixels; longer titles are cut to one line as a marquee.
        view.setMaxWidth(SizeUtils.dp2px(110.0F));
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee indefinitely.
        view.setMarqueeRepeatLimit(-1);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so this is 18 sp.
        view.setTextSize(2, 18.0F);
        tab.setCustomView(view);
    }
}

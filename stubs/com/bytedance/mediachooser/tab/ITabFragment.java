// Stand-in for the media chooser SDK's tab page contract: what the chooser's host asks of the page shown in each tab.
package com.bytedance.mediachooser.tab;

public interface ITabFragment {
    MediaTabEnum getFragmentType();

    int getSelectedMediaNum();

    boolean shouldShowOriginImageCheck();

    boolean needShowBottomLayout();

    void onClickOriginCheckbox(boolean checked);

    void onClickOkButton();
}

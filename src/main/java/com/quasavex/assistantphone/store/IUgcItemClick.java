package com.quasavex.assistantphone.store;

/**
 * Told by the app page's user-content list when its "show all" link is tapped.
 */
public interface IUgcItemClick {
    void onShowAllClick();
}

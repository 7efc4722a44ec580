/*
 * Page factory that returns null for every page id, so it offers no custom fragments; one shared
 * INSTANCE is used because it holds no state.
 */
package account.login;

import com.bytedance.account.sdk.login.config.XAccountPageFactory;
import com.bytedance.account.sdk.login.ui.base.BasePresenterFragment;

public final class NullPageFactory implements XAccountPageFactory {
    public static final NullPageFactory INSTANCE = new NullPageFactory();

    @Override
    public final BasePresenterFragment createFragment(int i) {
        return null;
    }
}

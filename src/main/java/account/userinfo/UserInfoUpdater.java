/*
 * Observable source that sends userInfo to the account SDK's update call on each subscription. It
 * passes null as the second argument and a UserInfoUpdateCallback bound to that subscription's
 * emitter.
 */
package account.userinfo;

import com.bytedance.sdk.account.information.BDInformationAPIImpl;

import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class UserInfoUpdater implements ObservableOnSubscribe {
    public final Map userInfo;

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        Map map = this.userInfo;
        BDInformationAPIImpl.instance().updateUserInfo(map, null, new UserInfoUpdateCallback(emitter));
    }

    public UserInfoUpdater(Map map) {
        this.userInfo = map;
    }
}

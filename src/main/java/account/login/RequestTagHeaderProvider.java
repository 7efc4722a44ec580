/*
 * Builds the request-tag header from the tag pair returned by BDNetworkTagManager, whose first and
 * second values become the two TTHeader arguments. Each overload passes an adapter that forces
 * trigger type 0 when the first flag is true and otherwise keeps the adapter's default. The
 * two-flag overload also reports the second flag as the new-user mark.
 */
package account.login;

import android.util.Pair;

import com.ss.android.IRequestTagHeaderProvider;
import com.ss.android.TTHeader;
import com.ss.android.ugc.quota.BDNetworkTagContextProviderAdapter;
import com.ss.android.ugc.quota.BDNetworkTagManager;

public class RequestTagHeaderProvider implements IRequestTagHeaderProvider {
    public RequestTagHeaderProvider(LoginFlowFinisher loginFlowFinisher) {
    }

    @Override
    public TTHeader getRequestTagHeader(boolean z) {
        // A new adapter is made on each call so that it captures this call's flag.
        Pair buildBDNetworkTag = BDNetworkTagManager.getInstance().buildBDNetworkTag(new BDNetworkTagContextProviderAdapter() {
            @Override
            public int triggerType() {
                return z ? 0 : super.triggerType();
            }
        });
        return new TTHeader((String) buildBDNetworkTag.first, (String) buildBDNetworkTag.second);
    }

    @Override
    public TTHeader getRequestTagHeader(boolean z, boolean z2) {
        Pair buildBDNetworkTag = BDNetworkTagManager.getInstance().buildBDNetworkTag(new BDNetworkTagContextProviderAdapter() {
            @Override
            public boolean markAsNewUser() {
                return z2;
            }

            @Override
            public int triggerType() {
                return z ? 0 : super.triggerType();
            }
        });
        return new TTHeader((String) buildBDNetworkTag.first, (String) buildBDNetworkTag.second);
    }
}

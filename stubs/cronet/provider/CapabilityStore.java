// Stand-in for the Cronet SDK's provider store: holds the app's Cronet dependency (no Cronet kernel runs here).
package cronet.provider;

import com.bytedance.frameworks.baselib.network.http.cronet.ICronetDepend;

public final class CapabilityStore {
    private static final CapabilityStore INSTANCE = new CapabilityStore();

    private volatile ICronetDepend cronetDepend;

    public static CapabilityStore getInstance() {
        return INSTANCE;
    }

    public ICronetDepend getCronetDepend() {
        return cronetDepend;
    }

    public void setCronetDepend(ICronetDepend depend) {
        cronetDepend = depend;
    }

    public boolean loggerDebug() {
        ICronetDepend depend = cronetDepend;
        return depend != null && depend.loggerDebug();
    }
}

// Stand-in for the Cronet SDK's app-provider registry: keeps the provider the app registers.
package cronet.provider;

public final class CronetAppProviderManager {
    private static final CronetAppProviderManager INSTANCE = new CronetAppProviderManager();

    private volatile Object cronetAppProvider;

    public static CronetAppProviderManager getInstance() {
        return INSTANCE;
    }

    public Object getCronetAppProvider() {
        return cronetAppProvider;
    }

    public void setCronetAppProvider(Object provider) {
        cronetAppProvider = provider;
    }
}

package ttopen.sdk.common.api.core.init.config;

/**
 * This app's client key at the partner news app's open platform.
 */
public class TTOpenConfig {
    public final String clientKey;

    public TTOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}

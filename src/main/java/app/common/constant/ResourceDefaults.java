package app.common.constant;

/**
 * Neutral defaults: 0, read where a flag or value must start out unset.
 */
public final class ResourceDefaults {
    public static final int DEFAULT_VALUE = 0;
    public static final int defaultFlag = 0;

    private ResourceDefaults() {
    }
}

package app.network.okhttp;

/**
 * @ClassName: RequestTag
 */
public interface RequestTag {
}

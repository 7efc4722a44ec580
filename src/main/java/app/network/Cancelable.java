package app.network;

/**
 * @ClassName: Cancelable
 */
public interface Cancelable {

    void cancel();
}

/*
 * Start and finish notifications around a load; carries no result data.
 */
package app.network;

/**
 * @ClassName: LoadListener
 */
public interface LoadListener {

    void onStart();

    void onFinish();

}

package app.network;

import java.io.InputStream;

/**
 * Receives a response body as a stream, or a notice that there was none.
 */
public interface StreamListener {

    void onEmpty();

    void onStream(InputStream in);
}

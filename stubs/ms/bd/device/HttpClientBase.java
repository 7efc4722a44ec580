// Stand-in for the security SDK's HTTP client base: get/post/download answer {status, body}; the stream closers are shared.
package ms.bd.device;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class HttpClientBase {
    public abstract Object[] download(String url, String saveFile, String authValue);

    public abstract Object[] post(String url, byte[] body, String cookie, String authValue);

    public abstract Object[] get(String url, String cookie, String authValue);

    public void closeInput(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void closeOutput(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }
}

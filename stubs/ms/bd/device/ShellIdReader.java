// Stand-in for a phone maker's id service read by the security SDK: the device's vendor service is not rebuilt, so it answers no id.
package ms.bd.device;

import android.content.Context;

public class ShellIdReader {
    public final Context context;

    public ShellIdReader(Context context) {
        this.context = context;
    }

    public String readId() {
        return null;
    }
}

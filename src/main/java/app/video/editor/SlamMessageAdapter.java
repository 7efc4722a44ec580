/*
 * Filters effect-engine messages for type 2339. It parses the string payload as JSON into a
 * SlamMessage and hands it, with the two integer arguments, to the listener.
 */
package app.video.editor;

import com.bef.effectsdk.message.MessageCenter;
import com.quasavex.mrc.business.bean.SlamMessage;

import app.data.json.ApiClient;

public final class SlamMessageAdapter implements MessageCenter.Listener {
    public final SlamListener listener;

    public SlamMessageAdapter(SlamListener slamMessageCallback) {
        this.listener = slamMessageCallback;
    }

    @Override
    public final void onMessageReceived(int i, int i2, int i3, String str) {
        // Only messages of type 2339 carry a SLAM payload
        if (i == 2339) {
            // Parse errors and listener exceptions are caught and printed. A null parse result is
            // skipped.
            try {
                SlamMessage message = ApiClient.fromJson(str, SlamMessage.class);
                if (message != null) {
                    listener.onSlamMessage(i2, i3, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

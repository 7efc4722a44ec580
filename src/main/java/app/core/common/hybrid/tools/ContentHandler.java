package app.core.common.hybrid.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Hands a link a page can't show itself (a phone number, a map app's address) to the app that opens it. */
public final class ContentHandler {
    private ContentHandler() {
    }

    public static void handle(Context context, String content) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}

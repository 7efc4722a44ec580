/*
 * Works as a callback that receives a Uri. When it was built with share set to true, it opens a
 * system chooser to send that Uri with the given MIME type. With share false the Uri is ignored.
 * It returns null in every case.
 */
package app.connect;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;

import app.download.task.DownloadLog;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class PhotoShareHandler implements Function1 {
    public final PhotoDownloadActivity activity;
    public final boolean share;
    public final String mimeType;

    public PhotoShareHandler(PhotoDownloadActivity photoDownloadActivity, boolean share, String mimeType) {
        this.activity = photoDownloadActivity;
        this.share = share;
        this.mimeType = mimeType;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        PhotoDownloadActivity photoDownloadActivity = this.activity;
        boolean share = this.share;
        String mimeType = this.mimeType;
        Uri uri2 = (Uri) obj;
        Objects.requireNonNull(photoDownloadActivity);
        if (share) {
            String tag = DownloadLog.TAG;
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", uri2);
            if (!TextUtils.isEmpty(mimeType)) {
                intent.setType(mimeType);
            } else {
                intent.setType("file/*");
            }
            // setFlags replaces all existing flags and addFlags then adds one more, so swapping
            // these two calls would lose the first value.
            intent.setFlags(268435456);
            intent.addFlags(1);
            try {
                // The chooser title comes from the connect_media_share string; if starting the
                // chooser throws, the message is logged under the download log tag and nothing
                // else happens.
                photoDownloadActivity.startActivity(Intent.createChooser(intent, photoDownloadActivity.getString(R.string.connect_media_share)));
            } catch (Exception e) {
                Logger.e(DownloadLog.TAG, e.getMessage());
            }
        }
        return null;
    }
}

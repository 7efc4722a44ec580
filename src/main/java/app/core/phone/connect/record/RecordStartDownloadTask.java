package app.core.phone.connect.record;

import app.download.task.DebugConfig;
import app.download.task.DownloadCallbackWrapper;
import app.http.client.DownloadClient;
import app.http.client.task.FileDownloadRequest;
import app.utils.AppUtilsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Where the co-recording page reaches the headset (its LAN debug host or the device address) and
 * the download of a finished headset recording to a local file.
 */
public final class RecordStartDownloadTask {
    private RecordStartDownloadTask() {
    }

    public static boolean useLan() {
        return DebugConfig.isLanEnabled();
    }

    public static String getLanHost() {
        return DebugConfig.getLanHost();
    }

    public static String buildLanFileUrl(String query, String token) {
        return DebugConfig.getDebugFileUrl(query, token);
    }

    public static void downloadRecord(String url, String savePath, Function1 onSuccess, Function1 onFailure, Function3 onProgress) {
        DownloadClient.download(AppUtilsKt.buildGetRequest(url),
                new FileDownloadRequest(savePath, new DownloadCallbackWrapper(0, onSuccess, url, savePath, onFailure, onProgress)));
    }
}

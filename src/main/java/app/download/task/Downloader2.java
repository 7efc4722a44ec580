/*
 * Groups the download listener contract, the token emitted when a download ends, a url and file
 * name pair, the handle marker type, and a static cancelled flag.
 */
package app.download.task;

public class Downloader2 {

    public interface DownloadListener {
        void onProgressUpdate(float progress);
        void onFinish(boolean success, String savePath, String tips);
    }

    public static class CancelToken {
        public boolean canceled = false;
    }

    public static class DownloadParams {
        public String url;
        public String fileName;

        public DownloadParams(String url, String fileName) {
            this.url = url;
            this.fileName = fileName;
        }
    }

    public interface DownloadHandle {

    }

    /**
     * Shared by every download in the process; DownloadSuccessCallback reads it and clears it.
     */
    public static boolean cancelled;
    
}

/*
 * Combines the progress of several files into one value for an outer listener. Each file's
 * instance writes its own scaled progress under its key into a shared map, then sums the whole map
 * and forwards the total. Finish events pass straight through. The downloader argument is not
 * kept.
 */
package app.download.task;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProgressAggregator implements Downloader2.DownloadListener {

    public final List files;
    public final Map progressMap;
    public final Downloader2.DownloadListener listener;
    public final String key;

    public ProgressAggregator(Downloader2 downloader, Map progressMap, String key, List files, Downloader2.DownloadListener listener) {
        this.progressMap = progressMap;
        this.key = key;
        this.files = files;
        this.listener = listener;

    }

    @Override
    public void onProgressUpdate(float progress) {
        // Each file's share is its progress divided by the file count. With 4 files, a progress of
        // 0.5 stores 0.125, and the total reaches 1 only when every file has reported 1.
        progressMap.put(key, (progress / files.size()));
        if (listener != null) {
            // Overall progress is the sum of every file's share
            Set<String> keys = progressMap.keySet();
            float finalProgress = 0;
            for (String k : keys) {
                // Files that have not reported yet have no entry, so they add nothing to the
                // total.
                finalProgress += (float) progressMap.get(k);
            }
            listener.onProgressUpdate(finalProgress);
        }
    }

    @Override
    public void onFinish(boolean success, String savePath, String tips) {
        if (listener != null) {
            listener.onFinish(success, savePath, tips);
        }
    }
}

/*
 * Holds the settings of one upload, together with the retry state that UploadManager2 changes
 * while running it.
 */
package transfer.core;

import java.security.SecureRandom;
import java.util.Map;

import upload.util.CharTable;

public class UploadConfig {
    public String url = "";
    public String path = "";
    public long offset = 0;
    public int type = 1;
    public long nonce = 0;
    public Map<String, String> headers = null;
    public TaskObserver listener = null;

    public String label = "";
    public boolean running = false;
    public String checksum = "";
    public int retries = 0;
    public String extra = "";

    /**
     * Starts at ttlTable's first entry; UploadManager2 moves it to the entry at retryCount modulo
     * the table length on retries.
     */
    public int ttl = CharTable.ttlTable[0 % CharTable.ttlTable.length];

    public long maxSize = 1024 * 1024 * 1024L;

    public UploadConfig(int type, String url, String path, Map<String, String> map, TaskObserver observer) {
        this.type = type;
        this.url = url == null ? "" : url;
        this.path = path;
        this.headers = map;
        this.listener = observer;
        try {
            // Random for each config; UploadManager2 removes the finished task under this value.
            // If SecureRandom fails, the current time minus type is used.
            this.nonce = new SecureRandom().nextLong();
        } catch (Exception unused) {
            this.nonce = (System.currentTimeMillis() - (long) type);
        }
        // Only type 1 gets three retries, which means up to four attempts; other types keep zero
        // and get one attempt.
        if (this.type == 1) {
            this.retries = 3;
        }
    }
}

package app.download.task;

import u.a.n_2;

/**
 * Wraps the emitter so download callbacks can reach it through a DownloadHandle.
 */
public final class DownloadHandleAdapter implements Downloader2.DownloadHandle {
    public final n_2 emitter;

    public DownloadHandleAdapter(n_2 emitter) {
        this.emitter = emitter;
    }
}

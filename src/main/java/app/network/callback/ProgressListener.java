package app.network.callback;

public interface ProgressListener {
    /**
     * 回调进度
     *
     * @param alreadyCount 上传/下载已完成大小
     * @param totalCount   全部大小，可能-1
     * @param progress     进度
     */
    void onProgress(long alreadyCount, long totalCount, float progress);
}

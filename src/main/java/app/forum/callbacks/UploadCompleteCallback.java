/*
 * Gathers upload results. For each finished upload it adds the server URL to the growing list and
 * copies that URL onto every selected image with the same local file path.
 */
package app.forum.callbacks;

import com.quasavex.assistant.forum.ui.ReplyBaseActivity;
import com.quasavex.assistant.forum.utils.oss.UploadFileData;

import app.forum.upload.UploadImageItem;

import java.util.ArrayList;

public final class UploadCompleteCallback implements io.reactivex.functions.BiConsumer
{
    public final ReplyBaseActivity activity;

    public UploadCompleteCallback(ReplyBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o, Object o1) {
        // Called with the shared result list first and a single upload result second.
        ArrayList fids = (ArrayList) o;
        UploadFileData fileData = (UploadFileData) o1;
        // The URL is added once per upload, even when several selected images share that local
        // path.
        fids.add(fileData.getServerUrl());
        for(UploadImageItem item : activity.selectedImages) {
            if(item.localFilePath.equals(fileData.getLocalFilePath())) {
                // 本地路径相同的都要更新服务器地址
                item.serverUrl = fileData.getServerUrl();
            }
        }
    }
}

package app.assistant.community.forum.publish.upload;

import com.quasavex.assistant.forum.utils.oss.UploadFileData;

import java.util.Collections;

import app.forum.upload.UploadCallback;
import image.upload.ImageUploader;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** Uploads one picture of a comment through the forum's image uploader and emits its local path with the server URL. */
public final class UploadObservable implements ObservableOnSubscribe<UploadFileData> {
    public final String localFile;

    public UploadObservable(String localFile) {
        this.localFile = localFile;
    }

    @Override
    public void subscribe(ObservableEmitter<UploadFileData> emitter) throws Exception {
        new ImageUploader().upload(Collections.singletonList(localFile), new UploadCallback(emitter));
    }
}

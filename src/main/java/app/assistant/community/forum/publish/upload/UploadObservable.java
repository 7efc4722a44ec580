package app.assistant.community.forum.publish.upload;

import com.bytedance.retrofit2.SsResponse;
import com.quasavex.assistant.forum.utils.oss.UploadFileData;
import com.quasavex.assistant.hybrid.utils.ReportApi;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

import app.bbs.url.BbsUrls;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** Uploads one picture of a comment to the forum and emits its local path with the server URL. */
public final class UploadObservable implements ObservableOnSubscribe<UploadFileData> {
    public static final String UPLOAD_PATH = "/ttarch/api/upload/v1/image";
    public final String localFile;

    public UploadObservable(String localFile) {
        this.localFile = localFile;
    }

    @Override
    public void subscribe(ObservableEmitter<UploadFileData> emitter) throws Exception {
        SsResponse<String> response = ReportApi.uploadFile(true, BbsUrls.getBaseUrl() + UPLOAD_PATH,
                new HashMap<>(), new File(localFile)).execute();
        JSONObject data = new JSONObject(response.body()).optJSONObject("data");
        if (data == null || data.optString("url").isEmpty()) {
            emitter.onError(new IllegalStateException("upload failed: " + localFile));
            return;
        }
        emitter.onNext(new UploadFileData(localFile, data.optString("url")));
        emitter.onComplete();
    }
}

/*
 * Permission callback that saves an image to the device album. Denial shows an error toast. On
 * grant, non-empty base64Data is decoded and written synchronously to a file in the camera
 * directory; otherwise a non-empty fileUrl is downloaded there asynchronously and
 * SaveResultListener finishes the job. Both paths name the file from a random five-digit number, a
 * yyyyMMdd date and an image extension, and hand the file to MediaSaver with UriIgnoreCallback.
 * When both strings are empty, nothing happens.
 */
package app.debug.callbacks;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.R;

import app.media.util.MediaSaver;
import app.media.util.PermissionUtils;
import app.http.client.DownloadClient;
import app.http.client.task.FileDownloadRequest;
import app.utils.AppUtilsKt;
import app.main.common.codec.base64.Base64Decoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class PhotoSaveCallback implements PermissionUtils.PermissionCallback {
    public final String base64Data;
    public final Context context;
    public final String fileUrl;

    public PhotoSaveCallback(String data, Context context, String fileUrl) {
        this.base64Data = data;
        this.context = context;
        this.fileUrl = fileUrl;
    }

    @Override
    public void onDenied() {
        GlobalUIManager.showToast(context.getString(R.string.no_permission_to_save_pic));
    }

    @Override
    public void onGranted() {
        // Inline data takes priority: fileUrl is used only when base64Data is empty.
        if (!base64Data.isEmpty()) {
            boolean result = true;
            String extension = ".jpeg";
            String data = base64Data;
            String timestamp = new SimpleDateFormat("yyyyMMdd").format(new Date());
            // nextDouble lies in [0,1), so the product truncates to 0..89999 and randomNum falls
            // in 10000..99999; for example, 0.5 gives 45000 + 10000 = 55000.
            int randomNum = 10000 + (int) (new Random().nextDouble() * 90000d);
            // The png data-URI prefix gives .png and the jpeg prefix keeps .jpeg; anything else, a
            // jpg prefix or no prefix at all, gets .jpg.
            if (data.startsWith("data:image/png;base64,")) {
                extension = ".png";
            } else if (!data.startsWith("data:image/jpeg;base64,")) {
                data.startsWith("data:image/jpg;base64,");
                extension = ".jpg";
            }
            // The name joins number, date and extension, for example 55000, then the eight
            // yyyyMMdd digits, then .png.
            String savePath = AppUtilsKt.getCameraDirPath(randomNum + timestamp + extension);
            String base64 = base64Data;
            if (!TextUtils.isEmpty(base64)) {
                // Only a recognised data-URI prefix is stripped; any other input goes to the
                // decoder unchanged.
                if (base64.startsWith("data:image/png;base64,")) {
                    base64 = base64.replace("data:image/png;base64,", "");
                } else if (base64.startsWith("data:image/jpeg;base64,")) {
                    base64 = base64.replace("data:image/jpeg;base64,", "");
                } else if (base64.startsWith("data:image/jpg;base64,")) {
                    base64 = base64.replace("data:image/jpg;base64,", "");
                }
                try {
                    byte[] b;
                    try {
                        b = Base64Decoder.decode(base64);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        b = new byte[0];
                    }
                    for (int i = 0; i < b.length; ++i) {
                        if (b[i] < 0) {
                            b[i] += 256;
                        }
                    }
                    // try-with-resources closes the stream even when writing fails, and any
                    // failure in this block sets result to false.
                    try (OutputStream out = new FileOutputStream(savePath)) {
                        out.write(b);
                        out.flush();
                    }
                } catch (Exception e) {
                    result = false;
                }
            } else {
                result = false;
            }

            File photoInfo = new File(savePath);
            // The saved path goes to MediaSaver, and UriIgnoreCallback discards the Uri it
            // reports.
            if (result) {
                MediaSaver.INSTANCE.saveImageToAlbum(context, photoInfo.toString(), UriIgnoreCallback.instance);
                GlobalUIManager.showToast(context.getString(R.string.sharing_save_photo_successful));
            } else {
                GlobalUIManager.showToast(context.getString(R.string.content_media_save_err));
            }
        } else if (!fileUrl.isEmpty()) {
            String fileUrl = this.fileUrl;
            String extension;
            String imageName = new SimpleDateFormat("yyyyMMdd").format(new Date());
            int randomNum = 10000 + (int) (new Random().nextDouble() * 90000d);
            // The extension is taken from the last dot only when that dot is not the first
            // character and something follows it; 'a/photo.PNG' gives '.PNG' (compared
            // case-insensitively, kept as written), while 'pic.' or '.png' fall back to .jpg.
            int dot = fileUrl.lastIndexOf('.');
            if ((dot > 0) && ((dot + 1) < fileUrl.length())) {
                extension = fileUrl.substring(dot);
                // Any suffix outside the accepted list, such as '.host/img' cut from a dot in a
                // host name, is replaced by .jpg.
                if (!".jpg".equalsIgnoreCase(extension) && !".jpeg".equalsIgnoreCase(extension) && !".png".equalsIgnoreCase(extension)
                        && !".pl.droidsonroids.gif".equalsIgnoreCase(extension) && !".bmp".equalsIgnoreCase(extension)) {
                    extension = ".jpg";
                }
            } else {
                extension = ".jpg";
            }

            String savePath = AppUtilsKt.getCameraDirPath(randomNum + imageName + extension);

            // The download runs through DownloadClient into savePath; album insertion and toasts
            // happen later in SaveResultListener, not here.
            DownloadClient.download(AppUtilsKt.buildGetRequest(fileUrl),
                    new FileDownloadRequest(savePath,
                            new SaveResultListener(savePath, context)
                    ));
        }
    }
}

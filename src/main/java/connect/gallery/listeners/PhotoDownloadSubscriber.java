/*
 * Receives the result of a batch photo download started by PermissionGrantedCallback, which emits
 * one list of cancel tokens once every file's download has ended. The result path and the error
 * path both dismiss the progress dialog, reset the screen's selection UI, toast a summary built
 * from plural strings and report the counts to CommonUtils2.
 */
package connect.gallery.listeners;

import android.app.Dialog;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;

import java.util.Iterator;
import java.util.List;

import app.alog.report.CommonUtils2;
import app.download.task.Downloader2;
import app.status.RuleRegistry;
import app.util.text.TextHelper;

public class PhotoDownloadSubscriber extends io.reactivex.observers.DisposableObserver<Object> {
    public final PhotoActivity activity;
    /**
     * The download parameters, one per selected file. Only their count is used, and only in
     * onError.
     */
    public final List files;
    public PhotoDownloadSubscriber(PhotoActivity activity, List files){
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void onNext(Object list) {
        List<Downloader2.CancelToken> result = (List<Downloader2.CancelToken>) (list);
        RuleRegistry fileLoader = this.activity.fileLoader;
        if (fileLoader != null) {
            Dialog dialog = fileLoader.dialog;
            if (dialog != null) {
                // A failed dismiss is swallowed so the summary toast and the report still happen.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    //No Operation
                }
            }
        }

        PhotoActivity activity = this.activity;
        activity.resetUiState();

        Iterator iterator = result.iterator();
        int successCount = 0;
        int failedCount = 0;

        // Each token with canceled set adds to successCount; every other token adds to
        // failedCount.
        while (iterator.hasNext()) {
            Downloader2.CancelToken ret = (Downloader2.CancelToken) iterator.next();
            if (ret.canceled) {
                ++successCount;
            } else {
                ++failedCount;
            }
        }

        // Three tokens, all set, give the success plural with 3. Two set and one not give
        // failure_1 with 2 followed by failure_2 with 1. An empty list gives the failure text with
        // 0 and appends nothing.
        if (failedCount == 0 && successCount != 0) {
            String title = activity.getResources().getQuantityString(R.plurals.connect_photo_activity_multiselected_download_success, successCount, successCount);
            PhotoActivity.showToast(activity, title);
        } else {
            int id = R.plurals.connect_photo_activity_multiselected_download_failure_1;
            String deviceSn = activity.getResources().getQuantityString(id, successCount, successCount);
            if (failedCount != 0) {
                deviceSn = TextHelper.newBuilderWithString(deviceSn).append(activity.getResources().getQuantityString(R.plurals.connect_photo_activity_multiselected_download_failure_2, failedCount, failedCount)).toString();
            }

            PhotoActivity.showToast(activity, deviceSn);
        }

        // Reported as success whenever onNext runs, together with the total and both counts.
        CommonUtils2.reportScreenshotDownloadResult("success", failedCount + successCount, successCount, failedCount);
    }

    @Override
    public void onComplete() {
        // Disposed after the single result so this observer keeps no subscription.
        this.dispose();
    }

    @Override
    public void onError(Throwable e) {

        RuleRegistry fileLoader = this.activity.fileLoader;

        if (fileLoader != null) {
            Dialog dialog = fileLoader.dialog;
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (Exception exception) {
                    //No Operation
                }
            }
        }

        PhotoActivity activity = this.activity;
        activity.resetUiState();
        // No token is available on error, so every requested file counts as failed. Four files
        // give failure_1 with 0, then failure_2 with 4, and a fail report of 4, 0 and 4.
        int allItems = files.size();

        String title;
        int id = R.plurals.connect_photo_activity_multiselected_download_failure_1;
        int successItems = 0;
        title = activity.getResources().getQuantityString(id, successItems, 0);
        int failedItems = allItems - successItems;

        if (failedItems != 0) {
            title = TextHelper.newBuilderWithString(title).append(activity.getResources().getQuantityString(R.plurals.connect_photo_activity_multiselected_download_failure_2, failedItems, failedItems)).toString();
        }

        String finalTitle = title;
        PhotoActivity.showToast(activity,finalTitle);

        CommonUtils2.reportScreenshotDownloadResult("fail", successItems + failedItems, successItems, failedItems);
    }
}

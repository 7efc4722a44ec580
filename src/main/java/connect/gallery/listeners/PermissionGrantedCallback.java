/*
 * Handles the storage permission result for the photo screen's batch download. On grant it leaves
 * selection mode, shows a blocking progress dialog and records a tracking event for each selected
 * file. It then starts one download per selected file into the DCIM location and merges them, so
 * PhotoDownloadSubscriber gets a single list of tokens on the main thread. On denial it only shows
 * a toast asking for every permission.
 */
package connect.gallery.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Window;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.quasavex.app.fundation.services.IUIComponentService;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.bean.SelectableFileBean;
import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;
import com.quasavex.assistantphone.connect.widget.CircleProgress;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.download.task.DownloadTask2;
import app.download.task.Downloader2;
import app.download.task.ProgressAggregator;
import app.gallery.track.GalleryTrackItem;
import app.gallery.track.GalleryTracker;
import app.hmd.HmdConstants;
import app.media.util.DurationFormatter;
import app.media.util.PermissionUtils;
import app.status.RuleRegistry;
import app.util.text.TextHelper;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

public class PermissionGrantedCallback implements PermissionUtils.PermissionCallback {

    public PermissionGrantedCallback(PhotoActivity activity) {
        this.activity = activity;
    }

    public final PhotoActivity activity;

    @Override
    public void onGranted() {
        PhotoActivity act = this.activity;
        // SelectAllClickListener sets these two flags when it enters selection mode. Clearing them
        // makes its next tap enter selection mode again instead of downloading.
        act.loadingMore = false;
        act.photoAdapter.selectionMode = false;
        // The loader is created on first use and kept on the activity, so its dialog and progress
        // view carry over between downloads; ProgressUpdateTask reads the same progressView.
        if (act.fileLoader == null) {
            act.fileLoader = new RuleRegistry(act);
        }
        // Show the progress dialog unless it is already showing.
        Dialog currentDialog = act.fileLoader.dialog;
        if (currentDialog == null || !currentDialog.isShowing()) {
            RuleRegistry fileLoader = act.fileLoader;
            WeakReference<Activity> activityRef = fileLoader.activityRef;
            // The dialog is built only while the activity is still reachable and neither finishing
            // nor destroyed. Otherwise the downloads start with no dialog.
            if (activityRef != null && activityRef.get() != null) {
                Activity host = fileLoader.activityRef.get();
                if (!host.isFinishing() && !host.isDestroyed()) {
                    if (fileLoader.dialog == null) {
                        fileLoader.dialog = new Dialog(host, R.style.pico_loading_dialog_style);
                    }
                    // The dialog cannot be cancelled, so the user cannot close it while files
                    // download; the subscriber dismisses it when the batch ends.
                    fileLoader.dialog.setCanceledOnTouchOutside(false);
                    fileLoader.dialog.setCancelable(false);
                    Window window = fileLoader.dialog.getWindow();
                    if (window != null) {
                        window.setGravity(17);
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        window.setFlags(131072, 131072);
                    }
                    fileLoader.dialog.setContentView(R.layout.dialog_progress_layout);
                    fileLoader.progressView = (CircleProgress) fileLoader.dialog.findViewById(R.id.circle_progress);
                    try {
                        // Any exception from show is swallowed so the download still starts.
                        fileLoader.dialog.show();
                    } catch (Exception e) {
                        //No Operation
                    }
                }
            }
        }
        List<Downloader2.DownloadParams> downloadParamsList = new ArrayList();
        List<app.gallery.track.GalleryTrackItem> reportItems = new ArrayList();
        // Only files marked selected are queued, in file-list order. Each one gets a
        // DownloadParams built from its name and path.
        for (SelectableFileBean file : act.fileList) {
            if (file.isSelected()) {
                downloadParamsList.add(new Downloader2.DownloadParams(file.getName(), file.getFilePath()));
                GalleryTrackItem item = GalleryTrackItem.fromFileBean(file);
                reportItems.add(item);
            }
        }

        // Every queued file is tracked before any download begins, so these events record
        // attempts, not results.
        for (GalleryTrackItem reportItem : reportItems) {
            GalleryTracker.INSTANCE.trackDownload(reportItem);
        }
        Downloader2 mediaDownloader = new Downloader2();

        Context appContext = act.getApplicationContext();

        String baseUrl = HmdConstants.baseUrl;
        String external = Environment.DIRECTORY_DCIM;
        String directory = "";
        String parent = directory;

        // Android 9 and lower resolve the shared DCIM directory through TextHelper. Later versions
        // use the app's own external DCIM directory.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            parent = TextHelper.getPublicDirectoryPath(external, "", "{\n            Environmen…orEmpty()).path\n        }");

        } else {
            parent += act.getExternalFilesDir(external);
        }

        List<Downloader2.DownloadParams> downloadParams = downloadParamsList;

        PhotoRecordListener mRecordListener = new PhotoRecordListener(act);
        HashMap<String, Long> progressMap = new HashMap();

        List<Observable<Downloader2.CancelToken>> apiObservables = new ArrayList();

        for (Downloader2.DownloadParams params : downloadParams) {

            String fileName = params.fileName;
            String url = params.url;
            String localPath = "";
            // The saved name is the last segment of the url after '/'. For a/b/c.jpg, c.jpg is
            // joined to parent. A url with no '/' is joined whole, and an empty url leaves the
            // path empty.
            if (TextUtils.isEmpty(url)) {
                localPath = "";
            } else if (url.contains("/")) {
                String[] parts = (String[]) url.split("/");
                localPath = DurationFormatter.join(parent, (parts[parts.length - 1]));
            } else {
                localPath = DurationFormatter.join(parent, url);
            }

            String savePath = new File(localPath).getAbsolutePath();

            // Every file's progress callback shares one downloader, one progress map and the whole
            // parameter list. Progress from all files therefore reaches the same
            // PhotoRecordListener.
            ProgressAggregator progressCallback = new ProgressAggregator(mediaDownloader, progressMap, fileName, downloadParams, mRecordListener);
            // Observable.create defers each download until subscription, so nothing runs before
            // the chain below is subscribed.
            Observable<Downloader2.CancelToken> observable = Observable.create(new DownloadTask2(mediaDownloader, appContext, fileName, url, savePath, progressCallback));
            apiObservables.add(observable);
        }

        // Merge subscribes to all downloads at once, and collect waits for every one of them
        // before emitting one list of tokens. If any source errors, the merged stream errors and
        // onError handles the whole batch.
        Single<ArrayList<Downloader2.CancelToken>> collected = Observable.merge(apiObservables).collect(ArrayList::new, ArrayList::add);
        Function<ArrayList<Downloader2.CancelToken>, Observable<ArrayList<Downloader2.CancelToken>>> toObservable = Observable::just;
        Objects.requireNonNull(collected);
        Observable<ArrayList<Downloader2.CancelToken>> flattened = collected.flatMapObservable(toObservable);
        Scheduler scheduler = Schedulers.io();
        // Work is subscribed and disposed on the io scheduler. Results arrive on the main thread,
        // where the subscriber touches views.
        flattened.subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PhotoDownloadSubscriber(act, downloadParams));
    }

    @Override
    public void onDenied() {
        PhotoActivity act = this.activity;
        String tag = PhotoActivity.TAG;
        Objects.requireNonNull(act);
        // Denial only shows the toast. loadingMore stays set, so the next tap asks for permission
        // again.
        ServiceManager.getService(IUIComponentService.class).getToaster().toast(act.getString(R.string.permission_must_agree_all));
    }

}

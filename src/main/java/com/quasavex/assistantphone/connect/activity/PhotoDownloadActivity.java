package com.quasavex.assistantphone.connect.activity;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.bean.FileBean;
import com.quasavex.assistantphone.connect.bean.SelectableFileBean;
import com.quasavex.assistantphone.connect.dialog.ProgressDialog;
import com.quasavex.assistantphone.connect.widget.CircleProgress;
import com.quasavex.assistantphone.connect.widget.PageDetail;
import com.quasavex.assistantphone.widget.PhotoViewPager;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

import app.connect.DownloadErrorCallback;
import app.connect.PhotoProgressResetRunnable;
import app.connect.PhotoShareHandler;
import app.download.task.DownloadTask2;
import app.download.task.Downloader2;
import app.media.util.DurationFormatter;
import app.rtc.rollback.RollbackEvent;
import com.quasavex.assistantphone.base.MiddlewareActivity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One photo or video of the headset gallery at a time, swiped through the list the gallery page
 * passed; the download button saves the shown file into the phone's album.
 */
public class PhotoDownloadActivity extends MiddlewareActivity {
    public static final String TAG = "PhotoDownloadActivity";

    @Nullable public CommonActionbar mCommonActionbar;
    public PhotoViewPager mViewPager;
    public ImageView mIvDownload;
    public ImageView mIvShare;
    public CircleProgress progressView;
    public ProgressDialog progressDialog;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean downloading = false;
    public ArrayList<SelectableFileBean> files = new ArrayList<>();
    public String deviceSn;
    public int currentPosition;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.connect_activity_photo_download;
    }

    /** The headset left the phone's network: the preview closes, like the gallery page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RollbackEvent event) {
        finish();
    }

    @Override
    public void initViews() {
        deviceSn = getIntent().getStringExtra("hmd_device_sn");
        ArrayList<SelectableFileBean> passed = getIntent().getParcelableArrayListExtra("files");
        if (passed != null) {
            files = passed;
        }
        currentPosition = getIntent().getIntExtra("current_position", 0);
        progressDialog = new ProgressDialog(this);
        progressDialog.getContentView();
        progressView = progressDialog.progressView;
        mViewPager.setAdapter(new FilePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                showTitle();
            }
        });
        mViewPager.setCurrentItem(currentPosition, false);
        showTitle();
        if (mCommonActionbar != null) {
            mCommonActionbar.setOnLeftIconClickListener(v -> onBackPressed());
        }
        mIvDownload.setOnClickListener(v -> {
            if (!downloading && currentPosition < files.size()) {
                downloading = true;
                saveToLibrary(this, false, files.get(currentPosition));
            }
        });
        mIvShare.setOnClickListener(v -> {
            if (!downloading && currentPosition < files.size()) {
                downloading = true;
                saveToLibrary(this, true, files.get(currentPosition));
            }
        });
    }

    private void showTitle() {
        if (mCommonActionbar != null) {
            mCommonActionbar.setTitle((currentPosition + 1) + "/" + files.size());
        }
    }

    /** Downloads the file from the headset into the album; share hands it on afterwards. */
    public static void saveToLibrary(PhotoDownloadActivity activity, boolean share, FileBean file) {
        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        activity.progressDialog.show();
        String savePath = DurationFormatter.join(folder == null ? "" : folder.getAbsolutePath(), file.getName());
        Downloader2.DownloadListener listener = new Downloader2.DownloadListener() {
            @Override
            public void onProgressUpdate(float progress) {
                if (activity.progressView != null) {
                    activity.mainHandler.post(() -> activity.progressView.setProgress(progress * 100f));
                }
            }

            @Override
            public void onFinish(boolean success, String savedPath, String tips) {
                activity.downloading = false;
                if (!success) {
                    new DownloadErrorCallback(activity, share, file).invoke(new Exception(tips));
                    return;
                }
                activity.mainHandler.post(new PhotoProgressResetRunnable(activity));
                activity.mainHandler.post(() -> activity.progressDialog.d(true));
                if (share) {
                    // Share hands the downloaded file to the system's share sheet.
                    activity.mainHandler.post(() -> new PhotoShareHandler(activity, true, URLConnection.guessContentTypeFromName(file.getName()))
                            .invoke(FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", new File(savePath))));
                }
            }
        };
        Observable.create(new DownloadTask2(new Downloader2(), activity.getApplicationContext(), file.getFilePath(), file.getName(), savePath, listener))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(token -> activity.downloading = false, error -> activity.downloading = false);
    }

    private final class FilePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A photo shows as an image, a video in the player (after it is cached, see PageDetail).
            PageDetail page = new PageDetail(container.getContext());
            page.setUrl(files.get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

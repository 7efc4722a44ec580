/*
 * Shows one FileBean either as an image or as a video in a VideoPlayer, making only the matching
 * view visible. With the local cache option on, a video plays from a copy under DCIM/temp when one
 * exists. Otherwise a progress dialog opens while a VideoUrlLoader runs on a new thread with the
 * URL and target file. Each video gets an error listener that tries to delete a file at the URL
 * path and posts a RollbackEvent on the default EventBus. The player and its listeners are
 * released when the view leaves the window.
 */
package com.quasavex.assistantphone.connect.widget;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.design.view.image.Image;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.bean.FileBean;
import com.quasavex.assistantphone.connect.dialog.ProgressDialog;

import app.alog.report.CommonUtils2;
import app.download.task.DebugConfig;
import d.b.d.m.status.VideoUrlLoader;
import app.rtc.rollback.RollbackEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class PageDetail extends RelativeLayout {
    public static final String TAG = PageDetail.class.getSimpleName();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public VideoPlayer videoPlayer;
    public Image photoView;
    public ProgressDialog progressDialog;

    public PageDetail(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_page_detail, this);
        videoPlayer = view.findViewById(R.id.video_player);
        photoView = view.findViewById(R.id.photo_view);
        // Built once and reused for every load this page starts.
        progressDialog = new ProgressDialog(context);
        progressDialog.setOutsideDismiss(false);
    }

    public void releasePlayer() {
        // Releases whenever a player exists, whether or not its view is visible. Nulling player
        // and mediaSource makes repeated calls skip the release.
        if (videoPlayer.player != null) {
            SimpleExoPlayer player = videoPlayer.player;
            if (player != null) {
                Player.EventListener eventListener = videoPlayer.eventListener;
                if (eventListener != null) {
                    player.removeListener(eventListener);
                }
                videoPlayer.player.removeListener(videoPlayer.playerStateListener);
                videoPlayer.player.release();
                videoPlayer.player = null;
                videoPlayer.mediaSource = null;
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs on every detach; releasePlayer's null checks make it harmless when no player
        // exists.
        releasePlayer();
    }

    public void setUrl(FileBean fileBean) {
        String url = fileBean.getFilePath();
        if (fileBean.isVideo()) {
            photoView.setVisibility(GONE);
            if (DebugConfig.isLocalCacheEnabled()) {
                Context context = getContext();
                String name = fileBean.getName();
                // Local copy of the video under DCIM/temp
                File targetFile = null;
                try {
                    String type = Environment.DIRECTORY_DCIM + "/temp";
                    String path;
                    // Up to Android 9 the copy goes in the shared public DCIM/temp folder. Later
                    // versions use the app's external files folder with the same subpath.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        path = Environment.getExternalStoragePublicDirectory(type).getPath();
                    } else {
                        path = "" + context.getExternalFilesDir(type);
                    }
                    File dir = new File(path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The file name comes from the bean, so two beans with the same name share one
                    // cached copy.
                    targetFile = new File(dir, name);
                } catch (Throwable e) {
                    // Any failure leaves targetFile null, and that null is what the loader
                    // receives.
                    e.printStackTrace();
                }
                // Any existing file with that name is played directly.
                if (targetFile != null && targetFile.exists()) {
                    setVideoURL(targetFile.getAbsolutePath());
                    videoPlayer.setVisibility(VISIBLE);
                } else {
                    progressDialog.show();
                    VideoUrlLoader videoUrlLoader = new VideoUrlLoader(this, url, targetFile);
                    // The loader runs on its own thread, so this method returns before loading
                    // finishes.
                    new Thread(videoUrlLoader).start();
                }
            } else {
                setVideoURL(url);
                videoPlayer.setVisibility(VISIBLE);
            }
        } else {
            videoPlayer.setVisibility(GONE);
            photoView.setVisibility(VISIBLE);
            // Images always load from the bean's path; the cache option applies only to video.
            CommonUtils2.loadImage(photoView, url);
        }
    }

    /**
     * Hands the URL to the VideoPlayer and then attaches an error listener for that URL.
     */
    public void setVideoURL(final String url) {
        Player.EventListener eventListener = new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Logger.d(TAG, "onPlayerError: " + error + " url: " + url);
                try {
                    // Remove the file that failed to play
                    new File(url).delete();
                } catch (Exception e) {
                    Logger.d(TAG, "onPlayerDeleteError: ", e);
                }
                // Posted after the delete attempt whether or not the delete succeeded, tagged with
                // this class name.
                EventBus.getDefault().post(new RollbackEvent(TAG + ".onPlayerError"));
            }
        };
        videoPlayer.setVideoUrl(url);
        // Kept on the VideoPlayer so releasePlayer can detach it.
        videoPlayer.eventListener = eventListener;
        videoPlayer.player.addListener(eventListener);
    }

}

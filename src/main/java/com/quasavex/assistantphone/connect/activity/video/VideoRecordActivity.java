package com.quasavex.assistantphone.connect.activity.video;

import android.content.Intent;
import android.hardware.camera2.CameraDevice;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.quasavex.apilayer.stats.ITracker;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.retrofit2.Call;
import com.bytedance.router.annotation.Autowired;
import com.bytedance.router.annotation.RouteUri;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.utils.TTNetUtils;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.dialog.DownloadingDialog;
import com.quasavex.assistantphone.connect.dialog.GuideDialog;
import com.quasavex.assistantphone.connect.dialog.TipDialog;
import com.quasavex.assistantphone.connect.record.AutoFitTextureView;
import com.quasavex.assistantphone.connect.websocket.WebSocketService;
import com.quasavex.assistantphone.usercenter.bean.BaseBean;
import com.quasavex.assistantphone.usercenter.bean.DeviceWrapper;

import app.hmd.HmdConstants;
import app.http.client.task.BaseCallback;
import app.ui.loading.LoadingDialogHelper;
import app.core2.UserSession;
import app.connect.device.camera.CameraHelper;
import app.connect.device.camera.CameraHelperCallback;
import app.connect.device.camera.SurfaceTextureCallback;
import app.connect.device.DeviceManager;
import app.connect.video.BatteryTipListener;
import app.connect.video.ConnectFailedTipListener;
import app.connect.video.DownloadFailureCallback;
import app.connect.video.DownloadProgressCallback;
import app.connect.video.DownloadSuccessCallback;
import app.connect.video.RecordDownloadDialogListener;
import app.connect.video.RecordFailureCallback;
import app.connect.video.SocketMessageHandler;
import app.connect.video.RecordStartCallback;
import app.connect.video.RecordStartClickListener;
import app.connect.video.RecordStopFailedFunction;
import app.connect.video.RecordStopResultFunction;
import app.connect.video.RecordTimerTask;
import app.connect.video.SameWifiCheckListener;
import app.connect.video.StorageTipListener;
import app.core.phone.connect.page.video.SwitchModeClickListener;
import app.download.task.RecordStartDnsCallback;
import app.core.phone.connect.record.RecordStartDownloadTask;
import app.download.task.RecordStartOkHttpCallback;
import app.download.task.RecordStopDnsCallback;
import app.download.task.RecordStopOkHttpCallback;
import app.alog.report.CommonUtils2;
import app.socket.WebSocketClient;
import com.quasavex.mrc.business.utils.IpV4Utils;
import app.network.util.NetworkUtils2;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.BarUtils;
import app.core.phone.network.wifi.SameWifiCheckTask;
import app.text.builder.outline.StringBuilderHelper;
import d.h.a.b.g;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RouteUri("//assistant_local/connect/activity_record")
public class VideoRecordActivity extends OrientationActivity implements View.OnClickListener {
    public static final String TAG = VideoRecordActivity.class.getSimpleName();
    /**
     * Remote path of the current headset recording; stopRemoteRecord needs it non-empty,
     * downloadRecording sends it as the path query and then sets it back to null.
     */
    public String recordPath;
    /**
     * Headset IP found by refreshDeviceConnection; it is cleared to null when a lookup starts, so
     * it stays null if the lookup fails or no matching online device has an IP.
     */
    public String deviceIp;
    /**
     * Serial that each device from the status response is matched against through device.equal.
     */
    @Autowired(name = "sn")
    public String sn;
    public DownloadingDialog downloadingDialog;
    public RelativeLayout containerLayout;
    public RelativeLayout rootLayout;
    public LinearLayout localVideoLayout;
    public LinearLayout switchModeLayout;
    public ImageView localVideoIcon;
    public ImageView switchModeIcon;
    public ImageView recordButton;
    public TextView localVideoText;
    public TextView switchModeText;
    public TextView timeText;
    public AutoFitTextureView textureView;
    /**
     * Set up in initViews; owns the camera device, the MediaRecorder, cameraLock and the
     * background HandlerThread that releaseResources shuts down.
     */
    public CameraHelper cameraHelper;
    /**
     * Task last scheduled by loadTimer(true); loadTimer(false) cancels only this reference, so a
     * show call replaces whatever was stored before.
     */
    public ThreadUtils.SimpleTask countdownTask;
    public ImageView backButton;
    public TextView vrStatusText;
    public TextView vrTipText;
    public TextView guideText;
    public Button recheckButton;
    /**
     * Socket client for the current deviceIp; each finished lookup disconnects the previous one
     * before a new one is created.
     */
    public WebSocketClient webSocketClient;
    public String recordName;
    /**
     * True while the local camera recording is considered running; the record click uses it to
     * choose between starting and stopping.
     */
    public boolean recording = false;
    // Set while a remote start/stop request is in flight; blocks further record clicks.
    public boolean busy = false;
    /**
     * Headset state shown by updateVrStatus: 0 connection failed, 1 ready, 2 storage too low, 3
     * battery too low. Only 1 lets checkRecordReady return true.
     */
    public int vrState = 0;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    @Autowired(name = "enableHttps")
    public boolean enableHttps = false;
    // Guards against downloading the same recording twice.
    public AtomicBoolean finishing = new AtomicBoolean(false);
    public CameraHelperCallback callback = new CameraHelperCallback() {};
    /**
     * False while a status request from refreshDeviceConnection is in flight, so repeated recheck
     * taps do not start overlapping lookups.
     */
    public boolean deviceLookupIdle = true;
    public boolean active = false;
    /**
     * Wall-clock millis of the last record click that began a start; stopRecording reports the
     * elapsed time from it and then resets it to 0.
     */
    public long recordStartTime = 0L;

    /**
     * Static entry that takes the activity explicitly so listener classes can call it. It stops
     * local recording if needed, refuses recordings under five seconds, and otherwise downloads
     * the headset file into a new local file while DownloadingDialog shows progress.
     */
    public static void downloadRecording(VideoRecordActivity activity, String path) {
        // getAndSet makes only the first call that finds the flag false proceed; nothing in this
        // class clears it again, so later calls on the same instance do nothing.
        if (!activity.finishing.getAndSet(true)) {
            if (activity.recording) {
                activity.stopRecording();
            }
            // Duration is read from the timer text; it is taken after stopRecording, which hides
            // the timer but does not change its text. Example: "00:04" gives 4000 ms, below 5000,
            // so a toast is shown instead of a download.
            if (activity.getRecordDurationMillis() < 5000L) {
                // The loading dialog is hidden on the UI thread because this method may be entered
                // from a callback thread.
                activity.runOnUiThread(() -> activity.hideLoading());
                activity.getApplicationContext();
                GlobalUIManager.showToast("录制时间过短", null, null);
            } else {
                Integer integer = 0;
                // Non-cancellable on outside touch so the download cannot be dismissed by
                // accident; RecordDownloadDialogListener is attached to react to the dialog.
                activity.downloadingDialog = (DownloadingDialog) new DownloadingDialog().setSize(280, 100)
                        .setCanceledOnTouchOutside(false).show(activity);
                activity.downloadingDialog.listener = new RecordDownloadDialogListener(activity);
                CameraHelper helper = (CameraHelper) activity.cameraHelper;
                // Checked separately because stopRecording runs only when recording is true, while
                // the helper can still report an active recorder.
                if (helper.isRecording) {
                    helper.stopRecordingVideo();
                }
                // Without the assistant secret no signed URL can be built, so no download request
                // is sent.
                String secret = CommonUtils2.getAssistantSecret2();
                if (!TextUtils.isEmpty(secret)) {
                    // Local target gets a fresh time-based name; getRecordFilePath creates the
                    // file and returns an empty string if it cannot.
                    String filePath = activity.getRecordFilePath(makeRecordFileName());
                    // The signed query is path=<recordPath>&t=<now>. The current time is included
                    // in what gets signed, so each request yields a different token.
                    String query = StringBuilderHelper.builderOf("path=", path, "&t=").append(System.currentTimeMillis())
                            .toString();
                    String token;
                    try {
                        // The signature is URL-encoded before it goes into the query string; UTF-8
                        // is a charset every Java runtime must support, so the empty-token
                        // fallback is not expected to be reached.
                        token = URLEncoder.encode(CommonUtils2.signGetRequest(query, secret), "utf-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                        token = "";
                    }
                    String queryWithToken = StringBuilderHelper.concat(query, "&token=", token);
                    Integer hmdPort = HmdConstants.hmdPort;
                    // A port already stored in HmdConstants.hmdPort wins; otherwise getPort is
                    // asked with the default of 0 held in integer.
                    int port = hmdPort == null ? HmdConstants.getPort(integer) : hmdPort;
                    String url;
                    if (RecordStartDownloadTask.useLan()) {
                        url = RecordStartDownloadTask.buildLanFileUrl(query, token);
                    } else {
                        StringBuilder builder = StringBuilderHelper.newBuilder("http://");
                        StringBuilderHelper.appendParts(builder, activity.deviceIp, ":", port, "/file?");
                        url = builder.append(queryWithToken).toString();
                    }
                    // Success, failure and progress are handled by separate callback objects that
                    // each hold the activity, and the success callback also receives the local
                    // file path.
                    RecordStartDownloadTask.downloadRecord(url, filePath, new DownloadSuccessCallback(activity, filePath),
                            new DownloadFailureCallback(activity), new DownloadProgressCallback(activity));
                }
            }
            // Cleared whether or not a download started, so a later stopRemoteRecord sees no
            // recording to stop.
            activity.recordPath = null;
        }
    }

    /**
     * Name like ScreenRecording_yyyy.MM.dd-HH.mm.ss.mp4 in the device's default time zone; it has
     * one-second resolution, so two calls in the same second give the same name.
     */
    public static String makeRecordFileName() {
        long currentTimeMillis = System.currentTimeMillis();
        return String.format("ScreenRecording_%s.mp4",
                new SimpleDateFormat("yyyy.MM.dd-HH.mm.ss").format(new Date(currentTimeMillis)));
    }

    /**
     * The 240 width and 0 height go to the dialog's setSize, and 0.9 dims most of the screen
     * behind the guide.
     */
    public final void showGuideDialog() {
        new GuideDialog().setCanceledOnTouchOutside(false).setDimAmount(0.9F).setSize(240, 0).show(this);
    }

    /**
     * Maps a headset status code to the status line, the tip line and the recheck button, then
     * records it in vrState. A code outside 0 to 3 changes no text but is still stored and makes
     * the tip visible.
     */
    public final void updateVrStatus(int status) {
        if (status == 0) {
            vrStatusText.setText("连接失败！");
            vrTipText.setText("请将手机与VR一体机连接到相同的Wi-Fi");
            // 0 is View.VISIBLE; on failure the button offers a reconnect, which runs
            // refreshDeviceConnection through onClick.
            recheckButton.setVisibility(0);
            recheckButton.setText(getString(R.string.reconnect));
        } else if (status == 1) {
            vrStatusText.setText("VR一体机连接成功！");
            vrTipText.setText("手机拍摄时，VR一体机内会同步开始录屏");
            // 4 is View.INVISIBLE, so the button keeps its layout space while hidden and the other
            // views do not shift.
            recheckButton.setVisibility(4);
        } else if (status == 2) {
            vrStatusText.setText("VR一体机连接成功！");
            vrTipText.setText("VR一体机剩余存储空间不足500M，请清理空间后重试");
            recheckButton.setVisibility(0);
            recheckButton.setText(getString(R.string.recheck));
        } else if (status == 3) {
            vrStatusText.setText("VR一体机连接成功！");
            vrTipText.setText("VR一体机电量不足20%，请充电到20%以上后重试");
            recheckButton.setVisibility(0);
            recheckButton.setText(getString(R.string.recheck));
        }
        // Made visible in every branch, since each state carries a tip.
        vrTipText.setVisibility(0);
        vrState = status;
    }

    /**
     * Shows and starts the record timer when show is true; otherwise hides the text and passes the
     * stored task back to ThreadUtils.cancel.
     */
    public final void loadTimer(boolean show) {
        // 8 is View.GONE, so the hidden timer takes no layout space.
        timeText.setVisibility(show ? 0 : 8);
        if (show) {
            RecordTimerTask recordTimerTask = new RecordTimerTask(this);
            // RecordTimerTask runs once per second on a single-thread scheduler; its reference is
            // kept so the hide branch can cancel it.
            ThreadUtils.executeBySingleAtFixRate(recordTimerTask, 1L, TimeUnit.SECONDS);
            countdownTask = recordTimerTask;
        } else {
            ThreadUtils.cancel(countdownTask);
        }
    }

    /**
     * Wires listeners, builds CameraHelper and either opens the camera now or waits for the
     * texture, then starts the headset lookup. It must run after bindViews2, because every view
     * field used here is assigned there.
     */
    @Override
    public void initViews() {
        localVideoIcon.setImageResource(R.drawable.ic_local_video);
        switchModeIcon.setImageResource(R.drawable.ic_switch_mode);
        localVideoText.setText("本地视频");
        switchModeText.setText("切换模式");
        switchModeIcon.setOnClickListener(new SwitchModeClickListener(this));
        localVideoIcon.setOnClickListener(new RecordStartClickListener(this));
        recheckButton.setVisibility(4);
        backButton.setOnClickListener(this);
        guideText.setOnClickListener(this);
        recheckButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        CameraHelper helper = new CameraHelper();
        cameraHelper = helper;
        // The helper's fields are filled before any camera call, since opening the camera uses the
        // activity, the texture view and the callback.
        helper.callback = callback;
        AutoFitTextureView textureView = this.textureView;
        helper.activity = this;
        helper.textureView = textureView;
        textureView.setOnTouchListener(helper.new TouchListener());
        (helper.backgroundThread = new HandlerThread("CameraBackground")).start();
        helper.backgroundHandler = new Handler(helper.backgroundThread.getLooper());
        // If the SurfaceTexture already exists the camera opens at the view's current size;
        // otherwise SurfaceTextureCallback opens it once the texture becomes available.
        if (helper.textureView.isAvailable()) {
            helper.openCamera(helper.textureView.getWidth(), helper.textureView.getHeight());
        } else {
            helper.textureView.setSurfaceTextureListener(new SurfaceTextureCallback(helper));
        }
        // Hides the timer at startup; no timer task has been scheduled yet at this point.
        loadTimer(false);
        refreshDeviceConnection();
        // The guide is shown only while first_guide in sp_cache is still true (the default), and
        // the flag is then written false so it appears once per install.
        if (SPUtils.getInstance("sp_cache").getBoolean("first_guide", true)) {
            showGuideDialog();
            SPUtils.getInstance("sp_cache").put("first_guide", false);
        }
    }

    /**
     * Reads the sn and enableHttps extras and looks up every view. enableHttps keeps its current
     * value when the intent has no such extra.
     */
    @Override
    public void bindViews2() {
        sn = getIntent().getStringExtra("sn");
        enableHttps = getIntent().getBooleanExtra("enableHttps", enableHttps);
        // The root layout is the first child of the window's content frame, used by loadData to
        // change which child is drawn on top.
        rootLayout = (RelativeLayout) ((FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content))
                .getChildAt(0);
        containerLayout = (RelativeLayout) findViewById(R.id.container);
        textureView = (AutoFitTextureView) findViewById(R.id.texture);
        // Both button groups reuse iv_button and tv_button ids, so each icon and label is looked
        // up inside its own LinearLayout rather than from the activity.
        localVideoIcon = (ImageView) (localVideoLayout = (LinearLayout) findViewById(R.id.ll_local_video))
                .findViewById(R.id.iv_button);
        localVideoText = (TextView) localVideoLayout.findViewById(R.id.tv_button);
        switchModeIcon = (ImageView) (switchModeLayout = (LinearLayout) findViewById(R.id.ll_switch_mode))
                .findViewById(R.id.iv_button);
        switchModeText = (TextView) switchModeLayout.findViewById(R.id.tv_button);
        recordButton = (ImageView) findViewById(R.id.iv_record);
        timeText = (TextView) findViewById(R.id.tv_time);
        backButton = (ImageView) findViewById(R.id.iv_back);
        vrStatusText = (TextView) findViewById(R.id.tv_vr_status);
        vrTipText = (TextView) findViewById(R.id.tv_vr_tip);
        guideText = (TextView) findViewById(R.id.tv_guide);
        recheckButton = (Button) findViewById(R.id.bt_recheck);
    }

    /**
     * Lays the screen out for the inherited mode. Mode 0 puts the 16:9 container at the top with a
     * full-width camera preview; any other mode fills the height with the container and shrinks
     * the preview to a small overlay at its bottom-start corner.
     */
    @Override
    public void loadData() {
        if (this.mode == 0) {
            rootLayout.bringChildToFront(this.containerLayout);
            // The preview is mirrored only as the overlay in the non-zero modes, and the guide
            // link is shown only in mode 0.
            textureView.setReverse(false);
            guideText.setVisibility(0);
        } else {
            rootLayout.bringChildToFront(textureView);
            textureView.setReverse(true);
            guideText.setVisibility(8);
        }
        int currentMode = this.mode;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) this.containerLayout.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) localVideoLayout.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) switchModeLayout.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) recordButton.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) timeText.getLayoutParams();
        if (currentMode == 0) {
            RelativeLayout containerLayout = this.containerLayout;
            containerLayout.setPadding(containerLayout.getPaddingLeft(),
                    BarUtils.getStatusBarHeight(), this.containerLayout.getPaddingRight(),
                    this.containerLayout.getPaddingBottom());
            int screenWidth = ScreenUtils.getScreenWidth();
            // 13 is RelativeLayout.CENTER_IN_PARENT. The product screenWidth * 16 is an int before
            // the float division; for a width of 1080 the preview becomes 1080 by 1920 and the
            // container, pinned to the top by rule 10, 1080 by 607.
            layoutParams.addRule(13);
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth * 16 / 9.0F);
            layoutParams1.addRule(10);
            layoutParams1.width = screenWidth;
            layoutParams1.height = (int) (screenWidth * 9 / 16.0F);
            // 8 is ALIGN_BOTTOM and 19 is ALIGN_END, so the two side buttons sit along the
            // preview's bottom edge, inset 55 dp from either side.
            layoutParams2.addRule(8, R.id.texture);
            layoutParams2.bottomMargin = ConvertUtils.dp2px(35.0F);
            layoutParams2.leftMargin = ConvertUtils.dp2px(55.0F);
            layoutParams3.addRule(8, R.id.texture);
            layoutParams3.addRule(19, R.id.texture);
            layoutParams3.bottomMargin = ConvertUtils.dp2px(35.0F);
            layoutParams3.rightMargin = ConvertUtils.dp2px(55.0F);
            // 14 is CENTER_HORIZONTAL; the record button is centred above the preview bottom, and
            // rule 2 (ABOVE) places the timer just over it.
            layoutParams4.addRule(14);
            layoutParams4.addRule(8, R.id.texture);
            layoutParams4.bottomMargin = ConvertUtils.dp2px(50.0F);
            layoutParams5.addRule(14);
            layoutParams5.addRule(2, R.id.iv_record);
            layoutParams5.bottomMargin = ConvertUtils.dp2px(10.0F);
        } else {
            int screenHeight = ScreenUtils.getScreenHeight();
            layoutParams.addRule(8, R.id.container);
            layoutParams.addRule(18, R.id.container);
            // The container width is derived from the screen height at 16:9. For a height of 1080
            // it is 1920.0, and the preview margin is 1920 / 32 = 60 px from the bottom and start
            // edges.
            float containerWidth = screenHeight * 16 / 9.0F;
            int containerWidthInt = (int) containerWidth;
            layoutParams.bottomMargin = layoutParams.leftMargin = containerWidthInt / 32;
            // Mode 1 makes a landscape overlay one third of the width (1920 gives 640 by 360);
            // every other non-zero mode swaps the two sides to 360 by 640.
            if (this.mode == 1) {
                layoutParams.width = (int) (containerWidth / 3.0F);
                layoutParams.height = (int) (containerWidth * 3.0F / 16.0F);
            } else {
                layoutParams.width = (int) (containerWidth * 3.0F / 16.0F);
                layoutParams.height = (int) (containerWidth / 3.0F);
            }
            // The container is centred with the full screen height, and rule 18 (ALIGN_START) pins
            // the preview to its start edge.
            layoutParams1.addRule(13);
            layoutParams1.height = screenHeight;
            layoutParams1.width = containerWidthInt;
            layoutParams2.addRule(8, R.id.container);
            layoutParams2.addRule(19, R.id.container);
            layoutParams2.bottomMargin = ConvertUtils.dp2px(40.0F);
            layoutParams2.rightMargin = ConvertUtils.dp2px(55.0F);
            layoutParams3.addRule(19, R.id.container);
            layoutParams3.topMargin = ConvertUtils.dp2px(40.0F);
            layoutParams3.rightMargin = ConvertUtils.dp2px(55.0F);
            // 15 is CENTER_VERTICAL, so in these modes the record button sits in the middle of the
            // right side, and the timer is aligned to its start, end and top.
            layoutParams4.addRule(15);
            layoutParams4.addRule(19, R.id.container);
            layoutParams4.rightMargin = ConvertUtils.dp2px(43.0F);
            layoutParams5.addRule(18, R.id.iv_record);
            layoutParams5.addRule(19, R.id.iv_record);
            layoutParams5.addRule(2, R.id.iv_record);
            layoutParams5.bottomMargin = ConvertUtils.dp2px(10.0F);
        }
        // Changed params only take effect once set back on each view, which also requests a new
        // layout pass.
        textureView.setLayoutParams(layoutParams);
        this.containerLayout.setLayoutParams(layoutParams1);
        localVideoLayout.setLayoutParams(layoutParams2);
        switchModeLayout.setLayoutParams(layoutParams3);
        recordButton.setLayoutParams(layoutParams4);
        timeText.setLayoutParams(layoutParams5);
    }

    /**
     * Closes the camera session, device and recorder while holding cameraLock, then stops the
     * background thread and disconnects the socket client.
     */
    @Override
    public void releaseResources() {
        CameraHelper helper = (CameraHelper) this.cameraHelper;
        try {
            // Holding cameraLock keeps the close from running at the same time as other code that
            // takes the same lock on the camera.
            helper.cameraLock.acquire();
            helper.closePreviewSession();
            CameraDevice cameraDevice = helper.cameraDevice;
            // Each reference is set to null after closing, so a repeated release skips objects
            // that are already closed.
            if (cameraDevice != null) {
                CameraHelper.closeCamera(cameraDevice);
                helper.cameraDevice = null;
            }
            MediaRecorder mediaRecorder = helper.mediaRecorder;
            if (mediaRecorder != null) {
                CameraHelper.releaseRecorder(mediaRecorder);
                helper.mediaRecorder = null;
            }
        } catch (InterruptedException e1) {
            // If acquiring the lock is interrupted, the failure is rethrown unchecked after the
            // finally block has run.
            throw new RuntimeException("Interrupted while trying to lock camera closing.");
        } finally {
            helper.cameraLock.release();
        }
        HandlerThread backgroundThread = helper.backgroundThread;
        if (backgroundThread != null) {
            // quitSafely lets messages already queued finish before the looper stops, and join
            // waits for the thread to end before the handler reference is dropped.
            backgroundThread.quitSafely();
            try {
                helper.backgroundThread.join();
                helper.backgroundThread = null;
                helper.backgroundHandler = null;
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
        WebSocketClient client = this.webSocketClient;
        if (client != null) {
            client.disconnect();
        }
    }

    /**
     * super runs first, then stopRemoteRecord asks the headset to stop if a remote recording path
     * is known. The HmdConstants port is reset to -1 and mode back to 0 before the exit animation
     * is set.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stopRemoteRecord();
        HmdConstants.port = -1;
        mode = 0;
        overridePendingTransition(R.anim.page_push_static, R.anim.page_push_bottom_out);
    }

    /**
     * Routes the back, guide, recheck and record views. Record clicks are ignored while busy, that
     * is, while a remote start or stop request is outstanding.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_guide) {
            showGuideDialog();
        } else if (view.getId() == R.id.bt_recheck) {
            refreshDeviceConnection();
        } else if (view.getId() == R.id.iv_record && !this.busy) {
            if (recording) {
                // A stop is refused under five seconds of timer time; recording simply continues.
                if (getRecordDurationMillis() < 5000L) {
                    getApplicationContext();
                    GlobalUIManager.showToast("录制时间过短", null, null);
                } else {
                    // Local recording stops first and a loading dialog covers the screen; the
                    // remote stop is sent only if the headset is still in state 1, otherwise
                    // checkRecordReady shows its tip dialog instead.
                    stopRecording();
                    // The loading helper is created on first use and shown only if not already
                    // visible, so repeated stops do not stack dialogs.
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialogHelper(this);
                    }
                    if (!loadingDialog.isDialogShowing()) {
                        loadingDialog.showDialog();
                    }
                    if (checkRecordReady()) {
                        stopRemoteRecord();
                    }
                }
            } else {
                // The start time and the start event are recorded before the readiness check, so
                // they are updated even when the headset is not ready.
                recordStartTime = System.currentTimeMillis();
                ITracker tracker = this.tracker;
                if (tracker != null) {
                    tracker.track("co_recording_start", (Bundle) null);
                }
                // Local camera recording is not started here; that is left to RecordStartCallback
                // and RecordFailureCallback, which share one Bundle.
                if (checkRecordReady()) {
                    this.busy = true;
                    // The file name is made before signing so the same name goes to the headset
                    // and is kept in recordName.
                    recordName = makeRecordFileName();
                    if (!TextUtils.isEmpty(deviceIp)) {
                        String secret = CommonUtils2.getAssistantSecret2();
                        if (!TextUtils.isEmpty(secret)) {
                            long currentTimeMillis = System.currentTimeMillis();
                            // The token signs name=<recordName>&t=<millis>, and the map sends the
                            // same name and t so the request matches what was signed.
                            String token = CommonUtils2.signGetRequest(StringBuilderHelper.newBuilder("name=")
                                    .append(recordName).append("&t=").append(currentTimeMillis).toString(), secret);
                            HashMap map = new HashMap<>();
                            map.put("name", StringBuilderHelper.newBuilder("").append(recordName).toString());
                            map.put("t", "" + currentTimeMillis);
                            map.put("token", token);
                            Bundle bundle = new Bundle();
                            RecordStartCallback recordStartCallback = new RecordStartCallback(this, bundle);
                            RecordFailureCallback recordFailureCallback = new RecordFailureCallback(this, bundle);
                            // LAN mode goes to the LAN host; otherwise the selected device must be
                            // online for DNS, its IP sets the HMD host, and the URL uses hmdPort
                            // or the default port.
                            if (RecordStartDownloadTask.useLan()) {
                                TTNetUtils.getForLAN(false, RecordStartDownloadTask.getLanHost(), "/record_start", map, null)
                                        .enqueue(new RecordStartDnsCallback(recordStartCallback, recordFailureCallback));
                            } else {
                                Device device = DeviceManager.getSelectedDevice();
                                if (device != null && device.onlineForDNS()) {
                                    HmdConstants.setHmdHost(device.getIp(), device.isEnableHttps());
                                    Integer hmdPort = HmdConstants.hmdPort;
                                    Integer port = hmdPort == null ? HmdConstants.getPort(Integer.valueOf(0)) : hmdPort;
                                    String baseUrl = StringBuilderHelper.buildAddress(StringBuilderHelper.newBuilder("http://"),
                                            HmdConstants.host, ':', port);
                                    TTNetUtils.get(false, baseUrl, "/record_start", map, null)
                                            .enqueue(new RecordStartOkHttpCallback(0, recordStartCallback, baseUrl, map, secret,
                                                    recordFailureCallback));
                                } else {
                                    // An offline or missing device fails at once through the same
                                    // failure callback a network error would reach.
                                    recordFailureCallback.invoke(new Throwable("device is offline"));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops a running local recording when the screen pauses, resetting the button and timer. It
     * sends no remote stop and no end event.
     */
    @Override
    public void onPause() {
        super.onPause();
        CameraHelper helper = (CameraHelper) this.cameraHelper;
        if (helper.isRecording) {
            helper.stopRecordingVideo();
            recordButton.setImageResource(R.drawable.cinema_purse);
            recording = false;
            loadTimer(false);
        }
    }

    /**
     * Returns true only in state 1. States 0, 2 and 3 each show a TipDialog with a listener for
     * that state, and any other value returns false with no dialog.
     */
    public final boolean checkRecordReady() {
        int state = vrState;
        if (state == 1) {
            return true;
        }
        if (state == 0) {
            TipDialog dialog = (TipDialog) new TipDialog().setSize(280, 0).setCanceledOnTouchOutside(false).show(this);
            dialog.callback = new ConnectFailedTipListener(this, dialog);
        } else if (state == 2) {
            TipDialog dialog = (TipDialog) new TipDialog().setSize(280, 0).setCanceledOnTouchOutside(false).show(this);
            dialog.callback = new StorageTipListener(this, dialog);
        } else if (state == 3) {
            TipDialog dialog = (TipDialog) new TipDialog().setSize(280, 0).setCanceledOnTouchOutside(false).show(this);
            dialog.callback = new BatteryTipListener(this, dialog);
        }
        return false;
    }

    /**
     * Ends local recording and reports co_recording_end with start_time and duration in
     * milliseconds; the duration is computed before recordStartTime is reset to 0.
     */
    public final void stopRecording() {
        Bundle bundle = new Bundle();
        bundle.putLong("start_time", recordStartTime);
        bundle.putLong("duration", System.currentTimeMillis() - recordStartTime);
        ITracker tracker = this.tracker;
        if (tracker != null) {
            tracker.track("co_recording_end", bundle);
        }
        recordStartTime = 0L;
        recordButton.setImageResource(R.drawable.cinema_purse);
        ((CameraHelper) cameraHelper).stopRecordingVideo();
        recording = false;
        loadTimer(false);
    }

    /**
     * Builds <base>/<fileName> and ensures the file exists. Above SDK level 28 the base is the
     * app's external Movies directory; on 28 and below it comes from concatChecked with the Movies
     * type name. Returns an empty string if the file cannot be created.
     */
    public final String getRecordFilePath(String fileName) {
        String type = Environment.DIRECTORY_MOVIES;
        String path = StringBuilderHelper.buildPath(StringBuilderHelper.newBuilder(Build.VERSION.SDK_INT <= 28
                ? StringBuilderHelper.concatChecked(type, "", "{\n            Environmen\u2026orEmpty()).path\n        }")
                : StringBuilderHelper.appendAndBuild(new StringBuilder(), getExternalFilesDir(type), "")), File.separator,
                fileName);
        return FileUtils.createOrExistsFile(FileUtils.getFileByPath(path)) ? path : "";
    }

    // Parses the timer text ("mm:ss" or "hh:mm:ss") into milliseconds.
    public final long getRecordDurationMillis() {
        String text = timeText.getText().toString();
        String[] parts = text.split(":");
        long millis;
        if (parts.length == 2) {
            String minutes = parts[0];
            String seconds = parts[1];
            millis = (Integer.parseInt(minutes) * 60L + Integer.parseInt(seconds)) * 1000L;
        } else if (parts.length >= 3) {
            String hours = parts[0];
            String minutes = parts[1];
            String seconds = parts[2];
            long hourSeconds = Integer.parseInt(hours) * 60 * 60L;
            millis = (Integer.parseInt(minutes) * 60L + hourSeconds + Integer.parseInt(seconds)) * 1000L;
        } else {
            Logger.e(TAG, "[Exp] RecordTime: " + text);
            millis = 0L;
        }
        return millis;
    }

    /**
     * Looks up this user's devices with the session token, takes the IP of the online device
     * matching sn, then rebuilds the socket client and checks the network. It does nothing while a
     * lookup is running or when there is no token.
     */
    public final void refreshDeviceConnection() {
        if (!deviceLookupIdle) {
            return;
        }
        String token = UserSession.getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Call<String> call = CommonUtils2.requestStatus(token);
        // Marked busy and deviceIp cleared only after the call is created, so each exit path below
        // must set deviceLookupIdle back to true.
        deviceLookupIdle = false;
        deviceIp = null;
        call.enqueue(new BaseCallback() {
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                super.onFailure(call, throwable);
                throwable.printStackTrace();
                VideoRecordActivity activity = VideoRecordActivity.this;
                activity.deviceLookupIdle = true;
                WebSocketClient client = activity.webSocketClient;
                if (client != null) {
                    client.disconnect();
                }
            }

            @Override
            public void onResponse(Call<String> call1, String body) {
                super.onResponse(call1, body);
                try {
                    BaseBean bean = (BaseBean) g.b(body, new TypeToken<BaseBean<DeviceWrapper>>() {}.getType());
                    String code = bean.getCode();
                    // Only a response with code success is used; the device header is updated with
                    // the whole list before the loop picks the first match that is online and has
                    // a non-empty IP.
                    if (!TextUtils.isEmpty(code) && code.equals("success")) {
                        DeviceWrapper data = (DeviceWrapper) bean.getData();
                        if (data != null) {
                            ArrayList<com.quasavex.assistantphone.usercenter.bean.Device> devices = data.getDevices();
                            if (devices != null && devices.size() > 0) {
                                UserSession.updateDeviceHeader(devices);
                                for (com.quasavex.assistantphone.usercenter.bean.Device device : devices) {
                                    if (device.equal(VideoRecordActivity.this.sn) && device.online()) {
                                        String ip = device.getIp();
                                        if (!TextUtils.isEmpty(ip)) {
                                            VideoRecordActivity.this.deviceIp = ip;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                }
                VideoRecordActivity activity = VideoRecordActivity.this;
                activity.deviceLookupIdle = true;
                // Any earlier client is disconnected before replacement, so only one client stays
                // connected to this activity.
                WebSocketClient oldClient = activity.webSocketClient;
                if (oldClient != null) {
                    oldClient.disconnect();
                }
                if (!TextUtils.isEmpty(VideoRecordActivity.this.deviceIp)) {
                    VideoRecordActivity activity1 = VideoRecordActivity.this;
                    WebSocketClient client = new SocketMessageHandler(activity1, activity1, activity1.deviceIp);
                    activity1.webSocketClient = client;
                    Intent intent = new Intent(client.activity, WebSocketService.class);
                    WebSocketClient.ServiceConnectionImpl connection = client.connection = client.new ServiceConnectionImpl();
                    // The flag 1 is Context.BIND_AUTO_CREATE, so WebSocketService is created if it
                    // is not already running when it is bound.
                    client.activity.bindService(intent, connection, 1);
                    VideoRecordActivity activity2 = VideoRecordActivity.this;
                    String ip = activity2.deviceIp;
                    SameWifiCheckListener listener = new SameWifiCheckListener(activity2);
                    String localIp = NetworkUtils2.getLocalIpAddress();
                    // With no local IP the check reports not on the same Wi-Fi; a match on the
                    // local or the fallback address reports the same network at once; otherwise a
                    // dialog is shown and SameWifiCheckTask decides on a cached background thread.
                    if (TextUtils.isEmpty(localIp)) {
                        listener.onSameWifi(false);
                    } else {
                        IpV4Utils mediaBridgeHelper = new IpV4Utils();
                        if (mediaBridgeHelper.checkSameSegment(localIp, ip)) {
                            listener.onSameWifi(true);
                        } else if (mediaBridgeHelper.checkSameSegment(NetworkUtils2.getFallbackIpAddress(), ip)) {
                            listener.onSameWifi(true);
                        } else {
                            listener.showDialog(true);
                            ThreadUtils.executeByCached(new SameWifiCheckTask(mediaBridgeHelper, ip, localIp, listener));
                        }
                    }
                } else {
                    // No usable IP means the headset is shown as not connected, which makes
                    // checkRecordReady show the connect-failed tip.
                    VideoRecordActivity.this.updateVrStatus(0);
                }
            }
        });
    }

    /**
     * Sends a signed /record_stop for recordPath over the same two paths as the start request.
     * busy is set before the checks, and the result functions receive the outcome.
     */
    public final void stopRemoteRecord() {
        this.busy = true;
        if (!TextUtils.isEmpty(deviceIp) && !TextUtils.isEmpty(recordPath)) {
            String secret = CommonUtils2.getAssistantSecret2();
            if (TextUtils.isEmpty(secret)) {
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            // The token signs path=<recordPath>&t=<millis>, and the map sends the same raw values
            // for the headset to check.
            String token = CommonUtils2.signGetRequest(StringBuilderHelper.newBuilder("path=").append(recordPath)
                    .append("&t=").append(currentTimeMillis).toString(), secret);
            HashMap map = new HashMap<>();
            map.put("path", recordPath);
            map.put("t", "" + currentTimeMillis);
            map.put("token", token);
            RecordStopResultFunction stopResult = new RecordStopResultFunction(this);
            RecordStopFailedFunction stopFailed = new RecordStopFailedFunction(this);
            if (RecordStartDownloadTask.useLan()) {
                TTNetUtils.getForLAN(false, RecordStartDownloadTask.getLanHost(), "/record_stop", map, null)
                        .enqueue(new RecordStopDnsCallback(stopResult, stopFailed));
            } else {
                Device device = DeviceManager.getSelectedDevice();
                if (device != null && device.onlineForDNS()) {
                    HmdConstants.setHmdHost(device.getIp(), device.isEnableHttps());
                    Integer hmdPort = HmdConstants.hmdPort;
                    Integer port = hmdPort == null ? HmdConstants.getPort(Integer.valueOf(0)) : hmdPort;
                    String baseUrl = StringBuilderHelper.buildAddress(StringBuilderHelper.newBuilder("http://"),
                            HmdConstants.host, ':', port);
                    TTNetUtils.get(false, baseUrl, "/record_stop", map, null)
                            .enqueue(new RecordStopOkHttpCallback(0, stopResult, baseUrl, map, secret, stopFailed));
                } else {
                    // A missing or offline device goes straight to the failure function without
                    // any request.
                    stopFailed.invoke(new Throwable("device is offline"));
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_record;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Begin and end trace markers surround the super call, so the measured span covers only
        // the inherited onCreate; onResume and onStart follow the same pattern.
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity",
                "onWindowFocusChanged", true);
        super.onWindowFocusChanged(z);
    }

    /**
     * Returning false keeps this screen from registering with the event bus.
     */
    @Override
    public boolean shouldRegisterEventBus() {
        return false;
    }
}

/*
 * Extends WebChromeClient to serve page file uploads, camera permission prompts for selected
 * origins, a video loading spinner and progress forwarding to a WebView monitor. A file chooser
 * request from onShowFileChooser or any openFileChooser overload stores its callback and parses
 * the accept type and capture mode into acceptType and captureMode. It then checks camera and
 * storage permissions. If they are granted it launches a capture or chooser intent with request
 * code 2048; otherwise it asks for them with code 103, and onPermissionsResult resumes from the
 * saved fields. Permission requests from matching origins show an allow/deny dialog held in
 * permissionDialog, which the two click listener classes dismiss.
 */
package d.a.a.b.h5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayBPEAService;
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog;
import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper;
import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.quasavex.assistantphone.R;

import app.util.CJPayViewUtils;
import media.storage.FileUriProvider;
import pay.sdk.core.base.ui.dialog.CommonDialogBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class JsBridgeWebChromeClient extends WebChromeClient {
    /**
     * These three runtime permissions are always checked and requested together as one group
     * before any capture or chooser intent is launched.
     */
    public static final String CAMERA = "android.permission.CAMERA";
    /**
     * WebView resource name that is matched against PermissionRequest.getResources(), and the only
     * resource the grant listener grants.
     */
    public static final String PERMISSIONS_RESOURCE_VIDEO_CAPTURE = "android.webkit.resource.VIDEO_CAPTURE";
    public static final String READ_EXTERNAL_STTORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String WRITE_EXTERNAL_STTORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Set by handleFileChooserParams and read by onPermissionsResult, so the same chooser can
     * continue after a permission round trip.
     */
    public String acceptType;
    /**
     * Held weakly, so every use checks get() for null; once the activity is collected, launches do
     * nothing and getActivityContext returns null.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Capture hint such as camera, camcorder or microphone, or filesystem when none was given.
     */
    public String captureMode;
    /**
     * Single-URI callback from the openFileChooser overloads; it is cleared only on the error path
     * of handleFileChooserParams.
     */
    public ValueCallback<Uri> fileCallback;
    /**
     * Callback from onShowFileChooser; it receives null on denial, on an empty permission result
     * or on error.
     */
    public ValueCallback<Uri[]> fileCallbackArray;
    /**
     * Set when the first-choice intent had no handler and the generic content chooser was launched
     * instead.
     */
    public boolean fallbackUsed;
    /**
     * Name and content URI of the file the camera is told to write. Both are reset per chooser
     * request and refilled by each createImageCaptureIntent call.
     */
    public String photoFileName;
    public Uri photoUri;
    /**
     * The one dialog currently tracked; it is replaced on each new prompt and dismissed by both
     * click listeners.
     */
    public GaltaNorCommonDialog permissionDialog;

    public JsBridgeWebChromeClient(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Static so it can run inside the Runnable posted from onPermissionRequest; since it cannot
     * use super, it falls back through callSuperOnPermissionRequest.
     */
    public static void showVideoCapturePermissionDialog(final JsBridgeWebChromeClient jsBridgeWebChromeClient, final PermissionRequest permissionRequest, Uri uri) {
        boolean handled = false;
        if (jsBridgeWebChromeClient.activityRef != null && jsBridgeWebChromeClient.activityRef.get() != null) {
            Activity activity = jsBridgeWebChromeClient.activityRef.get();
            boolean matched = false;
            // One dialog is built per VIDEO_CAPTURE entry; a repeated entry dismisses and replaces
            // the earlier dialog, so permissionDialog ends up holding the last one.
            for (String resource : permissionRequest.getResources()) {
                if (PERMISSIONS_RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                    // The origin URI fills the string's format argument, so the user sees which
                    // page is asking.
                    String string = activity.getString(R.string.cj_pay_ask_permission_video_capture, new Object[]{uri.toString()});
                    CommonDialogBuilder builder = CJPayViewUtils.createDialogBuilder(activity);
                    builder.title = string;
                    builder.leftText = activity.getString(R.string.cj_pay_deny);
                    builder.rightText = activity.getString(R.string.cj_pay_allow);
                    builder.leftListener = new DialogDismissClickListener(jsBridgeWebChromeClient);
                    builder.rightListener = new PermissionGrantClickListener(jsBridgeWebChromeClient, permissionRequest);
                    // A finishing activity gets no dialog, but matched is still set below, so the
                    // default handler is not called.
                    if (!activity.isFinishing()) {
                        GaltaNorCommonDialog galtaNorCommonDialog = jsBridgeWebChromeClient.permissionDialog;
                        // Dismiss any dialog still on screen before overwriting the field,
                        // otherwise it would stay visible with no reference left to close it.
                        if (galtaNorCommonDialog != null && galtaNorCommonDialog.isShowing()) {
                            jsBridgeWebChromeClient.permissionDialog.dismiss();
                        }
                        GaltaNorCommonDialog dialog = CJPayViewUtils.buildDialog(builder);
                        jsBridgeWebChromeClient.permissionDialog = dialog;
                        // The field is assigned even when buildDialog returns null, and the
                        // listeners skip a null field.
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                    matched = true;
                }
            }
            handled = matched;
        }
        // Reached when the activity is gone or no resource was VIDEO_CAPTURE; the request then
        // gets WebChromeClient's default handling.
        if (!handled) {
            jsBridgeWebChromeClient.callSuperOnPermissionRequest(permissionRequest);
        }
    }

    /**
     * Unlike image capture, no output URI is supplied, so the capturing app picks where the clip
     * goes.
     */
    public final Intent createVideoCaptureIntent() {
        return new Intent("android.media.action.VIDEO_CAPTURE");
    }

    public final Intent createImageCaptureIntent() {
        // Each call makes a fresh currentTimeMillis-based .jpg name and URI and overwrites
        // photoFileName and photoUri, so the last intent built wins.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        this.photoFileName = "" + System.currentTimeMillis() + ".jpg";
        Uri uri = FileUriProvider.getUriForFile(getActivityContext(), this.photoFileName);
        this.photoUri = uri;
        // output is the MediaStore extra that tells the camera app where to write the full-size
        // image.
        intent.putExtra("output", uri);
        // Flags 1 and 2 are Intent's grant-read and grant-write URI permission flags, which let
        // the camera app use photoUri.
        intent.addFlags(1);
        intent.addFlags(2);
        return intent;
    }

    public final Intent createChooserIntent(Intent... intentArr) {
        // Holds only INITIAL_INTENTS; callers that want a main picker add EXTRA_INTENT afterwards,
        // as createContentChooserIntent and startCaptureForAcceptType do.
        Intent intent = new Intent("android.intent.action.CHOOSER");
        intent.putExtra("android.intent.extra.INITIAL_INTENTS", intentArr);
        return intent;
    }

    public final Intent createContentChooserIntent() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("*/*");
        // Offers image, video and audio capture next to browsing any openable file; building the
        // image intent here also replaces photoUri.
        Intent createChooserIntent = createChooserIntent(createImageCaptureIntent(), createVideoCaptureIntent(), createAudioCaptureIntent());
        createChooserIntent.putExtra("android.intent.extra.INTENT", intent);
        return createChooserIntent;
    }

    public final Intent createGetContentIntent(String type) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType(type);
        return intent;
    }

    public final Intent createAudioCaptureIntent() {
        return new Intent("android.provider.MediaStore.RECORD_SOUND");
    }

    @Override // android.webkit.WebChromeClient
    public View getVideoLoadingProgressView() {
        // Returns null once the activity is collected; otherwise it returns a full-size frame with
        // a default spinner in the middle.
        Context activityContext = getActivityContext();
        if (activityContext == null) {
            return null;
        }
        FrameLayout frameLayout = new FrameLayout(activityContext);
        // -1 is MATCH_PARENT, -2 below is WRAP_CONTENT, and gravity 17 is CENTER.
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ProgressBar progressBar = new ProgressBar(activityContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        frameLayout.addView(progressBar, layoutParams);
        return frameLayout;
    }

    public final Context getActivityContext() {
        WeakReference<Activity> weakReference = this.activityRef;
        if (weakReference != null && weakReference.get() != null) {
            return this.activityRef.get();
        }
        return null;
    }

    public final void startCaptureForAcceptType(String type, String mode) {
        try {
            if (type.equals("image/*")) {
                if (mode.equals("camera")) {
                    startFileChooserActivity(createImageCaptureIntent());
                } else {
                    Intent createChooserIntent = createChooserIntent(createImageCaptureIntent());
                    createChooserIntent.putExtra("android.intent.extra.INTENT", createGetContentIntent("image/*"));
                    startFileChooserActivity(createChooserIntent);
                }
            } else if (type.equals("video/*")) {
                if (mode.equals("camcorder")) {
                    startFileChooserActivity(createVideoCaptureIntent());
                } else {
                    Intent createChooserIntent2 = createChooserIntent(createVideoCaptureIntent());
                    createChooserIntent2.putExtra("android.intent.extra.INTENT", createGetContentIntent("video/*"));
                    startFileChooserActivity(createChooserIntent2);
                }
            } else if (type.equals("audio/*")) {
                if (mode.equals("microphone")) {
                    startFileChooserActivity(createAudioCaptureIntent());
                    return;
                }
                Intent createChooserIntent3 = createChooserIntent(createAudioCaptureIntent());
                createChooserIntent3.putExtra("android.intent.extra.INTENT", createGetContentIntent("audio/*"));
                startFileChooserActivity(createChooserIntent3);
            }
        } catch (ActivityNotFoundException e) {
            try {
                this.fallbackUsed = true;
                startFileChooserActivity(createContentChooserIntent());
            } catch (ActivityNotFoundException unused) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only code 103, the one used by requestCameraAndStoragePermissions, is handled. permissions
     * and grantResults are parallel arrays, and a nonzero result means denied.
     */
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 103) {
            // An empty result array is treated like a denial.
            if (grantResults.length > 0) {
                ArrayList deniedList = new ArrayList();
                for (int i = 0; i < grantResults.length; i++) {
                    int result = grantResults[i];
                    String permission = permissions[i];
                    if (result != 0) {
                        deniedList.add(permission);
                    }
                }
                if (deniedList.isEmpty()) {
                    if (this.acceptType.equals("image/*") || this.acceptType.equals("video/*") || this.acceptType.equals("audio/*")) {
                        startCaptureForAcceptType(this.acceptType, this.captureMode);
                        return;
                    } else {
                        startFileChooserActivity(createContentChooserIntent());
                        return;
                    }
                }
                // Any single denial answers the array callback with null, meaning no file was
                // chosen.
                ValueCallback<Uri[]> valueCallback = this.fileCallbackArray;
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(null);
                }
            } else {
                ValueCallback<Uri[]> valueCallback2 = this.fileCallbackArray;
                if (valueCallback2 != null) {
                    valueCallback2.onReceiveValue(null);
                }
            }
        }
    }

    /**
     * A null string becomes empty. Splitting an empty string on ; yields one empty element, so
     * type is empty and the generic content chooser path runs.
     */
    public final void handleAcceptTypeString(String acceptTypes, String capture) {
        if (acceptTypes == null) {
            acceptTypes = "";
        }
        handleFileChooserParams(acceptTypes.split(";"), capture);
    }

    public final void handleFileChooserParams(final String[] acceptTypes, String capture) {
        try {
            String type = acceptTypes[0];
            String mode = TextUtils.isEmpty(capture) ? "filesystem" : capture;
            if (mode.equals("filesystem")) {
                for (String part : acceptTypes) {
                    String[] split = part.split("=");
                    if (split.length == 2) {
                        if ("capture".equals(split[0])) {
                            mode = split[1];
                        }
                    }
                }
            }
            // Reset per request; createImageCaptureIntent fills them again if a camera intent is
            // built.
            this.photoFileName = null;
            this.photoUri = null;
            this.acceptType = type;
            this.captureMode = mode;
            // Both branches need all three permissions. They differ only in what starts
            // afterwards: a type-specific intent here, or the all-types content chooser below.
            if (type.equals("image/*") || type.equals("video/*") || type.equals("audio/*")) {
                // checkSelfPermission returns 0, PERMISSION_GRANTED, only for a granted
                // permission.
                if (ContextCompat.checkSelfPermission(getActivityContext(), CAMERA) == 0 && ContextCompat.checkSelfPermission(getActivityContext(), READ_EXTERNAL_STTORAGE) == 0 && ContextCompat.checkSelfPermission(getActivityContext(), WRITE_EXTERNAL_STTORAGE) == 0) {
                    startCaptureForAcceptType(this.acceptType, this.captureMode);
                    return;
                } else {
                    requestCameraAndStoragePermissions(new String[]{CAMERA, READ_EXTERNAL_STTORAGE, WRITE_EXTERNAL_STTORAGE});
                    return;
                }
            }
            if (ContextCompat.checkSelfPermission(getActivityContext(), CAMERA) == 0 && ContextCompat.checkSelfPermission(getActivityContext(), READ_EXTERNAL_STTORAGE) == 0 && ContextCompat.checkSelfPermission(getActivityContext(), WRITE_EXTERNAL_STTORAGE) == 0) {
                startFileChooserActivity(createContentChooserIntent());
            } else {
                requestCameraAndStoragePermissions(new String[]{CAMERA, READ_EXTERNAL_STTORAGE, WRITE_EXTERNAL_STTORAGE});
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.fileCallbackArray != null) {
                this.fileCallbackArray.onReceiveValue(null);
                this.fileCallbackArray = null;
            }
            if (this.fileCallback != null) {
                this.fileCallback.onReceiveValue(null);
                this.fileCallback = null;
            }
        }
    }

    /**
     * Does nothing unless the held context is an Activity. If the permission service is
     * registered, the service drives the prompt. Otherwise the Activity's own requestPermissions
     * is called with code 103, unless Helios intercepts the call.
     */
    public final void requestCameraAndStoragePermissions(final String[] strArr) {
        if (getActivityContext() instanceof Activity) {
            ICJPayBPEAService iService = (ICJPayBPEAService) GaltaNorServiceManager.getInstance().getIService(ICJPayBPEAService.class);
            if (iService != null) {
                iService.requestEzPermission((Activity) getActivityContext(), strArr, "bpea-galtanor_android_jsbridge_camera_and_storage", new ICJPayBPEAService.PermissionCallback() {
                    @Override // com.android.ttcjpaysdk.base.service.ICJPayBPEAService.PermissionCallback
                    public void onEzPermissionResult(boolean granted, List<String> grantedList, List<String> deniedList) {
                        // A finishing activity stops the flow here, so onPermissionsResult is not
                        // called.
                        if (((Activity) JsBridgeWebChromeClient.this.getActivityContext()).isFinishing()) {
                            return;
                        }
                        // The service's lists are not used. The current state of each requested
                        // permission is read back from PackageManager into an array parallel to
                        // strArr, then passed on with code 103 so that onPermissionsResult accepts
                        // it.
                        int[] results = new int[strArr.length];
                        for (int i = 0; i < strArr.length; i++) {
                            results[i] = ((Activity) JsBridgeWebChromeClient.this.getActivityContext()).getPackageManager().checkPermission(strArr[i], ((Activity) JsBridgeWebChromeClient.this.getActivityContext()).getPackageName());
                        }
                        String[] permissions = strArr;
                        JsBridgeWebChromeClient.this.onPermissionsResult(103, permissions, results);
                    }

                    @Override // com.android.ttcjpaysdk.base.service.ICJPayBPEAService.PermissionCallback
                    public void onRequestPermissions() {
                        if (((Activity) JsBridgeWebChromeClient.this.getActivityContext()).isFinishing()) {
                            return;
                        }
                        Activity activity = (Activity) JsBridgeWebChromeClient.this.getActivityContext();
                        String[] permissions = strArr;
                        // Helios may intercept the call before the system dialog is requested
                        if (!new HeliosApiHook().preInvoke(102600, "android/app/Activity", "requestPermissions", activity, new Object[]{permissions, 103}, "void", new ExtraInfo(false, "([Ljava/lang/String;I)V")).isIntercept()) {
                            activity.requestPermissions(permissions, 103);
                        }
                    }
                });
            } else {
                Activity activity = (Activity) getActivityContext();
                // Same Helios gate as in the service callback: an intercepted call skips the
                // system request.
                if (!new HeliosApiHook().preInvoke(102600, "android/app/Activity", "requestPermissions", activity, new Object[]{strArr, 103}, "void", new ExtraInfo(false, "([Ljava/lang/String;I)V")).isIntercept()) {
                    activity.requestPermissions(strArr, 103);
                }
            }
        }
    }

    /**
     * Code 2048 tags chooser and capture results for the activity's onActivityResult; nothing
     * starts if the activity has been collected.
     */
    public final void startFileChooserActivity(Intent intent) {
        WeakReference<Activity> weakReference = this.activityRef;
        if (weakReference != null && weakReference.get() != null) {
            this.activityRef.get().startActivityForResult(intent, 2048);
        }
    }

    @Override // android.webkit.WebChromeClient
    @SuppressLint({"CJURLDetector"})
    @TargetApi(21)
    public void onPermissionRequest(final PermissionRequest permissionRequest) {
        // When Helios intercepts, the method returns without granting, denying or passing the
        // request on.
        if (new HeliosApiHook().preInvoke(102604, "com/android/ttcjpaysdk/base/h5/CJPayJsBridgeWebChromeClient", "onPermissionRequest", this, new Object[]{permissionRequest}, "void", new ExtraInfo(false, "(Landroid/webkit/PermissionRequest;)V")).isIntercept()) {
            return;
        }
        final Uri origin = permissionRequest.getOrigin();
        // Only trusted origins get the in-app video capture prompt
        if (!TextUtils.equals("https://api.megvii.com/", origin.toString()) && (origin.getHost() == null || !origin.getHost().endsWith(".trusted-host.example"))) {
            super.onPermissionRequest(permissionRequest);
        } else {
            WeakReference<Activity> weakReference = this.activityRef;
            if (weakReference != null && weakReference.get() != null) {
                // The dialog is built on the activity's UI thread; the request and origin are
                // captured as finals for the Runnable.
                this.activityRef.get().runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        JsBridgeWebChromeClient.showVideoCapturePermissionDialog(JsBridgeWebChromeClient.this, permissionRequest, origin);
                    }
                });
            } else {
                super.onPermissionRequest(permissionRequest);
            }
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onProgressChanged(WebView webView, int i) {
        // Monitor errors are swallowed, so no exception from the monitor leaves this callback.
        super.onProgressChanged(webView, i);
        try {
            WebViewMonitorHelper.getInstance().onProgressChanged(webView, i);
        } catch (Throwable th) {
        }
    }

    @Override // android.webkit.WebChromeClient
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        // Returning true takes ownership of the callback, which must later get a result or null.
        // The capture hint is passed empty, so only capture=value entries in the accept types can
        // set the mode.
        this.fileCallbackArray = valueCallback;
        handleFileChooserParams(fileChooserParams.getAcceptTypes(), "");
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        // The legacy overloads store the single-URI callback and share the accept-string parsing;
        // the shorter ones pass empty strings for the missing parts.
        this.fileCallback = valueCallback;
        handleAcceptTypeString(acceptType, capture);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        this.fileCallback = valueCallback;
        handleAcceptTypeString(acceptType, "");
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        this.fileCallback = valueCallback;
        handleAcceptTypeString("", "");
    }

    /**
     * Gives the static dialog helper a way to reach WebChromeClient's default onPermissionRequest,
     * which static code cannot call through super.
     */
    private void callSuperOnPermissionRequest(PermissionRequest permissionRequest) {
        super.onPermissionRequest(permissionRequest);
    }
}

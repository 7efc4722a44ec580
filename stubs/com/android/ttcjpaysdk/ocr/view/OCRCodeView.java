// Stand-in for the pay SDK's camera scan view (a device: no camera here): keeps the scan state the pages set, and hands a captured frame (onFrame) to the page's listener while scanning is on.
package com.android.ttcjpaysdk.ocr.view;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class OCRCodeView extends FrameLayout {

    /** Told of each captured frame (JPEG bytes) and of a camera failure. */
    public interface ScanResultCallback {
        void onScanResult(byte[] bytes);

        void onCameraError();
    }

    public interface OnScanResultListener extends ScanResultCallback {
    }

    public interface ScanBoxListener {
        void onScanBoxReady();
    }

    public interface OnScanBoxLayoutListener {
        void onScanBoxLayout();
    }

    /** The torch controller of the preview. */
    public static class ConfigManager {
        public boolean torchOn;

        public void setTorch(Camera camera, boolean on) {
            torchOn = on;
        }
    }

    public static class Preview {
        public Camera camera;
        public ConfigManager configManager = new ConfigManager();

        public boolean isCameraOpened() {
            return camera != null;
        }
    }

    public final TextView scanBoxView;
    public final View cameraPreview;
    public final Preview preview = new Preview();
    public HandlerThread handlerThread;
    public Camera camera;
    public ScanResultCallback imageCollectionListener;
    public ScanBoxListener scanBoxListener;
    public OnScanBoxLayoutListener scanBoxLayoutListener;
    public boolean scanning;
    public boolean scanEnabled = true;
    public boolean imageCollectionEnabled = true;
    public boolean cameraStarted;
    public int compressType;
    public int compressLimit;
    public int scanBoxTopOffset;
    private final View permissionMask;

    public OCRCodeView(Context context) {
        this(context, null);
    }

    public OCRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraPreview = new View(context);
        addView(cameraPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scanBoxView = new TextView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        permissionMask = new View(context);
        permissionMask.setVisibility(View.GONE);
        addView(permissionMask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** A frame from the camera: handed on while the camera runs, scanning is on and frames are collected. */
    public boolean onFrame(byte[] jpeg) {
        if (!scanning || !scanEnabled || !imageCollectionEnabled || imageCollectionListener == null) {
            return false;
        }
        imageCollectionListener.onScanResult(jpeg);
        return true;
    }

    public void setImageCollectionListener(ScanResultCallback listener) {
        imageCollectionListener = listener;
    }

    public void setOCRScanViewListener(ScanBoxListener listener) {
        scanBoxListener = listener;
        post(listener::onScanBoxReady);
    }

    public void setOCRScanViewListener(OnScanBoxLayoutListener listener) {
        scanBoxLayoutListener = listener;
        post(listener::onScanBoxLayout);
    }

    public void startCamera() {
        startCamera(true);
    }

    public void startCamera(boolean scan) {
        cameraStarted = true;
        scanning = scan;
    }

    public void stopCamera() {
        cameraStarted = false;
        scanning = false;
    }

    public void startScan() {
        scanning = true;
    }

    public void resumeScan() {
        scanning = true;
        scanEnabled = true;
    }

    public void stopScan() {
        scanning = false;
    }

    public void stopRecognition() {
        scanning = false;
    }

    public void setScanEnabled(boolean enabled) {
        scanEnabled = enabled;
    }

    public void enableImageCollection(boolean enabled) {
        imageCollectionEnabled = enabled;
    }

    public void closeFlashlight() {
        preview.configManager.setTorch(camera, false);
    }

    public void setScanBoxVisible(boolean visible) {
        scanBoxView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPermissionMaskVisible(boolean visible) {
        permissionMask.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMaskVisible(boolean visible) {
        setPermissionMaskVisible(visible);
    }

    public void setScanBoxText(String text) {
        scanBoxView.setText(text);
    }

    public void setScanBoxTextSize(int px) {
        scanBoxView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setScanBoxTopOffset(int px) {
        scanBoxTopOffset = px;
    }

    public void setCompressType(int type) {
        compressType = type;
    }

    public void setCompressLimit(int limit) {
        compressLimit = limit;
    }

    public Rect getScanBoxRect() {
        return new Rect(scanBoxView.getLeft(), scanBoxView.getTop(), scanBoxView.getRight(), scanBoxView.getBottom());
    }
}

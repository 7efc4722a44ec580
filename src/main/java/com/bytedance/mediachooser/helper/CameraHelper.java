/*
 * Static helpers for the legacy android.hardware.Camera API. They open a camera by facing, compute
 * display rotation for photo and video preview, map a touch point to a focus rectangle, pick the
 * largest exactly 4:3 size and set continuous focus. They also record a saved JPEG's orientation
 * in its EXIF and in the MediaStore image table. Opening runs from getCamera to openCameraById or
 * openDefaultCamera; both wrap Camera.open in HeliosApiHook preInvoke/postInvoke, so the hook can
 * intercept the call and supply the camera itself. No state is kept between calls.
 */
package com.bytedance.mediachooser.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.ExifInterface;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.view.Surface;

import com.bytedance.common.utility.Logger;
import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;
import com.bytedance.mediachooser.recorder.BaseCamera;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class CameraHelper {

    /**
     * The size filters compare width/height against PIC_RATIO_HEIGHT/PIC_RATIO_WIDTH, that is 4/3,
     * so 1600x1200 matches while 1200x1600 does not.
     */
    public final static int PIC_RATIO_WIDTH = 3;
    public final static int PIC_RATIO_HEIGHT = 4;
    private static final String TAG = CameraHelper.class.getSimpleName();

    /**
     * Sorts sizes largest first, by descending height with ties broken by descending width, so
     * element 0 after sorting is the biggest; only this class can construct it.
     */
    public static class ResolutionComparator implements Comparator<Size> {

        private ResolutionComparator() {}

        @Override
        public int compare(Size lhs, Size rhs) {
            // Example: lhs 720x1280 against rhs 1080x1920 returns 360, so the 1080-high size sorts
            // ahead.
            if (lhs.height != rhs.height)
                return rhs.height - lhs.height;
            else
                return rhs.width - lhs.width;
        }
    }

    /**
     * Formats a decimal coordinate as rational degrees, minutes and seconds, each over 1, with
     * minutes and seconds truncated. Example: 10.5 gives "10/1,30/1,0/1" and -10.5 gives
     * "-10/1,30/1,0/1", because only the degrees keep the sign.
     */
    private static String decimalToDMS( double coord ) {
        String output, degrees, minutes, seconds;

        // Java's % keeps the sign of coord, so a negative input yields negative minutes and
        // seconds; the checks below flip them.
        double mod = coord % 1;
        int intPart = (int)coord;

        //degrees are easy
        degrees = String.valueOf(intPart);

        //get minutes
        coord = mod * 60;
        mod = coord % 1;
        intPart = (int)coord;
        if (intPart < 0) {
            //negate it
            intPart *= -1;
        }
        minutes = String.valueOf(intPart);

        //get seconds
        coord = mod * 60;
        intPart = (int)coord;
        if (intPart < 0) {
            //negate it
            intPart *= -1;
        }
        seconds = String.valueOf(intPart);

        output = new StringBuilder().append(degrees).append("/1,").append(minutes).append("/1,").append(seconds).append("/1").toString();
        return output;
    }

    /**
     * 计算起了多少Camera的方向
     */
    public static int determineDisplayOrientation(Activity activity, int cameraId, int rotat_ion) {
        // A rotat_ion of -1 means the current display rotation is read from the activity; any
        // other value is taken directly as degrees.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        int rotation;
        if(rotat_ion == -1){
            rotation = getRotationAngle(activity);
        } else {
            rotation = rotat_ion;
        }
        int result;
        // Front example: orientation 270 and rotation 90 give (270+90)%360=0, then (360-0)%360=0.
        // Back example: orientation 90 and rotation 0 give 90.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraInfo.orientation + rotation) % 360;
            result = (360 - result) % 360;
        } else {
            result = (cameraInfo.orientation - rotation + 360) % 360;
        }
        // As a final step 0 and 180 are swapped while 90 and 270 pass through, so the front
        // example above returns 180.
        if (result == 0){
            result = 180;
        } else if (result == 180){
            result = 0;
        }
        return result;
    }

    /**
     * Uses only the sensor orientation, with no display rotation, inverted for front cameras and
     * then given the same 0/180 swap; a front sensor at 270 gives 90, and a back sensor at 90
     * stays 90.
     */
    public static int determineDisplayOrientationForVideo(int cameraId){
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        int rotation = cameraInfo.orientation;
        rotation = rotation % 360;
        int result = rotation;

        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (360 - rotation) % 360;
        }

        if (result == 0){
            result = 180;
        } else if (result == 180){
            result = 0;
        }

        return result;
    }

    /**
     * Maps a touch point in a frameWidth x frameHeight view onto the camera's -1000..1000 area
     * space and returns a square of side addRatio*focusRatio around it. Example: x=540 of width
     * 1080 with addRatio 200 and focusRatio 1 gives side 200 and center 540*2000/1080-1000 = 0, so
     * the rectangle spans -100..100 horizontally.
     */
    public static Rect calculateFocusArea(float x, float y, float focusRatio, int addRatio, int frameWidth, int frameHeight) {
        int focusWidth = Float.valueOf(addRatio * focusRatio).intValue();
        int focusHeight = Float.valueOf(addRatio * focusRatio).intValue();
        // The center is kept half a side inside each edge: side 200 limits it to -900..900, so a
        // touch at x=0, which maps to -1000, is pulled to -900.
        int centerX = clamp((int) ((x * 2000 / frameWidth) - 1000), focusWidth / 2 - 1000, 1000 - focusWidth / 2);
        int centerY = clamp((int) ((y * 2000 / frameHeight) - 1000), focusHeight / 2 - 1000, 1000 - focusHeight / 2);
        RectF rectF = new RectF(centerX - focusWidth / 2, centerY - focusHeight / 2, centerX + focusWidth / 2, centerY + focusHeight / 2);
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    /**
     * Both bounds are inclusive, and max is checked first.
     */
    private static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        } else if (x < min) {
            return min;
        } else {
            return x;
        }
    }

    /**
     * id is compared with CameraInfo.facing, so it is a facing constant rather than an index; the
     * first camera with that facing is opened by its index. If none matches, Camera.open() is
     * used. Exceptions in the scan or in openCameraById return null, but openDefaultCamera lies
     * outside the try, so its exceptions propagate.
     */
    public static Camera getCamera(int id) {
        Camera camera = null;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int numCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == id) {
                    camera = openCameraById(i);
                    return camera;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        camera = openDefaultCamera();
        return camera;
    }

    /**
     * Maps the capture type to the facing constant that getCamera matches; back is the fallback.
     */
    public static int getCameraId(BaseCamera.CameraType cameraType) {
        int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        switch (cameraType) {
            case CAPTURE_PHOTO_BACK:
                cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
                break;
            case CAPTURE_VIDEO_BACK:
                cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
                break;
            case CAPTURE_PHOTO_FRONT:
                cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                break;
            case CAPTURE_VIDEO_FRONT:
                cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                break;
            default:
                break;
        }
        return cameraId;
    }

    /**
     * Returns 0 if the camera count query throws.
     */
    public static int getCameraNumber() {
        int cameras = 0;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            cameras = Camera.getNumberOfCameras();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cameras;
    }

    /**
     * Keeps supported picture sizes whose float width/height equals 4/3 exactly and returns the
     * largest by ResolutionComparator, or null when none match; 1600x1200 passes, near-4:3 sizes
     * do not.
     */
    private static Size getDefaultPictureSize(Camera.Parameters parameters) {
        List<Size> sizes = parameters.getSupportedPictureSizes();
        List<Size> list43 = new ArrayList<>();
        for (Size size : sizes) {
            float radio = (float) size.width / (float) size.height;
            float radio43 = PIC_RATIO_HEIGHT / (float)PIC_RATIO_WIDTH;
            float value = radio - radio43;
            if (Math.abs(value) == 0) {
                list43.add(size);
            }
        }
        Size result = null;
        if (list43.size() > 0) {
            Collections.sort(list43, new ResolutionComparator());
            result = list43.get(0);
        }
        return result;
    }

    /**
     * Applies the same exact 4:3 filter and largest-first pick to preview sizes; returns null if
     * no preview size matches.
     */
    public static Size getPreViewSize(Camera.Parameters parameters) {
        List<Size> sizes = parameters.getSupportedPreviewSizes();
        List<Size> list43 = new ArrayList<>();
        for (Size size : sizes) {
            float radio = (float) size.width / (float) size.height;
            float radio43 = PIC_RATIO_HEIGHT / (float)PIC_RATIO_WIDTH;
            float value = radio - radio43;
            if (Math.abs(value) == 0) {
                list43.add(size);
            }
        }
        Size result = null;
        if (list43.size() > 0) {
            Collections.sort(list43, new ResolutionComparator());
            result = list43.get(0);
        }
        return result;
    }

    /**
     * Any rotation value not listed leaves degrees at 0.
     */
    private static int getRotationAngle(Activity activity) {
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        return degrees;
    }

    /**
     * Inserts a MediaStore row for an already-written JPEG, using lastDateTaken for the added,
     * taken and modified dates; insert failures propagate to the caller.
     */
    public static void insertPicToDB(Context context, String fileName, long lastDateTaken, boolean isFront, int newOrientation, File file) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, fileName);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, lastDateTaken);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, lastDateTaken);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, lastDateTaken);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");

        // For front cameras 90 and 270 are swapped, as in saveExif, and 0 or 180 leave ORIENTATION
        // unset; back cameras store newOrientation unchanged.
        if (isFront) {
            if (newOrientation == 90)
                values.put(ImageColumns.ORIENTATION, 270);
            if (newOrientation == 270)
                values.put(ImageColumns.ORIENTATION, 90);
        } else {
            values.put(Images.Media.ORIENTATION, newOrientation);
        }

        values.put(Images.Media.DATA, file.getAbsolutePath());
        String path = file.getParentFile().toString();
        // The bucket id is the hash of the lowercased parent path and the bucket name is the
        // lowercased folder name, so a folder called Camera gives camera; file must have a parent
        // directory.
        path = path.toLowerCase(Locale.getDefault());
        String name = file.getParentFile().getName();
        name = name.toLowerCase(Locale.getDefault());
        values.put(Images.ImageColumns.BUCKET_ID, path.hashCode());
        values.put(Images.ImageColumns.BUCKET_DISPLAY_NAME, name);

        context.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * cameraId here is a camera index passed to getCameraInfo, unlike the facing value that
     * getCamera takes.
     */
    public static boolean isCameraFacingFront(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Returns true on the first system feature named FEATURE_CAMERA_FLASH.
     */
    public static boolean isSupportFlashLight(Context context) {
        PackageManager pm = context.getPackageManager();
        FeatureInfo[] features = pm.getSystemAvailableFeatures();
        boolean result = false;
        for (FeatureInfo f : features) {
            if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name))
            {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Writes the EXIF orientation tag for a rotation in degrees and saves the file. Front cameras
     * map 90 and 270 to the opposite tag, and any other value becomes normal; errors are logged,
     * not thrown.
     */
    public static void saveExif(File file, int oritentation, boolean isFacingFront) {
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            switch (oritentation) {
                case 0:
                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(ExifInterface.ORIENTATION_NORMAL));
                    break;
                case 90:
                    if (isFacingFront)
                        exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(ExifInterface.ORIENTATION_ROTATE_270));
                    else
                        exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(ExifInterface.ORIENTATION_ROTATE_90));
                    break;
                case 180:
                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(ExifInterface.ORIENTATION_ROTATE_180));
                    break;
                case 270:
                    if (isFacingFront)
                        exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(ExifInterface.ORIENTATION_ROTATE_90));
                    else
                        exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(ExifInterface.ORIENTATION_ROTATE_270));
                    break;
                default:
                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(ExifInterface.ORIENTATION_NORMAL));
                    break;
            }
            exif.saveAttributes();
        } catch (Exception e) {
        	Logger.e(TAG, "catch", e);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void setPhotoContinuousFocus(Parameters params) {
        List<String> modes = params.getSupportedFocusModes();
        if (modes != null) {
            if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void setVideoContinuousFocus(Parameters params) {
        List<String> modes = params.getSupportedFocusModes();
        if (modes != null) {
            if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
        }
    }

    /**
     * When preInvoke intercepts, Camera.open is skipped and postInvoke gets null and false, so the
     * hook's return value is used; otherwise the real call runs and postInvoke gets its camera and
     * true.
     */
    private static Camera openDefaultCamera() {
        HeliosApiHook heliosApiHook = new HeliosApiHook();
        final String tag1 = "android/hardware/Camera";
        final String tag2 = "open";
        Class<Camera> clazz= Camera.class;
        Object[] originalArgs = new Object[0];
        ExtraInfo extraInfo = new ExtraInfo(false, "()Landroid/hardware/Camera;");
        Result result = heliosApiHook.preInvoke(100100, tag1, tag2, clazz, originalArgs, "android.hardware.Camera", extraInfo);
        if (result.isIntercept()) {
            heliosApiHook.postInvoke(100100, tag1, tag2, Camera.class, originalArgs, null, extraInfo, false);
            return (Camera) result.getReturnValue();
        }
        Camera returnInvoke = Camera.open();
        heliosApiHook.postInvoke(100100, tag1, tag2, Camera.class, originalArgs, returnInvoke, extraInfo, true);
        return returnInvoke;
    }

    /**
     * Same hook pattern as openDefaultCamera, for Camera.open(int), with the index boxed as the
     * only original argument.
     */
    private static Camera openCameraById(int cameraId) {
        HeliosApiHook heliosApiHook = new HeliosApiHook();
        final String tag1 = "android/hardware/Camera";
        final String tag2 = "open";
        Class<Camera> clazz= Camera.class;
        Object[] originalArgs = new Object[1];
        originalArgs[0] = cameraId;
        ExtraInfo extraInfo = new ExtraInfo(false, "(I)Landroid/hardware/Camera;");
        Result result = heliosApiHook.preInvoke(100100, tag1, tag2, clazz, originalArgs, "android.hardware.Camera", extraInfo);
        if (result.isIntercept()) {
            heliosApiHook.postInvoke(100100, tag1, tag2, Camera.class, originalArgs, null, extraInfo, false);
            return (Camera) result.getReturnValue();
        }
        Camera returnInvoke = Camera.open(cameraId);
        heliosApiHook.postInvoke(100100, tag1, tag2, Camera.class, originalArgs, returnInvoke, extraInfo, true);
        return returnInvoke;
    }
}

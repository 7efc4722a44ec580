package com.oplus.ocs.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.util.Range;
import android.util.Size;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.coloros.ocs.camera.info.CameraDeviceInfoInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Wraps a CameraDeviceInfoInterface and forwards each query to it; every method returns null or
 * false when the wrapped object is null instead of throwing.
 */
public class CameraDeviceInfo {
    private CameraDeviceInfoInterface mCameraDeviceInfo = null;

    public CameraDeviceInfo(CameraDeviceInfoInterface cameraDeviceInfo) {
        mCameraDeviceInfo = cameraDeviceInfo;
    }

    /**
     * Replaces a dynamic fps range entry in the features with the matching fixed video fps value.
     */
    private Map<String, String> transVideoFpsInFeatures(Map<String, String> features) {
        // A null map is returned unchanged, and a map without the dynamic fps key passes through
        // untouched. Otherwise the map is modified in place, not copied.
        if (null != features) {
            if (null != features.get(CameraParameter.VIDEO_DYNAMIC_FPS.getKeyName())) {
                String fpsRange = features.get(CameraParameter.VIDEO_DYNAMIC_FPS.getKeyName());
                // Values already in the fixed "video_Nfps" form are copied across as they are.
                if ("video_30fps".equals(fpsRange) || "video_60fps".equals(fpsRange) ||
                        "video_120fps".equals(fpsRange) || "video_240fps".equals(fpsRange) ||
                        "video_480fps".equals(fpsRange) || "video_960fps".equals(fpsRange)) {
                    features.put(CameraParameter.VIDEO_FPS.getKeyName(), fpsRange);
                } else {
                    try {
                        // Takes the text after the first space up to the last character as the
                        // upper fps bound. For example "[24, 60]" gives "60]" minus the final
                        // char, so 60, which maps to video_60fps.
                        int largeFps = Integer.parseInt(fpsRange.substring(fpsRange.indexOf(' ') + 1, fpsRange.length() - 1));
                        // Rounds the upper bound up to the next fixed rate; anything above 480
                        // becomes video_960fps.
                        if (30 >= largeFps) {
                            features.put(CameraParameter.VIDEO_FPS.getKeyName(), "video_30fps");
                        } else if (60 >= largeFps) {
                            features.put(CameraParameter.VIDEO_FPS.getKeyName(), "video_60fps");
                        } else if (120 >= largeFps) {
                            features.put(CameraParameter.VIDEO_FPS.getKeyName(), "video_120fps");
                        } else if (240 >= largeFps) {
                            features.put(CameraParameter.VIDEO_FPS.getKeyName(), "video_240fps");
                        } else if (480 >= largeFps) {
                            features.put(CameraParameter.VIDEO_FPS.getKeyName(), "video_480fps");
                        } else {
                            features.put(CameraParameter.VIDEO_FPS.getKeyName(), "video_960fps");
                        }
                    } catch (Exception e) {
                        // Any parse failure, such as a value with no closing character or a
                        // non-numeric bound, falls back to 30 fps.
                        features.put(CameraParameter.VIDEO_FPS.getKeyName(), "video_30fps");
                    }
                }
                // The dynamic key is dropped so the wrapped interface only ever sees VIDEO_FPS.
                features.remove(CameraParameter.VIDEO_DYNAMIC_FPS.getKeyName());
            }
        }
        return features;
    }

    /**
     * <p>Get characteristics for this camera device.</p>
     *
     * @param key The characteristics field to read.
     * @return value.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public <T> T get(CameraCharacteristics.Key<T> key) {
        T result = null;
        if (null != mCameraDeviceInfo) {
            // Unchecked cast; the caller's key type decides T, so a mismatched value fails only
            // when the caller uses it.
            result = (T) mCameraDeviceInfo.get(key);
        }
        return result;
    }

    /**
     * <p>Get camera device conflict parameter for different cameraType</p>
     *
     * @param cameraType first camera type.
     * @param relatedCameraType Second camera type.
     * @return map.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    public Map<String, List<String>> getConflictParameter(String cameraType, String relatedCameraType) {
        // NoSuchMethodError is caught because the wrapped interface may lack this two-argument
        // method at runtime; null is returned then.
        try {
            Map<String, List<String>> lists = null;
            if (null != mCameraDeviceInfo) {
                lists = mCameraDeviceInfo.getConflictParameter(cameraType, relatedCameraType);
            }
            if (null != lists) {
                // Mirrors the VIDEO_FPS conflict list under VIDEO_DYNAMIC_FPS, so callers asking
                // about the dynamic key see the same conflicts. An existing dynamic entry is never
                // overwritten.
                if (lists.containsKey(CameraParameter.VIDEO_FPS.getKeyName()) && !lists.containsKey(CameraParameter.VIDEO_DYNAMIC_FPS.getKeyName())) {
                    lists.put(CameraParameter.VIDEO_DYNAMIC_FPS.getKeyName(), lists.get(CameraParameter.VIDEO_FPS.getKeyName()));
                }
            }
            return lists;
        } catch (NoSuchMethodError error) {
            return null;
        }
    }

    /**
     * <p>Get camera device conflict parameter for single camera</p>
     *
     * @return map.
     */
    @Deprecated
    public Map<String, List<String>> getConflictParameter() {
        try {
            return (null != mCameraDeviceInfo) ? mCameraDeviceInfo.getConflictParameter() : null;
        } catch (NoSuchMethodError error) {
            return null;
        }
    }

    /**
     * <p>Get physical camera in phone</p>
     *
     * @return the list of physical camera type
     */
    public List<String> getPhysicalCameraTypeList() {
        List<String> list = null;
        if (null != mCameraDeviceInfo) {
            list = mCameraDeviceInfo.getPhysicalCameraTypeList();
        }
        return list;
    }

    /**
     * <p>Get preview parameter range</p>
     *
     * @param key camera parameter
     * @param <T> param type
     * @return the list of param range
     */
    public <T> List<T> getPreviewParameterRange(CameraParameter.PreviewKey<T> key) {
        List<T> list = null;
        if (null != mCameraDeviceInfo) {
            // Unchecked cast from the untyped result to the key's element type.
            list = (List<T>) mCameraDeviceInfo.getPreviewParameterRange(key.getKeyName());
        }
        return list;
    }

    /**
     * <p>Get configure parameter range</p>
     *
     * @param key camera parameter
     * @param <T> param type
     * @return the list of param range
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public <T> List<T> getConfigureParameterRange(CameraParameter.ConfigureKey<T> key) {
        List<T> list = null;
        if (null != mCameraDeviceInfo) {
            list = (List<T>) mCameraDeviceInfo.getConfigureParameterRange(key.getKeyName());
            // Only when no range is reported for VIDEO_DYNAMIC_FPS is one built from the fixed
            // VIDEO_FPS list.
            if (null == list) {
                if (CameraParameter.VIDEO_DYNAMIC_FPS.getKeyName().equals(key.getKeyName())) {
                    List<String> strings = (List<String>) mCameraDeviceInfo.getConfigureParameterRange(CameraParameter.VIDEO_FPS.getKeyName());
                    if (null != strings) {
                        ArrayList<T> arrayList = new ArrayList<>();
                        for (String fps : strings) {
                            // Only 30 and 60 fps become fixed Range entries; other fixed rates are
                            // left out of the built list.
                            switch (fps) {
                                case "video_30fps":
                                    arrayList.add((T) new Range<>(30, 30));
                                    break;
                                case "video_60fps":
                                    arrayList.add((T) new Range<>(60, 60));
                                    break;
                                default:
                                    break;
                            }
                        }
                        list = arrayList;
                    }
                }
            }
        }
        return list;
    }

    /**
     * <p>Get support preview size for a format</p>
     *
     * @return the list of preview size
     */
    @Deprecated
    public List<Size> getSupportPreviewSize(int format) {
        List<Size> supportPreviewSize = null;
        if (null != mCameraDeviceInfo) {
            supportPreviewSize = mCameraDeviceInfo.getSupportPreviewSize(format);
        }
        return supportPreviewSize;
    }

    /**
     * <p>Get support preview size for a format and special private features</p>
     *
     * @return the list of preview size
     */
    public List<Size> getSupportPreviewSize(int format, Map<String, String> privateFeatures) {
        List<Size> supportPreviewSize = null;
        if (null != mCameraDeviceInfo) {
            try {
                // Features are converted first so the dynamic fps key never reaches the wrapped
                // interface. On any Throwable, the query retries without features, so the result
                // then ignores privateFeatures.
                supportPreviewSize = mCameraDeviceInfo.getSupportPreviewSize(format, transVideoFpsInFeatures(privateFeatures));
            } catch (Throwable e) {
                supportPreviewSize = mCameraDeviceInfo.getSupportPreviewSize(format);
            }
        }
        return supportPreviewSize;
    }

    /**
     * <p>Get support picture format</p>
     *
     * @return the list of support picture format
     */
    @Deprecated
    public List<Integer> getSupportPictureFormat() {
        List<Integer> supportPictureFormat = null;
        if (null != mCameraDeviceInfo) {
            supportPictureFormat = mCameraDeviceInfo.getSupportPictureFormat();
        }
        return supportPictureFormat;
    }

    /**
     * <p>Get support picture format for special private features</p>
     *
     * @return the list of support picture format
     */
    public List<Integer> getSupportPictureFormat(Map<String, String> privateFeatures) {
        List<Integer> supportPictureFormat = null;
        if (null != mCameraDeviceInfo) {
            try {
                supportPictureFormat = mCameraDeviceInfo.getSupportPictureFormat(transVideoFpsInFeatures(privateFeatures));
            } catch (Throwable e) {
                // This fallback goes through the deprecated wrapper, which repeats the null check.
                supportPictureFormat = getSupportPictureFormat();
            }
        }
        return supportPictureFormat;
    }

    /**
     * <p>Get support picture size</p>
     *
     * @return the list of support picture size
     */
    @Deprecated
    public List<Size> getSupportPictureSize() {
        List<Size> supportPictureSize = null;
        if (null != mCameraDeviceInfo) {
            supportPictureSize = mCameraDeviceInfo.getSupportPictureSize();
        }
        return supportPictureSize;
    }

    /**
     * <p>Get support picture size for special private features</p>
     *
     * @return the list of support picture size
     */
    public List<Size> getSupportPictureSize(Map<String, String> privateFeatures) {
        List<Size> supportPictureSize = null;
        if (null != mCameraDeviceInfo) {
            try {
                supportPictureSize = mCameraDeviceInfo.getSupportPictureSize(transVideoFpsInFeatures(privateFeatures));
            } catch (Throwable e) {
                supportPictureSize = mCameraDeviceInfo.getSupportPictureSize();
            }
        }
        return supportPictureSize;
    }

    /**
     * <p>Get support video size</p>
     *
     * @return the list of support video size
     */
    @Deprecated
    public List<Size> getSupportVideoSize() {
        List<Size> supportVideoSize = null;
        if (null != mCameraDeviceInfo) {
            supportVideoSize = mCameraDeviceInfo.getSupportVideoSize();
        }
        return supportVideoSize;
    }

    /**
     * <p>Get support video size for special private features</p>
     *
     * @return the list of support video size
     */
    public List<Size> getSupportVideoSize(Map<String, String> privateFeatures) {
        List<Size> supportVideoSize = null;
        if (null != mCameraDeviceInfo) {
            try {
                supportVideoSize = mCameraDeviceInfo.getSupportVideoSize(transVideoFpsInFeatures(privateFeatures));
            } catch (Throwable e) {
                supportVideoSize = mCameraDeviceInfo.getSupportVideoSize();
            }
        }
        return supportVideoSize;
    }

    /**
     * <p>Is support preview parameter</p>
     *
     * @param key preview parameter
     * @return true is support false not
     */
    public boolean isSupportPreviewParameter(CameraParameter.PreviewKey<?> key) {
        boolean ref = false;
        if (null != mCameraDeviceInfo) {
            ref = mCameraDeviceInfo.isSupportPreviewParameter(key.getKeyName());
        }
        return ref;
    }

    /**
     * <p>Is support configure parameter</p>
     *
     * @param key configure parameter
     * @return true is support false not
     */
    public boolean isSupportConfigureParameter(CameraParameter.ConfigureKey<?> key) {
        boolean ref = false;
        if (null != mCameraDeviceInfo) {
            ref = mCameraDeviceInfo.isSupportConfigureParameter(key.getKeyName());
        }
        return ref;
    }
}

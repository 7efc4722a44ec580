/*
 * Defines vendor-specific camera characteristic keys that the public Camera2 API does not declare.
 * Each key is built by reflection through VendorCameraUtils.generateCamera2Key, which calls the
 * hidden (String, Class) constructor of CameraCharacteristics.Key with a key name and a value
 * type. The key names are the same strings as the matching constants in
 * VendorCameraSetting.Parameters. If the reflective call fails, it logs a warning and the field is
 * left null.
 */
package com.ss.android.vendorcamera;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class VendorCameraKey {

    /**
     * The value type passed is the primitive class (long.class), while the declared generic type
     * is the boxed Long. The cast is unchecked, so nothing compares the two at runtime. A null
     * result from generateCamera2Key passes through the cast and is stored as null.
     */
    public static final CameraCharacteristics.Key<Long> ISO = (CameraCharacteristics.Key<Long>)VendorCameraUtils.generateCamera2Key("android.hardware.camera2.CameraCharacteristics$Key", "support_iso", long.class);
    public static final CameraCharacteristics.Key<Byte> AI_MOVIE =  (CameraCharacteristics.Key<Byte>)VendorCameraUtils.generateCamera2Key("android.hardware.camera2.CameraCharacteristics$Key", "ai_movie", byte.class);
    public static final CameraCharacteristics.Key<Byte> FILTER_TYPE =(CameraCharacteristics.Key<Byte>)VendorCameraUtils.generateCamera2Key("android.hardware.camera2.CameraCharacteristics$Key", "filter_type", byte.class);
    public static final CameraCharacteristics.Key<Integer> FILTER_LEVEL  =  (CameraCharacteristics.Key<Integer>)VendorCameraUtils.generateCamera2Key("android.hardware.camera2.CameraCharacteristics$Key", "filter_level", int.class);
    public static final CameraCharacteristics.Key<Long> EXPOSURE  =  (CameraCharacteristics.Key<Long>)VendorCameraUtils.generateCamera2Key("android.hardware.camera2.CameraCharacteristics$Key", "support_exposure", long.class);
    /**
     * The name here is the bare string "aperture", the same as Parameters.APERTURE. Changing a
     * name string changes which characteristic the key asks the device for.
     */
    public static final CameraCharacteristics.Key<Float> APERTURE =  (CameraCharacteristics.Key<Float>)VendorCameraUtils.generateCamera2Key("android.hardware.camera2.CameraCharacteristics$Key", "aperture", float.class);
    /**
     * The field name differs from the key string "portrait_bokeh_level". Lookups use the string,
     * not the field name.
     */
    public static final CameraCharacteristics.Key<Byte> PORTRAIT_BOKEN = (CameraCharacteristics.Key<Byte>)VendorCameraUtils.generateCamera2Key("android.hardware.camera2.CameraCharacteristics$Key", "portrait_bokeh_level", byte.class);
    public static final CameraCharacteristics.Key<Byte> FAIR_LIGHT = (CameraCharacteristics.Key<Byte>)VendorCameraUtils.generateCamera2Key("android.hardware.camera2.CameraCharacteristics$Key", "fair_light", byte.class);
    public static final CameraCharacteristics.Key<Integer> BEAUTY_BODY_SHAPING = (CameraCharacteristics.Key<Integer>)VendorCameraUtils.generateCamera2Key("android.hardware.camera2.CameraCharacteristics$Key", "beauty_body_shaping", int.class);
    public static final CameraCharacteristics.Key<Integer> BEAUTY_FACE_SLENDER = (CameraCharacteristics.Key<Integer>)VendorCameraUtils.generateCamera2Key("android.hardware.camera2.CameraCharacteristics$Key", "beauty_face_slender", int.class);
    public static final CameraCharacteristics.Key<Integer> BEAUTY_SKIN_SMOOTH = (CameraCharacteristics.Key<Integer>)VendorCameraUtils.generateCamera2Key("android.hardware.camera2.CameraCharacteristics$Key", "beauty_skin_smooth", int.class);
    public static final CameraCharacteristics.Key<Integer> BEAUTY_SKIN_TONE = (CameraCharacteristics.Key<Integer>)VendorCameraUtils.generateCamera2Key("android.hardware.camera2.CameraCharacteristics$Key", "beauty_skin_tone", int.class);
    public static final CameraCharacteristics.Key<Integer> VIDEO_FPS = (CameraCharacteristics.Key<Integer>)VendorCameraUtils.generateCamera2Key("android.hardware.camera2.CameraCharacteristics$Key", "video_fps", int.class);
    public static final CameraCharacteristics.Key<Integer> FLASH_MODE  =  (CameraCharacteristics.Key<Integer>)VendorCameraUtils.generateCamera2Key("android.hardware.camera2.CameraCharacteristics$Key", "flash_mode", int.class);
    /**
     * The static fields are set up in order when the class is first loaded. A failure on one key
     * leaves only that field null, because generateCamera2Key catches the exception itself.
     */
    public static final CameraCharacteristics.Key<Integer> FACE_DETECT  =  (CameraCharacteristics.Key<Integer>)VendorCameraUtils.generateCamera2Key("android.hardware.camera2.CameraCharacteristics$Key", "face_detect", int.class);


}

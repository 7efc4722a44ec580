/*
 * Defines the constant codes the camera layer uses for flash, focus, face detection, beauty,
 * filter effect, AI movie effect and skin color settings. Each group sits in a nested interface,
 * so its values are implicitly public static final. TypeTranslate reads the filter and skin color
 * groups to convert these values to and from vendor codes.
 */
package com.ss.android.vendorcamera;

public class VendorMetadata {
    public interface FlashMode {
        int FLASH_AUTO = 0;
        int FLASH_CLOSE = 1;
        int FLASH_OPEN = 2;
        int FLASH_ALWAYS_OPEN = 3;
    }

    public interface FocusMode {
        int AF_OFF = 0;
        int AF_CONTINUOUS = 1;
        int AF_TOUCH_AUTO = 2;
        int AF_TOUCH_LOCK = 3;
        int AF_CONTINUOUS_VIDEO = 4;
    }

    public interface FaceDetectionType {
        int HW_FACE_DETECTION_OFF = 0;
        int HW_FACE_DETECTION = 1;
        int HW_FACE_SMILE_DETECTION = 2;
    }

    /**
     * Beauty types start at 1; no beauty type is assigned 0.
     */
    public interface BeautyType {
        byte BEAUTY_SKIN_SMOOTH = 1;
        byte BEAUTY_FACE_SLENDER = 2;
        byte BEAUTY_SKIN_TONE = 3;
        byte BEAUTY_BODY_SHAPING = 4;
    }

    /**
     * Filter values skip 0x1, 0x11 and 0x12, so TypeTranslate's filter tables find no entry for
     * those codes.
     */
    public interface FilterEffectType {
        byte FILTER_EFFECT_NONE = 0x0;
        byte FILTER_EFFECT_PURE = 0x2;
        byte FILTER_EFFECT_NOSTALGIA = 0x3;
        byte FILTER_EFFECT_VALENCIA = 0x4;
        byte FILTER_EFFECT_VINTAGE = 0x5;
        byte FILTER_EFFECT_DAWN = 0x6;
        byte FILTER_EFFECT_CHILDHOOD = 0x7;
        byte FILTER_EFFECT_HALO = 0x8;
        byte FILTER_EFFECT_DUSK = 0x9;
        byte FILTER_EFFECT_SWEET = 0xA;
        byte FILTER_EFFECT_ILLUSION = 0xB;
        byte FILTER_EFFECT_MONO = 0xC;
        byte FILTER_EFFECT_BLUE = 0xD;
        byte FILTER_EFFECT_HANDSOME = 0xE;
        byte FILTER_EFFECT_SENTIMENTAL = 0xF;
        byte FILTER_EFFECT_INDIVIDUALITY = 0x10;
        byte FILTER_EFFECT_IMPACT = 0x13;
        byte FILTER_EFFECT_ND = 0x14;
    }

    public interface AiMovieEffectType {
        byte AI_MOVIE_NO_EFFECT = 0;
        byte AI_MOVIE_PORTRAIT_FICTITIOUS_EFFECT = 1;
        byte AI_MOVIE_AICOLOR_EFFECT = 2;
        byte AI_MOVIE_NOSTALGIA_EFFECT = 3;
        byte AI_MOVIE_FRESH_EFFECT = 4;
        byte AI_MOVIE_HITCHCOCK_EFFECT = 5;
    }

    /**
     * Values 0 to 7 follow the order of the constants here, and -1 means none; TypeTranslate maps
     * each one to the same vendor number in both directions.
     */
    public interface BeautySkinColorType {
        int BEAUTY_COLORS_RGB_BF986C = 0;
        int BEAUTY_COLORS_RGB_E9BB97 = 1;
        int BEAUTY_COLORS_RGB_EDCDA3 = 2;
        int BEAUTY_COLORS_RGB_F7D7B3 = 3;
        int BEAUTY_COLORS_RGB_FEE6CF = 4;
        int BEAUTY_COLORS_RGB_F7E2D1 = 5;
        int BEAUTY_COLORS_RGB_FCDEDD = 6;
        int BEAUTY_COLORS_RGB_F6CBCF = 7;
        int BEAUTY_COLORS_NONE = -1;
    }
}

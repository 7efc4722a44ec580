/*
 * Holds static lookup tables that convert filter types, skin color types, recording states and
 * noise reduction names between this layer's values and vendor codes. Every table is filled once,
 * in the static initializer, when the class is first initialized. The tables are plain public
 * HashMaps, so get returns null for a code with no entry. The filter and skin color tables come in
 * matching pairs, one for each direction. Recording state only maps vendor to out, and noise
 * reduction only maps out to vendor.
 */
package com.ss.android.vendorcamera.camerakit;

import com.ss.android.vendorcamera.VendorMetadata;

import java.util.HashMap;
import java.util.Map;

public class TypeTranslate {
    /**
     * Each vendor filter code is the same number as the VendorMetadata constant it maps to: for
     * example, vendor 10 gives FILTER_EFFECT_SWEET, which is 0xA. Codes 1, 17 and 18 have no
     * entry.
     */
    public static final Map<Byte, Byte> FILTER_TYPE_MAP_VENDOR_2_OUT = new HashMap<>();
    public static final Map<Byte, Byte> FILTER_TYPE_MAP_OUT_2_VENDOR = new HashMap<>();
    /**
     * Vendor-to-out skin tone table, filled below from the vendor numbers -1 to 7.
     */
    public static final Map<Integer, Integer> BEAUTY_SKIN_TONE_MAP_VENDOR_2_OUT = new HashMap<>();
    /**
     * Out-to-vendor skin tone table, keyed by the BeautySkinColorType values.
     */
    public static final Map<Integer, Integer> BEAUTY_SKIN_TONE_MAP_OUT_2_VENDOR = new HashMap<>();
    /**
     * Vendor recording state codes; there is only a vendor-to-out table, and each entry returns
     * the same number it is given.
     */
    public static final Map<Integer, Integer> RECORDING_STATE_MAP_VENDOR_2_OUT = new HashMap<>();

    /**
     * Maps noise reduction names to vendor codes; there is no reverse table.
     */
    public static final Map<String, Integer> NOISE_REDUCE_OUT_2_VENDOR = new HashMap<>();

    static {
        // The (byte) casts on the literals are required: an int literal does not box to Byte in a
        // method call, so put(0, ...) would not compile against Map<Byte, Byte>.
        FILTER_TYPE_MAP_VENDOR_2_OUT.put((byte) 0,
                (byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_NONE);
        FILTER_TYPE_MAP_VENDOR_2_OUT.put((byte) 2,
                (byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_PURE);
        FILTER_TYPE_MAP_VENDOR_2_OUT.put((byte) 3,
                (byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_NOSTALGIA);
        FILTER_TYPE_MAP_VENDOR_2_OUT.put((byte) 4,
                (byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_VALENCIA);
        FILTER_TYPE_MAP_VENDOR_2_OUT.put((byte) 5,
                (byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_VINTAGE);
        FILTER_TYPE_MAP_VENDOR_2_OUT.put((byte) 6,
                (byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_DAWN);
        FILTER_TYPE_MAP_VENDOR_2_OUT.put((byte) 7,
                (byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_CHILDHOOD);
        FILTER_TYPE_MAP_VENDOR_2_OUT.put((byte) 8,
                (byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_HALO);
        FILTER_TYPE_MAP_VENDOR_2_OUT.put((byte) 9,
                (byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_DUSK);
        FILTER_TYPE_MAP_VENDOR_2_OUT.put((byte) 10,
                (byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_SWEET);
        FILTER_TYPE_MAP_VENDOR_2_OUT.put((byte) 11,
                (byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_ILLUSION);
        FILTER_TYPE_MAP_VENDOR_2_OUT.put((byte) 12,
                (byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_MONO);
        FILTER_TYPE_MAP_VENDOR_2_OUT.put((byte) 13,
                (byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_BLUE);
        FILTER_TYPE_MAP_VENDOR_2_OUT.put((byte) 14,
                (byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_HANDSOME);
        FILTER_TYPE_MAP_VENDOR_2_OUT.put((byte) 15,
                (byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_SENTIMENTAL);
        FILTER_TYPE_MAP_VENDOR_2_OUT.put((byte) 16,
                (byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_INDIVIDUALITY);
        FILTER_TYPE_MAP_VENDOR_2_OUT.put((byte) 19,
                (byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_IMPACT);
        FILTER_TYPE_MAP_VENDOR_2_OUT.put((byte) 20,
                (byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_ND);


        // Each entry inverts one entry of the table above, so a round trip such as vendor 19 to
        // FILTER_EFFECT_IMPACT and back returns 19. Both tables must be edited together to keep
        // that true.
        FILTER_TYPE_MAP_OUT_2_VENDOR.put((byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_NONE,
                (byte) 0);
        FILTER_TYPE_MAP_OUT_2_VENDOR.put((byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_PURE,
                (byte) 2);
        FILTER_TYPE_MAP_OUT_2_VENDOR.put((byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_NOSTALGIA,
                (byte) 3);
        FILTER_TYPE_MAP_OUT_2_VENDOR.put((byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_VALENCIA,
                (byte) 4);
        FILTER_TYPE_MAP_OUT_2_VENDOR.put((byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_VINTAGE,
                (byte) 5);
        FILTER_TYPE_MAP_OUT_2_VENDOR.put((byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_DAWN,
                (byte) 6);
        FILTER_TYPE_MAP_OUT_2_VENDOR.put((byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_CHILDHOOD,
                (byte) 7);
        FILTER_TYPE_MAP_OUT_2_VENDOR.put((byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_HALO,
                (byte) 8);
        FILTER_TYPE_MAP_OUT_2_VENDOR.put((byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_DUSK,
                (byte) 9);
        FILTER_TYPE_MAP_OUT_2_VENDOR.put((byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_SWEET,
                (byte) 10);
        FILTER_TYPE_MAP_OUT_2_VENDOR.put((byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_ILLUSION,
                (byte) 11);
        FILTER_TYPE_MAP_OUT_2_VENDOR.put((byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_MONO,
                (byte) 12);
        FILTER_TYPE_MAP_OUT_2_VENDOR.put((byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_BLUE,
                (byte) 13);
        FILTER_TYPE_MAP_OUT_2_VENDOR.put((byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_HANDSOME,
                (byte) 14);
        FILTER_TYPE_MAP_OUT_2_VENDOR.put((byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_SENTIMENTAL,
                (byte) 15);
        FILTER_TYPE_MAP_OUT_2_VENDOR.put((byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_INDIVIDUALITY,
                (byte) 16);
        FILTER_TYPE_MAP_OUT_2_VENDOR.put((byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_IMPACT,
                (byte) 19);
        FILTER_TYPE_MAP_OUT_2_VENDOR.put((byte) VendorMetadata.FilterEffectType.FILTER_EFFECT_ND,
                (byte) 20);

        // The entries are not in the constants' numeric order, which makes no difference to a
        // HashMap. For example, BEAUTY_COLORS_RGB_F6CBCF is 7 and maps to vendor 7, and none, -1,
        // maps to vendor -1.
        BEAUTY_SKIN_TONE_MAP_OUT_2_VENDOR.put(VendorMetadata.BeautySkinColorType.BEAUTY_COLORS_NONE,
                -1);
        BEAUTY_SKIN_TONE_MAP_OUT_2_VENDOR.put(VendorMetadata.BeautySkinColorType.BEAUTY_COLORS_RGB_BF986C,
                0);
        BEAUTY_SKIN_TONE_MAP_OUT_2_VENDOR.put(VendorMetadata.BeautySkinColorType.BEAUTY_COLORS_RGB_E9BB97,
                1);
        BEAUTY_SKIN_TONE_MAP_OUT_2_VENDOR.put(VendorMetadata.BeautySkinColorType.BEAUTY_COLORS_RGB_EDCDA3,
                2);
        BEAUTY_SKIN_TONE_MAP_OUT_2_VENDOR.put(VendorMetadata.BeautySkinColorType.BEAUTY_COLORS_RGB_F6CBCF,
                7);
        BEAUTY_SKIN_TONE_MAP_OUT_2_VENDOR.put(VendorMetadata.BeautySkinColorType.BEAUTY_COLORS_RGB_F7D7B3,
                3);
        BEAUTY_SKIN_TONE_MAP_OUT_2_VENDOR.put(VendorMetadata.BeautySkinColorType.BEAUTY_COLORS_RGB_F7E2D1,
                5);
        BEAUTY_SKIN_TONE_MAP_OUT_2_VENDOR.put(VendorMetadata.BeautySkinColorType.BEAUTY_COLORS_RGB_FCDEDD,
                6);
        BEAUTY_SKIN_TONE_MAP_OUT_2_VENDOR.put(VendorMetadata.BeautySkinColorType.BEAUTY_COLORS_RGB_FEE6CF,
                4);


        // Inverse of the table above, entry for entry; a vendor code outside -1 to 7 has no entry.
        BEAUTY_SKIN_TONE_MAP_VENDOR_2_OUT.put(-1,
                VendorMetadata.BeautySkinColorType.BEAUTY_COLORS_NONE);
        BEAUTY_SKIN_TONE_MAP_VENDOR_2_OUT.put(0,
                VendorMetadata.BeautySkinColorType.BEAUTY_COLORS_RGB_BF986C);
        BEAUTY_SKIN_TONE_MAP_VENDOR_2_OUT.put(1,
                VendorMetadata.BeautySkinColorType.BEAUTY_COLORS_RGB_E9BB97);
        BEAUTY_SKIN_TONE_MAP_VENDOR_2_OUT.put(2,
                VendorMetadata.BeautySkinColorType.BEAUTY_COLORS_RGB_EDCDA3);
        BEAUTY_SKIN_TONE_MAP_VENDOR_2_OUT.put(7,
                VendorMetadata.BeautySkinColorType.BEAUTY_COLORS_RGB_F6CBCF);
        BEAUTY_SKIN_TONE_MAP_VENDOR_2_OUT.put(3,
                VendorMetadata.BeautySkinColorType.BEAUTY_COLORS_RGB_F7D7B3);
        BEAUTY_SKIN_TONE_MAP_VENDOR_2_OUT.put(5,
                VendorMetadata.BeautySkinColorType.BEAUTY_COLORS_RGB_F7E2D1);
        BEAUTY_SKIN_TONE_MAP_VENDOR_2_OUT.put(6,
                VendorMetadata.BeautySkinColorType.BEAUTY_COLORS_RGB_FCDEDD);
        BEAUTY_SKIN_TONE_MAP_VENDOR_2_OUT.put(4,
                VendorMetadata.BeautySkinColorType.BEAUTY_COLORS_RGB_FEE6CF);


        // Identity mapping for -3 to -1 and 1 to 5. Vendor state 0, and any code outside these
        // ranges, has no entry, so get returns null.
        RECORDING_STATE_MAP_VENDOR_2_OUT.put(-3, -3);
        RECORDING_STATE_MAP_VENDOR_2_OUT.put(-2, -2);
        RECORDING_STATE_MAP_VENDOR_2_OUT.put(-1, -1);
        RECORDING_STATE_MAP_VENDOR_2_OUT.put(1, 1);
        RECORDING_STATE_MAP_VENDOR_2_OUT.put(2, 2);
        RECORDING_STATE_MAP_VENDOR_2_OUT.put(3, 3);
        RECORDING_STATE_MAP_VENDOR_2_OUT.put(4, 4);
        RECORDING_STATE_MAP_VENDOR_2_OUT.put(5, 5);


        // Keys are matched exactly by String equals, so "FAST" or "High_Quality" find nothing;
        // "off" maps to 0, "fast" to 1 and "high_quality" to 2.
        NOISE_REDUCE_OUT_2_VENDOR.put("fast", 1);
        NOISE_REDUCE_OUT_2_VENDOR.put("high_quality", 2);
        NOISE_REDUCE_OUT_2_VENDOR.put("off", 0);
    }
}

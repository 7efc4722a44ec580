// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk;

import java.util.ArrayList;

public class VEEffectParams {
    public Object TYPE;
    public static final Object EFFECT_TYPE_SET_COMPOSER_WITH_TAG = null;
    public int intValueOne;
    public ArrayList<String> stringArrayOne;
    public ArrayList<String> stringArrayTwo;
    public static final Object EFFECT_TYPE_APPEND_COMPOSER_WITH_TAG = null;
    public static final Object EFFECT_TYPE_RELOAD_COMPOSER_WITH_TAG = null;
    public static final Object EFFECT_TYPE_REPLACE_COMPOSER_WITH_TAG = null;
    public int intValueTwo;
    public ArrayList<String> stringArrayThree;
}

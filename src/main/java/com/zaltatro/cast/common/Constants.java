package com.zaltatro.cast.common;

import android.content.Context;

public class Constants {
    /** Ports a BDLink sink listens on, tried in this order when its port is unknown. */
    public static final int[] BDLINK_DEFAULT_PORT_ARRAY = {3530, 3531, 3532};

    /** Set by the source or sink init. */
    public static volatile Context sAppContext;
}

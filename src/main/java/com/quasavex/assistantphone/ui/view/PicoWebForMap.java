/*
 * A PicoWebViewBaseMap subclass that adds only a context-taking constructor.
 */
package com.quasavex.assistantphone.ui.view;

import android.content.Context;

public class PicoWebForMap extends PicoWebViewBaseMap {
    public PicoWebForMap(Context context) {
        super(context);
    }
}

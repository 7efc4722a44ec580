// Stand-in for the push SDK's application holder.
package com.ss.android.message;

import android.app.Application;

public class AppProvider {
    private static volatile Application sApp;

    public static void initApp(Application application) {
        if (application != null) {
            sApp = application;
        }
    }

    public static Application getApp() {
        return sApp;
    }
}

// Stand-in for the library loader's external-storage source: libraries placed in the app's external files dir, under "libs".
package com.bytedance.external_library_loader;

import android.content.Context;

import java.io.File;

public class SdCardLibrarySource extends DirectLibrarySource {
    public SdCardLibrarySource(Context context) {
        super(new File(context.getExternalFilesDir(null), "libs").getPath());
    }
}

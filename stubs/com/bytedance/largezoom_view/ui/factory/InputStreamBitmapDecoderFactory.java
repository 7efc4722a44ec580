// Stand-in for the large-image view's decoder factory: decodes the picture from the stream it was given.
package com.bytedance.largezoom_view.ui.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class InputStreamBitmapDecoderFactory {
    private final InputStream mInputStream;

    public InputStreamBitmapDecoderFactory(InputStream inputStream) {
        mInputStream = inputStream;
    }

    public Bitmap decode(BitmapFactory.Options options) {
        return BitmapFactory.decodeStream(mInputStream, null, options);
    }
}

/*
 * Single-method callback for an activity's request code, result code and optional result data.
 */
package galtanor.h5.jsbridge;

import android.content.Intent;

import androidx.annotation.Nullable;

@FunctionalInterface
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
}

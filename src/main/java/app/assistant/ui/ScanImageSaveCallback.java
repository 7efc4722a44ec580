/*
 * Save-image callback object for the scan-image screen, carrying the save dialog and the image
 * path given at construction.
 */
package app.assistant.ui;

import com.quasavex.assistantphone.ui.ScanImageActivity;
import com.quasavex.assistantphone.ui.view.SaveImageDialog;

public class ScanImageSaveCallback implements SaveImageDialog.SaveImageCallback {
    public final SaveImageDialog dialog;
    public final String path;

    public ScanImageSaveCallback(ScanImageActivity scanImageActivity, SaveImageDialog saveImageDialog, String str) {
        this.dialog = saveImageDialog;
        this.path = str;
    }
}

package app.main.assistant.share.save;

import android.content.Context;

import com.quasavex.assistantphone.share.dialog.ExclusiveActivityShareDialog;

import app.debug.callbacks.UriIgnoreCallback;
import app.media.util.MediaSaver;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Saves the share sheet's bitmap to the album and emits whether it was written.
 */
public final class SavePicOnSubscribe implements ObservableOnSubscribe<Boolean> {
    public final ExclusiveActivityShareDialog dialog;
    public final Context context;

    public SavePicOnSubscribe(ExclusiveActivityShareDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        emitter.onNext(MediaSaver.INSTANCE.saveImage(context, dialog.bitmap, UriIgnoreCallback.instance));
        emitter.onComplete();
    }
}

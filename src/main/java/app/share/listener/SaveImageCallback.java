package app.share.listener;

import android.content.Context;
import android.net.Uri;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Told by MediaSaver where the poster was saved; tells the user it is in the album.
 */
public class SaveImageCallback implements Function1<Uri, Unit> {
    public final Context context;

    public SaveImageCallback(Context context) {
        this.context = context;
    }

    @Override
    public Unit invoke(Uri uri) {
        GlobalUIManager.showToast(context.getString(R.string.sharing_save_photo_successful), null, null);
        return Unit.INSTANCE;
    }
}

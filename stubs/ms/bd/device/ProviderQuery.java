// Stand-in for the security SDK's content-provider id query: runs the query through the privacy hook and reads the first column of the first row.
package ms.bd.device;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;

public class ProviderQuery {
    public final Context context;

    public ProviderQuery(Context context) {
        this.context = context;
    }

    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Result hook = new HeliosApiHook().preInvoke(240004, "", "", resolver, new Object[]{uri, projection, selection, selectionArgs, sortOrder}, "", new ExtraInfo(false, ""));
        if (hook.isIntercept()) {
            return (Cursor) hook.getReturnValue();
        }
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public String readValue(Cursor cursor) {
        if (cursor == null || !cursor.moveToFirst() || cursor.getColumnCount() == 0) {
            return null;
        }
        return cursor.getString(0);
    }
}

/*
 * Routes calls from the FriendDataController handler mechanism to three abstract data operations,
 * but only after confirming that the app holds a required permission. dispatch checks the
 * permission against the current pid and uid, and returns null when it is not granted or when the
 * check throws. Otherwise it picks the operation by request code and unpacks that operation's
 * arguments from the extra array. Unknown codes fall through to the parent handler, and subclasses
 * can use the closeStream helpers.
 */
package ms.bd.device;

import android.content.Context;
import android.os.Process;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class PermissionGuardedBridge extends FriendDataController.CallHandler {

    public abstract Object[] queryData(String url, String method, String headerStr);

    public abstract Object[] processData(String url, byte[] body, String method, String headerStr);

    public abstract Object[] fetchData(String url, String method, String headerStr);

    @Override
    public Object dispatch(int what, int credits, long tracking, String url, Object extra) throws Throwable {
        boolean result = false;
        String[] permissions = {(String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{})};
        boolean hasPermissions = true;
        try {
            Context mContext = AppContextHolder.INSTANCE.context;
            for (String s : permissions) {
                // Any non-zero result means not granted, since PERMISSION_GRANTED is 0. One denied
                // entry ends the loop.
                if (mContext.checkPermission(s, Process.myPid(), Process.myUid()) != 0) {
                    hasPermissions = false;
                    break;
                }
            }
            result = hasPermissions;
        } catch (Throwable th) {
        }
        // Because an exception during the check leaves result false, the call is refused instead
        // of failing.
        if (!result) {
            return null;
        }
        // 196610 calls fetchData with [method, headers], 196609 calls processData with [body,
        // method, headers], and 196611 calls queryData with [method, headers]. extra must be an
        // Object[] of that shape, or the cast or the indexing throws.
        if (what == 196610) {
            Object[] dataContainer = (Object[]) extra;
            return fetchData(url, (String) dataContainer[0], (String) dataContainer[1]);
        } else if (what == 196609) {
            Object[] dataContainer2 = (Object[]) extra;
            return processData(url, (byte[]) dataContainer2[0], (String) dataContainer2[1], (String) dataContainer2[2]);
        } else if (what != 196611) {
            return super.dispatch(what, credits, tracking, url, extra);
        } else {
            Object[] dataContainer3 = (Object[]) extra;
            return queryData(url, (String) dataContainer3[0], (String) dataContainer3[1]);
        }
    }

    /**
     * Closes quietly: a null stream is ignored and an IOException is swallowed, in both overloads.
     */
    public void closeStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                StringDecoder.decode(16777217, 0, 0L, "", new byte[]{});
            }
        }
    }

    public void closeStream(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                StringDecoder.decode(16777217, 0, 0L, "", new byte[]{});
            }
        }
    }
}

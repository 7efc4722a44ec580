/*
 * Checks whether the package manager resolves an activity for an alipays view intent. Also holds
 * the last PayTask version, shared by all transactions.
 */
package d.a.a.b.alipay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AlipayUtils {

    public static String alipayVersion = "";

    public static boolean isAlipayInstalled(Context context) {

        // Any exception, including one from a null context, makes the method return false.
        try {
            Uri uri = Uri.parse("alipays://platformapi/startApp");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ComponentName componentName = intent.resolveActivity(
                    context.getPackageManager());
            return componentName != null;
        } catch (Exception e) {

        }

        return false;
    }

}

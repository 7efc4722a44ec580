/*
 * Receives app-link callbacks from the deep-link library: it reports the one host whose links
 * should be resolved. It turns a resolved scheme string into a VIEW intent limited to this app's
 * own package and starts it from the application context.
 */
package app.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.ug.sdk.deeplink.CallBackForAppLink;

import java.util.List;

import app.util.text.TextHelper;

public class AppLinkCallback implements CallBackForAppLink {
    @Override
    public List<String> getHostList() {
        // AppLinkSchemaResolver uses this list only when the settings host list is empty. The list
        // holds exactly one host.
        return TextHelper.singletonList("share.example");
    }

    @Override
    public boolean dealWithSchema(String schema) {
        Logger.i(DeepLinkDepend.TAG, "CallBackForAppLink.dealWithSchema: " + schema);
        // A null or empty schema returns false without starting anything.
        if (TextUtils.isEmpty(schema))
            return false;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schema));
        intent.setPackage(LaunchApplication.getContext().getPackageName());
        // NEW_TASK is needed because startActivity is called on the application context rather
        // than on an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LaunchApplication.getContext().startActivity(intent);
        return true;
    }
}

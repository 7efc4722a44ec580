/*
 * Decides whether the device model is in a block list. One hard-coded model always matches. The
 * rest come from a JSON array string read from settings and cached in a shared static list.
 */
package app.pay;

import android.os.Build;

import app.settings.SettingsManager2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TransparentIssueChecker
{
    public static final List<String> blockedModels = new ArrayList<>();

    public static boolean isTransparentIssueDevice()
    {
        final String os = Build.MODEL;

        if ("V1821A".equals(os)) {
            return true;
        }

        // The list loads only while it is empty, so a missing, empty or unparsable setting makes
        // every call read the settings again.
        if (blockedModels.isEmpty()) {
            List<String> models = new ArrayList<>();
            String models2 = SettingsManager2.getInstance().getString2("galtanor_fixed_transparent_issue_model");
            if(models2 != null && !models2.isEmpty()) {
                JSONArray array = null;
                try {
                    array = new JSONArray(models2);
                    // If parsing fails partway, the entries read before the failure are still
                    // added below.
                    for (int i = 0; i < array.length(); i++) {
                        models.add(array.getString(i));
                    }
                } catch (Exception e) {

                }
            }

            blockedModels.addAll(models);
        }

        return blockedModels.contains(os);

    }
}

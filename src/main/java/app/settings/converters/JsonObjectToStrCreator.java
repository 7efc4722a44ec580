/*
 * Supplies JSONObject2StrConvert instances to the settings framework; create ignores the requested
 * Class argument and returns a fresh converter each call.
 */
package app.settings.converters;

import com.bytedance.platform.settingsx.convert.JSONObject2StrConvert;
import com.bytedance.platform.settingsx.internal.InstanceCreator;

public final class JsonObjectToStrCreator implements InstanceCreator {
    public static final JsonObjectToStrCreator INSTANCE = new JsonObjectToStrCreator();

    @Override
    public final Object create(Class type) {
        return new JSONObject2StrConvert();
    }
}

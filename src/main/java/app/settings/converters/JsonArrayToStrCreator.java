/*
 * Supplies JSONArray2StrConvert instances to the settings framework; create ignores the requested
 * Class argument and returns a fresh converter each call.
 */
package app.settings.converters;

import com.bytedance.platform.settingsx.convert.JSONArray2StrConvert;
import com.bytedance.platform.settingsx.internal.InstanceCreator;

public final class JsonArrayToStrCreator implements InstanceCreator {
    public static final JsonArrayToStrCreator INSTANCE = new JsonArrayToStrCreator();

    @Override
    public final Object create(Class type) {
        return new JSONArray2StrConvert();
    }
}

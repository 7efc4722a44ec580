/*
 * Supplies Str2StrConvert instances to the settings framework; create ignores the requested Class
 * and builds a new converter each call.
 */
package app.settings.converters;

import com.bytedance.platform.settingsx.convert.Str2StrConvert;
import com.bytedance.platform.settingsx.internal.InstanceCreator;

public final class StrToStrCreator implements InstanceCreator {
    public static final StrToStrCreator INSTANCE = new StrToStrCreator();

    @Override
    public final Object create(Class type) {
        return new Str2StrConvert();
    }
}

/*
 * Supplies Boolean2StrConvert instances to the settings framework; create ignores the requested
 * Class and returns a fresh converter each call.
 */
package app.settings.converters;

import com.bytedance.platform.settingsx.convert.Boolean2StrConvert;
import com.bytedance.platform.settingsx.internal.InstanceCreator;

public final class BooleanToStrCreator implements InstanceCreator {
    public static final BooleanToStrCreator INSTANCE = new BooleanToStrCreator();

    @Override
    public final Object create(Class type) {
        return new Boolean2StrConvert();
    }
}

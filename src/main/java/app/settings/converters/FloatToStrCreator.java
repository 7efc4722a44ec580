/*
 * Supplies Float2StrConvert instances to the settings framework; create ignores the requested
 * Class and returns a fresh converter each call.
 */
package app.settings.converters;

import com.bytedance.platform.settingsx.convert.Float2StrConvert;
import com.bytedance.platform.settingsx.internal.InstanceCreator;

public final class FloatToStrCreator implements InstanceCreator {
    public static final FloatToStrCreator INSTANCE = new FloatToStrCreator();

    @Override
    public final Object create(Class type) {
        return new Float2StrConvert();
    }
}

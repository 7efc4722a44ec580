/*
 * Supplies Int2StrConvert instances to the settings framework; create ignores the requested Class
 * and builds a new converter each call.
 */
package app.settings.converters;

import com.bytedance.platform.settingsx.convert.Int2StrConvert;
import com.bytedance.platform.settingsx.internal.InstanceCreator;

public final class IntToStrCreator implements InstanceCreator {
    public static final IntToStrCreator INSTANCE = new IntToStrCreator();

    @Override
    public final Object create(Class type) {
        return new Int2StrConvert();
    }
}

/*
 * Supplies Short2StrConvert instances to the settings framework; create ignores the requested
 * Class and returns a fresh converter each call.
 */
package app.settings.converters;

import com.bytedance.platform.settingsx.convert.Short2StrConvert;
import com.bytedance.platform.settingsx.internal.InstanceCreator;

public final class ShortToStrCreator implements InstanceCreator {
    public static final ShortToStrCreator INSTANCE = new ShortToStrCreator();

    @Override
    public final Object create(Class type) {
        return new Short2StrConvert();
    }
}

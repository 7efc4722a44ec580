/*
 * Supplies StrList2StrConvert instances to the settings framework; create ignores the requested
 * Class and returns a fresh converter each call.
 */
package app.settings.converters;

import com.bytedance.platform.settingsx.convert.StrList2StrConvert;
import com.bytedance.platform.settingsx.internal.InstanceCreator;

public final class StrListToStrCreator implements InstanceCreator {
    public static final StrListToStrCreator INSTANCE = new StrListToStrCreator();

    @Override
    public final Object create(Class type) {
        return new StrList2StrConvert();
    }
}

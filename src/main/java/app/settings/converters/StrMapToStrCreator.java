/*
 * Supplies StrMap2StrConvert instances to the settings framework; create ignores the requested
 * Class and returns a fresh converter each call.
 */
package app.settings.converters;

import com.bytedance.platform.settingsx.convert.StrMap2StrConvert;
import com.bytedance.platform.settingsx.internal.InstanceCreator;

public final class StrMapToStrCreator implements InstanceCreator {
    public static final StrMapToStrCreator INSTANCE = new StrMapToStrCreator();

    @Override
    public final Object create(Class type) {
        return new StrMap2StrConvert();
    }
}

/*
 * Supplies IntMap2StrConvert instances to the settings framework; create ignores the requested
 * Class and returns a fresh converter each call.
 */
package app.settings.converters;

import com.bytedance.platform.settingsx.convert.IntMap2StrConvert;
import com.bytedance.platform.settingsx.internal.InstanceCreator;

public final class IntMapToStrCreator implements InstanceCreator {
    public static final IntMapToStrCreator INSTANCE = new IntMapToStrCreator();

    @Override
    public final Object create(Class type) {
        return new IntMap2StrConvert();
    }
}

/*
 * Supplies IntList2StrConvert instances to the settings framework; create ignores the requested
 * Class and returns a fresh converter each call.
 */
package app.settings.converters;

import com.bytedance.platform.settingsx.convert.IntList2StrConvert;
import com.bytedance.platform.settingsx.internal.InstanceCreator;

public final class IntListToStrCreator implements InstanceCreator {
    public static final IntListToStrCreator INSTANCE = new IntListToStrCreator();

    @Override
    public final Object create(Class type) {
        return new IntList2StrConvert();
    }
}

/*
 * Supplies IntSet2StrConvert instances to the settings framework; create ignores the requested
 * Class and returns a fresh converter each call.
 */
package app.settings.converters;

import com.bytedance.platform.settingsx.convert.IntSet2StrConvert;
import com.bytedance.platform.settingsx.internal.InstanceCreator;

public final class IntSetToStrCreator implements InstanceCreator {
    public static final IntSetToStrCreator INSTANCE = new IntSetToStrCreator();

    @Override
    public final Object create(Class type) {
        return new IntSet2StrConvert();
    }
}

/*
 * Supplies Double2StrConvert instances to the settings framework; create ignores the requested
 * Class and returns a fresh converter each call.
 */
package app.settings.converters;

import com.bytedance.platform.settingsx.convert.Double2StrConvert;
import com.bytedance.platform.settingsx.internal.InstanceCreator;

public final class DoubleToStrCreator implements InstanceCreator {
    public static final DoubleToStrCreator INSTANCE = new DoubleToStrCreator();

    @Override
    public final Object create(Class type) {
        return new Double2StrConvert();
    }
}

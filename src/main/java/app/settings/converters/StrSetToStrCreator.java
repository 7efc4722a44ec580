/*
 * Supplies StrSet2StrConvert instances to the settings framework; create ignores the requested
 * Class and returns a fresh converter each call.
 */
package app.settings.converters;

import com.bytedance.platform.settingsx.convert.StrSet2StrConvert;
import com.bytedance.platform.settingsx.internal.InstanceCreator;

public final class StrSetToStrCreator implements InstanceCreator {
    public static final StrSetToStrCreator INSTANCE = new StrSetToStrCreator();

    @Override
    public final Object create(Class type) {
        return new StrSet2StrConvert();
    }
}

/*
 * Supplies Long2StrConvert instances to the settings framework; create ignores the requested Class
 * and returns a fresh converter each call.
 */
package app.settings.converters;

import com.bytedance.platform.settingsx.convert.Long2StrConvert;
import com.bytedance.platform.settingsx.internal.InstanceCreator;

public final class LongToStrCreator implements InstanceCreator {
    public static final LongToStrCreator INSTANCE = new LongToStrCreator();

    @Override
    public final Object create(Class type) {
        return new Long2StrConvert();
    }
}

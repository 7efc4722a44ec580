/*
 * Also supplies Int2StrConvert instances to the settings framework; create ignores the requested
 * Class and returns a fresh converter each call.
 */
package app.settings.converters;

import com.bytedance.platform.settingsx.convert.Int2StrConvert;
import com.bytedance.platform.settingsx.internal.InstanceCreator;

public final class IntToStrCreatorB implements InstanceCreator {
    public static final IntToStrCreatorB INSTANCE = new IntToStrCreatorB();

    @Override
    public final Object create(Class type) {
        return new Int2StrConvert();
    }
}

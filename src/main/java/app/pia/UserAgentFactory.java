/*
 * Produces a string made of the value held by Settings2 followed by a fixed Spark version suffix,
 * built anew on each call.
 */
package app.pia;

import app.bridge.settings.Settings2;
import com.bytedance.pia.core.api.utils.IFactory;

public final class UserAgentFactory implements IFactory {

    public static final UserAgentFactory INSTANCE = new UserAgentFactory();

    @Override
    public final Object create() {
        return Settings2.INSTANCE.getValue() + " Spark/1.4.3.2-bugfix";
    }
}

/*
 * Factory that wraps the stored bridge method in a new DalneLioCall each time create is called.
 */
package app.pia;

import com.bytedance.ies.xbridge.XBridgeMethod;
import com.bytedance.pia.core.api.utils.IFactory;

public final class DalneLioMethodFactory implements IFactory {

    public final XBridgeMethod method;

    @Override
    public final Object create() {
        return new DalneLioCall(method);
    }

    public DalneLioMethodFactory(XBridgeMethod method) {
        this.method = method;
    }
}

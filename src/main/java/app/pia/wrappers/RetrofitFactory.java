/*
 * Supplies the network layer with an IPiaRetrofit built as a method reference to
 * RetrofitUtils.createSsService, so every service request delegates to that static method.
 */
package app.pia.wrappers;

import com.bytedance.pia.core.api.network.IPiaRetrofit;
import com.bytedance.pia.core.api.utils.IFactory;
import com.bytedance.pia.core.service.EnvService;
import com.bytedance.ttnet.utils.RetrofitUtils;

public final class RetrofitFactory implements IFactory {
    public static final RetrofitFactory INSTANCE = new RetrofitFactory();

    @Override
    public final Object create() {
        int initializerState = EnvService.Initializer.a;

        return (IPiaRetrofit) (RetrofitUtils::createSsService);
    }
}

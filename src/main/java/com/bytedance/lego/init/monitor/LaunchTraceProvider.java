/*
 * A zero-argument function object that looks up the ILaunchTrace service afresh on every invoke.
 * The shared INSTANCE can be passed wherever a Function0 is accepted.
 */
package com.bytedance.lego.init.monitor;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.apm.api.ILaunchTrace;

import common.base.service.core.ImageCompressor;
import common.base.service.core.ServiceLocator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LaunchTraceProvider extends Lambda<Object> implements Function0<Object> {
    public static final LaunchTraceProvider INSTANCE = new LaunchTraceProvider();

    public LaunchTraceProvider() {
        // An arity of 0 matches Function0, which takes no arguments.
        super(0);
    }

    // Resolves ILaunchTrace through the registered locator, falling back to ServiceManager.
    @Override
    public Object invoke() {
        Intrinsics.checkNotNullParameter(ILaunchTrace.class, "clazz");
        // The locator is read on each call, so a locator registered after start-up is used from
        // the next invoke onward.
        ServiceLocator serviceLocator = ImageCompressor.locator;
        return (ILaunchTrace) (serviceLocator != null
                ? ((ImageCompressor) serviceLocator).getService(ILaunchTrace.class) : ServiceManager.getService(
                ILaunchTrace.class));
    }
}

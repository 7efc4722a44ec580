// Stand-in for the PIA SDK's JS worker (the worker runtime is not here). Its error hook, named `b`
// as its callers name it, hands the error on to the given consumer.
package com.bytedance.pia.core.worker;

import com.bytedance.pia.core.api.utils.IConsumer;

public class Worker {
    public void b(IConsumer consumer, Throwable error) {
        if (consumer != null) {
            consumer.accept(error);
        }
    }
}

// Stand-in for the PIA SDK's bridge method: a named method, the factory that makes its call for each invocation, its error answer.
package com.bytedance.pia.core.api.bridge;

import com.bytedance.pia.core.api.utils.IConsumer;
import com.bytedance.pia.core.api.utils.IFactory;

public class PiaMethod {
    public interface ICall {
        void invoke(IPiaBridge bridge, Object params, IConsumer<?> resolve, IConsumer<?> reject);
    }

    public final String name;

    public final IFactory<?> factory;

    public PiaMethod(String name, IFactory<?> factory) {
        this.name = name;
        this.factory = factory;
    }

    public static class Error {
        public final int code;
        public final String message;

        public Error(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public Error(String message) {
            this(-1, message);
        }
    }

    public static class InvalidParamsError extends Error {
        public InvalidParamsError(String message) {
            super(message);
        }
    }
}

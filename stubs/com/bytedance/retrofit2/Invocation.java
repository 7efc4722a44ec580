// Stand-in for the maker's HTTP client invocation tag: the service method and arguments a request was made from (request().tag(Invocation.class)).
package com.bytedance.retrofit2;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Invocation {
    private final Method method;
    private final List<?> arguments;

    public Invocation(Method method, Object[] arguments) {
        this.method = method;
        this.arguments = arguments == null ? Collections.emptyList() : Collections.unmodifiableList(Arrays.asList(arguments));
    }

    public Method method() {
        return method;
    }

    public List<?> arguments() {
        return arguments;
    }
}

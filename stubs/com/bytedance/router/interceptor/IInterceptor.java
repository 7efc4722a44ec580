// Stand-in for the maker's URL router interceptor: may take over (or rewrite) a route before it opens.
package com.bytedance.router.interceptor;

import android.content.Context;

import com.bytedance.router.RouteIntent;

public interface IInterceptor {
    /** Whether this interceptor looks at the route. */
    boolean matchInterceptRules(RouteIntent routeIntent);

    /** true: the route is taken over and not opened; false: it goes on (possibly rewritten). */
    boolean onInterceptRoute(Context context, RouteIntent routeIntent);
}

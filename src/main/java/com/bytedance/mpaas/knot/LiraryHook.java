/*
 * Redirects System.loadLibrary calls, across the scope the Proxy and MatchScope annotations
 * declare, to Librarian.loadLibrary with the same library name.
 */
package com.bytedance.mpaas.knot;

import com.bytedance.knot.base.annotation.MatchScope;
import com.bytedance.knot.base.annotation.Proxy;
import com.bytedance.knot.base.annotation.Scope;
import com.bytedance.librarian.Librarian;

public class LiraryHook {

    @MatchScope(type = Scope.ALL)
    @Proxy("java.lang.System.loadLibrary()")
    public static void loadLibrary(String library) {
        Librarian.loadLibrary(library);
    }

}

// Stand-in for the Matisse picker library's resources (not served): the library's plurals are absent,
// so their ids name no resource and a lookup throws Resources.NotFoundException.
package com.zhihu.matisse;

public final class R {
    public static final class plurals {
        public static final int error_over_count = 0;
    }
}

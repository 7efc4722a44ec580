// Stand-in for the network utility library (Reflect): plain calls that let the app's code run.
package com.bytedance.common.utility.reflect;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.mime.TypedInput;

public class Reflect {
    public static Reflect on(Call<TypedInput> p0) {
        return null;
    }
    public void call(String p0, Class[] p1, long p2) {
    }
}

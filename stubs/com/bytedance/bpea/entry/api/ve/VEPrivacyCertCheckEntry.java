// Stand-in for the privacy SDK's camera entry for the video SDK: runs the guarded camera call with its certificate.
package com.bytedance.bpea.entry.api.ve;

import com.bytedance.bpea.basics.Cert;

public class VEPrivacyCertCheckEntry {
    public interface ApiInvoker<T> {
        T invoke();
    }

    public static class Camera {
        public static int open(Cert cert, ApiInvoker<Integer> invoker) {
            Integer result = invoker.invoke();
            return result == null ? -1 : result;
        }

        public static void close(Cert cert, ApiInvoker<Object> invoker) {
            invoker.invoke();
        }
    }
}

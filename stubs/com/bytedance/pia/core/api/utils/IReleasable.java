// Stand-in for the PIA SDK's release hook: something freed when its bridge goes away.
package com.bytedance.pia.core.api.utils;

public interface IReleasable {
    void release();
}

// Stand-in for the open SDK's reader of one kind of partner message.
package com.bytedance.sdk.open.aweme.common.handler;

import android.os.Bundle;

public interface IDataHandler {
    boolean handle(int apiValue, Bundle bundle, IApiEventHandler handler);
}

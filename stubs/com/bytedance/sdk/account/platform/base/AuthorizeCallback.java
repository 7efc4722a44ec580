// Stand-in for a partner or carrier authorization callback: the partner's data (auth code, token) or an error.
package com.bytedance.sdk.account.platform.base;

import android.os.Bundle;

public interface AuthorizeCallback {
    void onSuccess(Bundle data);

    void onError(AuthorizeErrorResponse errorResponse);
}

// Stand-in for the PIA SDK's authorizer: the bridge privilege a page url gets.
package com.bytedance.pia.core.api.bridge;

import android.net.Uri;

public interface IAuthorizer {
    enum Privilege {
        Public,
        Protected,
        Private
    }

    Privilege auth(Uri url);
}

// Stand-in for the PIA SDK's binding-side authorizer: the same check as the API authorizer.
package com.bytedance.pia.core.bridge.binding;

public interface IAuthorizer extends com.bytedance.pia.core.api.bridge.IAuthorizer {
}

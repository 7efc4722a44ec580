/*
 * Supplies the constant namespace "DEFAULT" to the bridge context.
 */
package app.pia

import com.bytedance.ies.xbridge.api.INameSpaceProvider

class NameSpaceProvider : INameSpaceProvider {
    override fun getNameSpace(): String? {
        return "DEFAULT";
    }
}

/*
 * Gives every bridge context the fixed namespace "DEFAULT".
 */
package app.bridge

import com.bytedance.ies.xbridge.api.INameSpaceProvider

class DefaultNameSpaceProvider : INameSpaceProvider {
    override fun getNameSpace(): String? {
        return "DEFAULT"
    }
}

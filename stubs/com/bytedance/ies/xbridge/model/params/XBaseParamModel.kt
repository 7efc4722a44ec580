// Stand-in for the xbridge SDK's base of a method's typed parameter model.
package com.bytedance.ies.xbridge.model.params

abstract class XBaseParamModel {
    open fun provideParamList(): List<String> = emptyList()
}

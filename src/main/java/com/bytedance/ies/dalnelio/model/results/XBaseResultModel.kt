/*
 * Abstract result type whose subclasses may override provideResultList, which otherwise returns an
 * empty list.
 */
package com.bytedance.ies.dalnelio.model.results

abstract class XBaseResultModel {

    open fun provideResultList(): List<String> {
        return emptyList()
    }
}

/*
 * Hooks FixSizeLinkedList.offer calls: at capacity before eviction, then after each offer.
 */
package com.bytedance.helios.sdk.region

interface FixSizeLinkedListListener<T> {
    fun onReachCapacity(fixSizeLinkedList: FixSizeLinkedList<T>)
    fun onOffer(fixSizeLinkedList: FixSizeLinkedList<T>, element: T, added: Boolean)
}

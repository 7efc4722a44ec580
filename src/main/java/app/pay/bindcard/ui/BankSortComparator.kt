/*
 * Sorts by bankSortNumber ascending with compareValues, which places null values first. Both
 * arguments are cast, so non-BankCardItem elements throw.
 */
package app.pay.bindcard.ui

import app.pay.bindcard.model.BankCardItem

class BankSortComparator<T> : Comparator<T> {
    /**
     * 根据bank_sort_number排序
     */
    override fun compare(o1: T, o2: T) = compareValues(
        (o1 as BankCardItem).bankSortNumber,
        (o2 as BankCardItem).bankSortNumber
    )
}

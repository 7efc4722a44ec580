/*
 * Card-type enum; each mType equals its constant name, and ALL's description joins CREDIT's and
 * DEBIT's.
 */
package pay.cardtype

enum class BankCardType(@JvmField val mType: String, @JvmField val mDesc: String) {
    ALL("ALL", "储蓄卡,信用卡"),
    CREDIT("CREDIT", "信用卡"),
    DEBIT("DEBIT", "储蓄卡")
}

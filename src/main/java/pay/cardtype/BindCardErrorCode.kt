/*
 * Five labelled constants: a default value, then first through fourth button positions.
 */
package pay.cardtype

enum class BindCardErrorCode(@JvmField val mDesc: String) {
    DEFAULT("默认传值"),
    FIRST("第一个按钮"),
    SECOND("第二个按钮"),
    THIRD("第三个按钮"),
    FOURTH("第四个按钮");
}

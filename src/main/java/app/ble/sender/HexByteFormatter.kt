/*
 * Formats a byte as two lower-case hex digits; 10 gives 0a.
 */
package app.ble.sender

object HexByteFormatter : ((Byte) -> String) {
    override fun invoke(value: Byte): String = Integer.toHexString(value
        .toInt() and 0xff)
        .run { if (length == 1) "0$this" else this }
}

/*
 * Holds one string constant, decoded once when the class is initialized.
 */
package ms.bd.device;

public class Constants {
    public static final String constantValue = (String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{});
}

/*
 * Checked exception that PayHandler.startPay turns into result code 4 with an error message.
 */
package app.pay.core.util;

public class UnsupportedException extends Exception  {
    private static final long serialVersionUID = -3470867146782854871L;
}

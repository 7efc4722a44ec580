/*
 * Checked exception that PayHandler.startPay turns into result code 3 with an error message.
 */
package app.pay.core.util;

public class NotInstalledException extends Exception  {
    private static final long serialVersionUID = 5091118069871535409L;
}

/*
 * Exception carrying a numeric code and a message; getMessage returns the stored message, since
 * none is passed to the superclass constructor.
 */
package app.network.error;

public class ApiException extends Exception {
    private int error_code;
    private String error_msg;
    private static final long serialVersionUID = 1L;

    public ApiException(int errorCode, String errorMsg) {
        this.error_code = errorCode;
        this.error_msg = errorMsg;
    }

    public int getErrorCode() {
        return error_code;
    }

    @Override
    public String getMessage() {
        return error_msg;
    }
}

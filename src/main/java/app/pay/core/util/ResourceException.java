/*
 * Checked exception carrying a string resource id; PayHandler shows that string only when the id
 * is positive.
 */
package app.pay.core.util;

public class ResourceException extends Exception {

    private static final long serialVersionUID = 2553530176596096710L;
    private int mErrResId;

    public ResourceException(int err_res_id) {
        mErrResId = err_res_id;
    }

    public int getErrResId() {
        return mErrResId;
    }
}

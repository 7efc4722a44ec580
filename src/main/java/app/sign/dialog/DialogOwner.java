/*
 * Marker interface; the dialog click listener casts an owner to SmsVerifyCallback to reach its
 * fragment.
 */
package app.sign.dialog;

public interface DialogOwner {
}

/*
 * Exposes a user's certificate type, mobile, real name and uid.
 */
package d.a.a.a.k.model;

public interface UserInfoProvider {
    String getCertificateType();

    String getMobile();

    String getRealName();

    String getUid();
}

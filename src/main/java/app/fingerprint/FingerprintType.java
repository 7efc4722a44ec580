/*
 * Biometric kinds, each mapped to a string code that getType returns.
 */
package app.fingerprint;

public enum FingerprintType {

    FINGERPRINT("1"),
    FACE("2");

    private String type;

    FingerprintType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

/*
 * Exposes a single button colour value as a string.
 */
package d.a.a.a.k.model;

public interface ButtonStyleProvider {
    String getButtonColor();
}

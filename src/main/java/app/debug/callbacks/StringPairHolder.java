/*
 * Mutable holder for two strings, both starting empty rather than null.
 */
package app.debug.callbacks;

public class StringPairHolder {
    public String first = "";
    public String second = "";
}

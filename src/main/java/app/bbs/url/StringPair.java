/*
 * Mutable name/value pair of strings, both starting out empty.
 */
package app.bbs.url;

public class StringPair {
    public String name = "";
    public String value = "";
}

/*
 * Holds one name and value pair in final fields; the constructor rejects a null name but accepts a
 * null value.
 */
package app.pay.core.util;

public class NameValuePair implements Cloneable {

    public final String name;
    public final String value;

    public NameValuePair(final String name, final String value) {
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        this.value = value;
    }

}

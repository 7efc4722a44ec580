/*
 * Serializable schema: a list of field names, the ints type1 and type2, and a version.
 */
package app.cashdesk.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FieldSchema implements Serializable {
    public ArrayList<String> fields = new ArrayList<>();
    public int type1;
    public int type2;
    public int version;
}

/*
 * Class constructed from a type, a flag and a status; it declares no fields.
 */
package app.event.model;

public class ParamsHolder {

    public ParamsHolder(int type, boolean flag, int status) {
    }
}

/*
 * Error details: inner_msg, msg, type and type_cnt, each defaulting to an empty string.
 */
package app.cashdesk.model;

import galtanor.bridge.annotation.field.ModelMarker;

public class ErrorInfo  implements ModelMarker {
    public String inner_msg = "";
    public String msg = "";
    public String type = "";
    public String type_cnt = "";
}

/*
 * Holds the sign order number, smchId and process info, all defaulting to empty strings.
 */
package app.cashier.model2;

import java.io.Serializable;

public class SignOrderInfo implements Serializable {
    public String signOrderNo = "";
    public String smchId = "";
    public String processInfo = "";
}

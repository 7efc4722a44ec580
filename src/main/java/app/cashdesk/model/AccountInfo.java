/*
 * Serializable holder for an account string, its type and its name.
 */
package app.cashdesk.model;

import java.io.Serializable;

public class AccountInfo implements Serializable {
    public String account;
    public String account_type;
    public String account_name;
}

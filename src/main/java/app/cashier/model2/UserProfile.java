package app.cashier.model2;

import java.io.Serializable;

/** What the bind-card keep dialog shows when the user leaves a bind page: its message (amounts between '$' or '¥'). */
public class UserProfile implements Serializable {
    public String msg = "";
}

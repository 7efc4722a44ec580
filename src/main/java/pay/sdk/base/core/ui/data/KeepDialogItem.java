package pay.sdk.base.core.ui.data;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * One voucher row of a keep dialog: its kind (voucher_type 1 now, 2 next), the amount or text on
 * the left (left_msg_type 2: text) with the tag above it, and the description on the right.
 */
public class KeepDialogItem implements ModelMarker, Serializable {
    public int voucher_type = 0;
    public int left_msg_type = 0;
    public String left_msg = "";
    public String right_msg = "";
    public String top_left_msg = "";
}

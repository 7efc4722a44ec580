package cashdesk.sdk.model;

import app.cashdesk.model.PayTypeInfo2;

/**
 * The pay types of a checkout as the standalone counter reads them; the same block as the
 * integrated counter's paytype_info.
 */
public class PayTypeInfo extends PayTypeInfo2 {
}

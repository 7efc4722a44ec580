package app.cashier.model2;

/**
 * The answer to creating a sign order.
 */
public class SignOrderResult extends BaseResponse {
}

package app.cashier.model2;

/**
 * The answer to the payment password check.
 */
public class VerifyPwdResult extends BaseResponse {
}

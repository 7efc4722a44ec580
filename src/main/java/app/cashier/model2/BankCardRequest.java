package app.cashier.model2;

/** The order of a bind-card request the server created for a chosen bank. */
public class BankCardRequest extends BaseResponse {
}

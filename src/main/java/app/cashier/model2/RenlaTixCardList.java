package app.cashier.model2;

/**
 * The cards offered for one-step (real-name) binding, as the card list request answers.
 */
public class RenlaTixCardList extends BaseResponse {
}

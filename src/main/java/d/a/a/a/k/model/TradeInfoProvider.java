/*
 * Supplies an AgreementCheckInfo through getTradeInfo.
 */
package d.a.a.a.k.model;

import app.cashier.model.AgreementCheckInfo;

public interface TradeInfoProvider {
    AgreementCheckInfo getTradeInfo();
}

package d.a.a.a.k.model;

import galtanor.sdk.core.base.ui.data.AgreementCheckInfo;

/**
 * Supplies agreement check info for the trade.
 */
public interface TradeInfoProvider {
    AgreementCheckInfo getTradeInfo();
}

/*
 * Supplies the TradeNoConfig whose tradeNoSp TradeQueryTask hashes.
 */
package d.a.a.a.k.model;

import galtanor.sdk.core.base.ui.data.TradeNoConfig;

public interface TradeNoConfigProvider {
    TradeNoConfig getTradeNoConfig();
}

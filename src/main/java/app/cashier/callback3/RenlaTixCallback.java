package app.cashier.callback3;

import d.a.a.b.r.presenter.ContextView;
import app.cashier.model2.RenlaTixCardList;

/**
 * Reports the result of loading the cards offered for one-step binding: either the loaded list or
 * an error code with a message.
 */
public interface RenlaTixCallback extends ContextView {
    /**
     * @param renlaTixCardList 一步绑定的卡信息
     */
    void onRenlaTixLoaded(RenlaTixCardList renlaTixCardList);

    /**
     * @param code 错误码
     * @param msg  错误信息
     */
    void onRenlaTixFail(String code, String msg);
}

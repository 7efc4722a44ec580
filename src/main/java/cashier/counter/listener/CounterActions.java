package cashier.counter.listener;

import app.counter.bean.PayChannel;

/**
 * 和方法柜台交互的接口
 */
public interface CounterActions {

    /**
     * 设置加载框是否显示
     *
     * @param b true:显示加载框 false:隐藏加载框
     */
    void setLoading(boolean b);

    /**
     * 获取当前的页面类型
     */
    int getFragmentType();

    /**
     * 设置当前页面类型
     */
    void setFragmentType(int type);

    /**
     * Returns the payment channel currently selected.
     */
    PayChannel getCurrentPayInfo();

    /**
     * 设置支付方式
     */
    void setPayType(String cardId);

    /**
     * 跳转到方式柜台页面
     */
    void gotoMethodFragment();

    /**
     * 关闭所有页面
     */
    void closeAll();

    /**
     * 展示页面，刷新框架
     *
     * @param prevFragmentType 前一个页面
     * @param postFragmentType 下一个页面
     * @param withAnimation    是否需要动画
     */
    void showPage(int prevFragmentType, int postFragmentType, boolean withAnimation);

    /**
     * Returns the position of the payment type for the given card id.
     */
    int indexOfPayType(String cardId);

    /**
     * 获取支付方式（字符串类型）
     */
    String getPayTypeCode();

    /**
     * 展示信息
     *
     * @param msg 信息内容
     */
    void showMessage(String msg);
}

/*
 * Mutable holder of the cashier's providers, parsers and display flags, with public fields and no
 * logic. Every boolean starts false, set explicitly or by default. tracker is the only field
 * created with the state; the other references stay null until assigned.
 */
package d.a.a.a.k.model;

public class CashierState {
    public CommonParamsProvider commonParamsProvider;
    public TradeQueryInfo queryInfo;
    public TradeNoConfigProvider tradeNoProvider;
    public CashdeskRequestInfo merchantInfo;
    public PayExtraInfo extraInfo;
    public ClickListenerFactory clickListenerFactory;
    public PayAgainState extraOptions;
    public TradeConfirmParser tradeConfirmParser;
    public boolean enabled;
    public boolean showLoading = false;
    public boolean canRetry = false;
    public boolean isHalfScreen = false;
    public boolean isFullscreen = false;
    public boolean skipConfirm;
    public boolean isBankCard = false;
    public boolean isFingerprintDegraded = false;
    public boolean isFingerprintToPassword = false;
    public FingerprintState tracker = new FingerprintState();
    public TradeInfoProvider responseProvider;
    public UserInfoProvider userInfoProvider;
    public ButtonStyleProvider buttonStyleProvider;
    public CardStatusProvider cardInactiveChecker;
    public VerifyFlag httpTask;
    public VerifyMarker extraProvider;
}

/*
 * Handles a tap on one bank row. It first checks that the adapter is enabled, that its listener's
 * fragment is attached and that the fragment has list data. It then copies the fragment's display
 * and authorization settings onto the tapped card, shows loading on that row and sends the card to
 * one of several binding flows. Union-pay cards go to a union-pay sign-order service.
 * Card-management mode, or missing bind-card params, goes to handleRenlaTix. Otherwise the params'
 * authorization state chooses between the conflict page, a sign order, a password check, or
 * starting the flow from the card. After routing, it logs a click event with the one-step bank
 * list and the card's ranking fields. Along the way it reads and writes static state in
 * BindCardFlags and BindCardLogUtils.
 */
package app.cashier.bindcard.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService;
import com.android.ttcjpaysdk.base.service.IUnionPayBindCardService;
import com.android.ttcjpaysdk.bindcard.base.adpter.BankCardListAdapter;
import com.android.ttcjpaysdk.bindcard.base.ui.BankCardListFragment;
import com.quasavex.assistantphone.R;

import app.settings.SettingsManager2;
import app.anim.CashierUtils;
import app.anim.ClickDebouncer;
import app.anim.ToastUtils2;
import app.pay.bindcard.model.BankCardItem;
import app.cashier.model2.BusiAuthorizeInfo;
import app.pay.bindcard.model.CardAddBean;
import app.pay.ui.BankCardResultCallback;
import app.galtanor.sdk.bindcard.base.tracker.RenlaTixCardManager;
import app.pay.bindcard.ui.BindCardFlags;
import app.pay.bindcard.ui.BindCardLogUtils;
import app.pay.bindcard.ui.RenlaTixRouterKt;
import app.pay.bindcard.ui.RenlatixContext;
import app.pay.bindcard.ui.VoucherJsonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound to one row: the adapter, position and card are fixed at construction and used on every
 * click.
 */
public class BankCardClickListener extends ClickDebouncer {

    public final BankCardListAdapter adapter;
    public final int position;
    public final BankCardItem bankCard;

    public BankCardClickListener(BankCardListAdapter adapter, int position, BankCardItem item) {
        this.adapter = adapter;
        this.position = position;
        bankCard = item;
    }

    @Override
    public void doClick(View v) {
        // The click is ignored when the adapter has no listener or is disabled; the cast that
        // follows expects the listener to be a BankCardListFragment.CardClickListener, and any
        // other type throws ClassCastException.
        if (adapter.listener != null && !adapter.isDisabled) {
            BankCardListFragment.CardClickListener clickListener = (BankCardListFragment.CardClickListener) adapter.listener;
            // A detached fragment ends the click here, before the loading state or the logging.
            if (clickListener.fragment.getActivity() == null) {
                return;
            }
            BankCardListFragment fragment = clickListener.fragment;
            if (fragment.bankListData == null || bankCard == null) {
                return;
            }
            // This hook runs before any routing, whichever flow is chosen.
            if (fragment.bankCardClickListener != null) {
                fragment.bankCardClickListener.onBankCardClick();
            }
            // Only two source types are mapped, and any other bindSource leaves
            // BindCardLogUtils.sourceType as it was; for example, a bindSource equal to
            // MyBindCardTwo's type sets sourceType to MyBindCardTwo.
            int bindSource = fragment.bindSource;
            ICJPayNormalBindCardService.SourceType type = ICJPayNormalBindCardService.SourceType.MyBindCard;
            if (bindSource == type.getMType()) {
                BindCardLogUtils.sourceType = type;
            } else {
                ICJPayNormalBindCardService.SourceType typeTwo = ICJPayNormalBindCardService.SourceType.MyBindCardTwo;
                if (bindSource == typeTwo.getMType()) {
                    BindCardLogUtils.sourceType = typeTwo;
                }
            }
            // These values must be on the card before routing, because each flow below receives
            // the card itself.
            bankCard.isNeedCardInfo = fragment.isNeedCardInfo;
            bankCard.authorizeClicked = BindCardFlags.authorizeClicked;
            bankCard.display_icon = fragment.displayIcon;
            bankCard.display_desc = fragment.displayDesc;
            // The branches that finish in place (the conflict page, the network toast and the
            // user-info path) call hideLoading themselves; the other branches do not hide it here.
            fragment.listAdapter.showLoading(position);
            if (bankCard.isUnionPay()) {
                // Union-pay cards ignore the bind-card params; the result goes to a
                // BankCardResultCallback bound to the fragment.
                IUnionPayBindCardService service = (IUnionPayBindCardService) GaltaNorServiceManager.getInstance()
                        .getIService(IUnionPayBindCardService.class);
                bankCard.isNeedShowAuth = fragment.isCardManage();
                service.createUnionPaySignOrder(fragment.getActivity(), bankCard.authorizeClicked,
                        bankCard.isNeedShowAuth, fragment.unionPayParams, bankCard.unionPayVoucher,
                        new BankCardResultCallback(fragment));
            } else if (fragment.isCardManage()) {
                BankCardListFragment.handleRenlaTix(fragment, bankCard);
            } else {
                // With no global bind-card params, the flow falls back to handleRenlaTix, the same
                // as card management.
                CardAddBean bindCardBean = RenlatixContext.getBindCardParams();
                if (bindCardBean != null) {
                    BusiAuthorizeInfo busiAuthorizeInfo = bindCardBean.busi_authorize_info;
                    boolean isAuthed = busiAuthorizeInfo.is_authed;
                    // The checks run in order: an authed account that has a conflict opens the
                    // conflict URL; then, if authorize was clicked, an authed account creates a
                    // sign order and an unauthed one gets a network-error toast; then comes the
                    // user-info path; otherwise a sign order is created.
                    if (isAuthed && busiAuthorizeInfo.is_conflict) {
                        fragment.listAdapter.hideLoading();
                        fragment.openConflictUrl(bindCardBean.busi_authorize_info.conflict_action_url);
                    } else if (BindCardFlags.authorizeClicked) {
                        if (isAuthed) {
                            fragment.createSignOrder(bankCard);
                        } else {
                            fragment.listAdapter.hideLoading();
                            Context context = fragment.mContext;
                            ToastUtils2.showToast(context, fragment.getStringSafely(context, R.string.cj_pay_network_exception));
                        }
                    } else if (fragment.hasUserInfo) {
                        fragment.listAdapter.hideLoading();
                        // Copies the fragment's user details onto the card before a password
                        // screen or the flow receives it.
                        bankCard.mobileMask = fragment.mobileMask;
                        bankCard.smchId = fragment.smchId;
                        bankCard.isNeedShowAuth = fragment.isCardManage();
                        bankCard.needAuthGuide = fragment.needAuthGuide;
                        bankCard.card_copywriting_info = fragment.cardCopywritingInfo;
                        // The password screen needs an attached activity, card management,
                        // needVerifyPwd and a skip_pwd that is not "1"; otherwise, if the activity
                        // is attached, the flow starts from this card with the fragment's
                        // bindCardInfo.
                        if (fragment.getActivity() != null && fragment.isCardManage() && fragment.needVerifyPwd
                                && !TextUtils.equals(bindCardBean.url_params.skip_pwd, "1")) {
                            // A fresh CardAddBean here carries only the dialog text: a title, the
                            // subtitle string and an empty description, shown together with the
                            // card.
                            CardAddBean verifyBean = new CardAddBean();
                            CardAddBean.VerifyPwdCopywritingInfo copywritingInfo = verifyBean.verify_pwd_copywriting_info;
                            String defaultTitle = fragment.getActivity().getString(R.string.cj_pay_verify_pwd);
                            String fullTitle = SettingsManager2.getInstance().getBindCardUiConfig().getFull_verify_password_title();
                            // an empty configured title falls back to the default one
                            if (fullTitle.length() <= 0) {
                                fullTitle = null;
                            }
                            copywritingInfo.title = fullTitle != null ? fullTitle : defaultTitle;
                            verifyBean.verify_pwd_copywriting_info.sub_title = fragment.getActivity()
                                    .getString(R.string.cj_pay_bind_card_verify_pwd_subtitle);
                            verifyBean.verify_pwd_copywriting_info.display_desc = "";
                            fragment.showVerifyPwd(verifyBean, bankCard);
                        } else if (fragment.getActivity() != null) {
                            FragmentActivity activity = fragment.getActivity();
                            RenlaTixRouterKt.startRenlaTixFromItem(activity, false, fragment.isIndependent, null, bankCard, fragment.bindCardInfo);
                        }
                    } else {
                        fragment.createSignOrder(bankCard);
                    }
                } else {
                    BankCardListFragment.handleRenlaTix(fragment, bankCard);
                }
            }

            // Logging runs after whichever branch was taken, using the fragment's card manager and
            // its card-management flag.
            RenlaTixCardManager manager = fragment.renlaTixCardManager;
            boolean isCardManage = fragment.isCardManage();
            JSONObject paramsOneStep = CashierUtils.buildCommonParams(manager.appId, manager.merchantId);
            manager.addSource(paramsOneStep);
            // A JSONException from any put ends this block, so the event is not sent.
            try {
                ArrayList<BankCardItem> renlaTixCardList = manager.renlaTixCardList;
                // The bank names are joined with commas and the final comma is dropped; names A
                // and B give "A,B", and an empty list gives "".
                if (renlaTixCardList.size() > 0) {
                    StringBuffer oneStepBankList = new StringBuffer();
                    int size = manager.renlaTixCardList.size();
                    for (int i = 0; i < size; i++) {
                        oneStepBankList.append(manager.renlaTixCardList.get(i).bankName).append(",");
                    }
                    String oneStepBankListStr = oneStepBankList.toString();
                    if (oneStepBankListStr.length() > 0) {
                        oneStepBankListStr = oneStepBankListStr.substring(0, oneStepBankListStr.length() - 1);
                        paramsOneStep.put("onestep_bank_list", oneStepBankListStr);
                    } else {
                        paramsOneStep.put("onestep_bank_list", "");
                    }
                } else {
                    paramsOneStep.put("onestep_bank_list", "");
                }

                paramsOneStep.put("bank_name", bankCard.bankName);
                // The source is added only when it is non-empty.
                if (!TextUtils.isEmpty(BindCardLogUtils.source)) {
                    paramsOneStep.put("source", BindCardLogUtils.source);
                }
                paramsOneStep.put("activity_info", VoucherJsonUtils.INSTANCE.mapToVoucherJson(bankCard.voucher_info_map, bankCard.cardType));
                paramsOneStep.put("bank_rank", bankCard.bank_rank);
                paramsOneStep.put("rank_type", bankCard.rank_type);
                // Only the UPYSFBANK card type adds the cloud flash pay type field.
                if (TextUtils.equals("UPYSFBANK", bankCard.cardType)) {
                    BindCardLogUtils.putCloudFlashPayType(paramsOneStep);
                }
                // The event name depends on whether the fragment is in card-management mode.
                if (isCardManage) {
                    BindCardLogUtils.onEvent("wallet_bcard_manage_onestepbind_click", paramsOneStep);
                } else {
                    BindCardLogUtils.onEvent("wallet_addbcard_onestepbind_click", paramsOneStep);
                }
            } catch (JSONException e) {
            }
        }
    }
}

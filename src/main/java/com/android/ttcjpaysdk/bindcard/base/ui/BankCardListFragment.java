package com.android.ttcjpaysdk.bindcard.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.bindcard.flow.IndependentBindMainView;
import app.cashier.model2.CardCopywritingInfo;
import app.galtanor.sdk.bindcard.base.tracker.RenlaTixCardManager;
import app.pay.bindcard.model.BankCardItem;
import app.pay.bindcard.ui.RenlaTixRouterKt;
import app.pay.bindcard.ui.RenlatixContext;
import app.router.Router;
import app.anim.CashierUtils;
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService;
import com.android.ttcjpaysdk.bindcard.base.adpter.BankCardListAdapter;

/**
 * The one-key bank list shown on the card-bin page above the card number row.
 */
public class BankCardListFragment extends Fragment {

    /** The page the list belongs to; it is told which bank was picked. */
    public IndependentBindMainView U;

    /** The list's state; 3 keeps it hidden when the card field is left empty. */
    public int d0;

    /** The page's side of the list. */
    public interface BankCardListListener {
    }

    /** Collapses the list while the card number is typed or scanned. */
    public void P() {
        if (getView() != null) {
            getView().setVisibility(View.GONE);
        }
    }

    /** The list's pop-up (its close button dismisses it). */
    public android.app.Dialog dialog;

    /** Told when a union-pay sign order or a bind service answers, so the list can reload. */
    public ResultHandler resultHandler;

    /** Told when the list's bottom button is tapped. */
    public ClickCallback clickCallback;

    public interface ResultHandler {
        void handleResult();
    }

    public interface ClickCallback {
        void onButtonClicked();
    }

    /** Told when a card row is tapped, before its route runs. */
    public OnBankCardClickListener bankCardClickListener;

    public interface OnBankCardClickListener {
        void onBankCardClick();
    }

    /** The rows' listener: it hands a tapped row to the fragment that shows the list. */
    public static class CardClickListener {
        public final BankCardListFragment fragment;

        public CardClickListener(BankCardListFragment fragment) {
            this.fragment = fragment;
        }
    }

    public ArrayList<BankCardItem> bankListData;
    public int bindSource;
    public boolean isNeedCardInfo;
    public boolean hasUserInfo;
    public boolean needVerifyPwd;
    public boolean needAuthGuide;
    public boolean isIndependent;
    public String displayIcon = "";
    public String displayDesc = "";
    public String mobileMask = "";
    public String smchId = "";
    public String bindCardInfo = "";
    public Object unionPayParams;
    public CardCopywritingInfo cardCopywritingInfo = new CardCopywritingInfo();
    public Context mContext;
    public final RenlaTixCardManager renlaTixCardManager = new RenlaTixCardManager();
    public final BankCardListAdapter listAdapter = new BankCardListAdapter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        bankListData = (ArrayList<BankCardItem>) args.getSerializable("quick_bind_card_data_list");
        bindSource = args.getInt("one_key_bind_card_from_type");
        isNeedCardInfo = args.getBoolean("is_need_card_info");
        hasUserInfo = args.getBoolean("has_real_name");
        needVerifyPwd = args.getBoolean("is_has_pwd");
        needAuthGuide = args.getBoolean("one_key_bind_card_need_auth_guide");
        isIndependent = args.getBoolean("param_is_independent_bind_card");
        displayIcon = args.getString("card_bin_display_icon_url", "");
        displayDesc = args.getString("card_bin_display_desc", "");
        mobileMask = args.getString("one_key_bind_card_mobile_mask", "");
        smchId = args.getString("one_key_bind_card_smchid", "");
        bindCardInfo = args.getString("param_bind_card_info", "");
        if (bankListData != null) {
            renlaTixCardManager.renlaTixCardList.addAll(bankListData);
            listAdapter.items.addAll(bankListData);
        }
        listAdapter.listener = new CardClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(listAdapter);
        return list;
    }

    /** The list is shown from "my bank cards" (either entry), not inside an add-card flow. */
    public boolean isCardManage() {
        return bindSource == ICJPayNormalBindCardService.SourceType.MyBindCard.getMType()
                || bindSource == ICJPayNormalBindCardService.SourceType.MyBindCardTwo.getMType();
    }

    /** Opens the quick-bind pages for the card (card type, or name and ID first). */
    public static void handleRenlaTix(BankCardListFragment fragment, BankCardItem card) {
        fragment.listAdapter.hideLoading();
        RenlaTixRouterKt.startRenlaTixFromItem(fragment.requireActivity(), card.isNeedShowAuth, fragment.isIndependent,
                null, card, fragment.bindCardInfo);
    }

    /** The one-key sign order is placed by the card-type page the quick-bind pages open with. */
    public void createSignOrder(BankCardItem card) {
        handleRenlaTix(this, card);
    }

    public void openConflictUrl(String url) {
        CashierUtils.startConflictH5(requireActivity(), url);
    }

    public String getStringSafely(Context context, int resId) {
        return context != null ? context.getString(resId) : "";
    }

    /** Asks for the pay password first; a passed check goes on to the quick-bind pages. */
    public void showVerifyPwd(app.pay.bindcard.model.CardAddBean verifyBean, BankCardItem card) {
        app.router.RouteBuilder verifyRouter = Router.getInstance().parse("/basebind/VerifyPwdFragment");
        verifyRouter.extras.putString("title", verifyBean.verify_pwd_copywriting_info.title);
        verifyRouter.extras.putString("subTitle", verifyBean.verify_pwd_copywriting_info.sub_title);
        verifyRouter.extras.putString("smchId", smchId);
        VerifyPwdFragment dialog = (VerifyPwdFragment) verifyRouter.start(requireActivity());
        dialog.setVerifyPwdListener(new VerifyPwdFragment.VerifyPwdListener() {
            @Override
            public void onSwitchToCardBind() {
                dialog.dismissAllowingStateLoss();
                handleRenlaTix(BankCardListFragment.this, card);
            }

            @Override
            public void onPwdVerifyFinished() {
            }
        });
        getParentFragmentManager().beginTransaction().add(dialog, "verifyPwdFragment").commitAllowingStateLoss();
    }
}

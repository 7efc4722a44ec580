package bindcard.model;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import galtanor.core.sdk.base.ui.info.CardProtocolBean;
import pay.sdk.core.base.ui.data.AgreementGroupBean;

import app.cashier.model2.BaseResponse;
import app.pay.bindcard.model.BankInfo;

/** The pay server's answer to a card-bin query: the bank and card type a card number belongs to. */
public class BankCardData extends BaseResponse {
    public BankInfo bank_info = new BankInfo();
    /** The card's agreements, the text of each agreement group and the line shown with them. */
    public ArrayList<CardProtocolBean> protocol_list = new ArrayList<>();
    public transient JSONObject protocol_group_names = new JSONObject();
    public String guide_message = "";
    /** "1" when the user must tick the agreements before going on. */
    public String is_need_check_box = "";

    public boolean isNeedCheckBox() {
        return "1".equals(is_need_check_box);
    }

    public boolean bankNameAndIconIsNotEmpty() {
        return !TextUtils.isEmpty(bank_info.bank_name) && !TextUtils.isEmpty(bank_info.icon_url);
    }

    public List<AgreementGroupBean> getCardProtocolGroupBeanList() {
        List<AgreementGroupBean> groups = new ArrayList<>();
        Iterator<String> names = protocol_group_names.keys();
        while (names.hasNext()) {
            String name = names.next();
            groups.add(new AgreementGroupBean(name, protocol_group_names.optString(name)));
        }
        return groups;
    }

    public List<CardProtocolBean> getCardProtocolListByGroup(String group) {
        List<CardProtocolBean> protocols = new ArrayList<>();
        for (CardProtocolBean protocol : protocol_list) {
            if (TextUtils.equals(group, protocol.group)) {
                protocols.add(protocol);
            }
        }
        return protocols;
    }
}

// Stand-in for the pay server's "my bank card" query of part P13 (bytepay.member_product.query_pay_member), through PayGateway: the member's cards are the ones bound so far (P13Endpoints.boundCards), each with the bank its card bin names (a quick-bound card: the bank it was signed with).
package backend;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class P13BankCardEndpoints {

    private P13BankCardEndpoints() {
    }

    /** Registers the query; returns the backend's base URL (the pay host to point the app at). */
    public static String start() {
        return PayGateway.register("bytepay.member_product.query_pay_member", P13BankCardEndpoints::queryPayMember);
    }

    static JSONObject queryPayMember(Map<String, String> params, JSONObject biz) throws JSONException {
        JSONArray cards = new JSONArray();
        for (String cardNo : P13Endpoints.boundCards) {
            String[] quick = P13QuickBindEndpoints.cards.get(cardNo);
            JSONObject bank = quick != null ? new JSONObject().put("bank_name", quick[0]).put("card_type", quick[1])
                    : P13Endpoints.queryCardBin(params, new JSONObject().put("card_no", cardNo)).optJSONObject("bank_info");
            cards.put(new JSONObject().put("card_no_mask", P13Endpoints.mask(cardNo, 0, 4))
                    .put("bank_name", bank == null ? "" : bank.optString("bank_name"))
                    .put("card_type_name", bank == null ? "" : bank.optString("card_type")));
        }
        return new JSONObject().put("code", "MP000000").put("need_auth_guide", P13Endpoints.realName == null)
                .put("member", new JSONObject().put("card_list", cards));
    }
}

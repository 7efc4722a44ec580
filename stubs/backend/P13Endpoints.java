// Stand-in for the pay server's endpoints of part P13 (bind card, verify, real-name check), through PayGateway, and the liveness check the device's face engine asks (/face/live, standing for the liveness service): answers computed from the request and the in-memory state below; the user's real-name record is what a test sets.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.bdcaijing.tfccsmsdk.Tfcc;

import org.json.JSONException;
import org.json.JSONObject;

public final class P13Endpoints {

    /** The user's real name and ID number; null while the user has no real-name record. */
    public static volatile String realName;
    public static volatile String idNumber;
    /** Merchants the user has allowed to read the real-name record. */
    public static final Set<String> authorizedMerchants = ConcurrentHashMap.newKeySet();
    /** Display name of each merchant, shown on its authorization page. */
    public static final Map<String, String> merchantNames = new ConcurrentHashMap<>();

    /** Bank card photos the recognizer knows (SHA-256 of the image, hex) and the card number each shows. */
    public static final Map<String, String> cardPhotos = new ConcurrentHashMap<>();
    /** ID card photos the recognizer knows: side ("id_photo_front"/"id_photo_back"), name and number. */
    public static final Map<String, String[]> idPhotos = new ConcurrentHashMap<>();
    /** Uploaded ID photos by flow number: side, name, number. */
    static final Map<String, String[]> idUploads = new ConcurrentHashMap<>();
    static final AtomicInteger flowCounter = new AtomicInteger();
    /** The agreements each merchant's bind-card orders need (name, group, template_url), in order; none for other merchants. */
    /** ID numbers already holding another account with a pay password: quick binding sends the user to find that password. */
    public static final Set<String> idsWithPayAccount = ConcurrentHashMap.newKeySet();
    public static final Map<String, java.util.List<JSONObject>> merchantProtocols = new ConcurrentHashMap<>();
    /** The user's pay password (its digits); null while the user has set none. */
    public static volatile String payPassword;
    /** Wrong passwords the server takes before it locks the password. */
    public static final int PASSWORD_TRIES = 5;
    static final AtomicInteger passwordTriesLeft = new AtomicInteger(PASSWORD_TRIES);
    /** Member orders whose pay password verify_password passed: turning fingerprint pay on for one needs no password again. */
    static final Set<String> verifiedOrders = ConcurrentHashMap.newKeySet();
    /** The users (their uid, the sign fingerprint pay is turned on with) who turned fingerprint pay on. */
    public static final Set<String> bioPayUids = ConcurrentHashMap.newKeySet();
    /** The fingerprint pay tokens handed out, by serial number: the user's uid and the hex key its one-time passwords are made from. */
    public static final Map<String, String[]> bioPayTokens = new ConcurrentHashMap<>();
    /** Seconds a fingerprint pay one-time password stands for (the token's time step). */
    static final int BIO_PAY_STEP = 30;
    /** The key both ends of the pay crypto share (the app's online key). */
    static final String CRYPTO_KEY = new String(app.anim.ToastUtils2.tfccKeySecondary, StandardCharsets.UTF_8);

    private P13Endpoints() {
    }

    /** Registers the endpoints; returns the backend's base URL (the pay host to point the app at). */
    public static String start() {
        PayGateway.register("tp.customer.api_query_authorization", P13Endpoints::queryAuthorization);
        PayGateway.register("bytepay.member_product.get_card_no_by_ocr", P13Endpoints::cardNoByOcr);
        PayGateway.register("bytepay.member_product.ocr_id_photo", P13Endpoints::ocrIdPhoto);
        PayGateway.register("bytepay.member_product.modify_member_elements", P13Endpoints::modifyMemberElements);
        PayGateway.register("bytepay.member_product.verify_identity_info", P13Endpoints::verifyIdentityInfo);
        PayGateway.register("bytepay.member_product.query_card_bin", P13Endpoints::queryCardBin);
        PayGateway.register("tp.passport.query_mobile_by_uid", P13Endpoints::queryMobileByUid);
        PayGateway.register("bytepay.member_product.get_bank_list", P13Endpoints::getBankList);
        PayGateway.register("bytepay.member_product.send_sign_sms", P13Endpoints::sendSignSms);
        PayGateway.register("bytepay.member_product.sign_card", P13Endpoints::signCard);
        PayGateway.register("bytepay.member_product.verify_password", P13Endpoints::verifyPassword);
        PayGateway.register("bytepay.member_product.set_password", P13Endpoints::setPassword);
        PayGateway.register("bytepay.member_product.enable_biometrics_pay", P13Endpoints::enableBiometricsPay);
        PayGateway.register("bytepay.member_product.query_protocol_list", P13Endpoints::queryProtocolList);
        PayGateway.register("bytepay.member_product.get_live_detection_ticket_v2", P13Endpoints::liveDetectionTicket);
        PayGateway.register("bytepay.member_product.sign_live_detection_agreement", P13Endpoints::signLiveDetectionAgreement);
        LocalBackend.route("/face/live", P13Endpoints::faceLive);
        return PayGateway.register("tp.customer.api_create_authorization", P13Endpoints::createAuthorization);
    }

    public static void reset() {
        realName = null;
        idNumber = null;
        authorizedMerchants.clear();
        idsWithPayAccount.clear();
        merchantNames.clear();
        cardPhotos.clear();
        idPhotos.clear();
        idUploads.clear();
        merchantProtocols.clear();
        cardBins.clear();
        oneKeyBanks.clear();
        bankCodes.clear();
        cardBinVouchers.clear();
        cardHolders.clear();
        smsTokens.clear();
        sentCodes.clear();
        boundCards.clear();
        signCards.clear();
        payPassword = null;
        accountMobile = null;
        passwordTriesLeft.set(PASSWORD_TRIES);
        faceAgreementSigned = false;
        faceTickets.clear();
        faceChecks.clear();
        bioPayUids.clear();
        bioPayTokens.clear();
    }

    /** Whether the user has signed the face-check agreement. */
    public static volatile boolean faceAgreementSigned;

    /** The face-check tickets issued, and the tickets the liveness check was asked about (what the server saw). */
    public static final Set<String> faceTickets = ConcurrentHashMap.newKeySet();
    public static final java.util.List<String> faceChecks = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The liveness check of a page's face check: passes (with the check's data) a ticket issued here to a user with a real-name record; refuses any other ticket. */
    static void faceLive(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
        String ticket = LocalBackend.params(exchange).get("ticket");
        faceChecks.add(ticket);
        try {
            JSONObject answer = new JSONObject().put("ticket", ticket);
            if (realName != null && ticket != null && faceTickets.contains(ticket)) {
                answer.put("errorCode", 0).put("success", true).put("jsonData", new JSONObject().put("sdk_data", "live:" + sha256(ticket.getBytes(StandardCharsets.UTF_8))));
            } else {
                answer.put("errorCode", -1001).put("errorMsg", "unknown ticket");
            }
            LocalBackend.sendJson(exchange, 200, answer);
        } catch (JSONException e) {
            throw new java.io.IOException(e);
        }
    }

    /** A face-check ticket for the route asked for (an H5 check opens the ticket as its page) and whether the agreement is signed yet; refused without a real-name record. */
    static JSONObject liveDetectionTicket(Map<String, String> params, JSONObject biz) throws JSONException {
        if (realName == null) {
            return new JSONObject().put("code", "MP010001").put("msg", "no real-name record");
        }
        String ticket = "https://pay.example/face/check?order=" + biz.optString("member_biz_order_no");
        faceTickets.add(ticket);
        return new JSONObject().put("code", "MP000000").put("live_route", biz.optString("live_route", "KSKJFIA"))
                .put("ticket", ticket)
                .put("scene", biz.optString("source")).put("face_scene", biz.optString("face_scene"))
                .put("is_signed", faceAgreementSigned).put("agreement_desc", "Face check agreement")
                .put("agreement_url", "https://pay.example/face/agreement").put("name_mask", mask(realName, 1, 0));
    }

    static JSONObject signLiveDetectionAgreement(Map<String, String> params, JSONObject biz) throws JSONException {
        faceAgreementSigned = true;
        return new JSONObject().put("code", "MP000000");
    }

    public static String sha256(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the app's cipher sealed (URL-safe Base64 without padding, of Base64 text): the plain text; null when it does not open. */
    static String open(String sealed) {
        if (sealed == null || sealed.isEmpty()) {
            return null;
        }
        String std = sealed.replace('-', '+').replace('_', '/');
        while (std.length() % 4 != 0) {
            std += "=";
        }
        int[] flags = new int[1];
        String inner = new Tfcc().a(CRYPTO_KEY, std, flags);
        return flags[0] != 0 ? null : new String(Base64.getDecoder().decode(inner), StandardCharsets.UTF_8);
    }

    /** Plain text sealed so that the app's cipher opens it. */
    static String seal(String plain) {
        return new Tfcc().b(CRYPTO_KEY, Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8)), new int[1]);
    }

    /** The card number on an uploaded bank card photo; code MP040001 for a photo that shows no known card. */
    static JSONObject cardNoByOcr(Map<String, String> params, JSONObject biz) throws JSONException {
        String imageBase64 = open(biz.optString("img_data"));
        String cardNo = imageBase64 == null ? null : cardPhotos.get(sha256(Base64.getDecoder().decode(imageBase64)));
        if (cardNo == null) {
            return new JSONObject().put("code", "MP040001").put("msg", "no card recognized");
        }
        return new JSONObject().put("code", "MP000000").put("card_no", seal(cardNo)).put("cropped_img", imageBase64);
    }

    /** Keeps an uploaded ID card side under a new flow number; refused when the photo is not a known card or not the side asked for. */
    static JSONObject ocrIdPhoto(Map<String, String> params, JSONObject biz) throws JSONException {
        String dataUri = open(biz.optString("id_photo"));
        String side = biz.optString("id_photo_type");
        String[] card = null;
        if (dataUri != null && dataUri.startsWith("data:image/jpeg;base64,")) {
            card = idPhotos.get(sha256(Base64.getDecoder().decode(dataUri.substring("data:image/jpeg;base64,".length()))));
        }
        if (card == null || !card[0].equals(side)) {
            return new JSONObject().put("code", "MP040002").put("msg", "no " + side + " recognized");
        }
        String flowNo = "F" + flowCounter.incrementAndGet();
        idUploads.put(flowNo, card);
        return new JSONObject().put("code", "MP000000").put("flow_no", flowNo);
    }

    /** Sets the user's real-name record from the two uploaded sides; both must exist and show the same person. */
    static JSONObject modifyMemberElements(Map<String, String> params, JSONObject biz) throws JSONException {
        String[] front = idUploads.get(biz.optString("id_photo_front_upload_flow_no"));
        String[] back = idUploads.get(biz.optString("id_photo_back_upload_flow_no"));
        if (front == null || back == null || !"id_photo_front".equals(front[0]) || !"id_photo_back".equals(back[0])) {
            return new JSONObject().put("code", "MP040003").put("msg", "both sides of the ID card are needed");
        }
        if (!front[2].equals(back[2])) {
            return new JSONObject().put("code", "MP040004").put("msg", "the two sides are not of one card");
        }
        realName = front[1];
        idNumber = front[2];
        return new JSONObject().put("code", "MP000000");
    }

    /** The card bins the server knows: the leading digits of a card number and its bank name and card type. */
    public static final Map<String, String[]> cardBins = new ConcurrentHashMap<>();

    /** The bank of a card number: the longest known bin it starts with; code MP020002 when no bank issues it. */
    static JSONObject queryCardBin(Map<String, String> params, JSONObject biz) throws JSONException {
        String cardNo = biz.optString("card_no");
        String bin = null;
        for (String known : cardBins.keySet()) {
            if (cardNo.startsWith(known) && (bin == null || known.length() > bin.length())) {
                bin = known;
            }
        }
        if (bin == null) {
            return new JSONObject().put("code", "MP020002").put("msg", "This card is not supported");
        }
        return new JSONObject().put("code", "MP000000").put("bank_info",
                new JSONObject().put("bank_name", cardBins.get(bin)[0]).put("card_type", cardBins.get(bin)[1]));
    }

    /** The banks that bind a card in one step: bank name to card type ("DEBIT", "CREDIT"), in the order put. */
    public static final Map<String, String> oneKeyBanks = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    /** The code of each bank, by bank name: what a one-key sign order names its bank by. */
    public static final Map<String, String> bankCodes = new ConcurrentHashMap<>();

    /** The name of the bank with this code, or the code itself for a bank not put. */
    static String bankNameOf(String code) {
        for (Map.Entry<String, String> bank : bankCodes.entrySet()) {
            if (bank.getValue().equals(code)) {
                return bank.getKey();
            }
        }
        return code;
    }

    /** The offers of binding a first card, one line each. */
    public static final java.util.List<String> cardBinVouchers = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The bank list of a sign order: the one-key banks, all shown, the tip naming them (with the first offer) and the card-bin offers. */
    static JSONObject getBankList(Map<String, String> params, JSONObject biz) throws JSONException {
        org.json.JSONArray banks = new org.json.JSONArray();
        synchronized (oneKeyBanks) {
            for (Map.Entry<String, String> bank : oneKeyBanks.entrySet()) {
                banks.put(new JSONObject().put("bank_name", bank.getKey()).put("bank_code", bankCodes.get(bank.getKey()))
                        .put("card_type", bank.getValue()).put("is_support_one_key", true));
            }
        }
        String tip = banks.length() == 0 ? "" : banks.getJSONObject(0).getString("bank_name")
                + (banks.length() > 1 ? "等" + banks.length() + "家银行" : "") + "支持一键绑卡，免输卡号";
        return new JSONObject().put("code", "MP000000").put("one_key_banks", banks).put("one_key_banks_lenth", banks.length())
                .put("one_key_copywriting_info", new JSONObject().put("title", tip)
                        .put("sub_title", cardBinVouchers.isEmpty() ? "" : cardBinVouchers.get(0)))
                .put("card_bin_vouchers", new org.json.JSONArray(cardBinVouchers));
    }

    /** The mobile number the signed-in account was registered with; null while the account has none. */
    public static volatile String accountMobile;

    /** The account's own mobile, for quick fill on the bind pages: PP0000 with the number, PP0001 while it has none. */
    static JSONObject queryMobileByUid(Map<String, String> params, JSONObject biz) throws JSONException {
        if (accountMobile == null) {
            return new JSONObject().put("code", "PP0001").put("msg", "The account has no mobile number");
        }
        return new JSONObject().put("code", "PP0000").put("mobile", accountMobile);
    }

    /** The banks' card holders: card number to the holder's name, ID number and reserved mobile. */
    public static final Map<String, String[]> cardHolders = new ConcurrentHashMap<>();

    /**
     * The bank checks the four elements of a card (its number, the holder's name and ID number, the reserved mobile)
     * and texts a code to the mobile: the answer carries the SMS token; a wrong mobile is MP020308, any other
     * mismatch or an unknown card MP020301.
     */
    static JSONObject sendSignSms(Map<String, String> params, JSONObject biz) throws JSONException {
        // A bound card signed again names itself by its card id and sends the mobile sealed.
        boolean resign = biz.has("bank_card_id") && !biz.has("card_no");
        String cardNo = resign ? signCards.get(biz.optString("bank_card_id")) : biz.optString("card_no");
        String[] holder = cardNo == null ? null : cardHolders.get(cardNo);
        if (holder == null || !resign && (!holder[0].equals(biz.optString("user_name"))
                || !holder[1].equalsIgnoreCase(biz.optString("id_no")))) {
            return new JSONObject().put("code", "MP020301").put("msg", "The card holder's details do not match the bank's");
        }
        JSONObject enc = biz.optJSONObject("enc_params");
        if (!holder[2].equals(resign ? open(enc == null ? null : enc.optString("mobile")) : biz.optString("bank_mobile_no"))) {
            return new JSONObject().put("code", "MP020308").put("msg", "The reserved mobile does not match the bank's");
        }
        String token = UUID.randomUUID().toString();
        sentCodes.put(holder[2], String.format("%06d", java.util.concurrent.ThreadLocalRandom.current().nextInt(1000000)));
        smsTokens.put(token, new String[]{holder[2], cardNo});
        return new JSONObject().put("code", "MP000000").put("sms_token", token)
                .put("verify_text_msg", "Code sent to " + mask(holder[2], 3, 4));
    }

    /** The bound cards that must be signed again: card id to card number. */
    public static final Map<String, String> signCards = new ConcurrentHashMap<>();

    /** The SMS tokens handed out: token to the mobile texted and the card number. */
    static final Map<String, String[]> smsTokens = new ConcurrentHashMap<>();
    /** The last code texted to each mobile (what its owner reads). */
    public static final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** The card numbers bound so far. */
    public static final Set<String> boundCards = ConcurrentHashMap.newKeySet();

    /**
     * Checks the SMS code of a token against the last code texted to its mobile: a match binds the card and answers
     * it (card_info), and the card holder's name and ID number become the user's real name when the user has none; an
     * unknown token or another code is MP020303.
     */
    static JSONObject signCard(Map<String, String> params, JSONObject biz) throws JSONException {
        String[] sent = smsTokens.get(biz.optString("sms_token"));
        JSONObject enc = biz.optJSONObject("enc_params");
        if (sent == null || enc == null || !enc.optString("sms").equals(sentCodes.get(sent[0]))) {
            return new JSONObject().put("code", "MP020303").put("msg", "The SMS code is wrong");
        }
        boundCards.add(sent[1]);
        String[] holder = cardHolders.get(sent[1]);
        if (realName == null && holder != null) {
            idNumber = holder[1];
            realName = holder[0];
        }
        JSONObject bank = queryCardBin(params, new JSONObject().put("card_no", sent[1])).optJSONObject("bank_info");
        String cardId = "BC" + flowCounter.incrementAndGet();
        String bankName = bank == null ? "" : bank.optString("bank_name");
        // The bound card joins the wallet's cards, which the cash desks and the withdraw list.
        P14Endpoints.cards.add(new String[]{cardId, bankName, mask(sent[1], 0, 4), "1"});
        return new JSONObject().put("code", "MP000000").put("card_info", new JSONObject()
                .put("bank_card_id", cardId).put("card_no_mask", mask(sent[1], 0, 4))
                .put("bank_name", bankName)
                .put("card_type", bank == null ? "" : bank.optString("card_type")));
    }

    /** Quick binding of a bank needs the user's real-name record: refused while there is none. */
    static JSONObject verifyIdentityInfo(Map<String, String> params, JSONObject biz) throws JSONException {
        if (realName == null || idNumber == null) {
            return new JSONObject().put("code", "MP010002").put("msg", "no real-name record");
        }
        // A typed name and ID number (the two-element page) must be the ones on record.
        if (biz.has("identity_code") && !(realName.equals(biz.optString("name"))
                && idNumber.equalsIgnoreCase(biz.optString("identity_code").replace(" ", "")))) {
            return new JSONObject().put("code", "MP010004").put("msg", "name and ID number do not match")
                    .put("button_info", new JSONObject().put("button_status", "1").put("page_desc", "The name and ID number do not match the real-name record")
                            .put("button_desc", "OK").put("action", 0));
        }
        if (idsWithPayAccount.contains(idNumber.toUpperCase())) {
            return new JSONObject().put("code", "MP010033").put("msg", "the ID number holds another pay account")
                    .put("button_info", new JSONObject().put("button_status", "1").put("page_desc", "This ID number already has a pay account")
                            .put("button_desc", "Find password").put("action", 6)
                            .put("find_pwd_url", "/usercenter/findpwd?uid_type=id&masked=" + mask(idNumber, 1, 1)));
        }
        return new JSONObject().put("code", "MP000000").put("biz_order_type", biz.optString("biz_order_type"));
    }

    /**
     * Checks the sealed pay password: a match restores all tries; a wrong one (code MP020403) takes one try and says
     * how many are left; with none left the password is locked and every check is refused.
     */
    static JSONObject verifyPassword(Map<String, String> params, JSONObject biz) throws JSONException {
        if (payPassword == null) {
            return new JSONObject().put("code", "MP020401").put("msg", "no pay password set");
        }
        if (passwordTriesLeft.get() <= 0) {
            return new JSONObject().put("code", "MP020403").put("msg", "password locked, reset it to go on").put("remain_retry_count", 0);
        }
        if (payPassword.equals(open(biz.optString("password")))) {
            passwordTriesLeft.set(PASSWORD_TRIES);
            if (!biz.optString("member_biz_order_no").isEmpty()) {
                verifiedOrders.add(biz.optString("member_biz_order_no"));
            }
            return new JSONObject().put("code", "MP000000");
        }
        int left = passwordTriesLeft.decrementAndGet();
        return new JSONObject().put("code", "MP020403")
                .put("msg", left == 0 ? "password locked, reset it to go on" : "wrong password")
                .put("remain_retry_count", left);
    }

    /** Sets the sealed six-digit pay password of a user who has none; refused (MP020402) once one is set. */
    static JSONObject setPassword(Map<String, String> params, JSONObject biz) throws JSONException {
        String password = open(biz.optString("password"));
        if (payPassword != null || password == null || !password.matches("\\d{6}")) {
            return new JSONObject().put("code", "MP020402").put("msg", "the pay password cannot be set");
        }
        payPassword = password;
        return new JSONObject().put("code", "MP000000");
    }

    /**
     * Turning fingerprint pay on checks the pay password (sealed twice-MD5 hex, mobile_pwd) against the same tries as
     * verify_password: a wrong one (MT1001) takes one try and says how many are left; none left answers the lock tip
     * (button_info); a right one, or a member order verify_password passed, turns it on for the user (bioPayUids) and
     * hands back the sealed token the phone stores: "uid|time|serial|key|app_id|merchant_id|digits|step", uid the user's
     * (the sign the switch names), key a new hex HMAC-SHA1 key kept under the serial for the one-time passwords.
     */
    static JSONObject enableBiometricsPay(Map<String, String> params, JSONObject biz) throws JSONException {
        if (payPassword == null) {
            return new JSONObject().put("code", "MP020401").put("msg", "no pay password set");
        }
        JSONObject lockTip = new JSONObject().put("button_type", "3").put("page_desc", "password locked, reset it to go on")
                .put("left_button_desc", "Cancel").put("right_button_desc", "Forgot password").put("right_button_action", 6);
        if (passwordTriesLeft.get() <= 0) {
            return new JSONObject().put("code", "MT1002").put("msg", "password locked").put("button_info", lockTip);
        }
        if (!verifiedOrders.remove(biz.optString("member_biz_order_no")) && !md5(md5(payPassword)).equals(open(biz.optString("mobile_pwd")))) {
            int left = passwordTriesLeft.decrementAndGet();
            return left == 0 ? new JSONObject().put("code", "MT1002").put("msg", "password locked").put("button_info", lockTip)
                    : new JSONObject().put("code", "MT1001").put("msg", "wrong password, " + left + " tries left");
        }
        passwordTriesLeft.set(PASSWORD_TRIES);
        String uid = biz.optString("sign");
        bioPayUids.add(uid);
        byte[] key = new byte[20];
        new java.security.SecureRandom().nextBytes(key);
        StringBuilder keyHex = new StringBuilder();
        for (byte b : key) {
            keyHex.append(String.format("%02x", b));
        }
        String serial = String.valueOf(flowCounter.incrementAndGet());
        bioPayTokens.put(serial, new String[]{uid, keyHex.toString()});
        return new JSONObject().put("code", "MP000000").put("token_file_str", seal(uid + "|" + System.currentTimeMillis() + "|" + serial + "|" + keyHex
                + "|" + params.getOrDefault("app_id", "") + "|" + params.getOrDefault("merchant_id", "") + "|6|" + BIO_PAY_STEP));
    }

    /** The six-digit one-time password of the hex key for the time step holding the second given (HMAC-SHA1 of the step count, dynamically truncated). */
    static String oneTimePassword(String keyHex, long epochSecond) {
        byte[] key = new byte[keyHex.length() / 2];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) Integer.parseInt(keyHex.substring(2 * i, 2 * i + 2), 16);
        }
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(key, "HmacSHA1"));
            byte[] hash = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(epochSecond / BIO_PAY_STEP).array());
            int offset = hash[hash.length - 1] & 0xf;
            int code = ((hash[offset] & 0x7f) << 24 | (hash[offset + 1] & 0xff) << 16 | (hash[offset + 2] & 0xff) << 8 | (hash[offset + 3] & 0xff)) % 1000000;
            return String.format("%06d", code);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Masks all but the first character of a name and all but the first and last of an ID number. */
    static String mask(String text, int keepHead, int keepTail) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(i < keepHead || i >= text.length() - keepTail ? text.charAt(i) : '*');
        }
        return sb.toString();
    }

    /** Whether the user is authenticated and has authorized the merchant; the agreement page content when not. */
    static JSONObject queryAuthorization(Map<String, String> params, JSONObject biz) throws JSONException {
        String merchant = biz.optString("merchant_id", params.get("merchant_id"));
        if (realName == null) {
            return new JSONObject().put("code", "UM1001").put("msg", "user has no real name").put("is_auth", 0).put("is_authorize", 0);
        }
        boolean authorized = authorizedMerchants.contains(merchant);
        String merchantName = merchantNames.containsKey(merchant) ? merchantNames.get(merchant) : merchant;
        JSONObject agreement = new JSONObject()
                .put("business_brief_info", new JSONObject().put("display_desc", merchantName).put("display_url", ""))
                .put("propose_desc", merchantName + " 申请获取你的实名信息")
                .put("propose_contents", new org.json.JSONArray().put(mask(realName, 1, 0)).put(mask(idNumber, 1, 1)))
                .put("authorize_item", 1);
        return new JSONObject().put("code", "UM0000").put("is_auth", 1).put("is_authorize", authorized ? 1 : 0)
                .put("authorization_agreement_info", agreement);
    }

    /** Records the merchant's authorization; refused while the user has no real-name record. */
    static JSONObject createAuthorization(Map<String, String> params, JSONObject biz) throws JSONException {
        String merchant = biz.optString("merchant_id", params.get("merchant_id"));
        if (realName == null) {
            return new JSONObject().put("code", "UM1001").put("msg", "user has no real name");
        }
        authorizedMerchants.add(merchant);
        return new JSONObject().put("code", "UM0000")
                .put("base_authorization_info", new JSONObject().put("authorize_state", 1).put("merchant_id", merchant));
    }

    /** The agreements of the merchant's bind-card orders, grouped by their group names; a tick box is needed when there are any. */
    static JSONObject queryProtocolList(Map<String, String> params, JSONObject biz) throws JSONException {
        String merchant = biz.optString("merchant_id", params.get("merchant_id"));
        java.util.List<JSONObject> protocols = merchant == null ? null : merchantProtocols.get(merchant);
        org.json.JSONArray list = new org.json.JSONArray();
        JSONObject groups = new JSONObject();
        if (protocols != null) {
            for (JSONObject protocol : protocols) {
                list.put(protocol);
                groups.put(protocol.optString("group"), "《" + protocol.optString("name") + "》");
            }
        }
        return new JSONObject().put("code", "MP000000").put("protocol_list", list).put("protocol_group_names", groups)
                .put("guide_message", list.length() == 0 ? "" : "I have read and agree to ")
                .put("is_need_check_box", list.length() == 0 ? "0" : "1");
    }
}

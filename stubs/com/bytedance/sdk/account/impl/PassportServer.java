// Stand-in for the passport (sign-in) server behind the account SDK: accounts, SMS codes, passwords and
// tickets kept in memory. Every answer is computed from the request and this state; nothing is accepted
// without its code, password or ticket. Its avatar pictures are served by the local backend at /passport/avatar/.
package com.bytedance.sdk.account.impl;

import android.text.TextUtils;

import backend.LocalBackend;

import com.ss.android.account.BDAccountUserEntity;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public final class PassportServer {
    public static final int ERROR_NOT_LOGIN = 4;
    public static final int ERROR_MOBILE_BOUND = 1057;
    public static final int ERROR_PASSWORD_WRONG = 1034;
    public static final int ERROR_NO_PASSWORD = 1009;
    public static final int ERROR_NOT_REGISTERED = 1011;
    public static final int ERROR_MOBILE_FORMAT = 1102;
    public static final int ERROR_CODE_WRONG = 1202;
    public static final int ERROR_TICKET_INVALID = 1204;
    public static final int ERROR_EMAIL = 1301;
    public static final int ERROR_UNSUPPORTED = 1500;

    /** The error a request ended with: a code and the description the server sends. */
    public static final class Failure extends Exception {
        public final int code;

        public Failure(int code, String description) {
            super(description);
            this.code = code;
        }
    }

    private static final Pattern MOBILE = Pattern.compile("^\\+?\\d{6,15}$");
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Avatar pictures by their web URI ("avatar/<md5>" for an uploaded one), each served at its avatarAddress. */
    private static final Map<String, byte[]> AVATARS = new ConcurrentHashMap<>();

    static {
        AVATARS.put("avatar/default", defaultPicture());
        LocalBackend.route("/passport/avatar/", PassportServer::avatar);
    }

    /** The avatar every new account has until its user picks one: a plain grey picture. */
    public static final String DEFAULT_AVATAR = avatarAddress("avatar/default");

    private static final Map<String, BDAccountUserEntity> USERS = new HashMap<>();
    private static final Map<Long, String> PASSWORDS = new HashMap<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Map<String, String> INBOX = new HashMap<>();
    private static final Map<String, String> TICKETS = new HashMap<>();
    /** The user of each session token handed out at a sign-in. */
    private static final Map<String, BDAccountUserEntity> SESSIONS = new HashMap<>();
    /** When each account (by user id) last signed in, in epoch ms. */
    private static final Map<Long, Long> LAST_SIGN_INS = new HashMap<>();
    private static long sNextUserId = 10001;

    private PassportServer() {
    }

    /** The last code this server sent to a phone number or e-mail address: what the user reads on the device. */
    public static synchronized String lastCodeSentTo(String account) {
        return INBOX.get(normalize(account));
    }

    public static String normalize(String account) {
        if (account == null) {
            return null;
        }
        String a = account.replace(" ", "").replace("-", "");
        return MOBILE.matcher(a).matches() && !a.startsWith("+") && a.length() == 11 ? "+86" + a : a;
    }

    public static boolean isMobile(String account) {
        return account != null && MOBILE.matcher(account).matches();
    }

    public static boolean isEmail(String account) {
        return account != null && EMAIL.matcher(account).matches();
    }

    /** Sends a code of this type to the account; the code is 6 digits when the app asks for 6, else 4. */
    public static synchronized String sendCode(String account, int type, boolean sixDigits) throws Failure {
        String key = normalize(account);
        if (!isMobile(key) && !isEmail(key)) {
            throw new Failure(ERROR_MOBILE_FORMAT, "手机号格式错误");
        }
        int digits = sixDigits ? 6 : 4;
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(RANDOM.nextInt(10));
        }
        CODES.put(key + "#" + type, code.toString());
        INBOX.put(key, code.toString());
        return code.toString();
    }

    /** Checks and uses up a code; a wrong or empty code is refused and the code stays valid. */
    public static synchronized void useCode(String account, int type, String code) throws Failure {
        String key = normalize(account) + "#" + type;
        String expected = CODES.get(key);
        if (expected == null || TextUtils.isEmpty(code) || !expected.equals(code)) {
            throw new Failure(ERROR_CODE_WRONG, "验证码错误");
        }
        CODES.remove(key);
    }

    /** A one-time ticket that stands for a checked account (phone or e-mail) and what it was checked for. */
    public static synchronized String issueTicket(String account, String purpose) {
        String ticket = UUID.randomUUID().toString();
        TICKETS.put(ticket, purpose + "#" + normalize(account));
        return ticket;
    }

    /** Returns the account a ticket stands for, or fails when the ticket is unknown or for another purpose. */
    public static synchronized String peekTicket(String ticket, String purpose) throws Failure {
        String value = ticket == null ? null : TICKETS.get(ticket);
        if (value == null || !value.startsWith(purpose + "#")) {
            throw new Failure(ERROR_TICKET_INVALID, "验证已失效，请重新验证");
        }
        return value.substring(purpose.length() + 1);
    }

    public static synchronized String useTicket(String ticket, String purpose) throws Failure {
        String account = peekTicket(ticket, purpose);
        TICKETS.remove(ticket);
        return account;
    }

    /** The address an avatar's web URI is served at. */
    public static String avatarAddress(String webUri) {
        return LocalBackend.start() + "/passport/" + webUri;
    }

    /** Keeps an uploaded picture under its web URI. */
    public static void keepAvatar(String webUri, byte[] picture) {
        AVATARS.put(webUri, picture);
    }

    /** GET /passport/avatar/...: the picture kept under that web URI, with its type (404 for none). */
    private static void avatar(HttpExchange exchange) throws IOException {
        byte[] picture = AVATARS.get(exchange.getRequestURI().getPath().substring("/passport/".length()));
        if (picture == null) {
            LocalBackend.sendJson(exchange, 404, "{}");
            return;
        }
        String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(picture));
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, picture.length);
        exchange.getResponseBody().write(picture);
    }

    private static byte[] defaultPicture() {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) {
            image.setRGB(i % 64, i / 64, 0xC8C8C8);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public static synchronized void startSession(String token, BDAccountUserEntity user) {
        SESSIONS.put(token, user);
        LAST_SIGN_INS.put(user.userId, System.currentTimeMillis());
    }

    /** When the account last signed in, in epoch ms; 0 if it never has. */
    public static synchronized long lastSignIn(long userId) {
        return LAST_SIGN_INS.getOrDefault(userId, 0L);
    }

    /** The user a session token was handed out to (what the company's other servers ask), or null. */
    public static synchronized BDAccountUserEntity userOfSession(String token) {
        return token == null ? null : SESSIONS.get(token);
    }

    public static synchronized BDAccountUserEntity findUser(String account) {
        String key = normalize(account);
        if (key == null) {
            return null;
        }
        for (BDAccountUserEntity user : USERS.values()) {
            if (key.equals(user.mobile) || key.equals(user.email)) {
                return user;
            }
        }
        return USERS.get(key);
    }

    /** Finds the account of this phone number, registering it as a new user when there is none. */
    public static synchronized BDAccountUserEntity findOrRegister(String mobile) {
        BDAccountUserEntity user = findUser(mobile);
        if (user != null) {
            user.isNewUser = false;
            return user;
        }
        user = new BDAccountUserEntity();
        user.userId = sNextUserId++;
        user.secUserId = "MS4w" + Long.toHexString(user.userId * 7919L);
        user.mobile = normalize(mobile);
        String digits = user.mobile.substring(Math.max(0, user.mobile.length() - 4));
        user.screenName = "用户" + digits;
        user.avatarUrl = DEFAULT_AVATAR;
        user.uniqueId = "u" + user.mobile.replaceFirst("^\\+86", "");
        user.registerTime = System.currentTimeMillis();
        user.isNewUser = true;
        USERS.put(String.valueOf(user.userId), user);
        return user;
    }

    public static synchronized void checkPassword(String account, String password) throws Failure {
        BDAccountUserEntity user = findUser(account);
        String saved = user == null ? null : PASSWORDS.get(user.userId);
        if (saved == null) {
            throw new Failure(ERROR_NO_PASSWORD, "账号未注册或未设置密码");
        }
        if (!saved.equals(password)) {
            throw new Failure(ERROR_PASSWORD_WRONG, "密码错误，请重试或找回密码");
        }
        user.isNewUser = false;
    }

    public static synchronized void setPassword(BDAccountUserEntity user, String password) throws Failure {
        if (password == null || password.length() < 6) {
            throw new Failure(ERROR_PASSWORD_WRONG, "密码至少6位");
        }
        PASSWORDS.put(user.userId, password);
    }

    /** Binds a phone number to the user; a number that another account already holds is refused. */
    public static synchronized void bindMobile(BDAccountUserEntity user, String mobile) throws Failure {
        checkMobileFree(user, mobile);
        user.mobile = normalize(mobile);
    }

    public static synchronized void checkMobileFree(BDAccountUserEntity user, String mobile) throws Failure {
        BDAccountUserEntity owner = findUser(mobile);
        if (owner != null && owner != user) {
            throw new Failure(ERROR_MOBILE_BOUND, "该手机号已绑定其他账号");
        }
    }
}

package com.quasavex.assistantphone.net.push;

/**
 * Keeps the push client id the push SDK assigns this install; event sign-up sends it as "cid" so the
 * server can notify the device. It stays empty until the push SDK reports an id.
 */
public class PushDealIntentService {

    private static String sCid = "";

    public static String getCid() {
        return sCid;
    }
}

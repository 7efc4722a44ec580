// Stand-in for the privacy SDK's certificate check: a guarded read needs a certificate with a token.
package com.bytedance.bpea.entry.common;

import android.text.TextUtils;

import com.bytedance.bpea.basics.BPEAException;
import com.bytedance.bpea.basics.BPEALogUtil;
import com.bytedance.bpea.basics.Cert;

import java.util.Arrays;

public final class BPEACertAuthEntry {
    public static final int ERROR_NO_CERT = -1;
    public static final int ERROR_NO_TOKEN = -2;

    private BPEACertAuthEntry() {
    }

    /** Throws when [cert] is missing or has no token; [dataTypes] and [entryToken] name what is read. */
    public static void checkBPEAEntryCert(Cert cert, String[] dataTypes, String entryToken) throws BPEAException {
        if (cert == null) {
            throw new BPEAException(ERROR_NO_CERT, "no cert for " + entryToken);
        }
        if (TextUtils.isEmpty(cert.certToken())) {
            throw new BPEAException(ERROR_NO_TOKEN, "cert without token for " + entryToken);
        }
        BPEALogUtil.d("CertAuth", cert.certToken() + " reads " + Arrays.toString(dataTypes) + " via " + entryToken);
    }
}

// Stand-in for the network library's MIME type parser: splits "primary/sub; params" and gives the base type in lower case.
package com.bytedance.frameworks.baselib.network.http.parser;

import java.util.Locale;

public class MimeType {
    private final String primaryType;
    private final String subType;

    public MimeType(String rawType) throws MimeTypeParseException {
        int semicolon = rawType.indexOf(';');
        String base = (semicolon < 0 ? rawType : rawType.substring(0, semicolon)).trim();
        int slash = base.indexOf('/');
        if (slash <= 0 || slash == base.length() - 1 || base.indexOf('/', slash + 1) >= 0) {
            throw new MimeTypeParseException("Unable to find a sub type: " + rawType);
        }
        primaryType = base.substring(0, slash).trim().toLowerCase(Locale.ENGLISH);
        subType = base.substring(slash + 1).trim().toLowerCase(Locale.ENGLISH);
    }

    public String getBaseType() {
        return primaryType + "/" + subType;
    }
}

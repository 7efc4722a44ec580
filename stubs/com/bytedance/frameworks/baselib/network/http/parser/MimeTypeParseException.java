// Stand-in for the network library's MIME type error: a content type that is not "primary/sub[; params]".
package com.bytedance.frameworks.baselib.network.http.parser;

public class MimeTypeParseException extends Exception {
    public MimeTypeParseException(String message) {
        super(message);
    }
}

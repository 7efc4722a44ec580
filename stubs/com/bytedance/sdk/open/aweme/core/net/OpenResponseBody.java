// Stand-in for the body of an open-platform answer.
package com.bytedance.sdk.open.aweme.core.net;

public class OpenResponseBody {
    private final String text;

    public OpenResponseBody(String text) {
        this.text = text;
    }

    public String stringBody() {
        return text;
    }
}

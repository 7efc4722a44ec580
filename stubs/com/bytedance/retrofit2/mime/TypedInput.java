// Stand-in for the maker's HTTP client body input: MIME type, length and a stream of the bytes.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.InputStream;

public interface TypedInput {
    String mimeType();

    long length();

    InputStream in() throws IOException;
}

// Stand-in for the maker's HTTP client body output: a request body that writes itself to a stream.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.OutputStream;

public interface TypedOutput {
    String fileName();

    String mimeType();

    long length();

    void writeTo(OutputStream out) throws IOException;

    String md5Stub();
}

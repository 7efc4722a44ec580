// Stand-in for the network client's request-tag hook (not served): the header a request is tagged with.
package com.ss.android;

public interface IRequestTagHeaderProvider {
    TTHeader getRequestTagHeader(boolean userTriggered);

    TTHeader getRequestTagHeader(boolean userTriggered, boolean newUser);
}

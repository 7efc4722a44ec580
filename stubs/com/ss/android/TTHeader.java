// Stand-in for the network client's header type (not served): a name and a value.
package com.ss.android;

public class TTHeader {
    public final String name;
    public final String value;

    public TTHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}

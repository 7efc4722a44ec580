package com.zaltatro.dlna.sink.didl;

/**
 * The item of a DIDL-Lite metadata document that describes what is cast.
 */
public class DIDL {
    public String upnpClass;
    public String dcTitle;
    public String album;
    public String mediaArtist;
    public String albumArtURI;
    public String connectId;

    @Override
    public String toString() {
        return "DIDL{upnpClass=" + upnpClass + ", dcTitle=" + dcTitle + ", album=" + album + ", mediaArtist="
                + mediaArtist + ", albumArtURI=" + albumArtURI + ", connectId=" + connectId + "}";
    }
}

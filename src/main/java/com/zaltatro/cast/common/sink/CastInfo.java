package com.zaltatro.cast.common.sink;

/**
 * One cast a sink receives (infoType 100 start, 101 casting, 102 stopped): from whom, what and how.
 */
public class CastInfo {
    public int infoType;
    public int protocol;
    public int castType;
    public int mimeType;
    public String url = "";
    public String mediaTitle = "";
    public String mediaAlbum = "";
    public String mediaArtist = "";
    public String mediaAlbumUrl = "";
    public long startPosition;
    public String header = "";
    public String aesIV = "";
    public String aesKey = "";
    public String connectID = "";
    public String clientID = "";
    public boolean handleInside = true;
    public ClientInfo clientInfo;
    public StartInfo startInfo;
    public StopInfo stopInfo;

    public CastInfo() {
    }

    public CastInfo(CastInfo other) {
        infoType = other.infoType;
        protocol = other.protocol;
        castType = other.castType;
        mimeType = other.mimeType;
        url = other.url;
        mediaTitle = other.mediaTitle;
        mediaAlbum = other.mediaAlbum;
        mediaArtist = other.mediaArtist;
        mediaAlbumUrl = other.mediaAlbumUrl;
        startPosition = other.startPosition;
        header = other.header;
        aesIV = other.aesIV;
        aesKey = other.aesKey;
        connectID = other.connectID;
        clientID = other.clientID;
        handleInside = other.handleInside;
        clientInfo = other.clientInfo;
        startInfo = other.startInfo;
        stopInfo = other.stopInfo;
    }

    /** Sent with a start: when, and the stream's size. */
    public static class StartInfo {
        public final long startTime;
        public final int width;
        public final int height;

        public StartInfo(long startTime, int width, int height) {
            this.startTime = startTime;
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return "StartInfo{startTime=" + startTime + ", width=" + width + ", height=" + height + "}";
        }
    }

    /** Sent with a stop: who stopped it (1 the source, 2 the sink) and why. */
    public static class StopInfo {
        public final int stopBy;
        public final int reason;

        public StopInfo(int stopBy, int reason) {
            this.stopBy = stopBy;
            this.reason = reason;
        }

        @Override
        public String toString() {
            return "StopInfo{stopBy=" + stopBy + ", reason=" + reason + "}";
        }
    }

    @Override
    public String toString() {
        return "CastInfo{infoType=" + infoType + ", protocol=" + protocol + ", castType=" + castType + ", mimeType=" + mimeType + ", url=" + url + ", mediaTitle=" + mediaTitle + ", mediaAlbum=" + mediaAlbum + ", mediaArtist=" + mediaArtist + ", mediaAlbumUrl=" + mediaAlbumUrl + ", startPosition=" + startPosition + ", header=" + header + ", aesIV=" + aesIV + ", aesKey=" + aesKey + ", connectID=" + connectID + ", clientID=" + clientID + ", handleInside=" + handleInside + ", clientInfo=" + clientInfo + ", startInfo=" + startInfo + ", stopInfo=" + stopInfo + "}";
    }
}

package com.zaltatro.link.sink.bean;

/**
 * A BDLink command from a source, as the JSON body of its request (cmd names it).
 */
public class Cmd {
    public String cmd;
    public String ip = "";
    public int port;
    public String name = "";
    public int mimeType;
    public String url = "";
    public String mediaTitle = "";
    public long startPosition;
    public String header = "";
    public String aesIV = "";
    public String aesKey = "";
    public String connectID = "";
    public float speed = 1f;
    public int tag;
    public long position;
    public int volume;
    public String sourceIp = "";

    @Override
    public String toString() {
        return "Cmd{cmd=" + cmd + ", ip=" + ip + ", port=" + port + ", name=" + name + ", mimeType=" + mimeType + ", url=" + url + ", mediaTitle=" + mediaTitle + ", startPosition=" + startPosition + ", header=" + header + ", aesIV=" + aesIV + ", aesKey=" + aesKey + ", connectID=" + connectID + ", speed=" + speed + ", tag=" + tag + ", position=" + position + ", volume=" + volume + ", sourceIp=" + sourceIp + "}";
    }
}

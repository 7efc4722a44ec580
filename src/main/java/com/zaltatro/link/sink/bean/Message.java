package com.zaltatro.link.sink.bean;

/**
 * A message between BDLink peers, with the sender's name and address.
 */
public class Message {
    public String name = "";
    public String ip = "";
    public int port;
    public String message = "";
    public String data = "";

    @Override
    public String toString() {
        return "Message{name=" + name + ", ip=" + ip + ", port=" + port + ", message=" + message + ", data=" + data + "}";
    }
}

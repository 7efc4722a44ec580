package com.zaltatro.link.sink.bean;

/**
 * Answer to Message: the receiver's reply.
 */
public class GetMessage {
    public String status = "";
    public String message = "";

    @Override
    public String toString() {
        return "GetMessage{status=" + status + ", message=" + message + "}";
    }
}

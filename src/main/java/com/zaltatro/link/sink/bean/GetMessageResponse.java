package com.zaltatro.link.sink.bean;

/**
 * A message answer as the sender reads it.
 */
public class GetMessageResponse {
    public String status = "";
    public String message = "";

    @Override
    public String toString() {
        return "GetMessageResponse{status=" + status + ", message=" + message + "}";
    }
}

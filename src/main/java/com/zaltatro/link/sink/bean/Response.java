package com.zaltatro.link.sink.bean;

/**
 * Plain answer to a command.
 */
public class Response {
    public String status = "";

    public Response(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "Response{status=" + status + "}";
    }
}

/*
 * Gson envelope whose data field holds the typed payload of a reply.
 */
package com.bytedance.sdk.open.tt;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    @SerializedName("data")
    public T data;
    @SerializedName("message")
    public String message;
}

/*
 * Gson model of the QR code fetch reply: token feeds later status checks, and qrcode holds Base64
 * image data.
 */
package com.bytedance.sdk.open.tt;

import com.google.gson.annotations.SerializedName;

public class QrCodeResult {
    @SerializedName("description")
    public String description;
    @SerializedName("error_code")
    public int errorCode = -1;
    @SerializedName("token")
    public String token;
    @SerializedName("qrcode_index_url")
    public String qrcodeIndexUrl;
    @SerializedName("qrcode")
    public String qrcode;
}

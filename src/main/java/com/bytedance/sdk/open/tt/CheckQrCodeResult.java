/*
 * Gson model of a QR code status-check reply. Status drives the poll loop, and on confirm, code
 * and confirmed_scopes become the authorization result.
 */
package com.bytedance.sdk.open.tt;

import com.google.gson.annotations.SerializedName;

public class CheckQrCodeResult {
    @SerializedName("description")
    public String description;
    @SerializedName("error_code")
    public int errorCode = -1;
    @SerializedName("code")
    public String code;
    @SerializedName("status")
    public String status;
    @SerializedName("confirmed_scopes")
    public String confirmedScopes;
    @SerializedName("redirect_url")
    public String redirectUrl;
    @SerializedName("token")
    public String token;
    @SerializedName("qrcode_index_url")
    public String qrcodeIndexUrl;
    @SerializedName("qrcode")
    public String qrcode;
}

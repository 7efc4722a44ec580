// Stand-in for the captcha SDK's HTTP client on the app's network stack; this build sends no captcha requests.
package com.bytedance.bdturing.ttnet;

public class TTNetHttpClient {
}

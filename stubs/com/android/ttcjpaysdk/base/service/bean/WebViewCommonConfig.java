// Stand-in for the pay SDK's web view settings bean (no field is read here).
package com.android.ttcjpaysdk.base.service.bean;

public class WebViewCommonConfig {
}

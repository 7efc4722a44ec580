// Stand-in for the pay SDK's "reuse host domain" settings bean (no field is read here).
package com.android.ttcjpaysdk.base.service.bean;

public class ReuseHostDomain {
}

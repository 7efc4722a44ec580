// Stand-in for the maker's SDK class com.oplus.ocs.base.common.ConnectionResult: plain calls that let the app's code run. @generated-p10
package com.oplus.ocs.base.common;

public class ConnectionResult {
}

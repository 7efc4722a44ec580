// Stand-in for the maker's install-registration SDK: which registration environment (region, or the test environment) the app reports to.
package com.bytedance.bdinstall;

public enum Env {
    CHINA,
    CHINA_BOE,
    SINGAPORE,
    AMERICA
}

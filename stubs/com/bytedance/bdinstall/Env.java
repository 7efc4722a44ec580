// Stand-in for the maker's install-registration SDK: which registration environment (production or test) the app reports to.
package com.bytedance.bdinstall;

public enum Env {
    CHINA,
    CHINA_BOE
}

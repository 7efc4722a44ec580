// Stand-in for the install SDK's server regions: which region's install service the app registers with.
package com.bytedance.bdinstall;

public enum Env {
    CHINA,
    SINGAPORE,
    AMERICA,
    CHINA_BOE
}

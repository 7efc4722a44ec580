/*
 * Empty marker interface that declares no methods or constants.
 */
package com.bytedance.alliance.base;

public interface Keep {
}

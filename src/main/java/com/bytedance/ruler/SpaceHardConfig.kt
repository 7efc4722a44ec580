/*
 * Declares SpaceHardConfig, an empty class with no fields or methods.
 */
package com.bytedance.ruler

class SpaceHardConfig

/*
 * One shared Gson instance, used by the "in" and "out" operators to parse list operands.
 */
package com.bytedance.helios.sdk.rule.expression

import com.google.gson.Gson

val gson = Gson()

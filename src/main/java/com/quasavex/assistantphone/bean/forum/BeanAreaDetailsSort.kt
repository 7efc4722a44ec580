/*
 * Pairs a numeric sort type with the name shown for it.
 */
package com.quasavex.assistantphone.bean.forum

data class BeanAreaDetailsSort(val sortType: Int, val sortName: String)

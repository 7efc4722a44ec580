/*
 * Carries a page number that defaults to 0; as a data class, equality compares page.
 */
package com.quasavex.mrc.business.bean

data class MainProcess(val page: Int = 0)

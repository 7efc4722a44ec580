/*
 * Holds the folded and unfolded resource URLs, their resource types, and a route URL.
 */
package com.bytedance.quasavex.pendant.data

data class HomePendantData(
    val foldUrl: String,
    val foldType: HomePendantResourceType,
    val unfoldUrl: String,
    val unfoldType: HomePendantResourceType,
    val routeUrl: String
)

/*
 * Lists the resource formats a home pendant URL can point to.
 */
package com.bytedance.quasavex.pendant.data

enum class HomePendantResourceType {
    StaticImage,
    GIF,
    Lottie
}

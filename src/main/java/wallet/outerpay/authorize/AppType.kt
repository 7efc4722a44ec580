package wallet.outerpay.authorize

/**
 * Which outer app a sign-and-pay visit came from.
 */
enum class AppType {
    DOUYIN,
    DOUYIN_LITE
}

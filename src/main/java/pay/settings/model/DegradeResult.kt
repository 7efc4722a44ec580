package pay.settings.model

/** Whether a page must open as an H5 page, and under which merchant and app ids. */
class DegradeResult(
    @JvmField var merchantId: String? = "",
    @JvmField var appId: String? = "",
    @JvmField var isNeedDegrade: Boolean = false
)

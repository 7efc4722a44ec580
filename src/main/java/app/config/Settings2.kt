/*
 * Page UI settings whose default methods forward values unchanged to four abstract operations for
 * implementers.
 */
package app.config

interface Settings2 : Component2 {
    fun setEnabled(value: Boolean) = setSwipeRefreshEnable(value)
    /**
     * This and the next two methods pass their value straight to showLoadingPopup, so they act
     * alike.
     */
    fun setVisible(value: Boolean) = showLoadingPopup(value)
    fun setStrict(value: Boolean) = showLoadingPopup(value)
    fun setLoading(value: Boolean) = showLoadingPopup(value)
    /**
     * Arguments map by position: name to bkgColor, version to textColor, vendor to title, flag to
     * visible, mode to setBackButtonColor, level to statusBarStyle.
     */
    fun configure(name: String?, version: String?, vendor: String?, flag: Boolean?, mode: String?, level: Int?) =
        setTopBarAppearance(name, version, vendor, flag, mode, level)

    /** The loading popup, shown while the page waits on the app (e.g. an update check). */
    var toolbarHide: Boolean

    fun setSwipeRefreshEnable(enable: Boolean)
    fun hideHeaderRefresh(hide: Boolean = false)
    fun showLoadingPopup(show: Boolean)
    fun setTopBarAppearance(bkgColor: String?, textColor: String?, title: String?, visible: Boolean?, setBackButtonColor: String?, statusBarStyle: Int?)
}
